/*
 * Shows the detail page for one trade pair: a price header in portrait and landscape forms, a
 * chart page in a WebView, buy and sell buttons, and a favourite toggle. The pair comes from the
 * fragment arguments at creation, from the pair saved on the current user on resume, or from a
 * CoinItemViewModel posted on RxBus. Each of these paths sets coinPair, refreshes the header,
 * loads the chart and sends a quote subscription over the WebSocketClient. Quotes from the
 * arguments, the cached market lists or socket messages are all written into the shared
 * buyToSellBean, and updateQuote copies that bean to both header layouts. The socket is started in
 * onCreateView, and both the socket and the WebView are torn down in onDestroy.
 */
package com.renladex.dobi.ui.market.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.ObservableArrayList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.zenrofen.base.utils.LiveDataEventBus;
import com.zenrofen.base.utils.LiveDataEventBusKtKt;
import com.zenrofen.base.utils.BaseLogger;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.BuyToSellBean;
import com.renladex.data.bean.BuyToSellSocketBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.TradePairBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.db.entities.FAVEntity;
import com.renladex.data.messageEvent.TradePairNavigationEvent;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.ui.activities.TradePairActivity;
import com.renladex.dobi.ui.controls.WebViewEx;
import com.renladex.dobi.ui.controls.websocket.SocketEvent;
import com.renladex.dobi.ui.controls.websocket.SocketListener;
import com.renladex.dobi.ui.controls.websocket.SocketMessage;
import com.renladex.dobi.ui.controls.websocket.WebSocketClient;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.StringUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 交易
 */
public class BuyToSellFragment extends MVPFragment<BuyToSellPresenter> implements View.OnClickListener, SocketListener, BuyToSellContract.BuyToSellViewContract {


    /**
     * True means the pair is not a favourite: the plain collect icon shows and the next tap sends
     * "add". False means it is a favourite: the pressed icon shows and the next tap sends "del".
     * loadChart, onViewCreated, showSelectResult and the optional row's click handler each set the
     * flag and the icon together, so they stay in step.
     */
    boolean collected = true;

