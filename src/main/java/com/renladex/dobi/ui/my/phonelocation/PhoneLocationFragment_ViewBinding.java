/*
 * Connects the fragment's view fields to views in its inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and type. unbind nulls every field and the
 * stored target.
 */
package com.renladex.dobi.ui.my.phonelocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class PhoneLocationFragment_ViewBinding implements Unbinder {
  private PhoneLocationFragment target;

  @UiThread
  public PhoneLocationFragment_ViewBinding(PhoneLocationFragment target, View source) {
    // Keeps the target so unbind can null the same fields and can detect a repeated call.
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted field name appears in that error.
    target.tvPhoneLocationCenter = Utils.findRequiredViewAsType(source, R.id.tv_phone_location_center, "field 'tvPhoneLocationCenter'", TextView.class);
    target.phoneLocationToobar = Utils.findRequiredViewAsType(source, R.id.phone_location_toobar, "field 'phoneLocationToobar'", SimpleToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.edSearchString = Utils.findRequiredViewAsType(source, R.id.ed_search_string, "field 'edSearchString'", EditText.class);
    target.ivSearchAction = Utils.findRequiredViewAsType(source, R.id.iv_search_action, "field 'ivSearchAction'", ImageView.class);
    target.srearchRusultRecyclerView = Utils.findRequiredViewAsType(source, R.id.srearch_rusult_recyclerView, "field 'srearchRusultRecyclerView'", RecyclerView.class);
    target.noSearchResultHint = Utils.findRequiredViewAsType(source, R.id.no_search_result_hint, "field 'noSearchResultHint'", LinearLayout.class);
    target.searchRusultLayout = Utils.findRequiredViewAsType(source, R.id.search_rusult_layout, "field 'searchRusultLayout'", LinearLayout.class);
    target.phoneLocationLayout = Utils.findRequiredViewAsType(source, R.id.phone_location_layout, "field 'phoneLocationLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLocationFragment target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field after the view is destroyed keeps the fragment from holding the old view
    // tree; any later access to these fields throws a NullPointerException.
    target.tvPhoneLocationCenter = null;
    target.phoneLocationToobar = null;
    target.recyclerView = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
    target.edSearchString = null;
    target.ivSearchAction = null;
    target.srearchRusultRecyclerView = null;
    target.noSearchResultHint = null;
    target.searchRusultLayout = null;
    target.phoneLocationLayout = null;
  }
}
