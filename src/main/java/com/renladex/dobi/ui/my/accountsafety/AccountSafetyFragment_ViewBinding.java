/*
 * Works as ButterKnife's binder for AccountSafetyFragment. The constructor copies the thirteen
 * @BindView views from the inflated root into the fragment's fields, and unbind sets them back to
 * null so the fragment holds no views after its layout is destroyed.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class AccountSafetyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target fragment while its views are bound; unbind clears it, and the null value
   * marks the bindings as released.
   */
  private AccountSafetyFragment fragment;

  @UiThread
  public AccountSafetyFragment_ViewBinding(AccountSafetyFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name is used in that error message.
    fragment.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    fragment.tvPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    fragment.lyPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_phone_number, "field 'lyPhoneNumber'", LinearLayout.class);
    fragment.tvEmailNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email_number, "field 'tvEmailNumber'", TextView.class);
    fragment.lyEmailNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_email_number, "field 'lyEmailNumber'", LinearLayout.class);
    fragment.tvGoogleNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_google_number, "field 'tvGoogleNumber'", TextView.class);
    fragment.lyGoogleNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_google_number, "field 'lyGoogleNumber'", LinearLayout.class);
    fragment.tvAccountPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_account_psw, "field 'tvAccountPsw'", TextView.class);
    fragment.lyAccountPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_account_psw, "field 'lyAccountPsw'", LinearLayout.class);
    fragment.tvDealPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deal_psw, "field 'tvDealPsw'", TextView.class);
    fragment.lyDealPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_deal_psw, "field 'lyDealPsw'", LinearLayout.class);
    fragment.ivPhoneArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'", ImageView.class);
    fragment.ivAccountArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_account_arrow, "field 'ivAccountArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and the field nulled before the views are cleared. A second unbind
    // therefore finds null and throws instead of running twice.
    AccountSafetyFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.toolbar = null;
    fragment.tvPhoneNumber = null;
    fragment.lyPhoneNumber = null;
    fragment.tvEmailNumber = null;
    fragment.lyEmailNumber = null;
    fragment.tvGoogleNumber = null;
    fragment.lyGoogleNumber = null;
    fragment.tvAccountPsw = null;
    fragment.lyAccountPsw = null;
    fragment.tvDealPsw = null;
    fragment.lyDealPsw = null;
    fragment.ivPhoneArrow = null;
    fragment.ivAccountArrow = null;
  }
}
