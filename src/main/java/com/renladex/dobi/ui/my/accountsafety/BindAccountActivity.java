/*
 * Hosts BindAccountFragment and adds it into the activity_bind_account view. The launching
 * intent's extras are handed to addFragment with it, so keys set by the caller travel along.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class BindAccountActivity extends BaseMVPActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initData() {
        addFragment(R.id.activity_bind_account,
                BindAccountFragment.class.getSimpleName(), BindAccountFragment.class,getIntent().getExtras());
    }
}
