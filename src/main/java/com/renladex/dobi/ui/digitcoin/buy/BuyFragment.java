/*
 * Runs the buy side of a trading screen. It shows six bid rows and six ask rows, takes a price and
 * a count, and keeps three derived values in step: the fiat value of the price, the total (price ×
 * count) and the count the available balance can buy. setRulesAndQuote must run before any input
 * is handled, because it supplies the decimal scales and the quote that the text watchers and
 * percent buttons read. priceData is created in onViewReady, so that must come before
 * setRulesAndQuote or either market update. A buy tap runs submitOrder, which asks the presenter
 * for user info; showUserInfo then runs checkBuyCondition, which leads through the password dialog
 * or the remembered password to submitDeal and requestSetTrust. RxBus event 101 links this
 * fragment to others: object 104 clears the form, and a successful order posts object 105.
 */
package com.renladex.dobi.ui.digitcoin.buy;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenrofen.base.utils.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.renladex.data.bean.IndexBean;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SetTrustBeanSell;
import com.renladex.data.bean.SocketMarketBean;
import com.renladex.data.bean.SocketOrderBean;
import com.renladex.data.bean.UserInfoBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.AES.Sign;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.data.utils.TimeUtils;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.TrustBuyAdapter;
import com.renladex.dobi.adapter.SaleOrderAdapter;
import com.renladex.dobi.app.App;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.controls.CustomViewPager;
import com.renladex.dobi.ui.controls.dialog.DealPswDialog;
import com.renladex.dobi.ui.controls.DecimalInputFilter;
import com.renladex.dobi.utils.BigDecimalUtils;
import com.renladex.dobi.utils.StringUtils;
import com.renladex.dobi.utils.TimeSyncHelper;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.ToastUtils3;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.PublicKey;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * 购买交易
 */

public class BuyFragment extends MVPFragment<DealPresenter> implements View.OnClickListener, DealPswDialog.HintDialogListener, BuyContract.View {

    /**
     * Bid rows from buyList, shown through TrustBuyAdapter; mBuyListLow below shows the ask rows
     * from saleList.
     */
    @BindView(R.id.buy_list_high)
    XRecyclerView mBuyListHigh;
    @BindView(R.id.buy_list_low)
    XRecyclerView mBuyListLow;
    @BindView(R.id.buy_reduce_price_tv)
    TextView mBuyReducePriceTv;
    @BindView(R.id.buy_add_price_tv)
    TextView mBuyAddPriceTv;
    /**
     * Price input. setRulesAndQuote limits it to priceScale decimals, and its text watcher drives
     * the fiat value, the purchasable count and the total.
     */
    @BindView(R.id.buy_price_et)
    EditText mBuyPriceEt;
    /**
     * Shows the price times quote.getExPrice(), formatted to 2 decimals.
     */
    @BindView(R.id.buy_convert_into_tv)
    TextView mBuyConvertIntoTv;
    @BindView(R.id.buy_reduce_count_tv)
    TextView mBuyReduceCountTv;
    @BindView(R.id.buy_add_count_tv)
    TextView mBuyAddCountTv;
    /**
     * Count input, limited to countScale decimals. Its watcher recomputes only the total.
     */
    @BindView(R.id.buy_count_et)
    EditText mBuyCountEt;
    /**
     * Total of the order, shown at priceScale decimals with a trailing space. checkBuyCondition
     * parses it back and compares it against mBuyEnableUser.
     */
    @BindView(R.id.buy_turn_volume_tv)
    TextView mBuyTurnVolumeTv;
    @BindView(R.id.buy_turn_volume_hint)
    TextView mBuyTurnVolumeHint;
    @BindView(R.id.tv_price_rmb_new)
    TextView mTvPriceRmbNew;
    /**
     * Available balance, shown at DEFAULT_SCALE decimals by updateBalance.
     */
    @BindView(R.id.buy_enable_user)
    TextView mBuyEnableUser;
    @BindView(R.id.buy_freeze_tv)
    TextView mBuyFreezeTv;
    /**
     * Purchasable count. The percent buttons parse this text with commas removed, so it must
     * always hold a plain number such as "0".
     */
    @BindView(R.id.buy_enable_buy_tv)
    TextView mBuyEnableBuyTv;
    /**
     * Disabled while the user-info request is pending. showUserInfo, showUserInfoList and
     * showError enable it again.
     */
    @BindView(R.id.buy_btn)
    Button mBuyBtn;
    @BindView(R.id.tv_avbl)
    TextView tv_avbl;
    @BindView(R.id.tv_buyable)
    TextView tv_buyable;
    @BindView(R.id.tv_freeze)
    TextView tv_freeze;
    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;
    /**
     * Selection state of the four percent buttons. It mirrors percentRatio, and
     * resetPercentSelection clears all four.
     */
    @BindView(R.id.tv_percent25)
    TextView mTvPercent25;
    @BindView(R.id.tv_percent50)
    TextView mTvPercent50;
    @BindView(R.id.tv_percent75)
    TextView mTvPercent75;
    @BindView(R.id.tv_percent100)
    TextView mTvPercent100;
    @BindView(R.id.digit_convert_into)
    TextView mDigitConvertInto;
    @BindView(R.id.digit_enable_buy_hint)
    TextView mDigitEnableBuyHint;
    @BindView(R.id.digit_freeze_hint)
    TextView mDigitFreezeHint;
    @BindView(R.id.digit_enable_user_hint)
    TextView mDigitEnableUserHint;
    @BindView(R.id.digit_price_hint)
    TextView mDigitPriceHint;
    @BindView(R.id.digit_count_hint)
    TextView mDigitCountHint;

    private View rootView;
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private SaleOrderAdapter saleAdapter;
    private TrustBuyAdapter buyAdapter;

    /**
     * Owned by this fragment and handed to the adapters by reference. The lists are cleared and
     * refilled in place, so the adapters show changes only after notifyDataSetChanged.
     */
    private List<MarketTrustBean.DataBean.SaleBean> saleList = new ArrayList<>();
    private List<MarketTrustBean.DataBean.BuyBean> buyList = new ArrayList<>();

