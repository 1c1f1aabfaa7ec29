/*
 * Hosts the about screen by placing an AboutFragment into its container, tagged with the
 * fragment's simple class name and given no arguments.
 */
package com.renladex.dobi.ui.my.about;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class AboutActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_about_container, AboutFragment.class.getSimpleName(), AboutFragment.class, null);
    }
}
