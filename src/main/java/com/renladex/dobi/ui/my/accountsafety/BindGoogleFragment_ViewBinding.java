/*
 * Connects BindGoogleFragment's annotated view fields to the views of its layout: the constructor
 * finds each view by resource id and stores it in the matching field, and unbind clears them all.
 * ButterKnife.bind in the fragment's onCreateView creates this object by class name. The fragment
 * keeps it as its Unbinder and calls unbind in onDestroyView, so the fields are valid only between
 * those two calls.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class BindGoogleFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind, which marks this binding
     * as spent.
     */
    private BindGoogleFragment target;

    /**
     * Runs on the main thread, as the annotation marks, because it reads the view tree.
     */
    @UiThread
    public BindGoogleFragment_ViewBinding(BindGoogleFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // from the layout or the view is not of the given class. A layout change that drops or
        // retypes one of these views therefore fails here at bind time, not later as a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.bindGoogleStatusOne = Utils.findRequiredViewAsType(source, R.id.bind_google_status_one, "field 'bindGoogleStatusOne'", TextView.class);
        target.bindGoogleStatusOneLine = Utils.findRequiredViewAsType(source, R.id.bind_google_status_one_line, "field 'bindGoogleStatusOneLine'", ImageView.class);
        target.bindGoogleStatusTwo = Utils.findRequiredViewAsType(source, R.id.bind_google_status_two, "field 'bindGoogleStatusTwo'", TextView.class);
        target.bindGoogleStatusTwoLine = Utils.findRequiredViewAsType(source, R.id.bind_google_status_two_line, "field 'bindGoogleStatusTwoLine'", ImageView.class);
        target.bindGoogleStatusThree = Utils.findRequiredViewAsType(source, R.id.bind_google_status_three, "field 'bindGoogleStatusThree'", TextView.class);
        target.bingGoogleHint1 = Utils.findRequiredViewAsType(source, R.id.bing_google_hint1, "field 'bingGoogleHint1'", TextView.class);
        target.ivGoogleOne = Utils.findRequiredViewAsType(source, R.id.iv_google_one, "field 'ivGoogleOne'", ImageView.class);
        target.ivGoogleQrcode = Utils.findRequiredViewAsType(source, R.id.iv_google_qrcode, "field 'ivGoogleQrcode'", ImageView.class);
        target.tvGoogleQrcode = Utils.findRequiredViewAsType(source, R.id.tv_google_qrcode, "field 'tvGoogleQrcode'", TextView.class);
        target.tvGoogleQrcodeCopy = Utils.findRequiredViewAsType(source, R.id.tv_google_qrcode_copy, "field 'tvGoogleQrcodeCopy'", TextView.class);
        target.rlBindGoogle = Utils.findRequiredViewAsType(source, R.id.rl_bind_google, "field 'rlBindGoogle'", RelativeLayout.class);
        target.etGoogleInputPassword = Utils.findRequiredViewAsType(source, R.id.et_google_input_password, "field 'etGoogleInputPassword'", EditText.class);
        target.etInputGoogleVerify = Utils.findRequiredViewAsType(source, R.id.et_input_google_verify, "field 'etInputGoogleVerify'", EditText.class);
        target.lyGoogleEt = Utils.findRequiredViewAsType(source, R.id.ly_google_et, "field 'lyGoogleEt'", LinearLayout.class);
        target.btnBindGoogle = Utils.findRequiredViewAsType(source, R.id.btn_bind_google, "field 'btnBindGoogle'", Button.class);
        target.etUnbindGoogleInputPassword = Utils.findRequiredViewAsType(source, R.id.et_unbind_google_input_password, "field 'etUnbindGoogleInputPassword'", EditText.class);
        target.etUnbindInputGoogleVerify = Utils.findRequiredViewAsType(source, R.id.et_unbind_input_google_verify, "field 'etUnbindInputGoogleVerify'", EditText.class);
        target.lyGoogleEtUnbind = Utils.findRequiredViewAsType(source, R.id.ly_google_et_unbind, "field 'lyGoogleEtUnbind'", LinearLayout.class);
        target.tvBindLoseGoogleHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_lose_google_hint, "field 'tvBindLoseGoogleHint'", TextView.class);
        target.rlBindStatus = Utils.findRequiredViewAsType(source, R.id.rl_bind_status, "field 'rlBindStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindGoogleFragment target = this.target;
        // A second call throws, so the fragment may unbind only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding spent. The local copy still lets the
        // fields below be cleared.
        this.target = null;

        // Sets every field filled by the constructor to null, so the fragment no longer holds
        // destroyed views. This list and the constructor's must change together when a view is
        // added or removed.
        target.toolbar = null;
        target.bindGoogleStatusOne = null;
        target.bindGoogleStatusOneLine = null;
        target.bindGoogleStatusTwo = null;
        target.bindGoogleStatusTwoLine = null;
        target.bindGoogleStatusThree = null;
        target.bingGoogleHint1 = null;
        target.ivGoogleOne = null;
        target.ivGoogleQrcode = null;
        target.tvGoogleQrcode = null;
        target.tvGoogleQrcodeCopy = null;
        target.rlBindGoogle = null;
        target.etGoogleInputPassword = null;
        target.etInputGoogleVerify = null;
        target.lyGoogleEt = null;
        target.btnBindGoogle = null;
        target.etUnbindGoogleInputPassword = null;
        target.etUnbindInputGoogleVerify = null;
        target.lyGoogleEtUnbind = null;
        target.tvBindLoseGoogleHint = null;
        target.rlBindStatus = null;
    }
}
