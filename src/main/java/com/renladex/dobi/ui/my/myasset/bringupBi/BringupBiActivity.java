/*
 * Hosts a BringupFragment in the bringup container and passes the launching intent's extras
 * through as that fragment's arguments.
 */
package com.renladex.dobi.ui.my.myasset.bringupBi;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class BringupBiActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bringup_bi;
    }

    @Override
    protected void initData() {
        addFragment(R.id.bringup, BringupFragment.class.getSimpleName(), BringupFragment.class, getIntent().getExtras());

    }


}
