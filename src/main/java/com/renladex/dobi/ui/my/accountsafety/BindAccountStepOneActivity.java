/*
 * Calls addFragment to put BindAccountStepOneFragment into the bind_account_step_one container,
 * tagged with its simple class name and given this activity's intent extras.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class BindAccountStepOneActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account_step_one;
    }

    @Override
    protected void initData() {
        addFragment(R.id.bind_account_step_one,
                BindAccountStepOneFragment.class.getSimpleName(),
                BindAccountStepOneFragment.class,
                getIntent().getExtras());
    }

}
