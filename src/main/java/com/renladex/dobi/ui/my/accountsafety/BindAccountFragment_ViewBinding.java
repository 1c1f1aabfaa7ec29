/*
 * Connects BindAccountFragment's view fields to the views under a given root, and later clears
 * them. The constructor looks up each field by its R.id and required type. unbind nulls the same
 * ten fields and forgets the fragment, so the fragment must not use them afterwards. The fragment
 * receives this object as its Unbinder from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class BindAccountFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is what marks the bindings as already cleared.
     */
    private BindAccountFragment target;

    @UiThread
    public BindAccountFragment_ViewBinding(BindAccountFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.tvBindPhoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_location, "field 'tvBindPhoneLocation'", TextView.class);
        target.etBindInputPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_input_phone, "field 'etBindInputPhone'", EditText.class);
        target.llBindPhone = Utils.findRequiredViewAsType(source, R.id.ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
        target.etBindInputMail = Utils.findRequiredViewAsType(source, R.id.et_bind_input_mail, "field 'etBindInputMail'", EditText.class);
        target.llBindEmail = Utils.findRequiredViewAsType(source, R.id.ll_bind_email, "field 'llBindEmail'", LinearLayout.class);
        target.ivVerifyCodeType = Utils.findRequiredViewAsType(source, R.id.iv_verify_code_type, "field 'ivVerifyCodeType'", ImageView.class);
        target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_input_verify_code, "field 'etInputVerifyCode'", EditText.class);
        target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvBindPhoneLocation = null;
        target.etBindInputPhone = null;
        target.llBindPhone = null;
        target.etBindInputMail = null;
        target.llBindEmail = null;
        target.ivVerifyCodeType = null;
        target.etInputVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.btnNext = null;
    }
}
