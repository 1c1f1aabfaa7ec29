/*
 * Hosts the language picker: it supplies its own layout and, when data initialization runs, adds a
 * single LangueSetupFragment into the container frame.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class LangueSetupActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_langue_setup;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_langue_setup_container, LangueSetupFragment.class.getSimpleName(), LangueSetupFragment.class, null);
    }
}
