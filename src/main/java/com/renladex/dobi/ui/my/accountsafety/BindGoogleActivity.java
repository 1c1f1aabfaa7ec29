/*
 * Hosts BindGoogleFragment in the activity_bind_google container and hands it the launching
 * intent's extras as its arguments.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class BindGoogleActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_google;
    }

    @Override
    protected void initData() {
        addFragment(R.id.activity_bind_google, BindGoogleFragment.class.getSimpleName(), BindGoogleFragment.class, getIntent().getExtras());
    }
}
