/*
 * View contract for the receive-money-account screen, adding nothing to MvpView.
 */
package com.renladex.dobi.ui.my.receivemoneyaccount;

import com.renladex.dobi.base.mvp.MvpView;

public interface ReceiveMoneyAccountViewContract extends MvpView {
}
