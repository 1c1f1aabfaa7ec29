/*
 * Supplies the layout for the receive-money-account fragment, typed to
 * ReceiveMoneyAccountPresenter and exposing ReceiveMoneyAccountViewContract to it.
 */
package com.renladex.dobi.ui.my.receivemoneyaccount;

import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;

public class ReceiveMoneyAccountFragment extends MVPFragment<ReceiveMoneyAccountPresenter> implements ReceiveMoneyAccountViewContract {
    @Override
    public void onViewReady() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_money_account;
    }

}
