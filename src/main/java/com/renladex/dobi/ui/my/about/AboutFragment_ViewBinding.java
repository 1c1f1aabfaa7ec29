/*
 * Binds the eight annotated views of AboutFragment from the inflated layout and clears them on
 * unbind; AboutFragment keeps the instance as its Unbinder and calls unbind in onDestroyView.
 */
package com.renladex.dobi.ui.my.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the source view with the given type; ButterKnife throws
    // otherwise, naming the field from the description string.
    target.ivAboutLogo = Utils.findRequiredViewAsType(source, R.id.iv_about_logo, "field 'ivAboutLogo'", ImageView.class);
    target.tvAboutHeadHint = Utils.findRequiredViewAsType(source, R.id.tv_about_head_hint, "field 'tvAboutHeadHint'", TextView.class);
    target.tvAboutVersionName = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'tvAboutVersionName'", TextView.class);
    target.rlAboutDobi = Utils.findRequiredViewAsType(source, R.id.rl_about_dobi, "field 'rlAboutDobi'", RelativeLayout.class);
    target.rlAboutContactUs = Utils.findRequiredViewAsType(source, R.id.rl_about_contact_us, "field 'rlAboutContactUs'", RelativeLayout.class);
    target.rlAboutUserProtocol = Utils.findRequiredViewAsType(source, R.id.rl_about_user_protocol, "field 'rlAboutUserProtocol'", RelativeLayout.class);
    target.rlAboutVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_about_version_update, "field 'rlAboutVersionUpdate'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy until the
    // next onCreateView binds a new one.
    target.ivAboutLogo = null;
    target.tvAboutHeadHint = null;
    target.tvAboutVersionName = null;
    target.rlAboutDobi = null;
    target.rlAboutContactUs = null;
    target.rlAboutUserProtocol = null;
    target.rlAboutVersionUpdate = null;
    target.toolbar = null;
  }
}
