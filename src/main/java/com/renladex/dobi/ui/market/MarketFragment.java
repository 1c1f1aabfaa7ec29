/*
 * Hosts the market screen: a tab bar and a view pager with five quote pages (favourites first,
 * then dob, btc, eth and new), three sort headers and an empty/error panel. Quotes come from the
 * presenter's fetchAllQuotes, first from onViewReady and then from a polling timer that runs
 * between onResume and onPause. showAllQuotes caches the four quote lists and hands each one to
 * its page, and refreshFavorites then rebuilds the favourites page from those cached lists. Socket
 * messages on the public channel update single rows by area, and sort-header taps are broadcast on
 * RxBus channel 1 to the pages. RxBus event 101 lets other screens trigger favourite refreshes and
 * rpkey fetches.
 */
package com.renladex.dobi.ui.market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.data.bean.OptionalListBean;
import com.renladex.data.bean.RpkeyBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SocketQuoteBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.db.entities.FAVEntity;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.MarketPagerAdapter;
import com.renladex.dobi.app.App;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.controls.popup.LoadingDialog;
import com.renladex.dobi.ui.controls.tablayout.TabLayout;
import com.renladex.dobi.ui.controls.websocket.SocketEvent;
import com.renladex.dobi.ui.controls.websocket.SocketListener;
import com.renladex.dobi.ui.controls.websocket.SocketMessage;
import com.renladex.dobi.ui.market.fragments.MarketPagerFragmentBtc;
import com.renladex.dobi.ui.market.fragments.MarketPagerFragmentDob;
import com.renladex.dobi.ui.market.fragments.MarketPagerFragmentEth;
import com.renladex.dobi.ui.market.fragments.MarketPagerFragmentNew;
import com.renladex.dobi.ui.market.fragments.MarketPagerFragmentOptional;
import com.renladex.dobi.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the view side of MarketContract and as a SocketListener; of the socket callbacks, only
 * onSocketMessage does any work.
 */
