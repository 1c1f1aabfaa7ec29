/*
 * Connects TransferFragment's view fields to its layout and later releases them. The constructor
 * looks up each id in the given root view, requires it to exist with the expected type, and stores
 * it on the fragment. unbind clears the stored target first and then nulls every field, so a
 * second call throws IllegalStateException.
 */
package com.renladex.dobi.ui.my.myasset.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class TransferFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; whether it is null marks whether the bindings are
   * live.
   */
  private TransferFragment target;

  @UiThread
  public TransferFragment_ViewBinding(TransferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or has
    // another type, so the layout and the field types must agree.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.mIvTagMove = Utils.findRequiredViewAsType(source, R.id.iv_tag_move, "field 'mIvTagMove'", ImageView.class);
    target.mTvFaAcountCount = Utils.findRequiredViewAsType(source, R.id.tv_fa_acount_count, "field 'mTvFaAcountCount'", TextView.class);
    target.mTvBbAcountCount = Utils.findRequiredViewAsType(source, R.id.tv_bb_acount_count, "field 'mTvBbAcountCount'", TextView.class);
    target.mEtTransferNumber = Utils.findRequiredViewAsType(source, R.id.et_transfer_number, "field 'mEtTransferNumber'", EditText.class);
    target.mBtnConfirnRransger = Utils.findRequiredViewAsType(source, R.id.btn_confirn_rransger, "field 'mBtnConfirnRransger'", Button.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", TextView.class);
    target.mFaAcount = Utils.findRequiredViewAsType(source, R.id.fa_acount, "field 'mFaAcount'", TextView.class);
    target.mBbAcount = Utils.findRequiredViewAsType(source, R.id.bb_acount, "field 'mBbAcount'", TextView.class);
    target.mDelaFree = Utils.findRequiredViewAsType(source, R.id.dela_free, "field 'mDelaFree'", TextView.class);
    target.mTvTransferNumberAll = Utils.findRequiredViewAsType(source, R.id.tv_transfer_number_all, "field 'mTvTransferNumberAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call stops at the check above.
    this.target = null;

    // After this the fragment holds no views, so any use of them after onDestroyView meets null.
    target.mToolbar = null;
    target.mIvTagMove = null;
    target.mTvFaAcountCount = null;
    target.mTvBbAcountCount = null;
    target.mEtTransferNumber = null;
    target.mBtnConfirnRransger = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mFaAcount = null;
    target.mBbAcount = null;
    target.mDelaFree = null;
    target.mTvTransferNumberAll = null;
  }
}
