/*
 * Finds each view the asset fragment needs by resource id and stores it in the fragment's fields,
 * then clears every one of those fields on unbind so the fragment no longer holds the view tree.
 * The constructor must run after the layout is inflated, and unbind must be called once per
 * binding.
 */
package com.renladex.dobi.ui.my.myasset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;

public class MyAssetFragment_ViewBinding implements Unbinder {
  private MyAssetFragment target;

  /**
   * source must be the inflated layout root. Each lookup throws IllegalStateException if the id is
   * absent or the view is not of the given class. The quoted field name appears in that error
   * message.
   */
  @UiThread
  public MyAssetFragment_ViewBinding(MyAssetFragment target, View source) {
    this.target = target;

    target.vpMyAsset = Utils.findRequiredViewAsType(source, R.id.vp_my_asset, "field 'vpMyAsset'", ViewPager.class);
    target.etMyAssetInput = Utils.findRequiredViewAsType(source, R.id.et_my_asset_input, "field 'etMyAssetInput'", EditText.class);
    // The view is cast to ImageView, so the view with this id in the layout must be an ImageView.
    target.tvMyAssetHideSmallCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_asset_hide_small_coin, "field 'tvMyAssetHideSmallCoin'", ImageView.class);
    target.mSimpleToolbarNavigationIcon = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_navigation_icon, "field 'mSimpleToolbarNavigationIcon'", ImageView.class);
    target.mSimpleToolbarTitle = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_title, "field 'mSimpleToolbarTitle'", TextView.class);
    target.mSimpleToolbarRightIcon1 = Utils.findRequiredViewAsType(source, R.id.simple_toolbar_right_icon1, "field 'mSimpleToolbarRightIcon1'", ImageView.class);
    target.mLyDot = Utils.findRequiredViewAsType(source, R.id.ly_dot, "field 'mLyDot'", LinearLayout.class);
    // Both lists are required, so a layout variant lacking either id fails here rather than later
    // with a null field.
    target.mRvFaB = Utils.findRequiredViewAsType(source, R.id.rv_faB, "field 'mRvFaB'", RecyclerView.class);
    target.mRvBiB = Utils.findRequiredViewAsType(source, R.id.rv_biB, "field 'mRvBiB'", RecyclerView.class);
    target.mTvBiBLift = Utils.findRequiredViewAsType(source, R.id.tv_biB_lift, "field 'mTvBiBLift'", TextView.class);
    target.mTvTabLift = Utils.findRequiredViewAsType(source, R.id.tv_tab_lift, "field 'mTvTabLift'", TextView.class);
    target.mTvFaBRight = Utils.findRequiredViewAsType(source, R.id.tv_faB_right, "field 'mTvFaBRight'", TextView.class);
    target.mTvTabRight = Utils.findRequiredViewAsType(source, R.id.tv_tab_right, "field 'mTvTabRight'", TextView.class);
    target.mTvTabViewpageLift = Utils.findRequiredViewAsType(source, R.id.tv_tab_viewpage_lift, "field 'mTvTabViewpageLift'", TextView.class);
    target.mTvTabViewpageRight = Utils.findRequiredViewAsType(source, R.id.tv_tab_viewpage_right, "field 'mTvTabViewpageRight'", TextView.class);
    target.mLyViewPager = Utils.findRequiredViewAsType(source, R.id.ly_viewPager, "field 'mLyViewPager'", LinearLayout.class);
    target.mLySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'mLySearch'", LinearLayout.class);
    target.mMyBibiSelect = Utils.findRequiredViewAsType(source, R.id.my_bibi_select, "field 'mMyBibiSelect'", LinearLayout.class);
    // The app bar and nested scroll view are bound like any other field; the fragment decides how
    // they scroll together.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mNestdView = Utils.findRequiredViewAsType(source, R.id.nestd_view, "field 'mNestdView'", NestedScrollView.class);
    // These containers, including the two empty-state layouts, are all required lookups as well,
    // so every id from here to the end must exist in the layout.
    target.ly_my_asset_show = Utils.findRequiredViewAsType(source, R.id.ly_my_asset_show, "field 'ly_my_asset_show'", LinearLayout.class);
    target.ll_bibi = Utils.findRequiredViewAsType(source, R.id.ll_bibi, "field 'll_bibi'", LinearLayout.class);
    target.ll_fabi = Utils.findRequiredViewAsType(source, R.id.ll_fabi, "field 'll_fabi'", LinearLayout.class);
    target.ly_empty_bibi = Utils.findRequiredViewAsType(source, R.id.ly_empty_bibi, "field 'ly_empty_bibi'", LinearLayout.class);
    target.ly_empty_fabi = Utils.findRequiredViewAsType(source, R.id.ly_empty_fabi, "field 'ly_empty_fabi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first makes a second unbind throw instead
    // of silently nulling fields again.
    MyAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added in one place must be added
    // in the other, or the fragment keeps a reference to a destroyed view.
    target.vpMyAsset = null;
    target.etMyAssetInput = null;
    target.tvMyAssetHideSmallCoin = null;
    target.mSimpleToolbarNavigationIcon = null;
    target.mSimpleToolbarTitle = null;
    target.mSimpleToolbarRightIcon1 = null;
    target.mLyDot = null;
    target.mRvFaB = null;
    target.mRvBiB = null;
    target.mTvBiBLift = null;
    target.mTvTabLift = null;
    target.mTvFaBRight = null;
    target.mTvTabRight = null;
    target.mTvTabViewpageLift = null;
    target.mTvTabViewpageRight = null;
    target.mLyViewPager = null;
    target.mLySearch = null;
    target.mMyBibiSelect = null;
    target.mAppBar = null;
    target.mNestdView = null;
    target.ly_my_asset_show = null;
    target.ll_bibi = null;
    target.ll_fabi = null;
    target.ly_empty_bibi = null;
    target.ly_empty_fabi = null;
  }
}
