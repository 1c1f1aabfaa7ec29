/*
 * Presenter contract for the about screen, adding nothing to PresenterBase.
 */
package com.renladex.dobi.ui.my.about;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface AboutPresenterContract extends PresenterBase {


}
