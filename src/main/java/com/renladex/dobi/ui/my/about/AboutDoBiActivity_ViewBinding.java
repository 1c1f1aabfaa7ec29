/*
 * Binds and releases the three views of AboutDoBiActivity: the constructor looks each one up by id
 * in the source view and assigns it to the activity's field, and unbind clears them. An instance
 * keeps its target only until unbind, so it can be unbound once.
 */
package com.renladex.dobi.ui.my.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class AboutDoBiActivity_ViewBinding implements Unbinder {
  private AboutDoBiActivity target;

  @UiThread
  public AboutDoBiActivity_ViewBinding(AboutDoBiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.tvAboutVersionName = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'tvAboutVersionName'", TextView.class);
      target.tv_contant = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tv_contant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDoBiActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAboutVersionName = null;
    target.tv_contant=null;
  }
}
