/*
 * Binds the market fragment's layout views into its fields and releases them again, in the Butter
 * Knife style. The constructor looks up each view by resource id under the given root view and
 * assigns it, cast to the field's type, directly onto the fragment, so those fields cannot be
 * private. unbind clears the same set of fields. It may run once per binding, and a second call
 * throws.
 */
package com.renladex.dobi.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.controls.tablayout.TabLayout;

public class MarketFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null, which is also how a repeated
     * unbind is detected.
     */
    private MarketFragment target;

    @UiThread
    public MarketFragment_ViewBinding(MarketFragment target, View source) {
        this.target = target;

        target.tlMarketTab = Utils.findRequiredViewAsType(source, R.id.tl_market_tab, "field 'tlMarketTab'", TabLayout.class);
        target.vpMarket = Utils.findRequiredViewAsType(source, R.id.vp_market, "field 'vpMarket'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
        target.mLyLiftTv = Utils.findRequiredViewAsType(source, R.id.ly_lift_tv, "field 'mLyLiftTv'", TextView.class);
        target.mLyLiftIv = Utils.findRequiredViewAsType(source, R.id.ly_lift_iv, "field 'mLyLiftIv'", ImageView.class);
        target.mLyLift = Utils.findRequiredViewAsType(source, R.id.ly_lift, "field 'mLyLift'", LinearLayout.class);
        target.mLyCenterTv = Utils.findRequiredViewAsType(source, R.id.ly_center_tv, "field 'mLyCenterTv'", TextView.class);
        target.mLyCenterIv = Utils.findRequiredViewAsType(source, R.id.ly_center_iv, "field 'mLyCenterIv'", ImageView.class);
        target.mLyCenter = Utils.findRequiredViewAsType(source, R.id.ly_center, "field 'mLyCenter'", LinearLayout.class);
        target.mLyRightTv = Utils.findRequiredViewAsType(source, R.id.ly_right_tv, "field 'mLyRightTv'", TextView.class);
        target.mLyRightIv = Utils.findRequiredViewAsType(source, R.id.ly_right_iv, "field 'mLyRightIv'", ImageView.class);
        target.mLyRight = Utils.findRequiredViewAsType(source, R.id.ly_right, "field 'mLyRight'", LinearLayout.class);
        target.mLyMarket = Utils.findRequiredViewAsType(source, R.id.ly_market, "field 'mLyMarket'", LinearLayout.class);
        target.mLyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'mLyEmpty'", LinearLayout.class);
        target.mNoDataHint = Utils.findRequiredViewAsType(source, R.id.no_data_hint, "field 'mNoDataHint'", TextView.class);
        target.mBntCheck = Utils.findRequiredViewAsType(source, R.id.bnt_check, "field 'mBntCheck'", Button.class);
        target.mIvTypeHint = Utils.findRequiredViewAsType(source, R.id.iv_type_hint, "field 'mIvTypeHint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target before nulling the fields makes any later unbind hit the null check
        // above instead of clearing twice.
        this.target = null;

        // Every field set in the constructor is nulled so the fragment keeps no view references
        // after unbind. A field added to the constructor needs a matching line here.
        target.tlMarketTab = null;
        target.vpMarket = null;
        target.toolbar = null;
        target.mLyLiftTv = null;
        target.mLyLiftIv = null;
        target.mLyLift = null;
        target.mLyCenterTv = null;
        target.mLyCenterIv = null;
        target.mLyCenter = null;
        target.mLyRightTv = null;
        target.mLyRightIv = null;
        target.mLyRight = null;
        target.mLyMarket = null;
        target.mLyEmpty = null;
        target.mNoDataHint = null;
        target.mBntCheck = null;
        target.mIvTypeHint = null;
    }
}