    private CustomViewPager viewPager;
    /**
     * Carries the lowest ask price to the price field. It stays null until onViewReady creates it.
     */
    private MutableLiveData<String> priceData;

    private SetTrustBeanSell trustResult;
    /**
     * rules supplies the min and max count and the decimal limits; quote supplies the latest
     * price, the exchange price and the currency. Both are null until setRulesAndQuote runs.
     */
    private IndexBean.DataBean.RulesBean rules;
    private IndexBean.DataBean.QuotesBean quote;

    private String baseCoin;
    private String quoteCoin;
    /**
     * Used only to format the available balance.
     */
    private final static int DEFAULT_SCALE = 8;
    /**
     * Both scales are parsed from rules in setRulesAndQuote and stay 0 until then.
     */
    private int priceScale;
    private int countScale;
    /**
     * Share of the purchasable count that the percent buttons put into the count field. Every
     * reset returns it to 1.
     */
    private Double percentRatio = 1D;

    /**
     * Filled when an order-book row is tapped. maxCount caps the count the price watcher fills in,
     * and basePrice is written back into the price field by the percent buttons. clearPriceCache,
     * an empty price or the 104 event clears them.
     */
    private String maxCount, basePrice;

    /**
     * Found in the dialog each time it is shown. pswInput is read by onHintButtonClick and
     * submitDeal and stays null until the dialog has been shown once.
     */
    private EditText pswInput;
    private TextView pswErrorHint;
    /**
     * Kept as text. updateBalance overwrites them only with non-empty values, so a blank update
     * keeps the last balance.
     */
    private String availableBalance = "0";
    private String frozenBalance = "0";
    /**
     * Price and amount written into the padding rows that fill each book side up to six.
     */
    private String zeroAmount = "0.00000000";


    /**
     * Opens the trade-password dialog with this fragment as the listener for its cancel and
     * confirm buttons. The two views are looked up after show() and kept so the confirm path can
     * read the typed password.
     */
    private void showDealPswDialog() {
        DealPswDialog dealPswDialog = new DealPswDialog(activity, R.layout.et_deal_psw_dialog, new int[]{R.id.tv_cancel, R.id.tv_confirm});
        dealPswDialog.setHintDialogListener(this);
        dealPswDialog.show();
        pswErrorHint = dealPswDialog.findViewById(R.id.tv_error_hint);
        pswInput = dealPswDialog.findViewById(R.id.et_deal_psw);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_mvp;
    }

