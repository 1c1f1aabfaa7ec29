/*
 * Presenter contract for the details screen, declaring nothing beyond PresenterBase.
 */
package com.renladex.dobi.ui.my.myasset.details;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface DetailsPresenterContract extends PresenterBase{
}
