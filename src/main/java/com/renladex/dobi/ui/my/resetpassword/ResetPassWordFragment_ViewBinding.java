/*
 * Connects the fragment's bound view fields to views in its inflated layout and clears them again.
 * The constructor looks up each view by id under the given root and assigns it with the expected
 * type. unbind nulls every field and the stored target, so a second unbind throws
 * IllegalStateException. ButterKnife.bind in the fragment's onCreateView creates this binding, and
 * onDestroyView calls unbind.
 */
package com.renladex.dobi.ui.my.resetpassword;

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

public class ResetPassWordFragment_ViewBinding implements Unbinder {
    private ResetPassWordFragment target;

    @UiThread
    public ResetPassWordFragment_ViewBinding(ResetPassWordFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is absent or of another type, so
        // layout ids and field types must match the fragment's annotations.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.tvResetNumber = Utils.findRequiredViewAsType(source, R.id.tv_reset_number, "field 'tvResetNumber'", TextView.class);
        target.tvResetType = Utils.findRequiredViewAsType(source, R.id.tv_reset_type, "field 'tvResetType'", ImageView.class);
        target.etInputVerifyCodeType = Utils.findRequiredViewAsType(source, R.id.et_input_verify_code_type, "field 'etInputVerifyCodeType'", EditText.class);
        target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        target.tvResetWay = Utils.findRequiredViewAsType(source, R.id.tv_reset_way, "field 'tvResetWay'", TextView.class);
        target.etResetGoogleVerfiy = Utils.findRequiredViewAsType(source, R.id.et_reset_google_verfiy, "field 'etResetGoogleVerfiy'", EditText.class);
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
        target.llGoogle = Utils.findRequiredViewAsType(source, R.id.ll_google, "field 'llGoogle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPassWordFragment target = this.target;
        // Because target was cleared on the first unbind, any later call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvResetNumber = null;
        target.tvResetType = null;
        target.etInputVerifyCodeType = null;
        target.tvGetVerifyCode = null;
        target.tvResetWay = null;
        target.etResetGoogleVerfiy = null;
        target.btnReset = null;
        target.llGoogle = null;
    }
}
