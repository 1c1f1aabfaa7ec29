/*
 * Connects AuditStatusFragment's view fields to views in its inflated layout and later disconnects
 * them. ButterKnife.bind in the fragment creates this class and returns it as the fragment's
 * Unbinder. The constructor looks up each id under the source view. unbind clears the fields
 * again, so the fragment keeps no view references after its view is destroyed.
 */
package com.renladex.dobi.ui.my.entitynameauth;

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

public class AuditStatusFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run.
   */
  private AuditStatusFragment target;

  @UiThread
  public AuditStatusFragment_ViewBinding(AuditStatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class, and the
    // quoted field name goes into that error. So every one of these ids must exist in the layout
    // with this type.
    target.ivAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'ivAuditStatus'", ImageView.class);
    target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
    target.tvAuditMHit = Utils.findRequiredViewAsType(source, R.id.tv_audit_m_hit, "field 'tvAuditMHit'", TextView.class);
    target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'tvIdType'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.tvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'tvAuditTime'", TextView.class);
    target.lyAuditSuc = Utils.findRequiredViewAsType(source, R.id.ly_audit_suc, "field 'lyAuditSuc'", LinearLayout.class);
    target.lyAuditFail = Utils.findRequiredViewAsType(source, R.id.ly_audit_fail, "field 'lyAuditFail'", LinearLayout.class);
    target.btnAgainAudit = Utils.findRequiredViewAsType(source, R.id.btn_again_audit, "field 'btnAgainAudit'", Button.class);
    target.mTvIdName = Utils.findRequiredViewAsType(source, R.id.tv_id_name, "field 'mTvIdName'", TextView.class);
    target.mTvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'mTvFail'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.tvCountryArea = Utils.findRequiredViewAsType(source, R.id.tvCountryArea, "field 'tvCountryArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditStatusFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state already counts as unbound when the nulling starts.
    this.target = null;

    // Each field set here mirrors one lookup in the constructor. Adding a bound view means adding
    // it in both places.
    target.ivAuditStatus = null;
    target.tvAuditStatus = null;
    target.tvAuditMHit = null;
    target.tvIdType = null;
    target.tvIdNumber = null;
    target.tvAuditTime = null;
    target.lyAuditSuc = null;
    target.lyAuditFail = null;
    target.btnAgainAudit = null;
    target.mTvIdName = null;
    target.mTvFail = null;
    target.mToolbar = null;
    target.tvCountryArea = null;
  }
}