    /**
     * Row whose click toggles the favourite state, either through the server or locally, depending
     * on login.
     */
    @BindView(R.id.ly_optional)
    LinearLayout mLyOptional;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.ly_buy_or_sell)
    LinearLayout mLyBuyOrSell;
    @BindView(R.id.simple_toolbar_navigation_icon)
    ImageView mSimpleToolbarNavigationIcon;
    @BindView(R.id.simple_toolbar_title)
    TextView mSimpleToolbarTitle;
    @BindView(R.id.simple_toolbar_right_icon1)
    ImageView mSimpleToolbarRightIcon1;
    @BindView(R.id.tv_all_count)
    TextView mTvAllCount;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.iv_highs_or_lows)
    ImageView mIvHighsOrLows;
    @BindView(R.id.tv_high)
    TextView mTvHigh;
    @BindView(R.id.tv_low)
    TextView mTvLow;
    @BindView(R.id.tv_high_count)
    TextView mTvHighCount;
    @BindView(R.id.tv_low_count)
    TextView mTvLowCount;
    @BindView(R.id.tv_bi_price)
    TextView mTvBiPrice;
    @BindView(R.id.tv_bi_price_rmb)
    TextView mTvBiPriceRmb;
    @BindView(R.id.fl_web_view_container)
    FrameLayout mFlWebViewContainer;
    @BindView(R.id.btn_buy_in)
    Button mBtnBuyIn;
    @BindView(R.id.btn_sell_out)
    Button mBtnSellOut;
    /**
     * Portrait header; it is swapped with mRlLandscape when the chart goes full screen.
     */
    @BindView(R.id.rl_portrait)
    RelativeLayout mRlPortrait;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_landscape_type)
    TextView mTvLandscapeType;
    @BindView(R.id.iv_close_landscape)
    ImageView mIvCloseLandscape;
    @BindView(R.id.tv_rate_landscape)
    TextView mTvRateLandscape;
    @BindView(R.id.iv_highs_or_lows_landscape)
    ImageView mIvHighsOrLowsLandscape;
    @BindView(R.id.tv_high_count_landscape)
    TextView mTvHighCountLandscape;
    @BindView(R.id.tv_low_count_landscape)
    TextView mTvLowCountLandscape;
    @BindView(R.id.tv_bi_price_landscape)
    TextView mTvBiPriceLandscape;
    @BindView(R.id.tv_bi_price_rmb_landscape)
    TextView mTvBiPriceRmbLandscape;
    /**
     * Landscape header; it is shown only while the full-screen chart is open.
     */
    @BindView(R.id.rl_landscape)
    LinearLayout mRlLandscape;
    /**
     * Price block that is hidden in landscape and shown again when landscape closes.
     */
    @BindView(R.id.rl_priec)
    RelativeLayout mRlPriec;
    @BindView(R.id.view_lien)
    View mViewLien;
    @BindView(R.id.line_left)
    TextView line_left;
    @BindView(R.id.line_right)
    TextView line_right;
    @BindView(R.id.iv_type)
    ImageView iv_type;


    /**
     * These six hold the values from the arguments only long enough to seed buyToSellBean in
     * onViewCreated; later quotes update the bean, not these fields.
     */
    private String price;
    /**
     * Text shown before the converted price. It comes from the "mCurrentcny" argument or, when
     * that is empty, from the current user's price unit.
     */
    private String priceUnit;
    private String currency;
    private String ratio;
    private String money;
    /**
     * Pair currently shown. It is used in socket channel names, in the chart URL and in cache
     * lookups, and onViewCreated expects it in an "abc_xyz" form with an underscore.
     */
    private String coinPair;
    private String max;
    private String min;
    /**
     * Parsed from the "type" argument and handed to selectType by refreshType.
     */
    private int type;
    /**
     * Found in onViewCreated and set to null in onDestroy; onResume treats a non-null value as
     * proof that view setup has run.
     */
    private WebViewEx webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * The chart page; loadChart appends the tk, lang and type query parameters to it.
     */
    private final String baseUrl = "https://app.trading.example/buildex/index.html";
    /**
     * Created and started in onCreateView and stopped in onDestroy, so it outlives any single view
     * of this fragment.
     */
    private WebSocketClient socketClient;

    /**
     * 保存初始报价
     */
    private BuyToSellBean buyToSellBean;

    /**
     * Layout resource for this fragment, used by the base class when it builds the view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_to_sell;
    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are null once it is released.
     */
    Unbinder unbinder;

    @Override
    protected void initRequests() {
        super.initRequests();
        // Resets the status bar colour after the base class has set up its requests.
        setStatusBarColorDefault();
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to a type number from 1 to 5, in the order listed; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_self_select:
                selectType(1);
                break;
            case R.id.tv_dob:
                selectType(2);
                break;
            case R.id.tv_btc1:
                selectType(3);
                break;
            case R.id.tv_eth:
                selectType(4);
                break;
            case R.id.tv_new:
                selectType(5);
                break;
            default:
                break;
        }
    }


    /**
     * 选择交易对类型
     */
    public void selectType(int type) {

    }

    /**
     * 设置交易对类型， 刷新交易对列表
     */
    private void refreshType() {
        // Re-applies the type read from the arguments.
        selectType(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with the application context, not the fragment, and started before the view is
        // inflated.
        socketClient = new WebSocketClient(App.getInstance(), this);
        socketClient.start();

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen after super.onCreateView returns the root, because every @BindView
        // field is looked up in that root.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; updateQuote's null check on mTvBiPrice relies on this to skip
        // updates once the view is gone.
        unbinder.unbind();
    }

    /**
     * Set to true once the trade pair list response has arrived.
     */
    private boolean tradePairReceived = false;
    private boolean quoteEnabled = true;

    /**
     * 加载交易对成功
     */
    @Override
    public void showTradePairs(TradePairBean tradePairBean) {
        // The response's data must be non-null, because its four lists are read straight from it.
        tradePairReceived = true;



        List<TradePairBean.DataBean.DobBean> dobBeans = tradePairBean.getData().getDob();
        List<TradePairBean.DataBean.BtcBean> btcBeans = tradePairBean.getData().getBtc();
        List<TradePairBean.DataBean.EthBean> etnBeans = tradePairBean.getData().getEth();
        List<TradePairBean.DataBean.NewBean> newBeans = tradePairBean.getData().getNewX();






    }

    /**
     * 刷新交易对列表失败
     */
    @Override
    public void showRefreshError(String message) {

    }

    /**
     * 加载交易对列表失败
     */
    @Override
    public void showError(String message) {

        // Shows the app's generic error string instead of the message passed in.
        getAppComponent().getTools().showMessage(getString(R.string.error_message));
    }

    @Override
    public void onViewReady() {
        // Asks the presenter for the trade pair list; the result arrives at showTradePairs or
        // showError.
        presenter.loadTradePairs();
    }

    /**
     * 提交收藏成功，切换收藏状态
     */
    @Override
    public void showSelectResult(BaseBean BaseBean) {
        // Runs after the server accepts the add or del request sent by the optional row's click.
        // That request was chosen from the collected flag, so flipping the flag here makes it
        // match the server. Only the removal path also clears the cached favourite market list.
        if (collected) {

            collected = false;
            mIvCollect.setImageResource(R.mipmap.ic_collect_pressed);
            GreenDaoHelper.INSTANCE.addFAV(coinPair);

        } else {

            collected = true;
            mIvCollect.setImageResource(R.mipmap.ic_collect);
            GreenDaoHelper.INSTANCE.delFAV(coinPair);
            DataHolder.INSTANCE.getMarketFAVSource().clear();
        }
    }


    @Override
    public void showRefreshedSelectResult(BaseBean BaseBean) {
        // Shows the server's msg, or the generic error text when msg is null or empty.
        getAppComponent().getTools().showMessage(TextUtils.isEmpty(BaseBean.msg) ? getString(R.string.error_message) : BaseBean.msg);
    }

    /**
     * 交易对列表刷新成功
     */
    @Override
    public void showRefreshedTradePairs(TradePairBean tradePairBean) {

    }

    @Override
    public void onServiceBindSuccess() {
        // Sends the quote subscription for the current coinPair once the socket service reports it
        // is bound.
        subscribeQuote("");
    }

    /**
     * socket连接成功
     */
    @Override
    public void onConnected() {

    }

    /**
     * socket连接失败
     */
    @Override
    public void onConnectError(Throwable error) {

    }

    /**
     * socket断开连接
     */
    @Override
    public void onDisconnected() {

    }

    /**
     * 接受Socket消息
     */
    @Override
    public void onSocketMessage(SocketMessage message) {
        // Only messages whose channel equals coinPair + "_quote" are handled, so after a pair
        // switch any quotes still arriving for the old pair are ignored. The match leaves out the
        // "|currency" suffix that subscribeQuote adds.
        String result = message.getText();
        try {
            JSONObject json = new JSONObject(result);
            // getString throws a JSONException when the message has no channel; the catch below
            // drops such a message.
            String channel = json.getString("channel");
            if (channel.equals(coinPair + "_quote")) {
                Gson gson = new Gson();
                BuyToSellSocketBean phoneCodeBean = gson.fromJson(result, BuyToSellSocketBean.class);
                String t = phoneCodeBean.getData().getT();
                // Only data of type "quote" updates the header; any other type is ignored.
                if (t.equals("quote")) {
                    // Copies the six quote fields into the shared bean and then refreshes both
                    // header layouts from it.
                    buyToSellBean.setPrice(phoneCodeBean.getData().getC().getPrice());
                    buyToSellBean.setCurrency(phoneCodeBean.getData().getC().getCurrency());
                    buyToSellBean.setRatio(phoneCodeBean.getData().getC().getRatio());
                    buyToSellBean.setMoney(phoneCodeBean.getData().getC().getMoney());
                    buyToSellBean.setMin(phoneCodeBean.getData().getC().getMin());
                    buyToSellBean.setMax(phoneCodeBean.getData().getC().getMax());
                    updateQuote(buyToSellBean);
                }
            }

        } catch (JSONException e) {
            // Parse errors are only printed, and the header keeps its last quote.
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketEvent(SocketEvent event) {

    }

    /**
     * 订阅报价
     */
    public void subscribeQuote(String defaultPair) {

        // Token from shared preferences, sent only when the current user is not logged in; a
        // logged-in user sends their WebSocket token instead.
        String token = (String) SPHelper.getInstance(context).getSharedPreference("token", "");
        String currency = (String) SPHelper.getInstance(context).getSharedPreference("currency", "");
        // Built as a map and serialised by Gson, giving a body such as
        // {"token":"…","type":"single","channel":"abc_xyz_quote|<currency>"}, with keys in HashMap
        // order.
        Map subscribeBTCTrade = new HashMap();
        subscribeBTCTrade.put("token", GreenDaoHelper.getCurrentUser().getIsLogin() ? GreenDaoHelper.getCurrentUser().getWsToken() : token);
        subscribeBTCTrade.put("type", "single");
        // The channel is the pair, then "_quote", then "|" and the currency preference read above,
        // which shadows the currency field.
        subscribeBTCTrade.put("channel", coinPair + "_quote" + "|" + currency);

        Gson gson = new Gson();
        String json = gson.toJson(subscribeBTCTrade);
        // socketClient must already exist, so this works only after onCreateView has run.
        socketClient.send(json);

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebSettings() {
        // Sets up the chart WebView: JavaScript and DOM storage on so the page can run, a wide
        // viewport with overview mode so the page fits the screen width, zoom allowed, file access
        // off and content access on.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Each call is guarded by an SDK check, so older platforms skip settings they do not have.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 12)
            webSettings.setAllowContentAccess(true);
    }

    private void setupWebViewClient() {
        // Logs page start, finish and errors, and otherwise keeps default behaviour apart from the
        // URL filter below.
        webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("onReceivedError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels navigation to any URL that contains this host text, and
                // nothing else opens it, so such links inside the chart do nothing. Other URLs
                // fall through to super, which lets the WebView load them.
                if (url.indexOf("tradingview.com") != -1)
                    return true;


                return super.shouldOverrideUrlLoading(view, url);
            }


        };
        webView.setWebViewClient(webViewClient);
    }

    private void setupWebChromeClient() {
        // Alerts keep the default handling; progress and title changes are only logged.
        webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.d("newProgress:" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("title:" + title);
            }


        };
        webView.setWebChromeClient(webChromeClient);
    }

    private void updateQuote(BuyToSellBean buyToSellBean) {
        // The bound views are null before ButterKnife binds them and after unbind, so a quote that
        // arrives outside the view's life is dropped instead of written.
        if (mTvBiPrice == null)
            return;
        String price = buyToSellBean.getPrice();
        String ratio = buyToSellBean.getRatio();
        String min = buyToSellBean.getMin();
        String max = buyToSellBean.getMax();
        String money = buyToSellBean.getMoney();
        String currency = buyToSellBean.getCurrency();
        mTvBiPrice.setText(StringUtils.trimTrailingZeros(price));
        // The sign is read from the first character of ratio, so ratio must not be empty. For
        // example, "-2.5" shows "-2.5%" in red with the fall icon, and "2.5" shows "+2.5%" in
        // green with the rise icon; the price takes the same colour.
        if (ratio.substring(0, 1).equals("-")) {
            mIvHighsOrLows.setImageResource(R.mipmap.tag_fall);
            mTvRate.setText(ratio + "%");
            mTvRate.setTextColor(getResources().getColor(R.color.red));
            mTvBiPrice.setTextColor(getResources().getColor(R.color.red));
        } else {
            mIvHighsOrLows.setImageResource(R.mipmap.tag_rise);
            mTvRate.setText("+" + ratio + "%");
            mTvRate.setTextColor(getResources().getColor(R.color.green));
            mTvBiPrice.setTextColor(getResources().getColor(R.color.green));
        }
        // The converted price is shown as priceUnit, a space, and then the currency value with
        // trailing zeros trimmed.
        mTvBiPriceRmb.setText(priceUnit + " " + StringUtils.trimTrailingZeros(currency));
        // The volume line is the localized label followed by money formatted by formatThousands;
        // only the portrait layout has it.
        mTvAllCount.setText(context.getResources().getString(R.string.turn_volume) + " " + getAppComponent().getHelper().formatThousands(money));
        mTvHighCount.setText(max);
        mTvLowCount.setText(min);


        // Mirrors the portrait values into the landscape header with the same sign rule; this
        // header has no volume line.
        mTvBiPriceLandscape.setText(StringUtils.trimTrailingZeros(price));
        if (ratio.substring(0, 1).equals("-")) {
            mIvHighsOrLowsLandscape.setImageResource(R.mipmap.tag_fall);
            mTvRateLandscape.setText(ratio + "%");
            mTvRateLandscape.setTextColor(getResources().getColor(R.color.red));
            mTvBiPriceLandscape.setTextColor(getResources().getColor(R.color.red));
        } else {
            mIvHighsOrLowsLandscape.setImageResource(R.mipmap.tag_rise);
            mTvRateLandscape.setText("+" + ratio + "%");
            mTvRateLandscape.setTextColor(getResources().getColor(R.color.green));
            mTvBiPriceLandscape.setTextColor(getResources().getColor(R.color.green));
        }
        mTvBiPriceRmbLandscape.setText(priceUnit + " " + StringUtils.trimTrailingZeros(currency));
        mTvHighCountLandscape.setText(max);
        mTvLowCountLandscape.setText(min);


    }

    /**
     * 加载k线，报价从行情缓存中用coinPair取
     */
    private void loadChart(String coinPair) {

        // The collect icon is first reset to the non-favourite state, then set to the favourite
        // state when the stored favourites contain this.coinPair.
        collected = true;
        // The favourite check and the cache lookup use the coinPair field, while the chart URL
        // uses the parameter. Every caller passes the field, so both refer to the same pair.
        mIvCollect.setImageResource(R.mipmap.ic_collect);
        if (GreenDaoHelper.getCurrentUser().getFav() != null && !GreenDaoHelper.getCurrentUser().getFav().isEmpty()) {

            for (FAVEntity fav : GreenDaoHelper.getCurrentUser().getFav()) {

                if (fav.getCoinPair().equals(this.coinPair)) {
                    collected = false;
                    mIvCollect.setImageResource(R.mipmap.ic_collect_pressed);
                }
            }

        }
        // Market cache coins are compared in underscore form, so a pair given as "abc/xyz" becomes
        // "abc_xyz" first, and the match ignores case.
        String newCoinPair = this.coinPair.replace("/", "_");
        // Each market list is searched for its first matching coin, and firstOrDefault(null) emits
        // null when there is none, which the null check turns into no update. If the pair appears
        // in several lists, the header is updated once per list, and the list visited last wins.
        Observable.from(DataHolder.INSTANCE.getMarketSources().values()).forEach(new Action1<ObservableArrayList<CoinItemViewModel>>() {
                    @Override
                    public void call(ObservableArrayList<CoinItemViewModel> coinItemViewModels) {
                        Observable.from(coinItemViewModels)

                                .filter(new Func1<CoinItemViewModel, Boolean>() {
                                    @Override
                                    public Boolean call(CoinItemViewModel coinItemViewModel) {

                                        return newCoinPair.equalsIgnoreCase(coinItemViewModel.getCoinItem().getCoin());
                                    }
                                }).firstOrDefault(null)
                                .subscribe(new Action1<CoinItemViewModel>() {
                                    @Override
                                    public void call(CoinItemViewModel coinItemViewModel) {
                                        if (coinItemViewModel != null) {
                                            // The price comes from the view model's display text,
                                            // while the other five fields come from the coin item.
                                            buyToSellBean.setPrice(coinItemViewModel.getCurrencyText());
                                            buyToSellBean.setCurrency(coinItemViewModel.getCoinItem().getCurrency());
                                            buyToSellBean.setRatio(coinItemViewModel.getCoinItem().getRatio());
                                            buyToSellBean.setMoney(coinItemViewModel.getCoinItem().getMoney());
                                            buyToSellBean.setMin(coinItemViewModel.getCoinItem().getMin());
                                            buyToSellBean.setMax(coinItemViewModel.getCoinItem().getMax());
                                            updateQuote(buyToSellBean);
                                        }

                                    }
                                });
                    }
                }
        );

        SPHelper spHelper = SPHelper.getInstance(getAppComponent().getApplication());
        // The language preference defaults to "zh-cn", which maps to "cn"; any other stored value
        // maps to "en".
        String lang = ((String) spHelper.getSharedPreference("language", "zh-cn")).equals("zh-cn") ? "cn" : "en";
        String token = (String) SPHelper.getInstance(context).getSharedPreference("token", "");
        // Gives, for example, baseUrl + "?tk=<token>&lang=cn&type=abc_xyz".
        String chartUrl = baseUrl + "?tk=" + token + "&lang=" + lang + "&type=" + coinPair;
        webView.loadUrl(chartUrl);
    }

    @BindView(R.id.et_url)
    EditText et_url;

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            // A pair saved on the current user takes precedence, so a pair chosen elsewhere shows
            // when the user returns. The "coin" argument is the fallback when nothing is saved,
            // which requires the arguments to be non-null.
            coinPair = GreenDaoHelper.getCurrentUser().getTradePair();
            if (TextUtils.isEmpty(coinPair)) {
                coinPair = getArguments().getString("coin");
            }
            mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(coinPair));
            loadChart(coinPair);
            subscribeQuote("");

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Choosing a pair elsewhere posts its CoinItemViewModel here. The pair is then saved on
        // the user, the header is filled from the app's all-quote cache, the chart is reloaded and
        // the subscription is resent. The subscription is kept through addSubscription.
        addSubscription(RxBus.getInstance()

                .observeType(CoinItemViewModel.class)
                .subscribe(bean -> {
                    coinPair = bean.getCoinItem().getCoin();
                    GreenDaoHelper.getCurrentUser().setTradePair(coinPair);
                    mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(coinPair));
                    loadQuoteFromCache();
                    loadChart(coinPair);
                    subscribeQuote("");
                }));
        // Settings and both clients are applied before any call to loadChart, so the first chart
        // URL already loads with JavaScript and the URL filter in place.
        webView = view.findViewById(R.id.webView);
        setupWebSettings();
        setupWebViewClient();
        setupWebChromeClient();
        // Created before the arguments are read, because updateQuote, loadQuoteFromCache,
        // loadChart and onSocketMessage all write into this bean.
        buyToSellBean = new BuyToSellBean();
        if (getArguments() != null) {
            price = getArguments().getString("price");
            currency = getArguments().getString("currency");
            ratio = getArguments().getString("ratio");
            money = getArguments().getString("money");
            coinPair = getArguments().getString("coin");
            // the opened row's pair becomes the user's, so onResume shows it until a pick changes it
            GreenDaoHelper.getCurrentUser().setTradePair(coinPair);
            max = getArguments().getString("max");
            min = getArguments().getString("min");
            // "type" is stored as a string and parsed here; a missing value defaults to "0", and a
            // non-numeric value throws NumberFormatException.
            type = Integer.valueOf(getArguments().getString("type", "0"));
            priceUnit = getArguments().getString("mCurrentcny");
            if (TextUtils.isEmpty(priceUnit))
                priceUnit = GreenDaoHelper.getCurrentUser().getPriceUnit();

            buyToSellBean.setPrice(price);
            buyToSellBean.setCurrency(currency);
            buyToSellBean.setRatio(ratio);
            buyToSellBean.setMoney(money);
            buyToSellBean.setMin(min);
            buyToSellBean.setMax(max);
            updateQuote(buyToSellBean);
            // coinPair must contain "_". The text before the first underscore becomes the base
            // coin and the text after it the quote coin, both upper-cased, so "abc_xyz" shows as
            // "ABC/XYZ" in both headers.
            int indexOf = coinPair.indexOf("_");
            String baseCoin = coinPair.substring(0, indexOf).toUpperCase();
            String quoteCoin = coinPair.substring(indexOf + 1, coinPair.length()).toUpperCase();

            mSimpleToolbarTitle.setText(baseCoin + "/" + quoteCoin);
            mTvLandscapeType.setText(baseCoin + "/" + quoteCoin);
            // loadChart has already set the favourite state; the block below checks the user's
            // favourites once more.
            loadChart(coinPair);
            refreshType();

            if (GreenDaoHelper.getCurrentUser().getFav() != null && GreenDaoHelper.getCurrentUser().getFav().size() > 0) {

                // takeFirst emits only the first favourite whose pair equals coinPair and emits
                // nothing when none match, so the handler runs at most once.
                Observable.from(GreenDaoHelper.getCurrentUser().getFav())
                        .takeFirst(new Func1<FAVEntity, Boolean>() {
                            @Override
                            public Boolean call(FAVEntity value) {

                                return value.getCoinPair().equals(coinPair);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FAVEntity>() {
                            @Override
                            public void call(FAVEntity coinItemViewModel) {
                                if (coinItemViewModel != null) {
                                    collected = false;
                                    mIvCollect.setImageResource(R.mipmap.ic_collect_pressed);
                                }
                            }
                        });


            }

        }

        // The back icon finishes the host activity.
        mSimpleToolbarNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // throttleFirst lets the first click through and drops further clicks for 500 ms. Buy
        // saves the pair, posts a TradePairNavigationEvent with 3 on the LiveData bus under the
        // event class name, and then finishes the activity.
        RxView.clicks(mBtnBuyIn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                GreenDaoHelper.getCurrentUser().setTradePair(coinPair);
                LiveDataEventBusKtKt.postEvent(LiveDataEventBus.INSTANCE, new TradePairNavigationEvent(3), TradePairNavigationEvent.class.getName());

                activity.finish();
            }
        });
        // Sell works the same way as buy but posts the event with 4.
        RxView.clicks(mBtnSellOut).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                GreenDaoHelper.getCurrentUser().setTradePair(coinPair);
                LiveDataEventBusKtKt.postEvent(LiveDataEventBus.INSTANCE, new TradePairNavigationEvent(4), TradePairNavigationEvent.class.getName());

                activity.finish();
            }
        });
        RxView.clicks(mSimpleToolbarTitle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent toBuyToSell = new Intent(getActivity(), TradePairActivity.class);
                // The trade pair screen receives the pair saved on the user, the one this page
                // shows (opening, a pair switch and buy or sell all save it).
                toBuyToSell.putExtra("COIN_PAIR", GreenDaoHelper.getCurrentUser().getTradePair());
                startActivity(toBuyToSell);
            }
        });
        // line_left and line_right open the same trade pair screen as the title, with the pair
        // saved on the user.
        RxView.clicks(line_left).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent toBuyToSell = new Intent(getActivity(), TradePairActivity.class);
                toBuyToSell.putExtra("COIN_PAIR", GreenDaoHelper.getCurrentUser().getTradePair());
                startActivity(toBuyToSell);
            }
        });
        RxView.clicks(line_right).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent toBuyToSell = new Intent(getActivity(), TradePairActivity.class);
                toBuyToSell.putExtra("COIN_PAIR", GreenDaoHelper.getCurrentUser().getTradePair());
                startActivity(toBuyToSell);
            }
        });


        // Requests landscape, swaps the portrait header for the landscape one, hides the price
        // block and the buy and sell row, and then calls the page's store.fullScreen() through a
        // javascript: URL. Any exception is logged and leaves the layout as far as it got.
        RxView.clicks(mSimpleToolbarRightIcon1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mRlPortrait.setVisibility(View.GONE);
                    mRlLandscape.setVisibility(View.VISIBLE);
                    mRlPriec.setVisibility(View.GONE);
                    mLyBuyOrSell.setVisibility(View.GONE);
                    webView.loadUrl("javascript:store.fullScreen()");


                } catch (Exception e) {
                    BaseLogger.e(e);
                }
            }
        });
        // Reverses the landscape switch by restoring portrait and the hidden views, and the page
        // gets the same store.fullScreen() call it got on entry.
        RxView.clicks(mIvCloseLandscape).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mRlPortrait.setVisibility(View.VISIBLE);
                mRlLandscape.setVisibility(View.GONE);
                mRlPriec.setVisibility(View.VISIBLE);
                mLyBuyOrSell.setVisibility(View.VISIBLE);
                webView.loadUrl("javascript:store.fullScreen()");

            }
        });
        // When logged in, the flag is left unchanged here and flips only when showSelectResult
        // reports success. When logged out, the favourite is added or removed locally and the flag
        // flips at once.
        RxView.clicks(mLyOptional).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("coins", coinPair);
                    // If collected is true the request sends "add"; if it is false it sends "del".
                    maps.put("type", collected ? "add" : "del");
                    Gson gson = new Gson();
                    String json = gson.toJson(maps);

                    // The map is reused: it is cleared after serialising, so the request holds
                    // only "data", the JSON encrypted with the RSA public key from the common
                    // entity.
                    maps.clear();
                    PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                    String rsaDisplay = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                    maps.put("data", rsaDisplay);

                    presenter.submitSelection(maps);




                } else {
                    if (collected) {

                        collected = false;
                        mIvCollect.setImageResource(R.mipmap.ic_collect_pressed);
                        GreenDaoHelper.INSTANCE.addFAV(coinPair);
                    } else {

                        collected = true;
                        mIvCollect.setImageResource(R.mipmap.ic_collect);
                        GreenDaoHelper.INSTANCE.delFAV(coinPair);
                    }
                }

                // Posted in both branches, straight after the click and before any server reply.
                RxBus.getInstance().post(101, new RxBusBaseMessage(102, 102));

            }
        });


    }

    /**
     * 按 dob、btc、eth、new 的顺序查找缓存报价，找到第一个即刷新
     */
    private void loadQuoteFromCache() {
        // The app-wide quote data and its four lists must be non-null. The coin is matched exactly
        // and case-sensitively against coinPair, unlike loadChart's case-insensitive lookup; with
        // no match the header keeps its previous values.
        AllQuoteBean.DataBean data = App.getInstance().getData();
        List<AllQuoteBean.DataBean.DobBean> dobList = data.getDob();
        List<AllQuoteBean.DataBean.BtcBean> btcList = data.getBtc();
        List<AllQuoteBean.DataBean.EthBean> ethList = data.getEth();
        List<AllQuoteBean.DataBean.NewBean> newList = data.getNew();
        for (int i = 0; i < dobList.size(); i++) {
            if (dobList.get(i).getCoin().equals(coinPair)) {
                buyToSellBean.setPrice(dobList.get(i).getPrice());
                buyToSellBean.setCurrency(dobList.get(i).getCurrency());
                buyToSellBean.setRatio(dobList.get(i).getRatio());
                buyToSellBean.setMoney(dobList.get(i).getMoney());
                buyToSellBean.setMin(dobList.get(i).getMin());
                buyToSellBean.setMax(dobList.get(i).getMax());
                updateQuote(buyToSellBean);
                return;
            }
        }
        for (int i = 0; i < btcList.size(); i++) {
            if (btcList.get(i).getCoin().equals(coinPair)) {
                buyToSellBean.setPrice(btcList.get(i).getPrice());
                buyToSellBean.setCurrency(btcList.get(i).getCurrency());
                buyToSellBean.setRatio(btcList.get(i).getRatio());
                buyToSellBean.setMoney(btcList.get(i).getMoney());
                buyToSellBean.setMin(btcList.get(i).getMin());
                buyToSellBean.setMax(btcList.get(i).getMax());
                updateQuote(buyToSellBean);
                return;
            }
        }
        for (int i = 0; i < ethList.size(); i++) {
            if (ethList.get(i).getCoin().equals(coinPair)) {
                buyToSellBean.setPrice(ethList.get(i).getPrice());
                buyToSellBean.setCurrency(ethList.get(i).getCurrency());
                buyToSellBean.setRatio(ethList.get(i).getRatio());
                buyToSellBean.setMoney(ethList.get(i).getMoney());
                buyToSellBean.setMin(ethList.get(i).getMin());
                buyToSellBean.setMax(ethList.get(i).getMax());
                updateQuote(buyToSellBean);
                return;
            }
        }
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i).getCoin().equals(coinPair)) {
                buyToSellBean.setPrice(newList.get(i).getPrice());
                buyToSellBean.setCurrency(newList.get(i).getCurrency());
                buyToSellBean.setRatio(newList.get(i).getRatio());
                buyToSellBean.setMoney(newList.get(i).getMoney());
                buyToSellBean.setMin(newList.get(i).getMin());
                buyToSellBean.setMax(newList.get(i).getMax());
                updateQuote(buyToSellBean);

                // Same effect as the returns above, because nothing follows the last loop.
                break;
            }
        }

    }

    /**
     * 释放WebView并关闭socket
     */
    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before it is stopped, cleared and destroyed, so
        // it is no longer attached when destroy runs; this requires it to still have a parent.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            // The WebView and both clients are set to null so this fragment keeps no references to
            // them after destroy.
            webView = null;
            webViewClient = null;
            webChromeClient = null;
        }
        // Any error from stopping the socket is swallowed, so super.onDestroy still runs.
        try {
            socketClient.stop();
        }catch (Exception e){

        }

        super.onDestroy();

    }

}
