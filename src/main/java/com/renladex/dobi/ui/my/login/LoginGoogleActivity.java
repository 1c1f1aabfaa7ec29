/*
 * Hosts the Google code screen by adding a LoginGoogleFragment, tagged with its simple class name
 * and given no arguments, into the view with id activity_login_google.
 */
package com.renladex.dobi.ui.my.login;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class LoginGoogleActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_google;
    }

    @Override
    protected void initData() {
        addFragment(R.id.activity_login_google, LoginGoogleFragment.class.getSimpleName(), LoginGoogleFragment.class, null);
    }
}
