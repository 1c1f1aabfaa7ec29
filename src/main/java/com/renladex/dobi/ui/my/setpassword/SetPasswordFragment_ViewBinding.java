/*
 * Assigns the fragment's six annotated view fields from the inflated layout and sets them back to
 * null on unbind, in the form ButterKnife's bind call expects for SetPasswordFragment.
 */
package com.renladex.dobi.ui.my.setpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class SetPasswordFragment_ViewBinding implements Unbinder {
    private SetPasswordFragment target;

    @UiThread
    public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.stbSetPasswordSimpleToolbar = Utils.findRequiredViewAsType(source, R.id.stb_set_password_simple_toolbar, "field 'stbSetPasswordSimpleToolbar'", SimpleToolbar.class);
        target.etLoginInputPassword = Utils.findRequiredViewAsType(source, R.id.et_login_input_password, "field 'etLoginInputPassword'", EditText.class);
        target.ivSetPasswordHidePassword = Utils.findRequiredViewAsType(source, R.id.iv_set_password_hide_password, "field 'ivSetPasswordHidePassword'", ImageView.class);
        target.etLoginInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_login_input_password_again, "field 'etLoginInputPasswordAgain'", EditText.class);
        target.ivSetPasswordHidePasswordAgain = Utils.findRequiredViewAsType(source, R.id.iv_set_password_hide_password_again, "field 'ivSetPasswordHidePasswordAgain'", ImageView.class);
        target.btnSetPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.btn_set_password_confirm, "field 'btnSetPasswordConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordFragment target = this.target;
        // A second unbind throws, so each bind must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a repeated call hits the check above.
        this.target = null;

        // Releases the view references after onDestroyView, while the fragment object itself can
        // stay alive.
        target.stbSetPasswordSimpleToolbar = null;
        target.etLoginInputPassword = null;
        target.ivSetPasswordHidePassword = null;
        target.etLoginInputPasswordAgain = null;
        target.ivSetPasswordHidePasswordAgain = null;
        target.btnSetPasswordConfirm = null;
    }
}