    /**
     * Wires the four step controls and four percent buttons to onClick, adds the two text watchers
     * and sets up the throttled buy button.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mBuyReducePriceTv.setOnClickListener(this);
        mBuyAddPriceTv.setOnClickListener(this);
        mBuyReduceCountTv.setOnClickListener(this);
        mBuyAddCountTv.setOnClickListener(this);
        mTvPercent25.setOnClickListener(this);
        mTvPercent50.setOnClickListener(this);
        mTvPercent75.setOnClickListener(this);
        mTvPercent100.setOnClickListener(this);
        // The price field starts focused. The priceData observer writes a new price only when the
        // field lacks focus.
        mBuyPriceEt.requestFocus();
        mBuyCountEt.clearFocus();

        mBuyPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // When logged in, recomputes the fiat value, the purchasable count and possibly the
            // count. When logged out, shows only the fiat value and the total.
            @Override
            public void afterTextChanged(Editable s) {
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (s.toString().trim().length() > 0) {
                        // Commas are removed because formatNumber can insert grouping separators
                        // into these fields.
                        String afterDecimals = mBuyPriceEt.getText().toString().replace(",", "");
                        // The total is refreshed only when a count is present and the price is
                        // above zero.
                        if (!TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())
                                && Double.valueOf(afterDecimals) > 0) {
                            updateTurnVolume();
                        }
                        // A zero price stops here, so the fiat value and purchasable count keep
                        // their previous text.
                        if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) || !(Double.valueOf(afterDecimals) > 0)) {
                            return;
                        }
                        // For example, price 0.5 with an exchange price of 7 shows 3.5 at two
                        // decimals.
                        double convertIntoMoney = BigDecimalUtils.multiply(Double.valueOf(afterDecimals),
                                Double.valueOf(quote.getExPrice() + ""));
                        mBuyConvertIntoTv.setText(StringUtils.formatDecimal(convertIntoMoney, 2) + "");
                        // With a zero balance the purchasable text is left alone and the count is
                        // not filled in.
                        if (Double.valueOf(availableBalance) == 0) return;
                        if (Double.valueOf(afterDecimals) != 0) {
                            Double enableBuy = null;
                            // For example, an available balance of 100 at price 4 gives 25. The
                            // division uses priceScale, not countScale.
                            try {
                                //可用余额除以价格得到可买数量
                                enableBuy = BigDecimalUtils.divide(Double.valueOf(availableBalance), Double.valueOf(afterDecimals), priceScale);

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            enableBuy = StringUtils.roundHalfDown(String.valueOf(enableBuy), priceScale);
                            mBuyEnableBuyTv.setText(StringUtils.formatDecimal(enableBuy, priceScale));
                            // The count is filled in only after a row tap has set maxCount. If the
                            // purchasable count is larger than the row's amount, the amount is
                            // used; otherwise the purchasable count is rounded down to countScale
                            // and trailing zeros are trimmed. For example, with maxCount 10:
                            // enableBuy 25 gives 10, and enableBuy 3.456 at countScale 2 gives
                            // 3.45.
                            if (!TextUtils.isEmpty(maxCount)) {
                                if (enableBuy > Double.valueOf(maxCount)) {
                                    mBuyCountEt.setText(maxCount + "");
                                    return;
                                }
                                mBuyCountEt.setText(StringUtils.trimTrailingZeros(StringUtils.formatRoundDown(enableBuy, countScale)));
                            }
                            // Returning here keeps the "0" below from overwriting the purchasable
                            // count just shown.
                            return;
                        }
                    } else {
                        // An empty price clears the count, the percent choice, the tapped-row cap,
                        // the fiat value and the total.
                        mBuyCountEt.setText("");
                        resetPercentSelection();
                        maxCount = "";
                        mBuyConvertIntoTv.setText("0");
                        mBuyTurnVolumeTv.setText("0");
                    }
                    // Every non-empty price path above returns earlier, so only the empty-price
                    // branch reaches this line.
                    mBuyEnableBuyTv.setText("0");
                } else {
                    // The logged-out path has no balance, so purchasable stays "0 " and only the
                    // fiat value and the total move.
                    if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                        String price = mBuyPriceEt.getText().toString().trim().replace(",", "");
                        if (Double.valueOf(price) > 0) {
                            double convertIntoMoney = BigDecimalUtils.multiply(Double.valueOf(price),
                                    Double.valueOf(quote.getExPrice() + ""));
                            mBuyConvertIntoTv.setText(StringUtils.formatDecimal(convertIntoMoney, 2) + "");
                        }
                    } else {
                        mBuyConvertIntoTv.setText("0");
                    }
                    mBuyEnableBuyTv.setText("0 ");
                    if (s.toString().trim().length() > 0) {
                        // The total is refreshed only when the count is above zero.
                        if (!TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())
                                && s.toString().trim().length() > 0
                                && Double.valueOf(mBuyCountEt.getText().toString().replace(",", "")) > 0) {
                            updateTurnVolume();
                        }
                    } else {
                        mBuyTurnVolumeTv.setText("0");
                    }
                }
            }
        });

        mBuyCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Changing the count affects only the total, and only while the price is a positive
            // number. Clearing the count resets the percent choice and shows a total of "0.00".
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())
                            && Double.valueOf(mBuyPriceEt.getText().toString().trim().replace(",", "")) > 0) {
                        updateTurnVolume();
                    }
                } else {
                    resetPercentSelection();
                    mBuyTurnVolumeTv.setText("0.00");
                }
            }
        });

        // throttleFirst drops any further taps within 500 ms of the first one. Logged-out users
        // are sent to the login screen instead.
        RxView.clicks(mBuyBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    mBuyBtn.setEnabled(false);
                    // This only fetches user info. The order itself is sent after showUserInfo
                    // passes checkBuyCondition.
                    submitOrder();
                } else {
                    openLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rounds the price half-down to priceScale, subtracts
            // StringUtils.precisionUnit(priceScale), formats the result with formatNumber and puts
            // the cursor at the end. An empty or zero price is left unchanged.
            case R.id.buy_reduce_price_tv: {
                //减少价格
                if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {
                    String price = mBuyPriceEt.getText().toString().replace(",", "");
                    if (Double.valueOf(price) > 0) {
                        Double priceDouble = StringUtils.roundHalfDown(price, priceScale);
                        Double priceDecrease = StringUtils.precisionUnit(priceScale);
                        String decreasePrice = BigDecimalUtils.subtract(priceDouble, priceDecrease) + "";
                        mBuyPriceEt.setText(formatNumber(StringUtils.roundHalfDown(decreasePrice, priceScale), priceScale) + "");
                        mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                        resetPercentSelection();
                    }
                }
            }
            break;
            // Same as the decrease case, but the price and the step are rounded down instead of
            // half-down before the add.
            case R.id.buy_add_price_tv: {
                //增加价格
                if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {
                    String price = mBuyPriceEt.getText().toString().replace(",", "");
                    if (Double.valueOf(price) > 0) {
                        Double priceDouble = StringUtils.roundDown(price, priceScale);
                            Double priceUp = StringUtils.roundDown(StringUtils.precisionUnit(priceScale) + "", priceScale);
                            String newPrice = BigDecimalUtils.add(priceDouble, priceUp) + "";
                            mBuyPriceEt.setText(formatNumber(StringUtils.roundDown(newPrice, priceScale), priceScale) + "");
                            mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                            resetPercentSelection();
                        }
                    }
                }
                break;
            // Steps the count down by one countScale unit after half-down rounding. Any manual
            // step clears the percent choice.
            case R.id.buy_reduce_count_tv: {
                //减少数量
                if (!TextUtils.isEmpty(mBuyCountEt.getText().toString())) {
                    String count = mBuyCountEt.getText().toString().trim().replace(",", "");
                    if (Double.valueOf(count) > 0) {
                        Double countDouble = StringUtils.roundHalfDown(count, countScale);
                        Double countUp = StringUtils.precisionUnit(countScale);
                        String newCount = BigDecimalUtils.subtract(countDouble, countUp) + "";
                        mBuyCountEt.setText(formatNumber(StringUtils.roundHalfDown(newCount, countScale), countScale) + "");
                        mBuyCountEt.setSelection(mBuyCountEt.getText().toString().length());
                        resetPercentSelection();
                    }
                }
            }
            break;
            // Steps the count up by one unit. The current count is rounded half-down and the sum
            // is rounded down.
            case R.id.buy_add_count_tv: {
                //增加数量
                if (!TextUtils.isEmpty(mBuyCountEt.getText().toString())) {
                    String count = mBuyCountEt.getText().toString().trim().replace(",", "");
                    if (Double.valueOf(count) > 0) {
                        Double countDouble = StringUtils.roundHalfDown(count, countScale);
                        Double countUp = StringUtils.precisionUnit(countScale);
                        String newCount = BigDecimalUtils.add(countDouble, countUp) + "";
                        mBuyCountEt.setText(formatNumber(StringUtils.roundDown(newCount, countScale), countScale) + "");
                        mBuyCountEt.setSelection(mBuyCountEt.getText().toString().length());
                        resetPercentSelection();
                    }
                }
            }
            break;
            // With both fields empty, the latest quote price is filled in and remembered as
            // basePrice. Otherwise basePrice is restored, or the current price is set again;
            // either way the price watcher reruns. The count then becomes the purchasable count
            // times 0.25, cut to countScale; for example, a purchasable count of 40 gives 10. When
            // logged out, only percentRatio changes.
            case R.id.tv_percent25:
                percentRatio = 0.25;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
                        mBuyPriceEt.setText(quote.getPrice());
                        basePrice = quote.getPrice();
                    } else {
                        if (TextUtils.isEmpty(basePrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                            }
                        } else {
                            mBuyPriceEt.setText(basePrice);
                        }
                    }
                    // Setting the price first lets the price watcher refresh mBuyEnableBuyTv
                    // before it is read here.
                    String percentcount = formatNumber(BigDecimalUtils.multiply(Double.valueOf(mBuyEnableBuyTv.getText().toString().replace(",", "")), percentRatio), countScale) + "";
                    mBuyCountEt.setText(percentcount);
                    mTvPercent25.setSelected(true);
                    mTvPercent50.setSelected(false);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(false);
                }
                break;
            // Same steps as the 25% case with a ratio of 0.5.
            case R.id.tv_percent50:
                percentRatio = 0.5;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
                        mBuyPriceEt.setText(quote.getPrice());
                        basePrice = quote.getPrice();
                    } else {
                        if (TextUtils.isEmpty(basePrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                            }
                        } else {
                            mBuyPriceEt.setText(basePrice);
                        }
                    }
                    String percentcount = formatNumber(BigDecimalUtils.multiply(Double.valueOf(mBuyEnableBuyTv.getText().toString().replace(",", "")), percentRatio), countScale) + "";
                    mBuyCountEt.setText(percentcount);
                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(true);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(false);
                }
                break;
            // Same steps as the 25% case with a ratio of 0.75.
            case R.id.tv_percent75:
                percentRatio = 0.75;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
                        mBuyPriceEt.setText(quote.getPrice());
                        basePrice = quote.getPrice();
                    } else {
                        if (TextUtils.isEmpty(basePrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                            }
                        } else {
                            mBuyPriceEt.setText(basePrice);
                        }
                    }
                    String percentcount = formatNumber(BigDecimalUtils.multiply(Double.valueOf(mBuyEnableBuyTv.getText().toString().replace(",", "")), percentRatio), countScale) + "";
                    mBuyCountEt.setText(percentcount);
                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(false);
                    mTvPercent75.setSelected(true);
                    mTvPercent100.setSelected(false);
                }
                break;
            // Uses the full purchasable count. Unlike the other percent cases, an existing
            // basePrice is not written back into the price field here.
            case R.id.tv_percent100:
                percentRatio = 1D;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
                        mBuyPriceEt.setText(quote.getPrice());
                        basePrice = quote.getPrice();
                    } else {
                        if (TextUtils.isEmpty(basePrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                            }
                        }
                    }
                    String percentcount = formatNumber(Double.valueOf(mBuyEnableBuyTv.getText().toString().replace(",", "")), countScale) + "";
                    mBuyCountEt.setText(percentcount);
                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(false);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; the ButterKnife binding lives until onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button label and purchasable count, for example after returning from
        // LoginActivity.
        refreshBuyButton();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to event 101 and, when a pager was set, registers this view at pager position
        // 0.
        subscribeRxBus();

        if (viewPager != null && view != null)
            viewPager.setObjectForPosition(view, 0);
        // Each book side always holds exactly six rows, so pull-to-refresh and load-more are
        // switched off.
        mBuyListHigh.setPullRefreshEnabled(false);
        mBuyListHigh.setLoadingMoreEnabled(false);
        mBuyListLow.setPullRefreshEnabled(false);
        mBuyListLow.setLoadingMoreEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBuyListHigh.setLayoutManager(layoutManager);
        buyAdapter = new TrustBuyAdapter(context, R.layout.buy_sale_item, buyList);
        mBuyListHigh.setAdapter(buyAdapter);

        LinearLayoutManager saleManager = new LinearLayoutManager(context);
        saleManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBuyListLow.setLayoutManager(saleManager);
        saleAdapter = new SaleOrderAdapter(context, R.layout.buy_sale_item, saleList);
        mBuyListLow.setAdapter(saleAdapter);

        // A tapped bid row fixes the price and caps the count. The list index is position - 1,
        // because click positions run one ahead of buyList. Setting the price runs the price
        // watcher, which can fill in the count, and the total is then refreshed.
        buyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                resetPercentSelection();
                maxCount = StringUtils.trimTrailingZeros(buyList.get(position - 1).getN());
                basePrice = StringUtils.trimTrailingZeros(buyList.get(position - 1).getP());
                mBuyPriceEt.setText(StringUtils.trimTrailingZeros(buyList.get(position - 1).getP()));
                mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                updateTurnVolume();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Same handling for a tapped ask row, read from saleList.
        saleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                resetPercentSelection();
                maxCount = StringUtils.trimTrailingZeros(saleList.get(position - 1).getN());
                basePrice = StringUtils.trimTrailingZeros(saleList.get(position - 1).getP());
                mBuyPriceEt.setText(StringUtils.trimTrailingZeros(saleList.get(position - 1).getP()));
                mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                updateTurnVolume();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Runs on each successful order: shows the success toast and marks the session as having a
     * remembered trade password, so the next buy skips the dialog. It then posts event 101 with
     * object 105, which makes subscribers, this fragment included, refresh the buy button. The
     * message content is ignored.
     */
    private Handler dealHandler = new Handler() {

        @Override
        public void handleMessage(Message what) {
            ToastUtils3.showImageToast(activity, getResources().getString(R.string.deal_succ), R.mipmap.succ);
            App.getInstance().setDeal(true);
            RxBus.getInstance().post(101, new RxBusBaseMessage(101, 105));
        }
    };

