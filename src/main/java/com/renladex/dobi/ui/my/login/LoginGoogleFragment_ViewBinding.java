/*
 * Binds LoginGoogleFragment's toolbar, code input and login button fields to views found by id,
 * and clears them on unbind; a second unbind throws IllegalStateException.
 */
package com.renladex.dobi.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class LoginGoogleFragment_ViewBinding implements Unbinder {
    private LoginGoogleFragment target;

    @UiThread
    public LoginGoogleFragment_ViewBinding(LoginGoogleFragment target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or of another type, naming the field in the
        // message.
        target.stbLoginSimpleToolbar = Utils.findRequiredViewAsType(source, R.id.stb_login_simple_toolbar, "field 'stbLoginSimpleToolbar'", SimpleToolbar.class);
        target.etLoginInputGoogleVerify = Utils.findRequiredViewAsType(source, R.id.et_login_input_google_verify, "field 'etLoginInputGoogleVerify'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginGoogleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding keeps no reference to the fragment
        // afterwards.
        this.target = null;

        target.stbLoginSimpleToolbar = null;
        target.etLoginInputGoogleVerify = null;
        target.btnLogin = null;
    }
}
