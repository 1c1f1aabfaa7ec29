/*
 * Sell-order screen for one trading pair. It shows six buy rows and six sale rows of market depth,
 * keeps the price and count inputs and their derived totals in step as the user types or taps, and
 * submits a signed, encrypted sell order. initMarket supplies the rules and quote and sets the
 * decimal limits. updateDepth and updateDepthFromSocket refill the two lists and publish the
 * highest buy price through priceLiveData, which onViewReady creates, so onViewReady must run
 * before any depth update. A sell tap goes through requestTradeInfo, the presenter, showUserInfo
 * and checkTradeConditions, then optionally the password dialog, a server-time fetch, submitSell
 * and submitTrust. On success, dealHandler broadcasts RxBus code 101.
 */
package com.renladex.dobi.ui.digitcoin.sell;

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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * Acts as the click listener for the steppers and percent buttons, as the listener for the
 * trade-password dialog's buttons, and as the view side of the presenter, which reports user-info
 * results and errors back through showUserInfo, showMoreUserInfo and showError.
 */
public class SellFragment extends MVPFragment<DealPresenter_Sell> implements View.OnClickListener, DealPswDialog.HintDialogListener, DealContract.DealViewContract {

    @BindView(R.id.buy_reduce_count_tv)
    TextView mBuyReduceCountTv;
    @BindView(R.id.buy_count_et)
    EditText mBuyCountEt;
    @BindView(R.id.buy_add_count_tv)
    TextView mBuyAddCountTv;
    @BindView(R.id.buy_reduce_price_tv)
    TextView mBuyReducePriceTv;
    @BindView(R.id.buy_price_et)
    EditText mBuyPriceEt;
    @BindView(R.id.buy_add_price_tv)
    TextView mBuyAddPriceTv;
    @BindView(R.id.tv_price_rmb_new)
    TextView mTvPriceRmbNew;
    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;
    @BindView(R.id.buy_list_high)
    XRecyclerView mBuyListHigh;
    @BindView(R.id.buy_list_low)
    XRecyclerView mBuyListLow;
    @BindView(R.id.buy_enable_buy_tv)
    TextView mBuyEnableBuyTv;
    @BindView(R.id.digit_enable_buy_hint)
    TextView mDigitEnableBuyHint;
    @BindView(R.id.buy_freeze_tv)
    TextView mBuyFreezeTv;
    @BindView(R.id.digit_freeze_hint)
    TextView mDigitFreezeHint;
    @BindView(R.id.buy_enable_user)
    TextView mBuyEnableUser;
    @BindView(R.id.digit_enable_user_hint)
    TextView mDigitEnableUserHint;
    @BindView(R.id.digit_price_hint)
    TextView mDigitPriceHint;
    @BindView(R.id.digit_count_hint)
    TextView mDigitCountHint;
    @BindView(R.id.tv_percent25)
    TextView mTvPercent25;
    @BindView(R.id.tv_percent50)
    TextView mTvPercent50;
    @BindView(R.id.tv_percent75)
    TextView mTvPercent75;
    @BindView(R.id.tv_percent100)
    TextView mTvPercent100;
    @BindView(R.id.buy_btn)
    Button mBuyBtn;
    @BindView(R.id.buy_convert_into_tv)
    TextView mBuyConvertIntoTv;
    @BindView(R.id.buy_turn_volume_hint)
    TextView mBuyTurnVolumeHint;
    @BindView(R.id.buy_turn_volume_tv)
    TextView mBuyTurnVolumeTv;
    @BindView(R.id.digit_convert_into)
    TextView mDigitConvertInto;
    @BindView(R.id.tv_avbl)
    TextView tv_avbl;
    @BindView(R.id.tv_buyable)
    TextView tv_buyable;
    @BindView(R.id.tv_freeze)
    TextView tv_freeze;


    /**
     * Error-hint view of the trade-password dialog. It is set again each time showDealPswDialog
     * opens a new dialog.
     */
    private TextView tv1;
    /**
     * Password field of the most recent dialog. onHintButtonClick and submitSell read it, so those
     * reads need showDealPswDialog to have run at least once unless App already holds a stored
     * password.
     */
    private EditText passwordEt;
    private TrustBuyAdapter buyAdapter;
    private SaleOrderAdapter saleAdapter;
    private int default_decimal = 8;

    /**
     * Set by initMarket. checkTradeConditions reads its min and max, so initMarket must come
     * before any sell attempt.
     */
    private IndexBean.DataBean.RulesBean rulesBean;

    /**
     * Maximum fraction digits for prices. It stays 6 until initMarket replaces it from the rules,
     * and it also sets the display scale of the turnover and sellable totals.
     */
    private int priceDecimals = 6;
    /**
     * Maximum fraction digits for counts, used by the count input filter, the count steppers and
     * the percent buttons.
     */
    private int countDecimals = 6;


    /**
     * Fraction of the available balance last chosen by a percent button. resetPercentSelection
     * puts it back to 1.0.
     */
    private Double percent = 1.0;
    /**
     * Backing list of buyAdapter. It is cleared and refilled in place, so the adapter keeps the
     * same list reference and only needs notifyDataSetChanged.
     */
    private List<MarketTrustBean.DataBean.BuyBean> buyList = new ArrayList<>();
    private List<MarketTrustBean.DataBean.SaleBean> saleList = new ArrayList<>();

    /**
     * Upper-cased halves of the trade pair, set in initTradeLabels. For "abc_def", baseCoin is
     * "ABC" and quoteCoin is "DEF".
     */
    private String baseCoin;
    private String quoteCoin;

    /**
     * Latest quote from initMarket. The price watcher, the percent buttons, updateBuyableVolume
     * and updatePriceFromOrder all dereference it, so they need initMarket to have run first.
     */
    private IndexBean.DataBean.QuotesBean quotesBean;

    private View rootView;

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView. The bound views
     * are not usable outside that window.
     */
    Unbinder unbinder;
    /**
     * Must be supplied through setViewPager before onViewCreated. Otherwise list and adapter setup
     * is skipped and buyAdapter stays null.
     */
    private CustomViewPager viewPager;