    private void subscribeRxBus() {
        // Every event 101 refreshes the button. Object 104 also clears both fields, the derived
        // values, the tapped-row cache and the percent choice. The object must be an Integer for
        // the cast to succeed.
        addSubscription(RxBus.getInstance().observeEvent(101, RxBusBaseMessage.class).subscribe(new Action1<RxBusBaseMessage>() {
            @Override
            public void call(RxBusBaseMessage busMessage) {
                if (busMessage.getCode() == 101){
                    refreshBuyButton();
                    if ((int) busMessage.getObject() == 104){
                        maxCount = "";
                        basePrice = "";
                        mBuyPriceEt.setText("");
                        mBuyCountEt.setText("");
                        mBuyConvertIntoTv.setText("0");
                        mBuyTurnVolumeTv.setText("0");
                        mBuyConvertIntoTv.setText("0");
                        mBuyTurnVolumeTv.setText("0");
                        mBuyEnableBuyTv.setText("0");
                        resetPercentSelection();
                    }
                }
            }
        }));
    }

    //按指定小数位数向下截断并格式化
    public static String formatNumber(Double value, int scale) {
        // Cuts rather than rounds, using the default locale. For example, 1234.56789 at scale 2
        // becomes 1,234.56 where commas group digits, which is why the input readers remove
        // commas.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(scale);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    private void checkBuyCondition(UserInfoBean.DataBean dataBean) {
        // Checks the conditions in a fixed order and shows the hint for the first one that fails.
        // When all pass, the order moves on with no message shown.
        double min = Double.valueOf(rules.getMin());
        double max = Double.valueOf(rules.getMax());
        String hint = "";
        // A missing trade password comes first, then the real-name flag, then the cancoinout flag,
        // then the empty fields.
        if (dataBean.getPwdtrade() == null || TextUtils.isEmpty(dataBean.getPwdtrade())) {
            hint = getResources().getString(R.string.tipSetTradePwdFirst);
        } else if (dataBean.getRealInfo() == 0) {
            hint = getResources().getString(R.string.RealInfo);
        } else if (dataBean.getCancoinout() == 1) {
            hint = getResources().getString(R.string.service);
        } else if (TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {
            hint = getResources().getString(R.string.et_price);
        } else if (TextUtils.isEmpty(mBuyCountEt.getText().toString())) {
            hint = getResources().getString(R.string.et_count);
        } else if (min > StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString().trim())) {
            hint = getResources().getString(R.string.et_count_xy) + " " + min;
        } else if (max != 0 && max < StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString().trim())) {
            hint = getResources().getString(R.string.et_count_dy) + " " + max;
        } else if (StringUtils.parseDoubleRemovingCommas(mBuyTurnVolumeTv.getText().toString()) >
                StringUtils.parseDoubleRemovingCommas(mBuyEnableUser.getText().toString())) {
            hint = getResources().getString(R.string.et_count_cb);
        } else {
            // Without a remembered password the dialog collects one. With one, the server time is
            // requested and submitDeal runs in the callback.
            if (!App.getInstance().isDeal()) {
                showDealPswDialog();
            }else{
                final TimeSyncHelper helper = new TimeSyncHelper();
                helper.setCallback(new TimeSyncHelper.TimeCallback() {
                    @Override
                    public void onTimeReceived(String date) {
                        submitDeal(date);
                    }

                });
                helper.requestServerTime();
            }
            // Returning here skips the hint message at the end.
            return;
        }
        getAppComponent().getTools().showMessage(hint);
    }

    public void submitOrder() {
        // Sends only the trade pair as JSON {"coin": pair}, RSA-encrypted with the stored server
        // public key. It goes in the "data" field of the user-info request.
        Map<String, String> params = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();
        String tradePair = GreenDaoHelper.getCurrentUser().getTradePair();
        dataMap.put("coin", tradePair);
        Gson gson = new Gson();
        String data = gson.toJson(dataMap);
        dataMap.clear();
        //生成公钥对象
        PublicKey rpub = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        //RSA加密
        String encodedata = RSAUtil.encryptDataByPublicKey(data.getBytes(), rpub);
        params.put("data",encodedata);
        presenter.requestUserInfo(params);
    }

    /**
     * Must run before the inputs are used. It stores rules and quote, parses the two decimal
     * limits (for example "4" gives priceScale 4), replaces the input filters, fills the price and
     * currency labels and then resets the form through refreshPairInfo.
     */
    public void setRulesAndQuote(IndexBean.DataBean.RulesBean rules, IndexBean.DataBean.QuotesBean quote) {
        this.rules = rules;
        this.quote = quote;
        priceScale = Integer.valueOf(rules.getPrice_decimal_limit());
        countScale = Integer.valueOf(rules.getNumber_decimal_limit());
        mBuyPriceEt.setFilters(new InputFilter[]{new DecimalInputFilter(priceScale)});
        mBuyCountEt.setFilters(new InputFilter[]{new DecimalInputFilter(countScale)});
        mTvPriceNew.setText(quote.getPrice());
        mTvPriceRmbNew.setText(quote.getCurrencySymbol() + quote.getCurrency());
        mDigitConvertInto.setText(getResources().getString(R.string.digit_convert_into) + " " + quote.getCurrencyCode().toUpperCase() + ":");
        refreshPairInfo();
    }

    /**
     * Sorts bids by parsed price from high to low; for example 5, 7, 6 becomes 7, 6, 5.
     */
    private Comparator<MarketTrustBean.DataBean.BuyBean> buyComparator = new Comparator<MarketTrustBean.DataBean.BuyBean>() {
        @Override
        public int compare(MarketTrustBean.DataBean.BuyBean o1, MarketTrustBean.DataBean.BuyBean o2) {
            return compareByPrice(o1, o2);
        }

        public int compareByPrice(MarketTrustBean.DataBean.BuyBean p1, MarketTrustBean.DataBean.BuyBean p2) {
            double price1 = Double.parseDouble(p1.getP());
            double price2 = Double.parseDouble(p2.getP());
            if (price2 > price1) {
                return 1;
            } else if (price2 < price1) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Asks are also sorted high to low, so the lowest ask ends up last, where the price readers
     * look.
     */
    private Comparator<MarketTrustBean.DataBean.SaleBean> saleComparator = new Comparator<MarketTrustBean.DataBean.SaleBean>() {
        @Override
        public int compare(MarketTrustBean.DataBean.SaleBean o1, MarketTrustBean.DataBean.SaleBean o2) {
            return compareByPrice(o1, o2);
        }

        public int compareByPrice(MarketTrustBean.DataBean.SaleBean p1, MarketTrustBean.DataBean.SaleBean p2) {
            double price1 = Double.parseDouble(p1.getP());
            double price2 = Double.parseDouble(p2.getP());
            if (price2 > price1) {
                return 1;
            } else if (price2 < price1) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * 更新买卖盘
     */

    public void updateMarket(MarketTrustBean.DataBean data) {
        // Takes the first six rows of each side in arrival order and sorts them. When fewer than
        // six arrive, placeholder rows are added after the sort so they stay at the bottom. For
        // example, four asks give four sorted rows plus two zero rows.
        buyList.clear();
        saleList.clear();
        if (data.getBuy().size() > 6) {
            for (int i = 0; i < 6; i++) {
                buyList.add(data.getBuy().get(i));
            }
            Collections.sort(buyList, buyComparator);
        } else {
            buyList.addAll(data.getBuy());
            Collections.sort(buyList, buyComparator);
            for (int i = 0; i < 6 - data.getBuy().size(); i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP(zeroAmount);
                buyBean.setN(zeroAmount);
                buyList.add(buyBean);
            }
        }
        buyAdapter.notifyDataSetChanged();

        if (data.getSale().size() > 6) {
            for (int i = 0; i < 6; i++) {
                saleList.add(data.getSale().get(i));
            }
            Collections.sort(saleList, saleComparator);
        } else {
            saleList.addAll(data.getSale());
            Collections.sort(saleList, saleComparator);
            for (int i = 0; i < 6 - data.getSale().size(); i++) {
                MarketTrustBean.DataBean.SaleBean buyBean = new MarketTrustBean.DataBean.SaleBean();
                buyBean.setP(zeroAmount);
                buyBean.setN(zeroAmount);
                saleList.add(buyBean);
            }
        }
        saleAdapter.notifyDataSetChanged();
        // Pushes the last ask row to the observer. When fewer than six asks arrived that row is a
        // placeholder, so zeroAmount is pushed.
        priceData.setValue(saleList.get(saleList.size() - 1).getP());
    }

    public void updateSocketMarket(SocketMarketBean data) {
        // Same six-row rule as updateMarket. Socket rows are copied into new MarketTrustBean rows
        // so the adapters keep their own row type.
        buyList.clear();
        saleList.clear();
        List<SocketMarketBean.DataBean.CBean.BuyBean> data1C = data.getData().getC().getBuy();

        if (data1C.size() > 6) {
            for (int i = 0; i < 6; i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP(data1C.get(i).getP());
                buyBean.setN(data1C.get(i).getN());
                buyList.add(buyBean);
            }
            Collections.sort(buyList, buyComparator);
        } else {
            for (int i = 0; i < data1C.size(); i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP(data1C.get(i).getP());
                buyBean.setN(data1C.get(i).getN());
                buyList.add(buyBean);
            }
            Collections.sort(buyList, buyComparator);
            for (int i = 0; i < 6 - data1C.size(); i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP("0.00000000");
                buyBean.setN("0.00000000");
                buyList.add(buyBean);
            }
        }

        buyAdapter.notifyDataSetChanged();

        List<SocketMarketBean.DataBean.CBean.SaleBean> data1D = data.getData().getC().getSale();

        if (data1D.size() > 6) {
            for (int i = 0; i < 6; i++) {
                MarketTrustBean.DataBean.SaleBean saleBean = new MarketTrustBean.DataBean.SaleBean();
                saleBean.setP(data1D.get(i).getP());
                saleBean.setN(data1D.get(i).getN());
                saleList.add(saleBean);
            }
            Collections.sort(saleList, saleComparator);
        } else {
            for (int i = 0; i < data1D.size(); i++) {
                MarketTrustBean.DataBean.SaleBean saleBean = new MarketTrustBean.DataBean.SaleBean();
                saleBean.setP(data1D.get(i).getP());
                saleBean.setN(data1D.get(i).getN());
                saleList.add(saleBean);
            }
            Collections.sort(saleList, saleComparator);
            for (int i = 0; i < 6 - data1D.size(); i++) {
                MarketTrustBean.DataBean.SaleBean saleBean = new MarketTrustBean.DataBean.SaleBean();
                saleBean.setP("0.00000000");
                saleBean.setN("0.00000000");
                saleList.add(saleBean);
            }
        }
        saleAdapter.notifyDataSetChanged();
        // Like updateMarket, this feeds the last ask row to priceData, which may overwrite an
        // unfocused price field.
        priceData.setValue(saleList.get(saleList.size() - 1).getP());
    }

    public void updateLatestPrice(SocketOrderBean data) {
        // Shows the pushed latest price, and the n field followed by the quote currency as the
        // fiat line.
        mTvPriceNew.setText(data.getData().getData().getP());
        mTvPriceRmbNew.setText(data.getData().getData().getN() + quote.getCurrency());
    }

    @Override
    public void showUserInfo(UserInfoBean model) {
        mBuyBtn.setEnabled(true);
        checkBuyCondition(model.getData());
    }

    @Override
    public void showUserInfoList(UserInfoBean model) {
        mBuyBtn.setEnabled(true);
    }

    @Override
    public void showError(String msg) {
        mBuyBtn.setEnabled(true);
    }

    /**
     * Must be set before onViewCreated for the view to be registered with the pager.
     */
    public void setViewPager(CustomViewPager pager) {
        viewPager = pager;
    }

    @Override
    public void onViewReady() {
        // The fragment is the lifecycle owner, so LiveData delivers prices only while the fragment
        // is started. setValue must be called on the main thread.
        priceData = new MutableLiveData<>();
        priceData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String value) {
                onPriceChanged(value);
            }

            public void onPriceChanged(@Nullable String priceNew) {
                LogUtils.log("UuU", priceNew);
                // The price is not overwritten while the user is typing in it.
                if (!mBuyPriceEt.isFocused()) {
                    mBuyPriceEt.setText(StringUtils.trimTrailingZeros(priceNew));
                }
            }
        });
    }


    @Override
    public void onHintButtonClick(DealPswDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                dialog.dismiss();
                break;
            }
            case R.id.tv_confirm: {
                dialog.dismiss();
                if (TextUtils.isEmpty(pswInput.getText().toString().trim())) {
                    getAppComponent().getTools().showMessage(getResources().getString(R.string.et_deal_empty));
                    return;
                }else {
                        final TimeSyncHelper helper = new TimeSyncHelper();
                        helper.setCallback(new TimeSyncHelper.TimeCallback() {
                            @Override
                            public void onTimeReceived(String date) {
                                submitDeal(date);
                            }

                        });
                        helper.requestServerTime();
                    return;
                }
            }
            default:
                break;
        }
    }


    public void submitDeal(String date) {
        // Builds the order map with type "in", the pair, the price and count as typed with commas
        // removed, the trade password, a version and the host timestamp. It signs the map,
        // serializes it to JSON and encrypts it in 100-character chunks. The joined ciphertext is
        // sent as the only "data" field.
        String token = (String) SPHelper.getInstance(context).getSharedPreference("token", "");
        String secretKey = GreenDaoHelper.getCurrentUser().getSecretKey();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "in");
        dataMap.put("market", GreenDaoHelper.getCurrentUser().getTradePair());

        String price = StringUtils.formatRoundDown(StringUtils.parseDoubleRemovingCommas(mBuyPriceEt.getText().toString().trim()), priceScale) + "";
        String amount = StringUtils.formatRoundDown(StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString().trim()), countScale) + "";
        StringUtils.parseDoubleRemovingCommas(price);
        StringUtils.parseDoubleRemovingCommas(amount);
        dataMap.put("price", (mBuyPriceEt.getText().toString().trim().replace(",", "")));
        dataMap.put("number", (mBuyCountEt.getText().toString().trim().replace(",", "")));

        // A password typed in the dialog is also stored in App, where the remembered-password path
        // will read it.
        if (App.getInstance().isDeal()){
            dataMap.put("pwdtrade",App.getInstance().getPsw_deal());
        }else{
            dataMap.put("pwdtrade",pswInput.getText().toString().trim());
            App.getInstance().setPsw_deal(pswInput.getText().toString().trim());
        }
        dataMap.put("version", "1.0");
        dataMap.put("timestamp", TimeUtils.INSTANCE.convertLocalToHttpTime(GreenDaoHelper.getCommonEntity().getHostTimestamp()));
        // The signature covers every entry already in the map, so any field added after this line
        // would fall outside it.
        dataMap.put("sign", Sign.sign(token, secretKey, dataMap));

        Gson gson = new Gson();
        String data = gson.toJson(dataMap);

        // The map is emptied and reused, so the request carries only the encrypted "data" entry.
        dataMap.clear();
        //生成公钥对象
        PublicKey rpub = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        //RSA加密：明文按每段100个字符拆分，逐段加密后用逗号拼接

        // 结果数组
        List<String> list = new ArrayList<>();
        // data的字符串长度
        int len = data.length();
        // Splits the JSON into pieces of at most 100 characters; the three short cases and the
        // loop give the same split. For example, 250 characters give pieces of 100, 100 and 50,
        // and 430 give four pieces of 100 and one of 30.
        if (len <=100){
            list.clear();
            list.add(data);
        }else if(len <=200){
            list.clear();
            list.add(data.substring(0,100));
            data = data.substring(100,data.length());
            list.add(data);
        }else if (len <= 300){
            list.clear();
            list.add(data.substring(0,100));
            list.add(data.substring(100,200));
            data = data.substring(200,data.length());
            list.add(data);
        }else{
            list.clear();
            for (int i = 0; i < len; i += 100) {
                list.add(data.substring(i, Math.min(i + 100, len)));
            }
        }
        // Each piece is encrypted on its own and followed by a comma. The trailing comma is
        // removed next, and any line breaks in the encoded text are stripped.
        StringBuffer buffer = new StringBuffer();
        for (int i=0;i<list.size();i++){
            String encodedata = RSAUtil.encryptDataByPublicKey(list.get(i).getBytes(), rpub);
            buffer.append(encodedata+",");
        }
        String encryptedData = new String(buffer);
        encryptedData = encryptedData.substring(0,encryptedData.length()-1);
        encryptedData = encryptedData.replace("\n","");
        LogUtils.log(encryptedData,"UuU");

        dataMap.put("data",encryptedData);
        requestSetTrust(dataMap);
    }

    public void updateBalance(String availableBalance, String frozenBalance) {

        if (!TextUtils.isEmpty(availableBalance))
            this.availableBalance = availableBalance;
        if (!TextUtils.isEmpty(frozenBalance))
            this.frozenBalance = frozenBalance;
        if (!TextUtils.isEmpty(this.availableBalance))
            mBuyEnableUser.setText(StringUtils.formatDecimal(Double.valueOf(this.availableBalance), DEFAULT_SCALE));
        if (!TextUtils.isEmpty(this.frozenBalance))
            mBuyFreezeTv.setText(this.frozenBalance);
        refreshBuyButton();
    }

    public void requestSetTrust(Map<String, String> pair) {
        // Retrofit runs the call asynchronously. Status 1 hands success to dealHandler; statuses 0
        // and 2 show the server message. Status 403, any other status, an empty body, a parse
        // error and a network failure all end without a message, and the button state is not
        // touched here.
        getAppComponent().getDataManager().getDataStore().requestSetTrust(pair).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int status;
                String msg;

                try {
                    JSONObject object = null;
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        // The body is read once and parsed as a JSON object holding "status" and
                        // "msg".
                        object = new JSONObject(new String(response.body().bytes()));
                        status = object.getInt("status");
                        msg = object.getString("msg");

                        if (status == 1) {
                            trustResult = new Gson().fromJson("", SetTrustBeanSell.class);
                            // Success is routed through dealHandler to show the toast and post the
                            // 105 event.
                            Message message = dealHandler.obtainMessage();
                            dealHandler.sendMessage(message);


                        } else if (status == 0) {
                            getAppComponent().getTools().showMessage(msg);
                        } else if (status == 2) {
                            getAppComponent().getTools().showMessage(msg);
                        } else if (status == 403) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void refreshPairInfo() {
        // Seeds the price with the last ask row with trailing zeros trimmed, or "0" when there are
        // no asks. The count is cleared.
        priceData.setValue(!saleList.isEmpty() ? StringUtils.trimTrailingZeros(saleList.get(saleList.size() - 1).getP()) : 0 + "");
        mBuyPriceEt.setText(priceData.getValue());
        mBuyCountEt.setText("");
        String pair = GreenDaoHelper.getCurrentUser().getTradePair();
        // The pair must contain "_". For example, "aaa_bbb" gives base "AAA" and quote "BBB"; the
        // price-side labels take the quote coin and the count-side labels the base coin.
        int i = pair.indexOf("_");
        baseCoin = pair.substring(0, i).toUpperCase();
        quoteCoin = pair.substring(i + 1, pair.length()).toUpperCase();
        mBuyPriceEt.setHint(getResources().getString(R.string.digit_price) + "(" + quoteCoin + ")");
        mBuyCountEt.setHint(getResources().getString(R.string.digit_count) + "(" + baseCoin + ")");
        mBuyTurnVolumeHint.setText(" " + quoteCoin);
        mDigitEnableBuyHint.setText(getResources().getString(R.string.digit_enable_buy) + ":");
        mDigitFreezeHint.setText(getResources().getString(R.string.digit_freeze) + ":");
        mDigitEnableUserHint.setText(getResources().getString(R.string.digit_enable_user) + ":");
        mDigitPriceHint.setText(getResources().getString(R.string.digit_price) + "(" + quoteCoin + ")");
        mDigitCountHint.setText(getResources().getString(R.string.digit_count) + "(" + baseCoin + ")");

        // The purchasable count is reset; updateEnableBuy fills it again on the next button
        // refresh.
        mBuyEnableBuyTv.setText("0");
        tv_avbl.setText(" " + quoteCoin);
        tv_freeze.setText(" " + quoteCoin);
        tv_buyable.setText(" " + baseCoin);
    }

    public void refreshBuyButton() {
        // When logged in, the button reads the buy text plus the base coin and the purchasable
        // count is recomputed. When logged out, it reads the login text.
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            mBuyBtn.setText(getResources().getString(R.string.digit_buy) + " " + baseCoin);
            updateEnableBuy();
        } else {
            mBuyBtn.setText(getResources().getString(R.string.login));
        }
    }

    public void clearBalance() {
        // Only the two labels are reset. availableBalance and frozenBalance keep their values, so
        // updateEnableBuy still divides the old balance.
        mBuyEnableUser.setText("0");
        mBuyFreezeTv.setText("0");
    }

    public void openLogin() {
        //更改状态栏
        App.getInstance().setStatusBarColor(1);
        startActivity(new Intent(context, LoginActivity.class));
    }

    public void updateTurnVolume() {
        // Multiplies price by count, both read with commas removed, and shows the product at
        // priceScale decimals. For example, 2.5 × 4 shows 10. Nothing is written when either field
        // is empty.
        if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) ||
                TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
            return;
        }
        String price = mBuyPriceEt.getText().toString().trim().replace(",", "");
        String count = mBuyCountEt.getText().toString().trim().replace(",", "");
        BigDecimal priceDecimal = BigDecimal.valueOf(Double.valueOf(price));
        BigDecimal countDecimal = BigDecimal.valueOf(Double.valueOf(count));
        double amount = BigDecimalUtils.multiply(Double.valueOf(priceDecimal.doubleValue()),
                Double.valueOf(countDecimal.doubleValue()));
        mBuyTurnVolumeTv.setText(StringUtils.formatDecimal(amount, priceScale) + " ");
    }

    //计算可买的
    public void updateEnableBuy() {
        // Divides the available balance by the latest quote price, not the typed price. A zero
        // balance shows "0"; an empty balance, or a missing or zero quote price, leaves the
        // current text unchanged. quote must already be set by setRulesAndQuote.
        if (TextUtils.isEmpty(availableBalance)) return;
        if (Double.valueOf(availableBalance) == 0) {
            mBuyEnableBuyTv.setText("0");
            return;
        }
        if (quote.getPrice() == null || Double.valueOf(quote.getPrice()) == 0) return;

        Double enableBuy = null;
        // For example, a balance of 100 at a latest price of 4 gives 25, rounded half-down to
        // priceScale before display.
        try {
            //可用余额除以最新价得到可买数量
            enableBuy = BigDecimalUtils.divide(Double.valueOf(availableBalance), Double.valueOf(quote.getPrice()), priceScale);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        enableBuy = StringUtils.roundHalfDown(String.valueOf(enableBuy), priceScale);
        mBuyEnableBuyTv.setText(StringUtils.formatDecimal(enableBuy, priceScale));
    }

    public void resetPercentSelection() {
        // Clears the percent choice and returns the ratio to 1. Manual steps, row taps and emptied
        // fields all call this.
        percentRatio = 1D;
        mTvPercent25.setSelected(false);
        mTvPercent50.setSelected(false);
        mTvPercent75.setSelected(false);
        mTvPercent100.setSelected(false);
    }

    public void clearPriceCache(){
        // Forgets the tapped row. After this the percent buttons keep the current price, and the
        // price watcher no longer fills in the count.
        maxCount = "";
        basePrice = "";
    }
}
