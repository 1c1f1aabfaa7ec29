/*
 * Connects each @BindView field of BringupFragment to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor resolves every id with findRequiredViewAsType,
 * which fails when a view is missing or has a different type. The fragment keeps this object as
 * its Unbinder and calls unbind in onDestroyView.
 */
package com.renladex.dobi.ui.my.myasset.bringupBi;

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

public class BringupFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the binding as already released.
   */
  private BringupFragment target;

  @UiThread
  public BringupFragment_ViewBinding(BringupFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", SimpleToolbar.class);
    target.mTvEnableCount = Utils.findRequiredViewAsType(source, R.id.tv_enable_count, "field \'mTvEnableCount\'", TextView.class);
    target.mEtTransferNumber = Utils.findRequiredViewAsType(source, R.id.et_transfer_number, "field \'mEtTransferNumber\'", EditText.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field \'mIvQrCode\'", ImageView.class);
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field \'mIvTime\'", ImageView.class);
    target.mEtBringupCount = Utils.findRequiredViewAsType(source, R.id.et_bringup_count, "field \'mEtBringupCount\'", EditText.class);
    target.mTvBringupAll = Utils.findRequiredViewAsType(source, R.id.tv_bringup_all, "field \'mTvBringupAll\'", TextView.class);
    target.mTvBringupCharge = Utils.findRequiredViewAsType(source, R.id.tv_bringup_charge, "field \'mTvBringupCharge\'", TextView.class);
    target.mTvDaoAcountCount = Utils.findRequiredViewAsType(source, R.id.tv_dao_acount_count, "field \'mTvDaoAcountCount\'", TextView.class);
    target.btc_bringup = Utils.findRequiredViewAsType(source, R.id.btc_bringup, "field \'btc_bringup\'", TextView.class);
    target.bringup_out_hint = Utils.findRequiredViewAsType(source, R.id.bringup_out_hint, "field \'bringup_out_hint\'", TextView.class);
    target.count_w = Utils.findRequiredViewAsType(source, R.id.count_w, "field \'count_w\'", TextView.class);
    target.tv_dao_acount_count_wei = Utils.findRequiredViewAsType(source, R.id.tv_dao_acount_count_wei, "field \'tv_dao_acount_count_wei\'", TextView.class);
    target.tv_bringup_charge_wei = Utils.findRequiredViewAsType(source, R.id.tv_bringup_charge_wei, "field \'tv_bringup_charge_wei\'", TextView.class);
    target.mBrngUpFragment = Utils.findRequiredViewAsType(source, R.id.brng_up_fragment, "field \'mBrngUpFragment\'", LinearLayout.class);
    target.mBtnBringup = Utils.findRequiredViewAsType(source, R.id.btn_bringup, "field \'mBtnBringup\'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BringupFragment target = this.target;
    // Calling unbind a second time on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set back to null, so the fragment holds no views from the destroyed
    // layout until the next bind in onCreateView.
    target.mToolbar = null;
    target.mTvEnableCount = null;
    target.mEtTransferNumber = null;
    target.mIvQrCode = null;
    target.mIvTime = null;
    target.mEtBringupCount = null;
    target.mTvBringupAll = null;
    target.mTvBringupCharge = null;
    target.mTvDaoAcountCount = null;
    target.btc_bringup = null;
    target.bringup_out_hint = null;
    target.count_w = null;
    target.tv_dao_acount_count_wei = null;
    target.tv_bringup_charge_wei = null;
    target.mBrngUpFragment = null;
    target.mBtnBringup = null;
  }
}
