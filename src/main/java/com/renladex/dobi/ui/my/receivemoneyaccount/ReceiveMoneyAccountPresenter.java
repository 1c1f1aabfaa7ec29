/*
 * Presenter for the receive-money-account screen; all its behaviour comes from MVPPresenter.
 */
package com.renladex.dobi.ui.my.receivemoneyaccount;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class ReceiveMoneyAccountPresenter extends MVPPresenter<ReceiveMoneyAccountViewContract> implements ReceiveMoneyAccountPresenterContract {
}
