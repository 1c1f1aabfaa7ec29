/*
 * Connects ValuationFragment's toolbar and mRvList fields to views found by id in its inflated
 * layout. ButterKnife.bind locates this class by its _ViewBinding name, creates it and returns it
 * as the Unbinder.
 */
package com.renladex.dobi.ui.my.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class ValuationFragment_ViewBinding implements Unbinder {
  private ValuationFragment target;

  @UiThread
  public ValuationFragment_ViewBinding(ValuationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has a different type.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.mRvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRvList = null;
  }
}
