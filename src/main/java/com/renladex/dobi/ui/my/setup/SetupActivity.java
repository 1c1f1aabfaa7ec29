/*
 * Hosts the settings screen: it supplies its layout and, when data initialization runs, adds one
 * SetupFragment into the setup container.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class SetupActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_setup_container, SetupFragment.class.getSimpleName(), SetupFragment.class, null);
    }
}