    /**
     * Available balance as a plain number string. updateBalance replaces it only with non-empty
     * values, and the price watcher and updateBuyableVolume multiply it by a price.
     */
    private String availableBalance = "0";
    private String frozenBalance = "0";
    /**
     * Price and volume given to the padding rows that keep each depth list at six entries.
     */
    private String zeroAmount = "0.00000000";

    /**
     * Volume of the depth row the user last tapped. While it is non-empty, the price watcher caps
     * the count at it. An emptied price or clearSelectedOrder clears it.
     */
    private String maxVolume;
    /**
     * Price of the tapped depth row, or the quote price a percent button filled in. The 25, 50 and
     * 75 percent buttons write it back into the price field.
     */
    private String anchorPrice;
    /**
     * Orders buy rows by parsed price, highest first. For example, 1.2, 1.5 and 1.1 become 1.5,
     * 1.2, 1.1. Equal prices return 0, and Collections.sort is stable, so equal rows keep the
     * order they arrived in. A non-numeric price throws NumberFormatException from parseDouble.
     */
    private Comparator<MarketTrustBean.DataBean.BuyBean> buyComparator = new Comparator<MarketTrustBean.DataBean.BuyBean>() {
        @Override
        public int compare(MarketTrustBean.DataBean.BuyBean t1, MarketTrustBean.DataBean.BuyBean t2) {
            double price1 = Double.parseDouble(t1.getP());
            double price2 = Double.parseDouble(t2.getP());

            if (price2 > price1) {
                return 1;
            } else if (price2 < price1) {
                return -1;
            }
            return 0;
        }

    };

    /**
     * Uses the same highest-first order as buyComparator, so the sale list also shows its highest
     * price at the top.
     */
    private Comparator<MarketTrustBean.DataBean.SaleBean> saleComparator = new Comparator<MarketTrustBean.DataBean.SaleBean>() {
        @Override
        public int compare(MarketTrustBean.DataBean.SaleBean t1, MarketTrustBean.DataBean.SaleBean t2) {
            double price1 = Double.parseDouble(t1.getP());
            double price2 = Double.parseDouble(t2.getP());

            if (price2 > price1) {
                return 1;
            } else if (price2 < price1) {
                return -1;
            }
            return 0;
        }

    };

    private SetTrustBeanSell tradeResult;


    //刷新价格
    private MutableLiveData<String> priceLiveData;

