/*
 * Marker contract for the find-password presenter; it declares nothing beyond PresenterBase.
 */
package com.renladex.dobi.ui.my.findpassword;

import com.renladex.dobi.base.mvp.PresenterBase;

interface FindPasswordContract extends PresenterBase {

}
