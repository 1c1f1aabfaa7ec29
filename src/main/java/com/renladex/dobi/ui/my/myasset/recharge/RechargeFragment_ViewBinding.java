/*
 * Connects RechargeFragment's fourteen annotated view fields to views in the inflated
 * fragment_recharge layout, and nulls them again on unbind. The fragment creates an instance
 * through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class RechargeFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind, and it doubles as the
   * already-unbound marker.
   */
  private RechargeFragment target;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvQrAddress = Utils.findRequiredViewAsType(source, R.id.tv_qr_address, "field 'mTvQrAddress'", TextView.class);
    target.mBtnCopyAddress = Utils.findRequiredViewAsType(source, R.id.btn_copy_address, "field 'mBtnCopyAddress'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.btc_address = Utils.findRequiredViewAsType(source, R.id.btc_address, "field 'btc_address'", TextView.class);
    target.notice_two = Utils.findRequiredViewAsType(source, R.id.notice_two, "field 'notice_two'", TextView.class);
    target.mIvQrCode2 = Utils.findRequiredViewAsType(source, R.id.iv_qr_code2, "field 'mIvQrCode2'", ImageView.class);
    target.mTvQrAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_qr_address2, "field 'mTvQrAddress2'", TextView.class);
    target.mBtnCopyAddress2 = Utils.findRequiredViewAsType(source, R.id.btn_copy_address2, "field 'mBtnCopyAddress2'", Button.class);
    target.ly_code2 = Utils.findRequiredViewAsType(source, R.id.ly_code2, "field 'ly_code2'", LinearLayout.class);
    target.ly_on_code1 = Utils.findRequiredViewAsType(source, R.id.ly_on_code1, "field 'ly_on_code1'", LinearLayout.class);
    target.ly_on_code2 = Utils.findRequiredViewAsType(source, R.id.ly_on_code2, "field 'ly_on_code2'", LinearLayout.class);
    target.code_empty1 = Utils.findRequiredViewAsType(source, R.id.code_empty1, "field 'code_empty1'", TextView.class);
    target.code_empty2 = Utils.findRequiredViewAsType(source, R.id.code_empty2, "field 'code_empty2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A repeat unbind throws here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call fails at the check above instead of
    // running again.
    this.target = null;

    // Nulling each field means the fragment no longer holds references into the destroyed view
    // hierarchy. Any later use of these fields before the next bind hits null.
    target.mIvQrCode = null;
    target.mTvQrAddress = null;
    target.mBtnCopyAddress = null;
    target.mToolbar = null;
    target.btc_address = null;
    target.notice_two = null;
    target.mIvQrCode2 = null;
    target.mTvQrAddress2 = null;
    target.mBtnCopyAddress2 = null;
    target.ly_code2 = null;
    target.ly_on_code1 = null;
    target.ly_on_code2 = null;
    target.code_empty1 = null;
    target.code_empty2 = null;
  }
}
