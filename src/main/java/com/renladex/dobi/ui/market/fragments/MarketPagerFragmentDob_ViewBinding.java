/*
 * On construction, finds the view with id rv_market_pager and assigns it to the fragment's
 * mRvMarketPager, failing if that view is absent or of another type. unbind clears the field and
 * its target reference, so calling unbind again throws IllegalStateException.
 */
package com.renladex.dobi.ui.market.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class MarketPagerFragmentDob_ViewBinding implements Unbinder {
  private MarketPagerFragmentDob target;

  @UiThread
  public MarketPagerFragmentDob_ViewBinding(MarketPagerFragmentDob target, View source) {
    this.target = target;

    target.mRvMarketPager = Utils.findRequiredViewAsType(source, R.id.rv_market_pager, "field 'mRvMarketPager'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPagerFragmentDob target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMarketPager = null;
  }
}