public class MarketFragment extends MVPFragment<MarketPresenter> implements SocketListener, MarketContract.MarketViewContract {
    @BindView(R.id.tl_market_tab)
    TabLayout tlMarketTab;
    @BindView(R.id.vp_market)
    ViewPager vpMarket;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.ly_lift)
    LinearLayout mLyLift;
    @BindView(R.id.ly_lift_tv)
    TextView mLyLiftTv;
    @BindView(R.id.ly_lift_iv)
    ImageView mLyLiftIv;
    @BindView(R.id.ly_center)
    LinearLayout mLyCenter;
    @BindView(R.id.ly_center_tv)
    TextView mLyCenterTv;
    @BindView(R.id.ly_center_iv)
    ImageView mLyCenterIv;
    @BindView(R.id.ly_right)
    LinearLayout mLyRight;
    @BindView(R.id.ly_right_tv)
    TextView mLyRightTv;
    @BindView(R.id.ly_right_iv)
    ImageView mLyRightIv;
    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;
    @BindView(R.id.iv_type_hint)
    ImageView mIvTypeHint;
    @BindView(R.id.no_data_hint)
    TextView mNoDataHint;
    @BindView(R.id.bnt_check)
    Button mBntCheck;
    @BindView(R.id.ly_market)
    LinearLayout mLyMarket;
    /**
     * Pager pages in tab order, built once in onViewCreated and handed to MarketPagerAdapter.
     */
    private List<Fragment> fragments;
    private MarketPagerFragmentDob dobFragment;
    private MarketPagerFragmentEth ethFragment;
    private MarketPagerFragmentBtc btcFragment;
    private MarketPagerFragmentNew newFragment;
    private MarketPagerFragmentOptional optionalFragment;
    private MarketPagerAdapter pagerAdapter;
    Unbinder unbinder;
    /**
     * Sort direction per header: true means the down icon and a 5 message were last sent for that
     * column, false means the up icon and 6. updateSortTab keeps at most one of the three true.
     */
    boolean liftToggled = false;
    boolean centerToggled = false;
    boolean rightToggled = false;
    /**
     * Last quote snapshot from showAllQuotes. refreshFavorites reads these lists, so they stay
     * null until the first successful fetch.
     */
    private List<AllQuoteBean.DataBean.DobBean> dobList;
    private List<AllQuoteBean.DataBean.BtcBean> btcList;
    private List<AllQuoteBean.DataBean.EthBean> ethList;
    private List<AllQuoteBean.DataBean.NewBean> newList;
    private LoadingDialog loadingDialog;
    /**
     * Kept so refreshFavorites can pass the symbol to the favourites page even when it runs from
     * an RxBus event rather than from showAllQuotes.
     */
    private String currencySymbol;

    /**
     * Sets an empty Bundle so that getArguments() returns a bundle rather than null for this
     * fragment.
     */
    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the pager and the four clickable views. It is called once from onViewCreated after
     * ButterKnife has bound the views, and must not run before that.
     */
    private void bindListeners() {
        vpMarket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the flag first means updateSortTab(1) flips it to true. Every page
                // switch therefore resets sorting to the first column with the down icon and posts
                // (2, 5).
                liftToggled = false;
                updateSortTab(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // throttleFirst drops clicks within 500 ms of the last accepted one, so a double tap flips
        // the direction once, not twice.
        com.jakewharton.rxbinding.view.RxView.clicks(mLyLift).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                updateSortTab(1);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mLyCenter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                updateSortTab(2);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mLyRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                updateSortTab(3);
            }
        });
        // The retry button on the empty/error panel requests all quotes again.
        com.jakewharton.rxbinding.view.RxView.clicks(mBntCheck).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.fetchAllQuotes();
            }
        });
    }


    /**
     * Listens on RxBus event 101 and dispatches on the message code; any code not listed falls
     * through with no effect.
     */
    private void subscribeRxBus() {
        addSubscription(RxBus.getInstance().observeEvent(101, RxBusBaseMessage.class).subscribe(new Action1<RxBusBaseMessage>() {
            @Override
            public void call(RxBusBaseMessage message) {

                if (message.getCode() == 107) {
                    fetchRpkey();
                } else if (message.getCode() == 101) {
                    // The object is cast to Integer, so senders of code 101 must attach an
                    // Integer. Both 103 and 104 call loadData and refreshFavorites, differing only
                    // in their order.
                    if ((Integer) message.getObject() == 103) {
                        loadData("");
                        refreshFavorites();
                    } else if ((Integer) message.getObject() == 104) {
                        refreshFavorites();
                        loadData("");

                    }
                } else if (message.getCode() == 102) {
                    // Codes 102 and 117 only rebuild the favourites page from the cached lists,
                    // with no network call.
                    refreshFavorites();
                } else if (message.getCode() == 108) {
                    return;
                } else if (message.getCode() == 117) {
                    refreshFavorites();
                }
            }
        }));
    }

    /**
     * Handles a tap on a sort header (1 left, 2 center, 3 right). It highlights that header,
     * resets the other two to the neutral icon and clears their flags, flips its own flag, and
     * posts RxBusBaseMessage(column code, direction) on channel 1. Example: tapping center twice
     * from a fresh state posts (3, 5) with the down icon, then (3, 6) with the up icon. Tapping
     * right next posts (4, 5), because rightToggled was reset.
     */
    public void updateSortTab(int tabCode) {
        switch (tabCode) {
            case 1:
                mLyLiftTv.setSelected(true);
                mLyCenterTv.setSelected(false);
                mLyRightTv.setSelected(false);

                mLyCenterIv.setImageResource(R.mipmap.ic_sort_r);
                mLyRightIv.setImageResource(R.mipmap.ic_sort_r);

                // Header 1 sends column code 2; headers 2 and 3 send codes 3 and 4.
                liftToggled = !liftToggled;
                centerToggled = rightToggled = false;
                if (liftToggled) {
                    mLyLiftIv.setImageResource(R.mipmap.ic_sort_down);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(2, 5));
                } else {
                    mLyLiftIv.setImageResource(R.mipmap.ic_sort_up);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(2, 6));
                }
                break;
            case 2:
                mLyLiftTv.setSelected(false);
                mLyCenterTv.setSelected(true);
                mLyRightTv.setSelected(false);

                mLyLiftIv.setImageResource(R.mipmap.ic_sort_r);
                mLyRightIv.setImageResource(R.mipmap.ic_sort_r);

                centerToggled = !centerToggled;
                liftToggled = rightToggled = false;
                if (centerToggled) {
                    mLyCenterIv.setImageResource(R.mipmap.ic_sort_down);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(3, 5));

                } else {
                    mLyCenterIv.setImageResource(R.mipmap.ic_sort_up);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(3, 6));

                }
                break;
            case 3:
                mLyLiftTv.setSelected(false);
                mLyCenterTv.setSelected(false);
                mLyRightTv.setSelected(true);

                mLyLiftIv.setImageResource(R.mipmap.ic_sort_r);
                mLyCenterIv.setImageResource(R.mipmap.ic_sort_r);

                rightToggled = !rightToggled;
                liftToggled = centerToggled = false;
                if (rightToggled) {
                    mLyRightIv.setImageResource(R.mipmap.ic_sort_down);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(4, 5));

                } else {
                    mLyRightIv.setImageResource(R.mipmap.ic_sort_up);
                    RxBus.getInstance().post(1, new RxBusBaseMessage(4, 6));

                }
                break;
        }
    }

    /**
     * Success path of fetchAllQuotes, reached on first load, on retry and on every poll tick.
     */
    @Override
    public void showAllQuotes(AllQuoteBean allQuoteBean) {

        if(loadingDialog!=null)
            loadingDialog.dismiss();

        mLyMarket.setVisibility(View.VISIBLE);
        mLyEmpty.setVisibility(View.GONE);

        // Fills the trade pair only when the current user has none, so an existing value is kept.
        String  defaultTradePair =allQuoteBean.getData().getDefault_trade();
        if(TextUtils.isEmpty(GreenDaoHelper.getCurrentUser().getTradePair()))
                GreenDaoHelper.getCurrentUser().setTradePair(defaultTradePair);

        // Shares the whole data block app-wide through App.
        App.getInstance().setData(allQuoteBean.getData());

        // Cached for refreshFavorites, which matches favourites against these four lists.
        btcList = allQuoteBean.getData().getBtc();
        dobList = allQuoteBean.getData().getDob();
        ethList = allQuoteBean.getData().getEth();
        newList = allQuoteBean.getData().getNew();

        // The dob and btc pages take refreshQuotes, while eth and new take setQuotes; every page
        // receives the same currency symbol.
        dobFragment.refreshQuotes(dobList,allQuoteBean.getData().getCurrencySymbol());
        btcFragment.refreshQuotes(btcList,allQuoteBean.getData().getCurrencySymbol());
        ethFragment.setQuotes(ethList,allQuoteBean.getData().getCurrencySymbol());
        newFragment.setQuotes(newList,allQuoteBean.getData().getCurrencySymbol());

        // Must be set before the refreshFavorites call below, which forwards it to the favourites
        // page.
        currencySymbol=allQuoteBean.getData().getCurrencySymbol();

        refreshFavorites();
    }

    /**
     * Dismisses the loader and swaps the quote pages for the no-network panel with a refresh
     * button.
     */
    @Override
    public void showError(String error) {
        if(loadingDialog!=null)
            loadingDialog.dismiss();

        // unbind in onDestroyView nulls the views, and a network error can still arrive
        // afterwards, so the panel is touched only while the views are bound.
        if (mLyMarket == null)
            return;
        mLyMarket.setVisibility(View.GONE);
        mLyEmpty.setVisibility(View.VISIBLE);
        mIvTypeHint.setImageResource(R.mipmap.no_net);
        mNoDataHint.setText(getResources().getString(R.string.no_data_fail));
        mBntCheck.setText(getResources().getString(R.string.click_refresh));
    }

    @Override
    public void onSocketEvent(SocketEvent socketEvent) {

    }

    /**
     * Parses the text twice: a JSONObject reads the channel, then Gson maps public messages into
     * SocketQuoteBean. The quote's area picks the page by case-sensitive comparison, so "New"
     * matches but "new" does not, and other areas are dropped. A missing channel field or
     * malformed JSON raises JSONException, which is logged and otherwise ignored.
     */
    @Override
    public void onSocketMessage(SocketMessage socketMessage) {
        String content = socketMessage.getText();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String channel = jsonObject.getString("channel");
            if (channel.equals("public")) {
                Gson gson = new Gson();
                SocketQuoteBean bean = gson.fromJson(content, SocketQuoteBean.class);
                String com =bean.getData().getC().getArea();
                if (com.equals("dob")) {
                    dobFragment.updateQuote(bean.getData().getC());
                }
                if (com.equals("btc")) {
                    btcFragment.updateQuote(bean.getData().getC());
                }
                if (com.equals("eth")) {
                    ethFragment.updateQuote(bean.getData().getC());
                }
                if (com.equals("New")) {
                    newFragment.updateQuote(bean.getData().getC());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onConnectError(Throwable throwable) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    /**
     * Applies the theme-coloured status bar after the base setup.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setThemeStatusBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout. Binding must follow immediately so the @BindView
        // fields are set before onViewCreated uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that run later must check for null, as showError
        // does.
        unbinder.unbind();
    }

    /**
     * Handle to the polling timer; null means no timer is running. startPolling and onPause use it
     * to keep at most one timer.
     */
    private Subscription subscription;

    @Override
    public void onPause() {
        super.onPause();
        // setUserVisibleHint can call this when no timer is running, so a null handle just
        // returns.
        if (subscription == null) {
            return;
        }
        subscription.unsubscribe();
        // Reset to null so the next startPolling creates a fresh timer instead of returning early.
        subscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    public void loadData(String params) {

    }

    @Override
    public void onServiceBindSuccess() {
        loadData("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overwrites the current user's trade pair with a fixed pair each time the view is
        // created.
        GreenDaoHelper.getCurrentUser().setTradePair("mcc_dob");

        toolbar.setTitleText(R.string.main_bottom_tab_market);
        toolbar.setNavigationIconGone();
        toolbar.setToobarColor(getResources().getColor(R.color.themeColor));
        toolbar.setToobarTitleColor(getResources().getColor(R.color.white));

        // Page order is favourites at index 0, then dob, btc, eth and new. The numbers passed to
        // newInstance are each page's own argument.
        fragments = new ArrayList<>();
        dobFragment = MarketPagerFragmentDob.newInstance(1);
        btcFragment = MarketPagerFragmentBtc.newInstance(2);
        ethFragment = MarketPagerFragmentEth.newInstance(3);
        newFragment = MarketPagerFragmentNew.newInstance(4);
        optionalFragment = MarketPagerFragmentOptional.newInstance(5);

        fragments.add(optionalFragment);
        fragments.add(dobFragment);
        fragments.add(btcFragment);
        fragments.add(ethFragment);
        fragments.add(newFragment);
        pagerAdapter = new MarketPagerAdapter(getChildFragmentManager(), context, fragments);
        vpMarket.setAdapter(pagerAdapter);
        tlMarketTab.setupWithViewPager(vpMarket);
        // Retains as many off-screen pages as there are tab titles. With five pages and at least
        // four titles, every page stays alive and can receive refreshQuotes and updateQuote calls
        // while hidden.
        vpMarket.setOffscreenPageLimit(context.getResources().getStringArray(R.array.market_tab_array).length);
        ViewCompat.setElevation(tlMarketTab, context.getResources().getStringArray(R.array.market_tab_array).length);
        // Opens on the dob page. This runs before bindListeners, so no onPageSelected fires for
        // it.
        vpMarket.setCurrentItem(1);

        // The initial highlight shows the first column sorted down, but liftToggled stays false.
        // The first left tap therefore also shows down and posts (2, 5).
        mLyLiftTv.setSelected(true);
        mLyLiftIv.setImageResource(R.mipmap.ic_sort_down);
        bindListeners();
        subscribeRxBus();
    }

    /**
     * Clears two stored preference flags, then shows a loading dialog that is created once and
     * reused, and requests the first quotes. The dialog is dismissed in showAllQuotes, showError
     * or showRefreshedQuotes.
     */
    @Override
    public void onViewReady() {

        SPHelper.getInstance(activity).put("isToken",false);
        SPHelper.getInstance(activity).put("langege_",false);
        if (loadingDialog==null)
            loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
        loadingDialog.showMessage("",true);

        presenter.fetchAllQuotes();
    }

    /**
     * Dismisses the loader and switches to the empty panel with the no_data_fail image, no_net
     * text and a reload button. The quote pages stay hidden until showAllQuotes shows them again.
     */
    @Override
    public void showRefreshedQuotes(AllQuoteBean allQuoteBean) {
        if(loadingDialog!=null)
            loadingDialog.dismiss();
        mLyMarket.setVisibility(View.GONE);
        mLyEmpty.setVisibility(View.VISIBLE);
        mIvTypeHint.setImageResource(R.mipmap.no_data_fail);
        mNoDataHint.setText(getResources().getString(R.string.no_net));
        mBntCheck.setText(getResources().getString(R.string.reload));
    }

    /**
     * Maps pager visibility onto onResume and onPause, so the polling timer starts when this tab
     * is shown and stops when it is hidden. The null check in startPolling prevents a second timer
     * when both paths fire.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * Requests the rpkey on an IO thread and handles the reply on the main thread. On success it
     * stores the value on the shared common entity and saves it through GreenDaoHelper; failures
     * leave the stored rpkey unchanged.
     */
    public void fetchRpkey() {
        getAppComponent().getDataManager().getDataStore().requestRpkey()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<RpkeyBean>() {
                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable error) {

                    }

                    @Override
                    public void onSuccess(RpkeyBean rpkeyBean) {

                        String mRpkey = rpkeyBean.getData();
                        GreenDaoHelper.getCommonEntity().setRpkey(mRpkey);
                        GreenDaoHelper.INSTANCE.saveCommon();
                    }

                    @Override
                    public void onFailed(RpkeyBean rpkeyBean) {

                    }

                });
    }

    /**
     * Builds the favourites page from the cached quote lists. For each saved FAVEntity it scans
     * btc, dob, eth and new in that order, copying every quote whose coin equals the entity's coin
     * pair into a new OptionalListBean.DobBean. Example: favourites [A, B], with A in btc and B in
     * both dob and eth, give [A(btc), B(dob), B(eth)]. With no favourites, an empty list is still
     * passed, which clears the page.
     */
    public void refreshFavorites() {
        final List<OptionalListBean.DobBean> optionalList =new ArrayList<>();
        if(GreenDaoHelper.getCurrentUser().getFav()!=null&& GreenDaoHelper.getCurrentUser().getFav().size()>0) {

            // Returns without touching the favourites page until quotes have been loaded at least
            // once.
            if(btcList==null){
                return;
            }
            // With no scheduler applied, forEach runs synchronously on the caller's thread, so
            // optionalList is complete before setOptionalData is called.
            Observable.from(GreenDaoHelper.getCurrentUser().getFav())
                    .forEach(new Action1<FAVEntity>() {
                        @Override
                        public void call(FAVEntity entity) {

                            // Copies field by field because the favourites page takes
                            // OptionalListBean.DobBean, not the area-specific bean types.
                            for (int j = 0; j < btcList.size(); j++) {
                                if (entity.getCoinPair().equals(btcList.get(j).getCoin())) {
                                    OptionalListBean.DobBean dobListBean = new OptionalListBean.DobBean();
                                    dobListBean.setPrice(btcList.get(j).getPrice());
                                    dobListBean.setRatio(btcList.get(j).getRatio());
                                    dobListBean.setAmount(btcList.get(j).getAmount());
                                    dobListBean.setMoney(btcList.get(j).getMoney());
                                    dobListBean.setMax(btcList.get(j).getMax());
                                    dobListBean.setMin(btcList.get(j).getMin());
                                    dobListBean.setCurrency(btcList.get(j).getCurrency());
                                    dobListBean.setUsd(btcList.get(j).getUsd());
                                    dobListBean.setSort(btcList.get(j).getSort());
                                    dobListBean.setType(btcList.get(j).getType());
                                    dobListBean.setCoin(btcList.get(j).getCoin());
                                    dobListBean.setCoinurl(btcList.get(j).getCoinurl());
                                    optionalList.add(dobListBean);
                                }
                            }
                            for (int j = 0; j < dobList.size(); j++) {
                                if (entity.getCoinPair().equals(dobList.get(j).getCoin())) {
                                    OptionalListBean.DobBean dobListBean = new OptionalListBean.DobBean();
                                    dobListBean.setPrice(dobList.get(j).getPrice());
                                    dobListBean.setRatio(dobList.get(j).getRatio());
                                    dobListBean.setAmount(dobList.get(j).getAmount());
                                    dobListBean.setMoney(dobList.get(j).getMoney());
                                    dobListBean.setMax(dobList.get(j).getMax());
                                    dobListBean.setMin(dobList.get(j).getMin());
                                    dobListBean.setCurrency(dobList.get(j).getCurrency());
                                    dobListBean.setUsd(dobList.get(j).getUsd());
                                    dobListBean.setSort(dobList.get(j).getSort());
                                    dobListBean.setType(dobList.get(j).getType());
                                    dobListBean.setCoin(dobList.get(j).getCoin());
                                    dobListBean.setCoinurl(dobList.get(j).getCoinurl());
                                    optionalList.add(dobListBean);
                                }
                            }
                            for (int j = 0; j < ethList.size(); j++) {
                                if (entity.getCoinPair().equals(ethList.get(j).getCoin())) {
                                    OptionalListBean.DobBean dobListBean = new OptionalListBean.DobBean();
                                    dobListBean.setPrice(ethList.get(j).getPrice());
                                    dobListBean.setRatio(ethList.get(j).getRatio());
                                    dobListBean.setAmount(ethList.get(j).getAmount());
                                    dobListBean.setMoney(ethList.get(j).getMoney());
                                    dobListBean.setMax(ethList.get(j).getMax());
                                    dobListBean.setMin(ethList.get(j).getMin());
                                    dobListBean.setCurrency(ethList.get(j).getCurrency());
                                    dobListBean.setUsd(ethList.get(j).getUsd());
                                    dobListBean.setSort(ethList.get(j).getSort());
                                    dobListBean.setType(ethList.get(j).getType());
                                    dobListBean.setCoin(ethList.get(j).getCoin());
                                    dobListBean.setCoinurl(ethList.get(j).getCoinurl());
                                    optionalList.add(dobListBean);
                                }
                            }
                            for (int j = 0; j < newList.size(); j++) {
                                if (entity.getCoinPair().equals(newList.get(j).getCoin())) {
                                    OptionalListBean.DobBean dobListBean = new OptionalListBean.DobBean();
                                    dobListBean.setPrice(newList.get(j).getPrice());
                                    dobListBean.setRatio(newList.get(j).getRatio());
                                    dobListBean.setAmount(newList.get(j).getAmount());
                                    dobListBean.setMoney(newList.get(j).getMoney());
                                    dobListBean.setMax(newList.get(j).getMax());
                                    dobListBean.setMin(newList.get(j).getMin());
                                    dobListBean.setCurrency(newList.get(j).getCurrency());
                                    dobListBean.setUsd(newList.get(j).getUsd());
                                    dobListBean.setSort(newList.get(j).getSort());
                                    dobListBean.setType(newList.get(j).getType());
                                    dobListBean.setCoin(newList.get(j).getCoin());
                                    dobListBean.setCoinurl(newList.get(j).getCoinurl());
                                    optionalList.add(dobListBean);
                                }
                            }

                        }
                    });
        }
        // Passes the list even when empty; currencySymbol is still null if no quotes have loaded
        // yet.
        optionalFragment.setOptionalData(optionalList,currencySymbol);

    }

    /**
     * Starts a timer that first fires after 5000 ms and then every 3500 ms, giving fetches at 5 s,
     * 8.5 s, 12 s and so on. Each tick calls fetchAllQuotes on the main thread. It returns early
     * when a timer already exists, so repeated onResume calls keep a single timer, and
     * bindToLifecycle also ends the timer with the fragment lifecycle.
     */
    public void startPolling() {
        if (subscription != null) {
            return;
        }
        subscription = Observable
                .interval(5000, 3500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        presenter.fetchAllQuotes();
                    }
                });
    }

}
