/*
 * Runs the trading screen for one trade pair. It hosts a three-page pager (buy, sell, total
 * station) plus current and history entrust lists, and handles pull-to-refresh. Each request
 * method builds a parameter map keyed by the pair in mTradePair and hands it to the presenter. The
 * presenter answers through the show* callbacks, which push data into the child fragments and into
 * lists the adapters display. RxBus events and socket pushes feed the same paths. onViewCreated
 * must create the child fragments and adapters before any callback, socket handler or refresh
 * runs, because those dereference them.
 */
package com.renladex.dobi.ui.digitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wkp.sticklayout_lib.widget.StickLayout;
import com.renladex.data.bean.IndexBean;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SocketMarketBean;
import com.renladex.data.bean.SocketMyTrustAddBean;
import com.renladex.data.bean.SocketMyTrustUpdataBean;
import com.renladex.data.bean.SocketOrderBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.TrustCancelAdapter;
import com.renladex.dobi.adapter.TrustHistoryAdapter;
import com.renladex.dobi.adapter.TitledPagerAdapter;
import com.renladex.dobi.app.App;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.ui.activities.OrderActivity;
import com.renladex.dobi.ui.activities.TradePairActivity;
import com.renladex.dobi.ui.controls.CustomViewPager;
import com.renladex.dobi.ui.controls.bottomsheet.ImmediateBottomSheet;
import com.renladex.dobi.ui.controls.tablayout.TabLayout;
import com.renladex.dobi.ui.digitcoin.buy.BuyFragment;
import com.renladex.dobi.ui.digitcoin.sell.SellFragment;
import com.renladex.dobi.ui.digitcoin.totalstation.TotalStationFragment;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.StringUtils;
import com.renladex.dobi.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Acts as the presenter's view for DigitCoinContract. The buy, sell and total-station child
 * fragments it creates are kept in fields and reused if the view is rebuilt.
 */
