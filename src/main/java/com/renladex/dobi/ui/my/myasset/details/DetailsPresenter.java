/*
 * Presenter for the details screen, adding nothing to MVPPresenter.
 */
package com.renladex.dobi.ui.my.myasset.details;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class DetailsPresenter extends MVPPresenter<DetailsViewContract> implements DetailsPresenterContract{
}
