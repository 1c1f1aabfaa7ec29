/*
 * Binds the digit coin fragment's layout views to its fields with Butter Knife and clears them
 * again. The constructor looks up each view once by resource id inside source and writes it
 * straight into the fragment's package-visible fields, so the fragment can use them only after
 * construction. Unbind nulls the same fields and the holder reference, and may run only once.
 */
package com.renladex.dobi.ui.digitcoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wkp.sticklayout_lib.widget.StickLayout;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.CustomViewPager;
import com.renladex.dobi.ui.controls.tablayout.TabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DigitCoinFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private DigitCoinFragment target;

    @UiThread
    public DigitCoinFragment_ViewBinding(DigitCoinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text only names the field in that error.
        target.mSimpleToolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simple_toolbar_title, "field 'mSimpleToolbarTitle'", TextView.class);
        target.mTlMarketTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_market_tab, "field 'mTlMarketTab'", TabLayout.class);
        target.mVpDigit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_digit, "field 'mVpDigit'", CustomViewPager.class);
        target.mTbEntrust = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tb_entrust, "field 'mTbEntrust'", TabLayout.class);
        target.mRlTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", LinearLayout.class);
        // Uses plain findRequiredView with no type check, so viewDelegateType is held as a generic
        // View.
        target.viewDelegateType = butterknife.internal.Utils.findRequiredView(source, R.id.viewDelegateType, "field 'viewDelegateType'");
        target.mRlPortrait = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_portrait, "field 'mRlPortrait'", LinearLayout.class);
        target.ly_two_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_two_title, "field 'ly_two_title'", LinearLayout.class);
        target.mStickeyScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stickeyScrollView, "field 'mStickeyScrollView'", StickLayout.class);
        target.ptr_lib = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptr_lib, "field 'ptr_lib'", PtrClassicFrameLayout.class);
        target.mCurrentRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.current_recy, "field 'mCurrentRecy'", XRecyclerView.class);
        target.mHistoryRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history_recy, "field 'mHistoryRecy'", XRecyclerView.class);
        target.mLyEmptyCurrentRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_empty_current_recy, "field 'mLyEmptyCurrentRecy'", LinearLayout.class);
        target.mLyCurrentRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_current_recy, "field 'mLyCurrentRecy'", LinearLayout.class);
        target.mLyEmptyHistoryRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_empty_history_recy, "field 'mLyEmptyHistoryRecy'", LinearLayout.class);
        target.mLyHistoryRecy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_history_recy, "field 'mLyHistoryRecy'", LinearLayout.class);
        // The error text here names 'lll', the resource id, rather than the field
        // marketTitleLayout that it fills.
        target.marketTitleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lll, "field 'lll'", LinearLayout.class);
        target.ly_totalstion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ly_totalstion, "field 'ly_totalstion'", LinearLayout.class);
        target.mTotalStationPriceBtc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.total_station_price_btc, "field 'mTotalStationPriceBtc'", TextView.class);
        // These are the last lookups, and a missing view anywhere aborts binding with an exception
        // after the earlier fields are already set.
        target.mTotalStationCountMcc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.total_station_count_mcc, "field 'mTotalStationCountMcc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DigitCoinFragment target = this.target;
        // Guards against a second unbind: after the first one, target is null and this throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the guard above.
        this.target = null;

        // Every field bound in the constructor is reset here. A field added to one list needs the
        // same entry in the other, or the fragment keeps a stale view after unbind.
        target.mSimpleToolbarTitle = null;
        target.mTlMarketTab = null;
        target.mVpDigit = null;
        target.mTbEntrust = null;
        target.mRlTitle = null;
        target.viewDelegateType = null;
        target.mRlPortrait = null;
        target.ly_two_title = null;
        target.mStickeyScrollView = null;
        target.ptr_lib = null;
        target.mCurrentRecy = null;
        target.mHistoryRecy = null;
        target.mLyEmptyCurrentRecy = null;
        target.mLyCurrentRecy = null;
        target.mLyEmptyHistoryRecy = null;
        target.mLyHistoryRecy = null;
        target.marketTitleLayout = null;
        target.ly_totalstion = null;
        target.mTotalStationPriceBtc = null;
        target.mTotalStationCountMcc = null;
    }
}
