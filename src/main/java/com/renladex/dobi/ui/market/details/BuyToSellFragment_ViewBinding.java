/*
 * Binds the buy-to-sell fragment's layout views into its fields and clears them again, in the
 * Butter Knife style. The constructor finds each view by resource id under the given root and
 * writes it straight onto the fragment. The views cover toolbar views, price, rate and count views
 * in groups whose ids mark portrait and landscape, buy and sell buttons, a frame container, and a
 * few further fields. unbind nulls exactly those fields and succeeds only once per binding.
 */
package com.renladex.dobi.ui.market.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;

public class BuyToSellFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It is nulled on unbind to mark the binding as spent.
   */
  private BuyToSellFragment target;

  @UiThread
  public BuyToSellFragment_ViewBinding(BuyToSellFragment target, View source) {
    this.target = target;

    // Both the portrait and landscape widget sets are required at once, so the one inflated layout
    // must contain every id whatever the orientation.
    target.mSimpleToolbarNavigationIcon = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_navigation_icon, "field 'mSimpleToolbarNavigationIcon'", ImageView.class);
    target.mSimpleToolbarTitle = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_title, "field 'mSimpleToolbarTitle'", TextView.class);
    target.mSimpleToolbarRightIcon1 = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_right_icon1, "field 'mSimpleToolbarRightIcon1'", ImageView.class);
    target.mTvBiPrice = Utils.findRequiredViewAsType(source, R.id.tv_bi_price, "field 'mTvBiPrice'", TextView.class);
    target.mIvHighsOrLows = Utils.findRequiredViewAsType(source, R.id.iv_highs_or_lows, "field 'mIvHighsOrLows'", ImageView.class);
    target.mTvBiPriceRmb = Utils.findRequiredViewAsType(source, R.id.tv_bi_price_rmb, "field 'mTvBiPriceRmb'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'mTvAllCount'", TextView.class);
    target.mTvHighCount = Utils.findRequiredViewAsType(source, R.id.tv_high_count, "field 'mTvHighCount'", TextView.class);
    target.mTvLowCount = Utils.findRequiredViewAsType(source, R.id.tv_low_count, "field 'mTvLowCount'", TextView.class);
    target.mTvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'mTvHigh'", TextView.class);
    target.mTvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'mTvLow'", TextView.class);
    target.mRlPriec = Utils.findRequiredViewAsType(source, R.id.rl_priec, "field 'mRlPriec'", RelativeLayout.class);
    target.mBtnBuyIn = Utils.findRequiredViewAsType(source, R.id.btn_buy_in, "field 'mBtnBuyIn'", Button.class);
    target.mBtnSellOut = Utils.findRequiredViewAsType(source, R.id.btn_sell_out, "field 'mBtnSellOut'", Button.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mLyOptional = Utils.findRequiredViewAsType(source, R.id.ly_optional, "field 'mLyOptional'", LinearLayout.class);
    target.mLyBuyOrSell = Utils.findRequiredViewAsType(source, R.id.ly_buy_or_sell, "field 'mLyBuyOrSell'", LinearLayout.class);
    // findRequiredView returns a plain View, so only the presence of view_lien is checked, not its
    // class.
    target.mViewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'mViewLien'");
    target.mRlPortrait = Utils.findRequiredViewAsType(source, R.id.rl_portrait, "field 'mRlPortrait'", RelativeLayout.class);
    target.mTvLandscapeType = Utils.findRequiredViewAsType(source, R.id.tv_landscape_type, "field 'mTvLandscapeType'", TextView.class);
    target.mTvBiPriceLandscape = Utils.findRequiredViewAsType(source, R.id.tv_bi_price_landscape, "field 'mTvBiPriceLandscape'", TextView.class);
    target.mIvHighsOrLowsLandscape = Utils.findRequiredViewAsType(source, R.id.iv_highs_or_lows_landscape, "field 'mIvHighsOrLowsLandscape'", ImageView.class);
    target.mTvBiPriceRmbLandscape = Utils.findRequiredViewAsType(source, R.id.tv_bi_price_rmb_landscape, "field 'mTvBiPriceRmbLandscape'", TextView.class);
    target.mTvRateLandscape = Utils.findRequiredViewAsType(source, R.id.tv_rate_landscape, "field 'mTvRateLandscape'", TextView.class);
    target.mTvHighCountLandscape = Utils.findRequiredViewAsType(source, R.id.tv_high_count_landscape, "field 'mTvHighCountLandscape'", TextView.class);
    target.mTvLowCountLandscape = Utils.findRequiredViewAsType(source, R.id.tv_low_count_landscape, "field 'mTvLowCountLandscape'", TextView.class);
    target.mIvCloseLandscape = Utils.findRequiredViewAsType(source, R.id.iv_close_landscape, "field 'mIvCloseLandscape'", ImageView.class);
    // The cast follows the field type, so the element with id rl_landscape must be a LinearLayout
    // or a subclass of it.
    target.mRlLandscape = Utils.findRequiredViewAsType(source, R.id.rl_landscape, "field 'mRlLandscape'", LinearLayout.class);
    target.mFlWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_view_container, "field 'mFlWebViewContainer'", FrameLayout.class);

    // These fields use the same required lookup, so et_url, btn and iv_type must also exist in the
    // layout. line_left and line_right below must be TextViews.
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url,"field 'et_url'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn,"field 'btn'", Button.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type,"field 'iv_type'", ImageView.class);

    target.line_left = Utils.findRequiredViewAsType(source, R.id.line_left,"field 'line_left'", TextView.class);
    target.line_right = Utils.findRequiredViewAsType(source, R.id.line_right,"field 'line_right'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    BuyToSellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    // Each field bound above is set to null, dropping the fragment's references to the views. A
    // binding added to the constructor needs a matching line here.
    target.mSimpleToolbarNavigationIcon = null;
    target.mSimpleToolbarTitle = null;
    target.mSimpleToolbarRightIcon1 = null;
    target.mTvBiPrice = null;
    target.mIvHighsOrLows = null;
    target.mTvBiPriceRmb = null;
    target.mTvRate = null;
    target.mTvAllCount = null;
    target.mTvHighCount = null;
    target.mTvLowCount = null;
    target.mTvHigh = null;
    target.mTvLow = null;
    target.mRlPriec = null;
    target.mBtnBuyIn = null;
    target.mBtnSellOut = null;
    target.mIvCollect = null;
    target.mLyOptional = null;
    target.mLyBuyOrSell = null;
    target.mViewLien = null;
    target.mRlPortrait = null;
    target.mTvLandscapeType = null;
    target.mTvBiPriceLandscape = null;
    target.mIvHighsOrLowsLandscape = null;
    target.mTvBiPriceRmbLandscape = null;
    target.mTvRateLandscape = null;
    target.mTvHighCountLandscape = null;
    target.mTvLowCountLandscape = null;
    target.mIvCloseLandscape = null;
    target.mRlLandscape = null;
    target.mFlWebViewContainer = null;

    // The last five fields are cleared as well, matching the lookups at the end of the
    // constructor.
    target.et_url = null;
    target.btn = null;
    target.iv_type = null;
    target.line_left = null;
    target.line_right = null;
  }
}
