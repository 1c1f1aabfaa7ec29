/*
 * Hosts ValuationFragment: it supplies activity_valuation and, when data initialization runs, adds
 * one fragment into the fl_langue_setup_container frame.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class ValuationActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_valuation;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_langue_setup_container, ValuationFragment.class.getSimpleName(), ValuationFragment.class, null);
    }
}
