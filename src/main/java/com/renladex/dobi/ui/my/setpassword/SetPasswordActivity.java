/*
 * Hosts SetPasswordFragment and closes itself with RESULT_OK when the fragment calls
 * requestLastActivityFinish.
 */
package com.renladex.dobi.ui.my.setpassword;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class SetPasswordActivity extends BaseMVPActivity implements SetPasswordFragment.Interaction {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData() {
        // The intent extras become the fragment's arguments, which carry reset_psw_type.
        addFragment(R.id.fl_set_password_container, SetPasswordFragment.class.getSimpleName(), SetPasswordFragment.class, getIntent().getExtras());
    }

    @Override
    public void requestLastActivityFinish() {
        // RESULT_OK tells the caller that registration succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
