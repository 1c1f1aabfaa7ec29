/*
 * Hosts the recharge screen: it inflates activity_recharge and, in initData, calls addFragment
 * with ly_recharge, RechargeFragment's simple name and class, and the intent's extras.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class RechargeActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {

        addFragment(R.id.ly_recharge,
                RechargeFragment.class.getSimpleName(),
                RechargeFragment.class, getIntent().getExtras());
    }

}
