/*
 * Connects the thirty view fields of SellFragment to views in its inflated layout by resource id,
 * and sets every one back to null on unbind. The constructor looks each view up with
 * findRequiredViewAsType, which checks and casts it to the field's declared type. unbind first
 * detaches the target, then clears the same fields in the same order. Fields are assigned
 * directly, so SellFragment must declare them with at least package access in this package.
 */
package com.renladex.dobi.ui.digitcoin.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.dobi.R;

public class SellFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null afterwards marks the bindings as
   * released.
   */
  private SellFragment target;

  @UiThread
  public SellFragment_ViewBinding(SellFragment target, View source) {
    // Stored before any lookup so unbind later reaches the same fragment.
    this.target = target;

    // mBuyPriceEt and mBuyCountEt are the only EditText fields; each is bound between a reduce
    // TextView and an add TextView.
    target.mBuyReducePriceTv = Utils.findRequiredViewAsType(source, R.id.buy_reduce_price_tv, "field 'mBuyReducePriceTv'", TextView.class);
    target.mBuyPriceEt = Utils.findRequiredViewAsType(source, R.id.buy_price_et, "field 'mBuyPriceEt'", EditText.class);
    target.mBuyAddPriceTv = Utils.findRequiredViewAsType(source, R.id.buy_add_price_tv, "field 'mBuyAddPriceTv'", TextView.class);
    target.mBuyConvertIntoTv = Utils.findRequiredViewAsType(source, R.id.buy_convert_into_tv, "field 'mBuyConvertIntoTv'", TextView.class);
    target.mBuyReduceCountTv = Utils.findRequiredViewAsType(source, R.id.buy_reduce_count_tv, "field 'mBuyReduceCountTv'", TextView.class);
    target.mBuyCountEt = Utils.findRequiredViewAsType(source, R.id.buy_count_et, "field 'mBuyCountEt'", EditText.class);
    target.mBuyAddCountTv = Utils.findRequiredViewAsType(source, R.id.buy_add_count_tv, "field 'mBuyAddCountTv'", TextView.class);
    // Four percent TextViews, bound by ids tv_percent25 through tv_percent100.
    target.mTvPercent25 = Utils.findRequiredViewAsType(source, R.id.tv_percent25, "field 'mTvPercent25'", TextView.class);
    target.mTvPercent50 = Utils.findRequiredViewAsType(source, R.id.tv_percent50, "field 'mTvPercent50'", TextView.class);
    target.mTvPercent75 = Utils.findRequiredViewAsType(source, R.id.tv_percent75, "field 'mTvPercent75'", TextView.class);
    target.mTvPercent100 = Utils.findRequiredViewAsType(source, R.id.tv_percent100, "field 'mTvPercent100'", TextView.class);
    target.mBuyTurnVolumeTv = Utils.findRequiredViewAsType(source, R.id.buy_turn_volume_tv, "field 'mBuyTurnVolumeTv'", TextView.class);
    target.mBuyTurnVolumeHint = Utils.findRequiredViewAsType(source, R.id.buy_turn_volume_hint, "field 'mBuyTurnVolumeHint'", TextView.class);
    // mBuyBtn is the only field bound as a Button.
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
    // Each value TextView here is followed by the hint TextView bound right after it.
    target.mBuyEnableUser = Utils.findRequiredViewAsType(source, R.id.buy_enable_user, "field 'mBuyEnableUser'", TextView.class);
    target.mDigitEnableUserHint = Utils.findRequiredViewAsType(source, R.id.digit_enable_user_hint, "field 'mDigitEnableUserHint'", TextView.class);
    target.mBuyFreezeTv = Utils.findRequiredViewAsType(source, R.id.buy_freeze_tv, "field 'mBuyFreezeTv'", TextView.class);
    target.mDigitFreezeHint = Utils.findRequiredViewAsType(source, R.id.digit_freeze_hint, "field 'mDigitFreezeHint'", TextView.class);
    target.mBuyEnableBuyTv = Utils.findRequiredViewAsType(source, R.id.buy_enable_buy_tv, "field 'mBuyEnableBuyTv'", TextView.class);
    target.mDigitEnableBuyHint = Utils.findRequiredViewAsType(source, R.id.digit_enable_buy_hint, "field 'mDigitEnableBuyHint'", TextView.class);
    target.mDigitPriceHint = Utils.findRequiredViewAsType(source, R.id.digit_price_hint, "field 'mDigitPriceHint'", TextView.class);
    target.mDigitCountHint = Utils.findRequiredViewAsType(source, R.id.digit_count_hint, "field 'mDigitCountHint'", TextView.class);
    // The two XRecyclerView lists; a missing id or a view of another class makes the lookup throw,
    // naming the field in the message.
    target.mBuyListLow = Utils.findRequiredViewAsType(source, R.id.buy_list_low, "field 'mBuyListLow'", XRecyclerView.class);
    target.mBuyListHigh = Utils.findRequiredViewAsType(source, R.id.buy_list_high, "field 'mBuyListHigh'", XRecyclerView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvPriceRmbNew = Utils.findRequiredViewAsType(source, R.id.tv_price_rmb_new, "field 'mTvPriceRmbNew'", TextView.class);
    target.mDigitConvertInto = Utils.findRequiredViewAsType(source, R.id.digit_convert_into, "field 'mDigitConvertInto'", TextView.class);
    // The last three fields keep snake_case names and are looked up the same way as the rest.
    target.tv_avbl = Utils.findRequiredViewAsType(source, R.id.tv_avbl, "field 'tv_avbl'", TextView.class);
    target.tv_freeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tv_freeze'", TextView.class);
    target.tv_buyable = Utils.findRequiredViewAsType(source, R.id.tv_buyable, "field 'tv_buyable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellFragment target = this.target;
    // Checking target first makes a second unbind throw instead of writing into a fragment already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Every field bound in the constructor is set to null here, so the fragment holds no
    // references to the destroyed views.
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
    target.mBuyTurnVolumeHint = null;
    target.mBuyBtn = null;
    target.mBuyEnableUser = null;
    target.mDigitEnableUserHint = null;
    target.mBuyFreezeTv = null;
    target.mDigitFreezeHint = null;
    target.mBuyEnableBuyTv = null;
    target.mDigitEnableBuyHint = null;
    target.mDigitPriceHint = null;
    target.mDigitCountHint = null;
    // The two lists are released like the text views; their adapters are not touched here.
    target.mBuyListLow = null;
    target.mBuyListHigh = null;
    target.mTvPriceNew = null;
    target.mTvPriceRmbNew = null;
    target.mDigitConvertInto = null;
    // The snake_case fields are cleared last, matching the end of the constructor.
    target.tv_avbl = null;
    target.tv_freeze = null;
    target.tv_buyable = null;
  }
}
