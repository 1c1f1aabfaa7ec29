/*
 * Connects the fragment's mRvMarketPager field to the XRecyclerView with id rv_market_pager when
 * ButterKnife.bind runs, and sets it back to null on unbind.
 */
package com.renladex.dobi.ui.market.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class MarketPagerFragmentEth_ViewBinding implements Unbinder {
  private MarketPagerFragmentEth target;

  @UiThread
  public MarketPagerFragmentEth_ViewBinding(MarketPagerFragmentEth target, View source) {
    this.target = target;

    target.mRvMarketPager = Utils.findRequiredViewAsType(source, R.id.rv_market_pager, "field 'mRvMarketPager'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPagerFragmentEth target = this.target;
    // Each binding unbinds only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMarketPager = null;
  }
}
