/*
 * Hosts the receive-money-account screen: initData adds a ReceiveMoneyAccountFragment into the
 * layout's container, tagged by its simple class name and given no arguments.
 */
package com.renladex.dobi.ui.my.receivemoneyaccount;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class ReceiveMoneyAccountActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_money_account;
    }

    @Override
    protected void initData() {

        addFragment(R.id.fl_receive_money_account_container, ReceiveMoneyAccountFragment.class.getSimpleName(),
                ReceiveMoneyAccountFragment.class, null);
    }
}