public class DigitCoinFragment
        extends MVPFragment<DigitCoinPresenter>
        implements View.OnClickListener, ImmediateBottomSheet.OnCoinTrustListener, DigitCoinContract.View {
    Unbinder unbinder;
    @BindView(R.id.simple_toolbar_title)
    TextView mSimpleToolbarTitle;

    @BindView(R.id.rl_portrait)
    LinearLayout mRlPortrait;

    @BindView(R.id.rl_title)
    LinearLayout mRlTitle;
    @BindView(R.id.vp_digit)
    CustomViewPager mVpDigit;
    @BindView(R.id.tl_market_tab)
    TabLayout mTlMarketTab;
    @BindView(R.id.ptr_lib)
    PtrClassicFrameLayout ptr_lib;
    @BindView(R.id.stickeyScrollView)
    StickLayout mStickeyScrollView;

    @BindView(R.id.tb_entrust)
    TabLayout mTbEntrust;
    @BindView(R.id.ly_current_recy)
    LinearLayout mLyCurrentRecy;
    @BindView(R.id.current_recy)
    XRecyclerView mCurrentRecy;
    @BindView(R.id.ly_history_recy)
    LinearLayout mLyHistoryRecy;
    @BindView(R.id.history_recy)
    XRecyclerView mHistoryRecy;

    @BindView(R.id.ly_empty_current_recy)
    LinearLayout mLyEmptyCurrentRecy;

    @BindView(R.id.ly_empty_history_recy)
    LinearLayout mLyEmptyHistoryRecy;


    /**
     * Created lazily in onViewCreated, each given a reference to mVpDigit. They are reused when
     * their field is already set.
     */
    private BuyFragment mBuyFragment = null;
    private SellFragment mSellFragment = null;
    private TotalStationFragment mTotalStationFragment = null;


    /**
     * Trade pair in "to_from" form, split at the first underscore. For example "abc_btc" gives
     * "abc" as the to-currency and "btc" as the from-currency. It starts empty and is filled by
     * onViewReady, showRules, switchPage or the RxBus subscribers.
     */
    private String mTradePair = "";

    private boolean mPending = false;

    /**
     * One-based page of the history list. onLoadMore increments it, the list and error callbacks
     * decrement it, and every full reload resets it to 1 before requesting.
     */
    private int mHistoryPage = 1;

    /**
     * Built in onViewCreated over mCurrentTrustList and mHistoryTrustList. Later code edits those
     * lists in place and then calls notifyDataSetChanged.
     */
    private TrustCancelAdapter mCurrentAdapter;
    private TrustHistoryAdapter mHistoryAdapter;

    /**
     * Sent as the "flag" parameter of the entrust requests. Both are reset to 1 when a coin is
     * chosen through RxBus.
     */
    private int mCurrentFlag = 1;
    private int mHistoryFlag = 1;

    @BindView(R.id.lll)
    LinearLayout marketTitleLayout;


    /**
     * Backing data for the two entrust lists. Only the show* callbacks, requestCurrentEntrust and
     * the socket handlers change them.
     */
    private List<MyTrustBean.DataBean.ListBean> mCurrentTrustList = new ArrayList<>();
    private List<MyTrustBean.DataBean.ListBean> mHistoryTrustList = new ArrayList<>();

    //Entrust Type Delegate
    @BindView(R.id.viewDelegateType)
    View viewDelegateType;
    @BindView(R.id.ly_two_title)
    LinearLayout ly_two_title;
    @BindView(R.id.ly_totalstion)
    LinearLayout ly_totalstion;

    /**
     * 总站标题
     */
    @BindView(R.id.total_station_price_btc)
    TextView mTotalStationPriceBtc;
    @BindView(R.id.total_station_count_mcc)
    TextView mTotalStationCountMcc;


    /**
     * Entrust tab index
     * 0 current entrust
     * 1 history entrust
     */
    private int mEntrustTabIndex = 0;

    /**
     * Attaches an empty Bundle, so getArguments() is non-null on every instance made here.
     */
    public static DigitCoinFragment newInstance() {
        Bundle args = new Bundle();
        DigitCoinFragment fragment = new DigitCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_coin;
    }

    @Override
    public void onViewReady() {
        mTradePair = GreenDaoHelper.getCurrentUser().getTradePair();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setStatusBarColorDefault();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens TradePairActivity once.
        RxView.clicks(mRlPortrait)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        Intent intent = new Intent(getActivity(), TradePairActivity.class);
                        // Reads the pair from the stored user, not from mTradePair, so the picker
                        // opens on the persisted value.
                        intent.putExtra("COIN_PAIR", GreenDaoHelper.getCurrentUser().getTradePair());
                        startActivity(intent);
                    }
                });

        RxView.clicks(viewDelegateType)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        clearPendingOrder();

                        //Check if the user is logged in
                        if (!GreenDaoHelper.getCurrentUser().getIsLogin()) {
                            ToastUtils.Companion.showToast(getString(R.string.tipOrderUnLogin), 0);
                            return;
                        }

                        // Tab 0 maps to 0 and any other index maps to 1.
                        OrderActivity.Companion.start(getContext(), mEntrustTabIndex != 0 ? 1 : 0);
                    }
                });

        mVpDigit.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mVpDigit.adjustHeightForPage(position);
                if (position == 2) {
                    ly_totalstion.setVisibility(View.VISIBLE);
                    ly_two_title.setVisibility(View.GONE);
                    marketTitleLayout.setVisibility(View.GONE);
                } else if (position == 0 || position == 1) {
                    ly_totalstion.setVisibility(View.GONE);
                    ly_two_title.setVisibility(View.VISIBLE);
                    marketTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                // Returns the sticky layout to the top after the header rows change visibility.
                mStickeyScrollView.scrollTo(0, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ptr_lib.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mBuyFragment.clearPriceCache();
                mSellFragment.clearSelectedOrder();
                requestIndex();
                requestMarketTrust();
                mTotalStationFragment.loadMarketOrders();
                requestCurrentEntrust();
                mHistoryPage = 1;
                requestHistoryEntrust();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // scrollY is kept by the StickLayout listener below. Pulling is refused unless the
                // layout is scrolled to the top and the library's default check also allows it.
                if (scrollY > 0) {
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });


        mStickeyScrollView.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(StickLayout parent, View scrollView, int l, int t, int scrollY, int oldL, int oldT) {
                // Records the latest offset for checkCanDoRefresh.
                DigitCoinFragment.this.scrollY = scrollY;
            }
        });

        mTbEntrust.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the current list and position 1 the history list. The index is
                // recorded for the delegate-type click handler.
                switch (tab.getPosition()) {
                    case 0:
                        mLyCurrentRecy.setVisibility(View.VISIBLE);
                        mLyHistoryRecy.setVisibility(View.GONE);
                        mEntrustTabIndex = 0;
                        break;
                    case 1:
                        mLyCurrentRecy.setVisibility(View.GONE);
                        mLyHistoryRecy.setVisibility(View.VISIBLE);
                        mEntrustTabIndex = 1;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();

        requestIndex();

        requestMarketTrust();
        requestCurrentEntrust();
        requestHistoryEntrust();

        requestMarketRates();
    }

    /**
     * The result arrives in showRules, which also triggers the balance request for a logged-in
     * user.
     */
    public void requestIndex() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(mTradePair)) {
        }
        params.put("market", mTradePair);
        presenter.requestRules(params);
    }

    /**
     * The result arrives in showMarketTrust or one of its list or error variants.
     */
    public void requestMarketTrust() {
        Map<String, String> params2 = new HashMap<>();
        params2.put("market", mTradePair);
        presenter.requestMarketTrust(params2);
    }

    /**
     * Empties the list and notifies before requesting, so entries from a previous pair disappear
     * at once. The adapter check covers calls made before onViewCreated builds it. Uses type "2"
     * and always page "1"; this list has no paging.
     */
    public void requestCurrentEntrust() {
        mCurrentTrustList.clear();
        if (mCurrentAdapter != null) {
            mCurrentAdapter.notifyDataSetChanged();
        }
        Map<String, String> params3 = new HashMap<>();
        params3.put("market", mTradePair);
        params3.put("type", "2");
        params3.put("flag", mCurrentFlag + "");
        params3.put("page", "1");
        presenter.requestCurrentTrust(params3);
    }

    /**
     * Uses type "3" and the current mHistoryPage. Callers must set the page first: 1 for a reload,
     * incremented for load-more.
     */
    public void requestHistoryEntrust() {
        Map<String, String> params4 = new HashMap<>();
        params4.put("market", mTradePair);
        params4.put("type", "3");
        params4.put("flag", mHistoryFlag + "");
        params4.put("page", mHistoryPage + "");
        presenter.requestHistoryTrust(params4);
    }

    /**
     * Serialises {"coins": pair} with Gson, e.g. {"coins":"abc_btc"}. The JSON bytes are encrypted
     * with the RSA public key built from the stored key string, and the result is sent as the
     * single "data" field. The map is cleared first so only "data" is posted.
     */
    public void requestMarketRates() {
        //Request the user balance for the current trade pair, RSA-encrypted
        Map<String, String> params = new HashMap<>();
        params.put("coins", mTradePair);
        String balanceParamJson = new Gson().toJson(params);
        params.clear();

        PublicKey pk = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        String encryptData = RSAUtil.encryptDataByPublicKey(balanceParamJson.getBytes(), pk);
        params.put("data", encryptData);
        presenter.requestUserBalance(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_self_select:
                onCategorySelected(1);
                break;
            case R.id.tv_dob:
                onCategorySelected(2);
                break;
            case R.id.tv_btc1:
                onCategorySelected(3);
                break;
            case R.id.tv_eth:
                onCategorySelected(4);
                break;
            case R.id.tv_new:
                onCategorySelected(5);
                break;
        }
    }

    public void onCategorySelected(int category) {

    }

    @Override
    public void onSheetItemClick(ImmediateBottomSheet sheet, View view) {
    }

    @Override
    public void showRules(IndexBean rules) {

        if (TextUtils.isEmpty(mTradePair)) {
            mTradePair = GreenDaoHelper.getCurrentUser().getTradePair();
            if (TextUtils.isEmpty(mTradePair)) {
                mTradePair = rules.getData().getRules().getMarket();// default to the first trade pair
                GreenDaoHelper.getCurrentUser().setTradePair(mTradePair);
            }
        }


        mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(GreenDaoHelper.getCurrentUser().getTradePair()));
        updateTotalStationLabels();
        IndexBean.DataBean.RulesBean ruleInfo = rules.getData().getRules();
        IndexBean.DataBean.QuotesBean quoteInfo = rules.getData().getQuotes();
        mBuyFragment.setRulesAndQuote(ruleInfo, quoteInfo);
        mSellFragment.initMarket(ruleInfo, quoteInfo);

        //Get user balance when logged in
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            Message msg = mHandler.obtainMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. Any message, whatever its content, triggers the balance request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**
             * 请求余额
             */
            requestMarketRates();
        }
    };

    @Override
    public void showRulesList(IndexBean rules) {

    }

    @Override
    public void showRulesError(String error) {

    }

    @Override
    public void showMarketTrust(MarketTrustBean marketTrust) {
        mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(GreenDaoHelper.getCurrentUser().getTradePair()));
        updateTotalStationLabels();
        ptr_lib.refreshComplete();
        mBuyFragment.updateMarket(marketTrust.getData());
        mSellFragment.updateDepth(marketTrust.getData());

        mBuyFragment.resetPercentSelection();
        mSellFragment.resetPercentSelection();
    }

    @Override
    public void showMarketTrustList(MarketTrustBean marketTrust) {
        ptr_lib.refreshComplete();
    }

    @Override
    public void showMarketTrustError(String error) {
        ptr_lib.refreshComplete();
    }

    @Override
    public void showCurrentTrust(MyTrustBean currentTrust) {
        if (currentTrust.getData().getList() != null && currentTrust.getData().getList().size() > 0) {
            mCurrentTrustList.clear();
            mCurrentTrustList.addAll(currentTrust.getData().getList());
            mCurrentAdapter.notifyDataSetChanged();
            mCurrentRecy.setVisibility(View.VISIBLE);
            mLyEmptyCurrentRecy.setVisibility(View.GONE);
        } else {
            mCurrentTrustList.clear();
            mCurrentAdapter.notifyDataSetChanged();
            mCurrentRecy.setVisibility(View.GONE);
            mLyEmptyCurrentRecy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCurrentTrustList(MyTrustBean currentTrust) {

    }

    @Override
    public void showCurrentTrustError(String error) {

    }

    @Override
    public void showHistoryTrust(MyTrustBean historyTrust) {
        mHistoryRecy.refreshComplete();

        if (mHistoryPage == 1) {
            mHistoryTrustList.clear();
            if (historyTrust.getData().getList() != null && historyTrust.getData().getList().size() > 0) {
                mHistoryTrustList.addAll(historyTrust.getData().getList());
                //显示列表
                mHistoryRecy.setVisibility(View.VISIBLE);
                mLyEmptyHistoryRecy.setVisibility(View.GONE);
            } else {
                mHistoryTrustList.clear();
                mHistoryRecy.setVisibility(View.GONE);
                mLyEmptyHistoryRecy.setVisibility(View.VISIBLE);
            }
        }
        if (mHistoryPage > 1) {
            if (mHistoryPage <= historyTrust.getData().getTotalPage()) {
                mHistoryRecy.loadMoreComplete();
                if (historyTrust.getData().getList().size() > 0) {
                    mHistoryTrustList.addAll(historyTrust.getData().getList());
                }
            } else {
                mHistoryRecy.setNoMore(true);
            }
        }
        // A single notify covers every branch above, including the page-1 clear.
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHistoryTrustList(MyTrustBean currentTrust) {
        mHistoryRecy.refreshComplete();
        mHistoryRecy.loadMoreComplete();
        mHistoryPage--;
    }

    @Override
    public void showHistoryTrustError(String error) {
        mHistoryRecy.refreshComplete();
        mHistoryRecy.loadMoreComplete();
        mHistoryPage--;
    }

    @Override
    public void showUserBalance(String balance) {
        mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(GreenDaoHelper.getCurrentUser().getTradePair()));
        updateTotalStationLabels();
        String currentPair = mTradePair;
        int splitIndex = currentPair.indexOf("_");
        final String currency_to = currentPair.substring(0, splitIndex);
        final String currency_from = currentPair.substring(splitIndex + 1, currentPair.length());

        try {
            JSONObject balanceObject = new JSONObject(balance);
            int statusCode = balanceObject.getInt("status");
            if (statusCode == 1) {
                JSONObject dataObject = balanceObject.getJSONObject("data");
                String currency_to_balance = dataObject.getString(currency_to + "_over");
                String currency_to_freeze_balance = dataObject.getString(currency_to + "_lock");
                String currency_from_balance = dataObject.getString(currency_from + "_over");
                String currency_from_freeze_balance = dataObject.getString(currency_from + "_lock");
                mBuyFragment.updateBalance(currency_from_balance, currency_from_freeze_balance);
                mSellFragment.updateBalance(currency_to_balance, currency_to_freeze_balance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views to the root view the base class inflated, so the bound fields are set before
        // onViewCreated.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds after the base teardown. Bound fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title from mTradePair each time the screen returns to the foreground.
        mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(mTradePair));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        registerRxBus();

        List<Fragment> fragments = new ArrayList<>();
        // The null checks keep the same child instances when the view is rebuilt, so references
        // held elsewhere in this class stay valid.
        if (mBuyFragment == null) {
            mBuyFragment = new BuyFragment();
            mBuyFragment.setViewPager(mVpDigit);
        }
        if (mSellFragment == null) {
            mSellFragment = new SellFragment();
            mSellFragment.setViewPager(mVpDigit);
        }

        if (mTotalStationFragment == null) {
            mTotalStationFragment = new TotalStationFragment();
            mTotalStationFragment.setViewPager(mVpDigit);
        }

        fragments.add(mBuyFragment);
        fragments.add(mSellFragment);
        fragments.add(mTotalStationFragment);

        String titles[] = new String[]{getResources().getString(R.string.digit_buy),
                getResources().getString(R.string.digit_sell),
                getResources().getString(R.string.digit_total_station)};
        TitledPagerAdapter adapter = new TitledPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        mVpDigit.setAdapter(adapter);
        mTlMarketTab.setupWithViewPager(mVpDigit);
        // A limit equal to the page count keeps all three children alive, so they can be updated
        // whichever page is showing.
        mVpDigit.setOffscreenPageLimit(titles.length);
        // Elevation is set to the page count, three pixels.
        ViewCompat.setElevation(mTlMarketTab, titles.length);

        // Tabs are added in the order onTabSelected expects: 0 is current and 1 is history.
        mTbEntrust.addTab(mTbEntrust.newTab().setText(getResources().getString(R.string.digit_current_entrust)));
        mTbEntrust.addTab(mTbEntrust.newTab().setText(getResources().getString(R.string.digit_history_entrust)));

        //Current - Recycler
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mCurrentRecy.setLayoutManager(mLayoutManager);
        mCurrentRecy.setNestedScrollingEnabled(true);

        mCurrentAdapter = new TrustCancelAdapter(context, com.renladex.dobi.R.layout.current_entrust_item, mCurrentTrustList, getAppComponent());
        mCurrentRecy.setAdapter(mCurrentAdapter);

        // The current list is loaded in one request, so pull-to-refresh and load-more stay off.
        mCurrentRecy.setPullRefreshEnabled(false);
        mCurrentRecy.setLoadingMoreEnabled(false);

        // Registers a listener that overrides nothing.
        mCurrentAdapter.setListener(new TrustCancelAdapter.CancelListener() {
        });

        //History - Recycler
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(OrientationHelper.VERTICAL);
        mHistoryRecy.setLayoutManager(mLayoutManager2);
        mHistoryRecy.setNestedScrollingEnabled(true);

        mHistoryAdapter = new TrustHistoryAdapter(context, R.layout.history_entrust_item, mHistoryTrustList);
        mHistoryRecy.setAdapter(mHistoryAdapter);

        mHistoryRecy.setPullRefreshEnabled(false);
        // Only the history list pages. The outer pull-to-refresh layout handles reloads, so its
        // own pull refresh is off.
        mHistoryRecy.setLoadingMoreEnabled(true);

        mHistoryRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advances the page before requesting. The list and error callbacks undo the
                // increment.
                mHistoryPage++;
                requestHistoryEntrust();
            }
        });
    }


    /**
     * Last offset reported by the StickLayout, read by checkCanDoRefresh.
     */
    private int scrollY;
    /**
     * Invoked at the end of a coin selection received through RxBus, after all reload requests are
     * sent. It is set through setDataRefreshListener.
     */
    public DataRefreshListener listener;

    public interface DataRefreshListener {
        void onDataRefresh();
    }

    public void setDataRefreshListener(DataRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Switches to the given page and reloads the data of the current trade pair.
     */
    public void switchPage(int position) {
        mTradePair = GreenDaoHelper.getCurrentUser().getTradePair();
        mVpDigit.setCurrentItem(position);
        requestIndex();
        requestMarketTrust();
        mTotalStationFragment.loadMarketOrders();
        requestCurrentEntrust();
        mHistoryPage = 1;
        requestHistoryEntrust();
        mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(GreenDaoHelper.getCurrentUser().getTradePair()));
        updateTotalStationLabels();
    }

    /**
     * Both subscriptions go through addSubscription. Event 101 resyncs the pair and reloads the
     * entrust lists. Its payload then selects extra work.
     */
    private void registerRxBus() {
        addSubscription(RxBus.getInstance()
                .observeEvent(101, RxBusBaseMessage.class)
                .subscribe(new Action1<RxBusBaseMessage>() {
                    @Override
                    public void call(RxBusBaseMessage message) {
                        if (message.getCode() == 101) {
                            if (!TextUtils.isEmpty(GreenDaoHelper.getCurrentUser().getTradePair())) {
                                mTradePair = GreenDaoHelper.getCurrentUser().getTradePair();
                                GreenDaoHelper.getCurrentUser().setTradePair(mTradePair);
                                mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(mTradePair));
                                requestIndex();
                                requestMarketTrust();
                            } else {
                                GreenDaoHelper.getCurrentUser().setTradePair(mTradePair);
                            }
                            requestCurrentEntrust();
                            requestHistoryEntrust();
                            //Reset color
                            if ((int) message.getObject() == 103) {
                                if (App.getInstance().getStatusBarColor() == 1) {
                                    setStatusBarColorDefault();
                                }
                                requestIndex();
                                requestCurrentEntrust();
                                mHistoryPage = 1;
                                requestHistoryEntrust();
                            } else if ((int) message.getObject() == 105) {
                                requestIndex();
                                requestCurrentEntrust();
                                mHistoryPage = 1;
                                requestHistoryEntrust();
                            } else if ((int) message.getObject() == 104) {

                                mBuyFragment.clearBalance();
                                mSellFragment.resetBalances();

                            }
                        }
                    }
                })
        );

        // A chosen coin becomes the new pair and is saved on the user. Title, labels, rules,
        // depth, both entrust lists with flags and page reset, and the total-station orders are
        // then reloaded before the listener is told.
        addSubscription(RxBus.getInstance().observeType(CoinItemViewModel.class).subscribe(new Action1<CoinItemViewModel>() {
            @Override
            public void call(CoinItemViewModel coinItemViewModel) {
                // 设置当前币种
                mTradePair = coinItemViewModel.getCoinItem().getCoin();
                GreenDaoHelper.getCurrentUser().setTradePair(mTradePair);
                mSimpleToolbarTitle.setText(StringUtils.formatCurrencyPair(mTradePair));
                updateTotalStationLabels();// 更新总站标题
                requestIndex();// 行情
                requestMarketTrust();
                mHistoryFlag = 1;
                mCurrentFlag = 1;
                requestCurrentEntrust();//当前相关
                mHistoryPage = 1;
                requestHistoryEntrust();// 历史相关
                mTotalStationFragment.loadMarketOrders();// 总站部分
                listener.onDataRefresh();
            }
        }));
    }

    /**
     * The stored pair must contain an underscore; with none, indexOf returns -1 and substring(0,
     * -1) throws. For "abc_btc", the price label gets "(BTC)" and the count label gets "(ABC)".
     */
    private void updateTotalStationLabels() {
        final String currentPair = GreenDaoHelper.getCurrentUser().getTradePair();
        int splitIndex = currentPair.indexOf("_");
        final String tradePairTo = currentPair.substring(0, splitIndex).toUpperCase();
        final String tradePairFrom =
                currentPair
                        .substring(splitIndex + 1, currentPair.length())
                        .toUpperCase();

        mTotalStationPriceBtc.setText(getResources().getString(R.string.total_station_price_btc) + "(" + tradePairFrom + ")");
        mTotalStationCountMcc.setText(getResources().getString(R.string.total_station_count_mcc) + "(" + tradePairTo + ")");
    }

    /**
     * Forwards a pushed market update to the buy and sell pages.
     */
    public void onSocketMarket(SocketMarketBean model) {
        mBuyFragment.updateSocketMarket(model);
        mSellFragment.updateDepthFromSocket(model);
    }

    /**
     * Copies each field of the pushed entrust into a new list row. Inserting at index 0 puts the
     * newest entrust first.
     */
    public void onSocketTrustAdded(SocketMyTrustAddBean bean) {
        //Add to entrust list
        MyTrustBean.DataBean.ListBean trustBean = new MyTrustBean.DataBean.ListBean();
        SocketMyTrustAddBean.DataBeanX.DataBean dataBean = bean.getData().getData();

        trustBean.setI(dataBean.getId());
        trustBean.setP(dataBean.getPrice());
        trustBean.setS(dataBean.getStatus());
        trustBean.setT(dataBean.getCreated());
        trustBean.setCf(dataBean.getCoin_from());
        trustBean.setCt(dataBean.getCoin_to());
        trustBean.setF(dataBean.getFlag());
        trustBean.setN(dataBean.getNumber());
        trustBean.setD(dataBean.getNumberdeal());
        trustBean.setO(dataBean.getNumberover());

        mCurrentTrustList.add(0, trustBean);

        mCurrentAdapter.notifyDataSetChanged();
    }

    /**
     * Only status 1 changes the list. Every row whose id matches, not just the first, gets the
     * remaining and dealt amounts and the status as text. Other statuses leave the list untouched.
     */
    public void onSocketTrustUpdated(SocketMyTrustUpdataBean bean) {
        SocketMyTrustUpdataBean.DataBeanX.DataBean dataBean = bean.getData().getData();

        if (dataBean.getStatus() == 1) {
            for (int b = 0; b < mCurrentTrustList.size(); b++) {
                if (dataBean.getId().equals(mCurrentTrustList.get(b).getI())) {
                    mCurrentTrustList.get(b).setO(dataBean.getOver());
                    mCurrentTrustList.get(b).setD(dataBean.getDeal());
                    mCurrentTrustList.get(b).setS(dataBean.getStatus() + "");
                }

            }
            mCurrentAdapter.notifyDataSetChanged();

        } else {
            int i = dataBean.getStatus();
        }

    }

    /**
     * Forwards a pushed order to all three pages.
     */
    public void onSocketOrder(SocketOrderBean bean) {
        mBuyFragment.updateLatestPrice(bean);
        mSellFragment.updatePriceFromOrder(bean);
        mTotalStationFragment.addOrder(bean);
    }


    /**
     * Hook called first in onViewCreated; it does nothing here.
     */
    protected void initViews() {

    }

    private void clearPendingOrder() {

    }

}
