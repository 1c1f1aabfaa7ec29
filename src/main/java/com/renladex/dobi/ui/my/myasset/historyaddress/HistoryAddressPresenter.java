/*
 * Presenter for the history-address screen; it adds nothing beyond MVPPresenter.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class HistoryAddressPresenter extends MVPPresenter<HistoryAddressView> implements HistoryAddressPresenterContract {
}
