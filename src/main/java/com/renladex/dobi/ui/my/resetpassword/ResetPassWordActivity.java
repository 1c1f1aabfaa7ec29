/*
 * Hosts the password reset flow by adding a ResetPassWordFragment to the root layout and
 * forwarding the launching intent's extras as the fragment's arguments.
 */
package com.renladex.dobi.ui.my.resetpassword;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class ResetPassWordActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    protected void initData() {
        addFragment(R.id.activity_reset_pass_word, ResetPassWordFragment.class.getSimpleName(), ResetPassWordFragment.class, getIntent().getExtras());
    }

}
