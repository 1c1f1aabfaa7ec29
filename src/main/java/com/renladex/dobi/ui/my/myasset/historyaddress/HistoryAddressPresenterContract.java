/*
 * Presenter contract for the history-address screen; it declares nothing beyond PresenterBase.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface HistoryAddressPresenterContract extends PresenterBase {


}