    /**
     * Handler built with the default constructor and so bound to the looper of the thread that
     * creates the fragment. submitTrust posts here when the server returns status 1. The deal flag
     * set here makes checkTradeConditions skip the password dialog and makes submitSell reuse the
     * stored password. The RxBus message carries object 105, so subscribers refresh the button
     * without clearing the inputs.
     */
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            ToastUtils3.showImageToast(activity, getResources().getString(R.string.deal_succ), R.mipmap.succ);
            App.getInstance().setDeal(true);
            RxBus.getInstance().post(101, new RxBusBaseMessage(101, 105));
        }
    };


    @Override
    protected int getLayoutId() {
        // Layout that MVPFragment inflates in super.onCreateView before ButterKnife binds the
        // fields.
        return R.layout.fragment_sell;
    }

    @Override
    protected void initListeners() {
        // The text watchers below call setText on the other field, which re-enters the other
        // watcher. A price change can therefore rewrite the count and then recompute the turnover.
        super.initListeners();
        mBuyReducePriceTv.setOnClickListener(this);
        mBuyAddPriceTv.setOnClickListener(this);
        mBuyReduceCountTv.setOnClickListener(this);
        mBuyAddCountTv.setOnClickListener(this);
        mTvPercent25.setOnClickListener(this);
        mTvPercent50.setOnClickListener(this);
        mTvPercent75.setOnClickListener(this);
        mTvPercent100.setOnClickListener(this);

        mBuyPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a logged-in user gets the sellable amount and the count capping. The
                // logged-out branch below only updates the converted value and the turnover.
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (editable.toString().trim().length() > 0) {
                        // Grouping commas come from formatDecimal and from the US-locale balance
                        // labels, so they are removed before parsing. For example, "1,234.5"
                        // becomes "1234.5".
                        String mBuyPriceContent = mBuyPriceEt.getText().toString().replace(",", "");

                        if (!TextUtils.isEmpty(mBuyCountEt.getText().toString().trim()) && Double.valueOf(mBuyPriceContent) > 0) {
                            updateTurnVolume();
                        }

                        if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && Double.valueOf(mBuyPriceContent) > 0) {
                            // Converted value is the price times the quote's exchange price, shown
                            // with 2 decimals. For example, a price of 2 with an exchange price of
                            // 6.5 shows 13.
                            double exChange = BigDecimalUtils.multiply(Double.valueOf(mBuyPriceContent),
                                    Double.valueOf(quotesBean.getExPrice() + ""));
                            mBuyConvertIntoTv.setText(StringUtils.formatDecimal(Double.valueOf(exChange), 2) + "");


                            // With no available balance, the sellable amount and the count fill
                            // are left as they are.
                            if (Double.valueOf(availableBalance) == 0) {

                                return;
                            }

                            if (Double.valueOf(mBuyPriceContent) != 0) {
                                // Sellable amount is the available balance times the price,
                                // rounded half-down at priceDecimals and then shown with 8
                                // decimals. For example, a balance of 3 at a price of 0.5 shows
                                // 1.5.
                                String maxCount = String.valueOf(BigDecimalUtils.multiply(Double.valueOf(availableBalance),
                                        Double.valueOf(mBuyPriceContent)));

                                Double roundedMax = StringUtils.roundHalfDown(maxCount, priceDecimals);
                                mBuyEnableBuyTv.setText(StringUtils.formatDecimal(roundedMax, 8));

                                // Runs only after a depth row was tapped. The count becomes the
                                // smaller of the displayed balance and that row's volume. With a
                                // balance of 10 and a row volume of 4, the count is "4". With a
                                // balance of 2.5, the count is 2.5 rounded down to countDecimals
                                // with trailing zeros trimmed.
                                if (!TextUtils.isEmpty(maxVolume)) {
                                    double maxCountDouble = StringUtils.parseDoubleRemovingCommas(mBuyEnableUser.getText().toString());

                                    if (maxCountDouble > Double.valueOf(maxVolume)) {

                                        mBuyCountEt.setText(maxVolume + "");
                                    } else {

                                        String displayText = StringUtils.formatRoundDown(maxCountDouble, countDecimals);
                                        mBuyCountEt.setText(StringUtils.trimTrailingZeros(displayText));

                                    }
                                }
                            }

                        }
                    } else {
                        // An emptied price resets the whole form. Setting the count to "" also
                        // fires the count watcher, which clears the percent selection and the
                        // turnover again.
                        mBuyCountEt.setText("");
                        resetPercentSelection();
                        maxVolume = "";

                        mBuyConvertIntoTv.setText("0");
                        mBuyTurnVolumeTv.setText("0");
                        mBuyEnableBuyTv.setText("0");
                    }

                } else {
                    // Logged-out path: the converted value still follows the price so the screen
                    // stays informative without a balance.
                    if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                        String mBuyPriceContent = mBuyPriceEt.getText().toString().replace(",", "");
                        if (Double.valueOf(mBuyPriceContent) > 0) {
                            double exChange = BigDecimalUtils.multiply(Double.valueOf(mBuyPriceContent), Double.valueOf(quotesBean.getExPrice() + ""));
                            mBuyConvertIntoTv.setText(StringUtils.formatDecimal(Double.valueOf(exChange), 2) + "");
                        }
                    } else {
                        mBuyConvertIntoTv.setText("0");

                    }

                    mBuyEnableBuyTv.setText("0 ");
                    if (editable.toString().trim().length() > 0) {

                        // Turnover is recomputed only when the count is present and positive. An
                        // empty price resets the turnover to 0.
                        if (!TextUtils.isEmpty(mBuyCountEt.getText().toString().trim()) && editable.toString().trim().length() > 0 && Double.valueOf(mBuyCountEt.getText().toString().replace(",", "")) > 0) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The turnover needs both fields. A non-empty count is recomputed only when the
                // price is positive, while an emptied count clears the turnover and any percent
                // selection.
                if (editable.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && Double.valueOf(mBuyPriceEt.getText().toString().trim().replace(",", "")) > 0) {
                        String mBuyCountContent = mBuyCountEt.getText().toString();

                        updateTurnVolume();

                    }

                } else {
                    resetPercentSelection();
                    mBuyTurnVolumeTv.setText("0");
                }


            }
        });

        // throttleFirst drops further taps within 500 ms of the first. The button stays disabled
        // until showUserInfo, showMoreUserInfo or showError re-enables it, so one tap produces at
        // most one user-info request at a time.
        RxView.clicks(mBuyBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {

                    mBuyBtn.setEnabled(false);
                    requestTradeInfo();
                } else {
                    goToLogin();
                }

            }
        });


    }

    @Override
    public void onClick(View view) {
        // Steppers move a field by one unit of its last allowed decimal. Percent buttons fill the
        // count with a share of the displayed available balance. Each branch returns on its own.
        String countValueStr;
        EditText selectionTarget;

        switch (view.getId()) {
            case R.id.buy_reduce_price_tv:
                // Empty or non-positive prices are not stepped, so repeated presses stop once the
                // price reaches zero.
                if (TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {
                    return;
                } else {
                    String content = mBuyPriceEt.getText().toString();
                    String str = content.replace(",", "");
                    if (Double.valueOf(str) <= 0) {
                        return;
                    }
                    // The price is rounded half-down to priceDecimals, one precisionUnit is
                    // subtracted, and the result is rounded again and truncated by formatDecimal.
                    // If precisionUnit(2) is 0.01, then 1.25 becomes 1.24.
                    Double doubleValue = StringUtils.roundHalfDown(str, priceDecimals);
                    Double aDouble = StringUtils.precisionUnit(priceDecimals);
                    Double add = BigDecimalUtils.subtract(doubleValue, aDouble);
                    String format = formatDecimal(StringUtils.roundHalfDown(add + "", priceDecimals), priceDecimals);

                    // Setting the text fires the price watcher. The cursor is then moved to the
                    // end, and the percent highlight is cleared because the count no longer
                    // matches a percentage.
                    mBuyPriceEt.setText(format + "");
                    selectionTarget = mBuyPriceEt;
                    selectionTarget.setSelection(selectionTarget.getText().toString().length());
                    resetPercentSelection();


                }

                return;


            case R.id.buy_add_price_tv:

                if (TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {

                } else {
                    String content = mBuyPriceEt.getText().toString();
                    String str = content.replace(",", "");
                    if (Double.valueOf(str) <= 0) {
                        return;
                    }

                    // The increment path rounds up before adding, whereas the decrement path
                    // rounds half-down, so an over-precise value like 1.251 at 2 decimals first
                    // becomes 1.26 and then gets the unit added.
                    Double doubleValue = StringUtils.roundUp(str, priceDecimals);
                    Double aDouble = StringUtils.roundUp(StringUtils.precisionUnit(priceDecimals) + "", priceDecimals);

                    Double add = BigDecimalUtils.add(doubleValue, aDouble);

                    String format = formatDecimal(StringUtils.roundUp(add + "", priceDecimals), priceDecimals);
                    mBuyPriceEt.setText(format + "");

                    selectionTarget = mBuyPriceEt;
                    selectionTarget.setSelection(selectionTarget.getText().toString().length());
                    resetPercentSelection();

                }


                return;


            // Count decrement mirrors the price decrement, using countDecimals and the count
            // field.
            case R.id.buy_reduce_count_tv:
                if (TextUtils.isEmpty(mBuyCountEt.getText().toString())) {

                } else {

                    countValueStr = mBuyCountEt.getText().toString();
                    String str = countValueStr.trim().replace(",", "");

                    if (Double.valueOf(str) <= 0) {
                        return;
                    }
                    // The count is rounded half-down to countDecimals, one unit is subtracted, and
                    // the result is rounded and truncated by formatDecimal.
                    Double doubleValue = StringUtils.roundHalfDown(str, countDecimals);
                    Double aDouble = StringUtils.precisionUnit(countDecimals);
                    Double add = BigDecimalUtils.subtract(doubleValue, aDouble);

                    String format = formatDecimal(StringUtils.roundHalfDown(add + "", countDecimals), countDecimals);
                    mBuyCountEt.setText(format + "");
                    selectionTarget = mBuyCountEt;
                    selectionTarget.setSelection(selectionTarget.getText().toString().length());
                    resetPercentSelection();

                }

                return;

            // Count increment mirrors the price increment, using countDecimals and the count
            // field.
            case R.id.buy_add_count_tv:

                if (TextUtils.isEmpty(mBuyCountEt.getText().toString())) {

                } else {
                    countValueStr = mBuyCountEt.getText().toString();
                    String str = countValueStr.trim().replace(",", "");

                    if (Double.valueOf(str) <= 0) {
                        return;
                    }


                    // Unlike the price increment, the unit added here is not rounded up first. It
                    // goes straight from precisionUnit into the sum.
                    Double doubleValue = StringUtils.roundUp(str, countDecimals);
                    Double aDouble = StringUtils.precisionUnit(countDecimals);
                    Double add = BigDecimalUtils.add(doubleValue, aDouble);
                    String format = formatDecimal(StringUtils.roundUp(add + "", countDecimals), countDecimals);
                    mBuyCountEt.setText(format + "");
                    selectionTarget = mBuyCountEt;
                    selectionTarget.setSelection(selectionTarget.getText().toString().length());
                    resetPercentSelection();

                }
                return;

            // The price is settled before the count, because the price watcher may write the count
            // (maxVolume capping) and the percentage value written afterwards must win.
            case R.id.tv_percent25:
                percent = 0.25;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    // With both fields empty, the latest quote price is filled in and becomes the
                    // anchor. Otherwise the stored anchor is restored, or, without an anchor, the
                    // current price is rewritten, which re-runs the price watcher.
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {

                        mBuyPriceEt.setText(quotesBean.getPrice());
                        anchorPrice = quotesBean.getPrice();
                    } else {
                        if (TextUtils.isEmpty(anchorPrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()))
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                        } else {
                            mBuyPriceEt.setText(anchorPrice);
                        }

                    }
                    // Count is the displayed available balance times the percentage, truncated at
                    // countDecimals. A balance of 10 gives 2.5. With countDecimals 6, a balance of
                    // 0.000003 gives 0.00000075, which truncates to "0".
                    String map1 = mBuyEnableUser.getText().toString().replace(",", "");
                    String amountStr = formatDecimal(Double.valueOf(BigDecimalUtils.multiply(Double.valueOf(map1), percent)), countDecimals);
                    mBuyCountEt.setText(amountStr + "");
                    // Exactly one percent button stays selected. Logged-out users get only the
                    // percent field updated, with no text changes.
                    mTvPercent25.setSelected(true);
                    mTvPercent50.setSelected(false);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(false);


                }
                return;
            // Same sequence as the 25% button, with a factor of 0.5.
            case R.id.tv_percent50:
                percent = 0.5;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {

                        mBuyPriceEt.setText(quotesBean.getPrice());
                        anchorPrice = quotesBean.getPrice();
                    } else {
                        if (TextUtils.isEmpty(anchorPrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()))
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                        } else {
                            mBuyPriceEt.setText(anchorPrice);
                        }

                    }
                    String map1 = mBuyEnableUser.getText().toString().replace(",", "");
                    String formatStr = formatDecimal(Double.valueOf(BigDecimalUtils.multiply(Double.valueOf(map1), percent)), countDecimals);

                    mBuyCountEt.setText(formatStr);

                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(true);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(false);
                }
                return;
            // Same sequence as the 25% button, with a factor of 0.75.
            case R.id.tv_percent75:
                percent = 0.75;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {

                        mBuyPriceEt.setText(quotesBean.getPrice());
                        anchorPrice = quotesBean.getPrice();
                    } else {
                        if (TextUtils.isEmpty(anchorPrice)) {
                            if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()))
                                mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                        } else {
                            mBuyPriceEt.setText(anchorPrice);
                        }

                    }
                    String map1 = mBuyEnableUser.getText().toString().replace(",", "");
                    String formatStr = formatDecimal(Double.valueOf(BigDecimalUtils.multiply(Double.valueOf(map1), percent)), countDecimals);
                    mBuyCountEt.setText(formatStr + "");

                    mTvPercent75.setSelected(true);
                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(false);
                    mTvPercent100.setSelected(false);
                }
                return;


            // The anchor price is not written back here, so a price the user edited after tapping
            // a row is kept.
            case R.id.tv_percent100:
                percent = 1.0;
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    if (TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim()) && TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {

                        mBuyPriceEt.setText(quotesBean.getPrice());
                        anchorPrice = quotesBean.getPrice();
                    } else if (TextUtils.isEmpty(anchorPrice) && !TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())) {
                        mBuyPriceEt.setText(mBuyPriceEt.getText().toString().trim());
                    }
                    // For 100%, the count is the balance label's text itself, not a value
                    // recomputed through formatDecimal.
                    String map1 = mBuyEnableUser.getText().toString();
                    map1.replace(",", "");

                    mBuyCountEt.setText(map1);

                    mTvPercent25.setSelected(false);
                    mTvPercent50.setSelected(false);
                    mTvPercent75.setSelected(false);
                    mTvPercent100.setSelected(true);
                }

                return;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView inflates getLayoutId. Binding happens after that so the annotated
        // fields resolve against this root view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        // Refreshes the button label and the sellable amount, in case the login state or balance
        // changed while the screen was hidden.
        super.onResume();

        updateButtonText();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is made before the pager check, so clear and refresh events arrive even
        // if setup stops early.
        subscribeRxBus();

        if (viewPager == null) {
            return;
        }
        // Registers this page's view as position 1 of the custom pager.
        viewPager.setObjectForPosition(view, 1);

        // Both depth lists are fixed at six rows, so pull-to-refresh and load-more stay off.
        mBuyListHigh.setPullRefreshEnabled(false);//设置true才能下拉刷新
        mBuyListHigh.setLoadingMoreEnabled(false);
        mBuyListLow.setPullRefreshEnabled(false);//设置true才能下拉刷新
        mBuyListLow.setLoadingMoreEnabled(false);

        LinearLayoutManager manager3 = new LinearLayoutManager(context);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        mBuyListHigh.setLayoutManager(manager3);
        // Adapters wrap the fragment's own lists, which updateDepth and updateDepthFromSocket
        // mutate in place.
        buyAdapter = new TrustBuyAdapter(context, R.layout.buy_sale_item, buyList);
        mBuyListHigh.setAdapter(buyAdapter);

        LinearLayoutManager manager4 = new LinearLayoutManager(context);
        manager4.setOrientation(LinearLayoutManager.VERTICAL);
        mBuyListLow.setLayoutManager(manager4);
        saleAdapter = new SaleOrderAdapter(context, R.layout.buy_sale_item, saleList);
        mBuyListLow.setAdapter(saleAdapter);

        //列表带头部，位置需减1
        buyAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {

            // Tapping a row stores its volume as the count cap and its price as the anchor, then
            // writes the price. That fires the price watcher, which fills the count. A padding row
            // supplies a zero price and volume.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                resetPercentSelection();
                maxVolume = StringUtils.trimTrailingZeros(buyList.get(position - 1).getN());
                anchorPrice = StringUtils.trimTrailingZeros(buyList.get(position - 1).getP());

                mBuyPriceEt.setText(StringUtils.trimTrailingZeros(buyList.get(position - 1).getP()));
                mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                updateTurnVolume();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

        });

        saleAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {

            // Sale rows behave like buy rows: their price and volume become the anchor and cap for
            // this sell order.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                resetPercentSelection();
                maxVolume = StringUtils.trimTrailingZeros(saleList.get(position - 1).getN());
                anchorPrice = StringUtils.trimTrailingZeros(saleList.get(position - 1).getP());

                mBuyPriceEt.setText(StringUtils.trimTrailingZeros(saleList.get(position - 1).getP()));
                mBuyPriceEt.setSelection(mBuyPriceEt.getText().toString().length());
                updateTurnVolume();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });


    }

    private void showDealPswDialog() {
        // The cancel and confirm buttons are routed to onHintButtonClick. References to the hint
        // and password views are kept because the confirm path and submitSell read them later.
        DealPswDialog dialog = new DealPswDialog(activity, R.layout.et_deal_psw_dialog, new int[]{R.id.tv_cancel, R.id.tv_confirm});
        dialog.setHintDialogListener(this);
        dialog.show();
        tv1 = (TextView) dialog.findViewById(R.id.tv_error_hint);
        passwordEt = (EditText) dialog.findViewById(R.id.et_deal_psw);
    }

    private void subscribeRxBus() {
        // Every code-101 event refreshes the button label and the sellable amount. Only object 104
        // also clears the inputs and totals. The object is cast to int, so a non-Integer payload
        // throws ClassCastException.
        addSubscription(RxBus.getInstance().observeEvent(101, RxBusBaseMessage.class)
                .subscribe(new Action1<RxBusBaseMessage>() {
                    @Override
                    public void call(RxBusBaseMessage event) {
                        if (event.getCode() == 101) {
                            updateButtonText();
                            if ((int) event.getObject() == 104) {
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

    private void checkTradeConditions(UserInfoBean.DataBean dataBean) {
        // Checks run in order, and the first failure shows its message and stops. A max of 0 means
        // no upper limit. For example, with min 0.1 and a count of 0.05, the message ends with "
        // 0.1".
        double min = Double.valueOf(rulesBean.getMin());
        double max = Double.valueOf(rulesBean.getMax());
        // A trade password must already be set on the account before any other check is made.
        if (dataBean.getPwdtrade() != null && !TextUtils.isEmpty(dataBean.getPwdtrade())) {
            if (dataBean.getRealInfo() == 0) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.RealInfo));
            } else if (dataBean.getCancoinout() == 1) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.service));
            } else if (TextUtils.isEmpty(mBuyPriceEt.getText().toString())) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.et_price));
            } else if (TextUtils.isEmpty(mBuyCountEt.getText().toString())) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.et_count));
            } else if (min > StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString().trim())) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.et_count_xy) + " " + min);
            } else if (max != 0 && max < StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString().trim())) {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.et_count_dy) + " " + max);
            } else if (!(StringUtils.parseDoubleRemovingCommas(mBuyCountEt.getText().toString())
                    > StringUtils.parseDoubleRemovingCommas(mBuyEnableUser.getText().toString()))) {
                // Until a deal has succeeded in this app session, the password dialog collects the
                // trade password. After that, the server timestamp is fetched and the order is
                // sent directly.
                if (!App.getInstance().isDeal()) {
                    showDealPswDialog();
                    return;
                }
                TimeSyncHelper helper = new TimeSyncHelper();
                helper.setCallback(new TimeSyncHelper.TimeCallback() {
                    @Override
                    public void onTimeReceived(String timestamp) {
                        submitSell(timestamp);
                    }
                });
                helper.requestServerTime();
            } else {
                getAppComponent().getTools().showMessage(getResources().getString(R.string.et_count_cs));
            }
        } else {
            getAppComponent().getTools().showMessage(getResources().getString(R.string.tipSetTradePwdFirst));
        }
    }

    public void requestTradeInfo() {
        // Sends {"coin": pair} encrypted with the public key built from the stored rpkey string,
        // under the key "data". The map is cleared and reused so only "data" goes out. The answer
        // comes back through showUserInfo or showError.
        Map<String, String> params = new HashMap<>();
        params.put("coin", GreenDaoHelper.getCurrentUser().getTradePair());
        String json = new Gson().toJson(params);
        params.clear();
        PublicKey key = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        params.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), key));
        presenter.requestUserInfo(params);
    }

    public void initMarket(IndexBean.DataBean.RulesBean rulesBean, IndexBean.DataBean.QuotesBean quotesBean) {
        // initTradeLabels runs first. It reads buyList and the trade pair, but not the rules or
        // the quote being set below.
        initTradeLabels();
        this.rulesBean = rulesBean;
        this.quotesBean = quotesBean;
        // Integer.valueOf throws NumberFormatException if the rules carry non-numeric limits. The
        // new filters limit typed fractional digits to these values.
        priceDecimals = Integer.valueOf(rulesBean.getPrice_decimal_limit());
        countDecimals = Integer.valueOf(rulesBean.getNumber_decimal_limit());
        mBuyPriceEt.setFilters(new InputFilter[]{new DecimalInputFilter(priceDecimals)});
        mBuyCountEt.setFilters(new InputFilter[]{new DecimalInputFilter(countDecimals)});
        mTvPriceNew.setText(quotesBean.getPrice());
        mTvPriceRmbNew.setText(quotesBean.getCurrencySymbol() + quotesBean.getCurrency());
        mDigitConvertInto.setText(getResources().getString(R.string.digit_convert_into) + " "
                + quotesBean.getCurrencyCode().toUpperCase() + ":");
    }

    public void updateDepth(MarketTrustBean.DataBean dataBean) {

        // At most the first six entries, in the order received, are kept and then sorted. Fewer
        // than six are sorted and then padded with zero rows, so the placeholders sit at the
        // bottom. Four entries give four sorted rows plus two zero rows.
        buyList.clear();
        saleList.clear();
        if (dataBean.getBuy().size() > 6) {
            for (int i = 0; i < 6; i++) {
                buyList.add(dataBean.getBuy().get(i));
            }

            Collections.sort(buyList, buyComparator);
        } else {

            buyList.addAll(dataBean.getBuy());
            Collections.sort(buyList, buyComparator);
            for (int i = 0; i < 6 - dataBean.getBuy().size(); i++) {
                MarketTrustBean.DataBean.BuyBean buybean = new MarketTrustBean.DataBean.BuyBean();
                buybean.setP(zeroAmount + "");
                buybean.setN(zeroAmount + "");
                buyList.add(buybean);
            }
        }
        buyAdapter.notifyDataSetChanged();

        if (dataBean.getSale().size() > 6) {
            for (int i = 0; i < 6; i++) {
                saleList.add(dataBean.getSale().get(i));
            }
            Collections.sort(saleList, saleComparator);
        } else {
            saleList.addAll(dataBean.getSale());
            Collections.sort(saleList, saleComparator);
            for (int i = 0; i < 6 - dataBean.getSale().size(); i++) {
                MarketTrustBean.DataBean.SaleBean salebean = new MarketTrustBean.DataBean.SaleBean();
                salebean.setP(zeroAmount + "");
                salebean.setN(zeroAmount + "");
                saleList.add(salebean);
            }
        }
        saleAdapter.notifyDataSetChanged();

        // Each list always ends with six rows, so get(0) exists. With no buy entries it is a zero
        // placeholder, and "0.00000000" is published. priceLiveData must already exist from
        // onViewReady.
        priceLiveData.setValue(buyList.get(0).getP());

    }

    public void updateDepthFromSocket(SocketMarketBean dataBean) {

        // Socket rows are copied into new MarketTrustBean beans so both adapters keep one row
        // type. Trimming, sorting, padding and the price publish follow updateDepth.
        buyList.clear();
        saleList.clear();
        List<SocketMarketBean.DataBean.CBean.BuyBean> buybeanList = dataBean.getData().getC().getBuy();
        if (buybeanList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP(buybeanList.get(i).getP());
                buyBean.setN(buybeanList.get(i).getN());

                buyList.add(buyBean);
            }

            Collections.sort(buyList, buyComparator);
        } else {

            for (int i = 0; i < buybeanList.size(); i++) {
                MarketTrustBean.DataBean.BuyBean buyBean = new MarketTrustBean.DataBean.BuyBean();
                buyBean.setP(buybeanList.get(i).getP());
                buyBean.setN(buybeanList.get(i).getN());

                buyList.add(buyBean);
            }
            Collections.sort(buyList, buyComparator);
            for (int i = 0; i < 6 - buybeanList.size(); i++) {
                MarketTrustBean.DataBean.BuyBean buybean = new MarketTrustBean.DataBean.BuyBean();
                buybean.setP(zeroAmount + "");
                buybean.setN(zeroAmount + "");
                buyList.add(buybean);
            }
        }
        buyAdapter.notifyDataSetChanged();
        List<SocketMarketBean.DataBean.CBean.SaleBean> salebeanList = dataBean.getData().getC().getSale();
        if (salebeanList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                MarketTrustBean.DataBean.SaleBean saleBean = new MarketTrustBean.DataBean.SaleBean();
                saleBean.setP(salebeanList.get(i).getP());
                saleBean.setN(salebeanList.get(i).getN());
                saleList.add(saleBean);
            }
            Collections.sort(saleList, saleComparator);
        } else {
            for (int i = 0; i < salebeanList.size(); i++) {
                MarketTrustBean.DataBean.SaleBean saleBean = new MarketTrustBean.DataBean.SaleBean();
                saleBean.setP(salebeanList.get(i).getP());
                saleBean.setN(salebeanList.get(i).getN());
                saleList.add(saleBean);
            }

            Collections.sort(saleList, saleComparator);
            for (int i = 0; i < 6 - salebeanList.size(); i++) {
                MarketTrustBean.DataBean.SaleBean salebean = new MarketTrustBean.DataBean.SaleBean();
                salebean.setP(zeroAmount + "");
                salebean.setN(zeroAmount + "");
                saleList.add(salebean);
            }
        }
        saleAdapter.notifyDataSetChanged();
        priceLiveData.setValue(buyList.get(0).getP());
    }

    public void updatePriceFromOrder(SocketOrderBean orderBean) {
        // The order's p goes to the price label, and its n, followed by the quote currency, goes
        // to the converted-price label.
        mTvPriceNew.setText(orderBean.getData().getData().getP());
        mTvPriceRmbNew.setText(orderBean.getData().getData().getN() + quotesBean.getCurrency() + "");
    }

    public void setViewPager(CustomViewPager viewPager) {
        // Must be called before onViewCreated for the depth lists to be set up.
        this.viewPager = viewPager;
    }

    public void updateBalance(String avBalance, String frBalance) {
        // Empty arguments keep the previous values, so one balance can be updated without the
        // other. The available balance is shown with 8 decimals, while the frozen balance is shown
        // as given.
        if (!TextUtils.isEmpty(avBalance)) {
            availableBalance = avBalance;
        }

        if (!TextUtils.isEmpty(frBalance)) {
            frozenBalance = frBalance;

        }

        if (!TextUtils.isEmpty(availableBalance)) {
            mBuyEnableUser.setText(StringUtils.formatDecimal(Double.valueOf(availableBalance), 8));
        }

        if (!TextUtils.isEmpty(frozenBalance)) {
            mBuyFreezeTv.setText(frozenBalance + "");
        }
        // The sellable amount depends on the new balance, so it is refreshed here.
        updateButtonText();

    }

    //对价格数量进行操作
    public static String formatDecimal(Double number, int scale) {
        // Formats with US symbols and grouping and truncates beyond the scale. For example,
        // 1234.5678 at scale 2 gives "1,234.56", and 0.5 at scale 6 gives "0.5" with no padding
        // zeros. Those commas are why callers strip "," before parsing.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(scale);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        String format = numberFormat.format(number);
        return format;

    }

    @Override
    public void onHintButtonClick(final DealPswDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:

                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                // The dialog is dismissed before validation, so an empty password only shows a
                // message and the user must tap sell again. A non-empty password continues to
                // submitSell after the server time arrives.
                dialog.dismiss();

                if (TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
                    getAppComponent().getTools().showMessage(getResources().getString(R.string.et_deal_empty));
                    return;
                } else {

                    TimeSyncHelper helper = new TimeSyncHelper();
                    helper.setCallback(new TimeSyncHelper.TimeCallback() {
                        @Override
                        public void onTimeReceived(String timestamp) {
                            submitSell(timestamp);

                        }
                    });
                    helper.requestServerTime();

                }
                break;


            default:
                break;
        }


    }

    @Override
    public void showError(String errorMsg) {
        // Re-enables the sell button that the click handler disabled while waiting for the
        // presenter.
        mBuyBtn.setEnabled(true);

    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // The button is re-enabled before the checks, so a failed check leaves the user able to
        // retry.
        mBuyBtn.setEnabled(true);
        checkTradeConditions(userInfoBean.getData());

    }


    @Override
    public void showMoreUserInfo(UserInfoBean userInfo) {
        // Re-enables the sell button for this presenter result as well.
        mBuyBtn.setEnabled(true);

    }


    //发起交易


    public void submitSell(String millis) {
        String sign;
        String secretKey, apiKey;
        // The order parameters are type "out", the market pair, price and number from the fields
        // with commas removed, pwdtrade, version and timestamp. The signature is computed over
        // these and then added.
        Map<String, String> params1 = new HashMap<>();
        params1.put("type", "out");

        params1.put("market", GreenDaoHelper.getCurrentUser().getTradePair());
        String priceContent = mBuyPriceEt.getText().toString().trim();
        String countContent = mBuyCountEt.getText().toString().trim();

        priceContent = StringUtils.formatRoundDown(StringUtils.parseDoubleRemovingCommas(priceContent),
                priceDecimals);
        countContent = StringUtils.formatRoundDown(StringUtils.parseDoubleRemovingCommas(countContent),
                countDecimals);
        StringUtils.parseDoubleRemovingCommas(priceContent);
        StringUtils.parseDoubleRemovingCommas(countContent);

        params1.put("price", mBuyPriceEt.getText().toString().trim().replace(",", ""));
        params1.put("number", mBuyCountEt.getText().toString().trim().replace(",", ""));
        // Once a deal has succeeded, the stored password is reused. Otherwise the dialog's
        // password is sent and also stored in App for later orders.
        if (App.getInstance().isDeal()) {
            params1.put("pwdtrade", App.getInstance().getPsw_deal());
        } else {
            params1.put("pwdtrade", passwordEt.getText().toString().trim());
            App.getInstance().setPsw_deal(passwordEt.getText().toString().trim());
        }
        params1.put("version", "1.0");
        params1.put("timestamp", millis);


        // The token from SharedPreferences (default "") and the user's secret key are the inputs
        // to Sign.sign.
        apiKey = (String) SPHelper.getInstance(context).getSharedPreference("token", "");
        secretKey = GreenDaoHelper.getCurrentUser().getSecretKey();

        sign = Sign.sign(apiKey, secretKey, params1);
        // The signature is added after it is computed, so it is not part of its own input.
        params1.put("sign", sign);

        String json = new Gson().toJson(params1);
        // The map is cleared so that it carries only the encrypted "data" field to submitTrust.
        params1.clear();

        // The signed JSON is RSA-encrypted in chunks of at most 100 characters, each chunk
        // encrypted separately and the results joined with commas. Longer payloads are split into
        // as many chunks as needed. For example,
        // a 250-character payload becomes chunks of 100, 100 and 50 characters.
        PublicKey key = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        String data;
        //分段RSA加密，每段最多100个字符
        int ml = 100;
        List<String> resultAl = new ArrayList<>();
        int cll = json.length();
        // The three short-payload branches yield the same pieces as the general loop, so every
        // branch splits the JSON into consecutive 100-character slices.
        if (cll <= ml) {
            resultAl.clear();
            resultAl.add(json);
        } else if (cll <= 2 * ml) {
            resultAl.clear();
            resultAl.add(json.substring(0, ml));
            json = json.substring(ml, json.length());
            resultAl.add(json);
        } else if (cll <= 3 * ml) {
            resultAl.clear();
            resultAl.add(json.substring(0, ml));
            resultAl.add(json.substring(ml, 2 * ml));
            json = json.substring(2 * ml, json.length());
            resultAl.add(json);
        } else {
            resultAl.clear();
            // Math.min trims the last slice. For example, 350 characters give slices starting at
            // 0, 100, 200 and 300, with lengths 100, 100, 100 and 50.
            for (int i = 0; i < cll; i += ml) {
                resultAl.add(json.substring(i, Math.min(i + ml, cll)));
            }
        }


        StringBuffer rbf = new StringBuffer();
        for (int i = 0; i < resultAl.size(); i++) {


            // Each slice is encrypted independently with the same key. The ciphertexts are joined
            // with a comma after each one.
            data = RSAUtil.encryptDataByPublicKey(resultAl.get(i).getBytes(), key);
            rbf.append(data + ",");
        }

        String result = new String(rbf);
        // Drops the comma after the last ciphertext. Any line breaks in the encrypted text are
        // then stripped before sending.
        result = result.substring(0, result.length() - 1);

        params1.put("data", (result.replace("\n", "")));

        submitTrust(params1);


    }

    // 开始交易
    public void submitTrust(Map<String, String> params1) {
        try {
            // Retrofit runs the request asynchronously. Status 1 posts to dealHandler, statuses 0
            // and 2 show the server message, and status 403 and any other status show nothing.
            retrofit2.Call<ResponseBody> call = getAppComponent().getDataManager().getDataStore().requestSetTrust(params1);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {


                        if (response.body() == null) {
                            return;
                        }
                        // The body is read once into a string and then parsed as JSON with
                        // "status" and "msg" fields. A missing field throws JSONException, which
                        // is caught and printed.
                        String objToValue = new String(response.body().bytes());


                        JSONObject object = new JSONObject(objToValue);
                        int status = object.getInt("status");
                        String msg = object.getString("msg");
                        if (status == 1) {
                            tradeResult = new Gson().fromJson("", SetTrustBeanSell.class);
                            Message message = dealHandler.obtainMessage();
                            dealHandler.sendMessage(message);

                        } else if (status == 0) {
                            getAppComponent().getTools().showMessage(msg);
                        } else if (status == 403) {


                        } else if (status == 2) {
                            getAppComponent().getTools().showMessage(msg);


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {


                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onViewReady() {


        // The observer is bound to the fragment's lifecycle, so it receives values only while the
        // fragment is started. Depth updates must not arrive before this runs.
        priceLiveData = new MutableLiveData<String>();
        priceLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String value) {


                // The top buy price replaces the price field only when neither input has focus, so
                // live depth updates never overwrite what the user is typing. Writing it fires the
                // price watcher.
                if (!mBuyPriceEt.isFocused() && !mBuyCountEt.isFocused()) {
                    mBuyPriceEt.setText(StringUtils.trimTrailingZeros(value));
                }
            }
        });

    }


    public void initTradeLabels() {
        // The price starts at the highest buy price, or "0" before any depth arrives. Clearing the
        // count also fires the count watcher.
        mBuyPriceEt.setText(buyList.isEmpty() ? "0" : StringUtils.trimTrailingZeros(buyList.get(0).getP()));
        mBuyCountEt.setText("");
        String tradePair = GreenDaoHelper.getCurrentUser().getTradePair();
        // The pair is split at the first underscore. A pair without "_" makes indexOf return -1,
        // and substring(0, -1) throws StringIndexOutOfBoundsException.
        int painIndex = tradePair.indexOf("_");
        baseCoin = tradePair.substring(0, painIndex).toUpperCase();
        quoteCoin = tradePair.substring(painIndex + 1, tradePair.length()).toUpperCase();

        mBuyPriceEt.setHint(getResources().getString(R.string.digit_price) + "(" + quoteCoin + ")");
        mBuyCountEt.setHint(getResources().getString(R.string.digit_count) + "(" + baseCoin + ")");
        mBuyTurnVolumeHint.setText(" " + quoteCoin);
        mDigitEnableBuyHint.setText(getResources().getString(R.string.digit_enable_sell) + ":");
        mDigitFreezeHint.setText(getResources().getString(R.string.digit_freeze) + ":");
        mDigitEnableUserHint.setText(getResources().getString(R.string.digit_enable_user) + ":");
        mDigitPriceHint.setText(getResources().getString(R.string.digit_price) + "(" + quoteCoin + ")");
        mDigitCountHint.setText(getResources().getString(R.string.digit_count) + "(" + baseCoin + ")");
        mBuyEnableBuyTv.setText("0");

        tv_avbl.setText(" " + baseCoin);
        tv_freeze.setText(" " + baseCoin);
        tv_buyable.setText(" " + quoteCoin);

    }

    public void updateButtonText() {
        // Logged-in users see the sell label with the base coin and a refreshed sellable amount.
        // Logged-out users see the login label, and the button then opens LoginActivity.
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            mBuyBtn.setText(getResources().getString(R.string.digit_sell) + " " + baseCoin);
            updateBuyableVolume();
        } else {

            mBuyBtn.setText(getResources().getString(R.string.login));
        }

    }

    public void resetBalances() {
        // Only the labels are zeroed. availableBalance and frozenBalance keep their values, so
        // updateBuyableVolume still uses the old balance.
        mBuyEnableUser.setText("0");
        mBuyFreezeTv.setText("0");
    }

    public void updateBuyableVolume() {
        // Sellable amount is the balance times the latest quote price, formatted at priceDecimals.
        // For example, a balance of 4 at a price of 0.25 shows 1. A null or zero quote price
        // leaves the label unchanged, while a zero balance shows "0".
        if (!TextUtils.isEmpty(availableBalance)) {
            if (Double.valueOf(availableBalance) != 0) {
                if (quotesBean.getPrice() != null && Double.valueOf(quotesBean.getPrice()) != 0) {
                    String buyable = StringUtils.formatDecimal(Double.valueOf(BigDecimalUtils.multiply(Double.valueOf(availableBalance),
                            Double.valueOf(quotesBean.getPrice()))), priceDecimals);
                    mBuyEnableBuyTv.setText("" + buyable);
                }
            } else {
                mBuyEnableBuyTv.setText("0");
            }
        }
    }

    public void updateTurnVolume() {
        // Turnover is price times count, shown at priceDecimals with a trailing space. For
        // example, 0.5 times 3 shows 1.5. Nothing changes unless both fields have text.
        if (!TextUtils.isEmpty(mBuyPriceEt.getText().toString().trim())
                && !TextUtils.isEmpty(mBuyCountEt.getText().toString().trim())) {
            double turnVolume = BigDecimalUtils.multiply(
                    BigDecimal.valueOf(Double.valueOf(mBuyPriceEt.getText().toString().trim().replace(",", ""))).doubleValue(),
                    BigDecimal.valueOf(Double.valueOf(mBuyCountEt.getText().toString().trim().replace(",", ""))).doubleValue());
            mBuyTurnVolumeTv.setText(StringUtils.formatDecimal(Double.valueOf(turnVolume), priceDecimals) + " ");
        }
    }

    public void resetPercentSelection() {
        // Called whenever the count stops matching a chosen percentage: after steppers, row taps,
        // an emptied count or a clear event.
        percent = 1.0;
        mTvPercent25.setSelected(false);
        mTvPercent50.setSelected(false);
        mTvPercent75.setSelected(false);
        mTvPercent100.setSelected(false);
    }

    public void goToLogin() {
        // Sets the App status-bar color flag to 1 before starting LoginActivity.
        App.getInstance().setStatusBarColor(1);
        startActivity(new Intent(context, LoginActivity.class));
    }

    public void clearSelectedOrder() {
        // Afterwards, the price watcher no longer caps the count, and the percent buttons stop
        // restoring a tapped row's price.
        maxVolume = "";
        anchorPrice = "";
    }


}
