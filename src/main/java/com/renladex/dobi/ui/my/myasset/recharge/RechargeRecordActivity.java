/*
 * Hosts the recharge record screen: it inflates activity_recharge_record and, in initData, calls
 * addFragment with con_recharge_record, RechargeRecordFragment's simple name and class, and the
 * intent's extras.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class RechargeRecordActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initData() {

        addFragment(R.id.con_recharge_record,
                RechargeRecordFragment.class.getSimpleName(),
                RechargeRecordFragment.class,getIntent().getExtras());

    }

}
