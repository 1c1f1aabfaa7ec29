/*
 * Connects HistoryAddressFragment's toolbar, list and empty-state fields to views inside the
 * inflated layout, and clears them again on unbind. The constructor does the lookups, while unbind
 * nulls both the target and the three fields.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class HistoryAddressFragment_ViewBinding implements Unbinder {
  private HistoryAddressFragment target;

  @UiThread
  public HistoryAddressFragment_ViewBinding(HistoryAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears only in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mLyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'mLyEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAddressFragment target = this.target;
    // The target is nulled on the first call, so this check turns any repeat unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyView = null;
    target.mLyEmpty = null;
  }
}
