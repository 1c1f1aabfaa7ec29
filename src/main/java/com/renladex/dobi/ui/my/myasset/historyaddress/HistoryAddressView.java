/*
 * View contract for the history-address screen; it declares nothing beyond MvpView.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import com.renladex.dobi.base.mvp.MvpView;

public interface HistoryAddressView extends MvpView {
}
