/*
 * Hosts the account safety screen: it inflates a container layout and, in initData, adds a single
 * AccountSafetyFragment into that container with no arguments.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class AccountSafetyActivity extends BaseMVPActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_account_safety_container, AccountSafetyFragment.class.getSimpleName(), AccountSafetyFragment.class, null);

    }
}
