/*
 * Connects each view field of DetailsFragment to its view in the inflated layout and clears those
 * fields again. ButterKnife.bind in the fragment constructs it with the root view; unbind, called
 * from onDestroyView, nulls every field and may run only once.
 */
package com.renladex.dobi.ui.my.myasset.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class DetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written; unbind sets it to null, which marks the binding as spent.
   */
  private DetailsFragment target;

  @UiThread
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and of the given type, otherwise ButterKnife
    // throws with the field name in the message, so a layout lacking an id fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_details_type, "field 'mTvDetailsType'", TextView.class);
    target.mTvDetailsTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_details_type_count, "field 'mTvDetailsTypeCount'", TextView.class);
    target.mTvDetailsId = Utils.findRequiredViewAsType(source, R.id.tv_details_id, "field 'mTvDetailsId'", TextView.class);
    target.mTvHintCharge = Utils.findRequiredViewAsType(source, R.id.tv_hint_charge, "field 'mTvHintCharge'", TextView.class);
    target.mTvDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'mTvDetailsTime'", TextView.class);
    target.mTvDetailsDaoCount = Utils.findRequiredViewAsType(source, R.id.tv_details_dao_count, "field 'mTvDetailsDaoCount'", TextView.class);
    target.mTvDetailsCharge = Utils.findRequiredViewAsType(source, R.id.tv_details_charge, "field 'mTvDetailsCharge'", TextView.class);
    target.mTvDetailsStatus = Utils.findRequiredViewAsType(source, R.id.tv_details_status, "field 'mTvDetailsStatus'", TextView.class);
    target.mTvDetailsRechargeAddress = Utils.findRequiredViewAsType(source, R.id.tv_details_recharge_address, "field 'mTvDetailsRechargeAddress'", TextView.class);
    target.mDetailsStatusType = Utils.findRequiredViewAsType(source, R.id.details_status_type, "field 'mDetailsStatusType'", TextView.class);
    target.btn_revoke = Utils.findRequiredViewAsType(source, R.id.btn_revoke, "field 'btn_revoke'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the binding's hold on the fragment and makes any later unbind
    // fail fast.
    this.target = null;

    // Fields are nulled so the fragment keeps no references to destroyed views; code reading them
    // afterwards sees null.
    target.mToolbar = null;
    target.mTvDetailsType = null;
    target.mTvDetailsTypeCount = null;
    target.mTvDetailsId = null;
    target.mTvHintCharge = null;
    target.mTvDetailsTime = null;
    target.mTvDetailsDaoCount = null;
    target.mTvDetailsCharge = null;
    target.mTvDetailsStatus = null;
    target.mTvDetailsRechargeAddress = null;
    target.mDetailsStatusType = null;
    target.btn_revoke = null;
  }
}
