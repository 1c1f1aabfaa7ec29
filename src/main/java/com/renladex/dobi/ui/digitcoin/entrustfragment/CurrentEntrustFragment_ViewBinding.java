/*
 * Binds the two view fields of CurrentEntrustFragment from an inflated root by resource id. It
 * sets them back to null on unbind so the fragment no longer refers to a destroyed view hierarchy.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class CurrentEntrustFragment_ViewBinding implements Unbinder {
  private CurrentEntrustFragment target;

  @UiThread
  public CurrentEntrustFragment_ViewBinding(CurrentEntrustFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mRecyEntrust = Utils.findRequiredViewAsType(source, R.id.recy_entrust, "field 'mRecyEntrust'", XRecyclerView.class);
    target.mLyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'mLyEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentEntrustFragment target = this.target;
    // target is cleared before the fields, so any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyEntrust = null;
    target.mLyEmpty = null;
  }
}
