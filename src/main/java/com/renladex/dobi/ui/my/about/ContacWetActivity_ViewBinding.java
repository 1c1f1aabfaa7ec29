/*
 * Assigns the toolbar and root layout of ContacWetActivity by id from the source view, and unbind
 * sets both fields back to null.
 */
package com.renladex.dobi.ui.my.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class ContacWetActivity_ViewBinding implements Unbinder {
  private ContacWetActivity target;

  @UiThread
  public ContacWetActivity_ViewBinding(ContacWetActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.activityContacWet = Utils.findRequiredViewAsType(source, R.id.activity_contac_wet, "field 'activityContacWet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContacWetActivity target = this.target;
    // Unbinding is one-shot: target is cleared right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's view references; reading them afterwards yields
    // null.
    target.toolbar = null;
    target.activityContacWet = null;
  }
}
