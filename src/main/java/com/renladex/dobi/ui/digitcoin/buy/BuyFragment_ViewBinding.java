/*
 * Binds the buy fragment's price and count inputs, percentage shortcuts, balance labels, hint
 * labels and two order lists to its fields with Butter Knife, and clears them on unbind. The
 * constructor looks up each view once by id inside source and writes it into the fragment's
 * package-visible fields. Unbind nulls exactly the same fields and drops the holder's reference,
 * and a second unbind throws. The field names and ids in both lists must stay in step.
 */
package com.renladex.dobi.ui.digitcoin.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class BuyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null once unbind has run, which the guard in unbind checks.
     */
    private BuyFragment target;

    @UiThread
    public BuyFragment_ViewBinding(BuyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted string only labels the field in that message.
        target.mBuyReducePriceTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_reduce_price_tv, "field 'mBuyReducePriceTv'", TextView.class);
        // Price and count are EditTexts, while the reduce and add controls beside them are bound
        // as TextViews, not Buttons.
        target.mBuyPriceEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_price_et, "field 'mBuyPriceEt'", EditText.class);
        target.mBuyAddPriceTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_add_price_tv, "field 'mBuyAddPriceTv'", TextView.class);
        target.mBuyConvertIntoTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_convert_into_tv, "field 'mBuyConvertIntoTv'", TextView.class);
        target.mBuyReduceCountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_reduce_count_tv, "field 'mBuyReduceCountTv'", TextView.class);
        target.mBuyCountEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_count_et, "field 'mBuyCountEt'", EditText.class);
        target.mBuyAddCountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_add_count_tv, "field 'mBuyAddCountTv'", TextView.class);
        // Binds four TextViews for the 25, 50, 75 and 100 percent shortcuts, one by one.
        target.mTvPercent25 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_percent25, "field 'mTvPercent25'", TextView.class);
        target.mTvPercent50 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_percent50, "field 'mTvPercent50'", TextView.class);
        target.mTvPercent75 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_percent75, "field 'mTvPercent75'", TextView.class);
        target.mTvPercent100 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_percent100, "field 'mTvPercent100'", TextView.class);
        target.mBuyTurnVolumeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_turn_volume_tv, "field 'mBuyTurnVolumeTv'", TextView.class);
        // mBuyBtn is the only Button in this binding.
        target.mBuyBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
        target.mBuyEnableUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_enable_user, "field 'mBuyEnableUser'", TextView.class);
        target.mBuyFreezeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_freeze_tv, "field 'mBuyFreezeTv'", TextView.class);
        target.mBuyEnableBuyTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_enable_buy_tv, "field 'mBuyEnableBuyTv'", TextView.class);
        // Both order lists are XRecyclerViews, the only views here that come from that library.
        target.mBuyListHigh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_list_high, "field 'mBuyListHigh'", XRecyclerView.class);
        target.mBuyListLow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_list_low, "field 'mBuyListLow'", XRecyclerView.class);

        // The hint labels are a separate group of TextViews. Binding stops at the first missing
        // view, and the fields already set above stay assigned.
        target.mDigitEnableUserHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_enable_user_hint, "field 'mDigitEnableUserHint'", TextView.class);
        target.mDigitFreezeHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_freeze_hint, "field 'mDigitFreezeHint'", TextView.class);
        target.mDigitEnableBuyHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_enable_buy_hint, "field 'mDigitEnableBuyHint'", TextView.class);
        target.mDigitPriceHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_price_hint, "field 'mDigitPriceHint'", TextView.class);
        target.mDigitCountHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_count_hint, "field 'mDigitCountHint'", TextView.class);
        target.mBuyTurnVolumeHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_turn_volume_hint, "field 'mBuyTurnVolumeHint'", TextView.class);

        target.mTvPriceNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
        target.mTvPriceRmbNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price_rmb_new, "field 'mTvPriceRmbNew'", TextView.class);
        target.mDigitConvertInto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.digit_convert_into, "field 'mDigitConvertInto'", TextView.class);

        target.tv_avbl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_avbl, "field 'tv_avbl'", TextView.class);
        target.tv_freeze = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tv_freeze'", TextView.class);
        target.tv_buyable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_buyable, "field 'tv_buyable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyFragment target = this.target;
        // Throws on a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any repeat call.
        this.target = null;

        // Each field set in the constructor is nulled here in the same grouping, which releases
        // the view references so the fragment does not hold its old layout after unbind. A field
        // added above needs a matching line here.
        target.mBuyReducePriceTv = null;
        target.mBuyPriceEt = null;
        target.mBuyAddPriceTv = null;
        target.mBuyConvertIntoTv = null;
        target.mBuyReduceCountTv = null;
        target.mBuyCountEt = null;
        target.mBuyAddCountTv = null;
        target.mTvPercent25 = null;
        target.mTvPercent50 = null;
        target.mTvPercent75 = null;
        target.mTvPercent100 = null;
        target.mBuyTurnVolumeTv = null;
        target.mBuyBtn = null;
        target.mBuyEnableUser = null;
        target.mBuyFreezeTv = null;
        target.mBuyEnableBuyTv = null;
        target.mBuyListHigh = null;
        target.mBuyListLow = null;

        target.mDigitEnableUserHint = null;
        target.mDigitFreezeHint = null;
        target.mDigitEnableBuyHint = null;
        target.mDigitPriceHint = null;
        target.mDigitCountHint = null;
        target.mBuyTurnVolumeHint = null;

        target.mTvPriceNew = null;
        target.mTvPriceRmbNew = null;
        target.mDigitConvertInto = null;

        target.tv_avbl = null;
        target.tv_freeze = null;
        // Last field cleared; unbind returns normally, and the fragment holds no bound views.
        target.tv_buyable = null;
    }
}
