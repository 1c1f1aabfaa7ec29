/*
 * Connects MarketPagerFragmentOptional to its layout: the constructor finds the list and
 * empty-state views by id and writes them into the fragment's fields, and unbind nulls those
 * fields again.
 */
package com.renladex.dobi.ui.market.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class MarketPagerFragmentOptional_ViewBinding implements Unbinder {
  private MarketPagerFragmentOptional target;

  @UiThread
  public MarketPagerFragmentOptional_ViewBinding(MarketPagerFragmentOptional target, View source) {
    this.target = target;

    target.mRvMarketPager = Utils.findRequiredViewAsType(source, R.id.rv_market_pager, "field 'mRvMarketPager'", XRecyclerView.class);
    target.mLyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'mLyEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPagerFragmentOptional target = this.target;
    // Each binding can be released once; a second unbind throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMarketPager = null;
    target.mLyEmpty = null;
  }
}
