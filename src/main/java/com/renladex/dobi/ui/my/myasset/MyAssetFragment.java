/*
 * Shows the user's two asset lists, dobi and otc, each with a summary card in a ViewPager and a
 * RecyclerView of coins. loadAssets shows a loading dialog and asks the presenter for account
 * data. showAccountuser fills dobiList and otcList from that data. filterByKeyword rebuilds the
 * current tab's list from accountData using the search text and the small-balance switch. Tapping
 * a dobi coin encrypts a request and sends it through the presenter. The answer arrives in
 * showImmediateTransaction, whose bottom sheet stores a trade pair and closes the activity. Both
 * lists and their adapters are created at the end of onViewCreated, so every list-filling path
 * needs that method to have run first.
 */
package com.renladex.dobi.ui.my.myasset;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenrofen.base.utils.LiveDataEventBus;
import com.zenrofen.base.utils.LiveDataEventBusKtKt;
import com.zenrofen.base.utils.BaseLogger;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.renladex.data.bean.AccountuserBean;
import com.renladex.data.bean.ImmediateBean;
import com.renladex.data.bean.ImmediateTransactionBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.messageEvent.TradePairNavigationEvent;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.CoinAssetAdapter;
import com.renladex.dobi.adapter.ImmediateTypeAdapter;
import com.renladex.dobi.adapter.OtcAssetAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.bottomsheet.ImmediateBottomSheet;
import com.renladex.dobi.ui.controls.popup.LoadingDialog;
import com.renladex.dobi.ui.dialog.BottomSheetDialog;
import com.renladex.dobi.utils.DensityUtils;
import com.renladex.dobi.utils.RxBus;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the view side of the asset screen and also receives bottom-sheet and dialog callbacks,
 * though only the sheet's cancel click does anything.
 */
public class MyAssetFragment extends MVPFragment<MyAssetPresenter> implements ImmediateBottomSheet.OnCoinTrustListener, BottomSheetDialog.Interaction, MyAssetContract.AssetViewContract {


    @BindView(R.id.simple_toolbar_navigation_icon)
    ImageView mSimpleToolbarNavigationIcon;
    @BindView(R.id.simple_toolbar_title)
    TextView mSimpleToolbarTitle;
    @BindView(R.id.simple_toolbar_right_icon1)
    ImageView mSimpleToolbarRightIcon1;
    @BindView(R.id.tv_tab_lift)
    TextView mTvTabLift;
    @BindView(R.id.tv_tab_right)
    TextView mTvTabRight;
    @BindView(R.id.ll_bibi)
    LinearLayout ll_bibi;
    @BindView(R.id.ll_fabi)
    LinearLayout ll_fabi;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_tab_viewpage_lift)
    TextView mTvTabViewpageLift;
    @BindView(R.id.tv_tab_viewpage_right)
    TextView mTvTabViewpageRight;
    @BindView(R.id.my_bibi_select)
    LinearLayout mMyBibiSelect;
    @BindView(R.id.ly_dot)
    LinearLayout mLyDot;
    @BindView(R.id.ly_viewPager)
    LinearLayout mLyViewPager;
    @BindView(R.id.rv_biB)
    RecyclerView mRvBiB;
    @BindView(R.id.tv_biB_lift)
    TextView mTvBiBLift;
    @BindView(R.id.tv_faB_right)
    TextView mTvFaBRight;
    @BindView(R.id.rv_faB)
    RecyclerView mRvFaB;
    @BindView(R.id.nestd_view)
    NestedScrollView mNestdView;
    @BindView(R.id.et_my_asset_input)
    EditText etMyAssetInput;
    @BindView(R.id.ly_search)
    LinearLayout mLySearch;
    @BindView(R.id.ly_empty_bibi)
    LinearLayout ly_empty_bibi;
    @BindView(R.id.ly_empty_fabi)
    LinearLayout ly_empty_fabi;
    @BindView(R.id.ly_my_asset_show)
    LinearLayout ly_my_asset_show;

    /**
     * Created on first use by loadAssets and reused after that; every result and error callback
     * dismisses it if it exists.
     */
    private LoadingDialog loadingDialog;
    private CoinAssetAdapter dobiAdapter;
    private OtcAssetAdapter otcAdapter;

    Unbinder unbinder;
    private ImmediateBottomSheet bottomSheet;
    /**
     * Built fresh on each sheet showing and read by the sheet's item-click listener, so it must be
     * a field rather than a local.
     */
    List<ImmediateBean> immediateBeans;
    /**
     * Read from the "MyAssetType" argument in onCreate but not used by the shown code; the
     * starting tab is read again into initialTab.
     */
    private int assetType;
    private List<CardFragment> cardFragments;
    private int initialTab;
    /**
     * Holds 0 or 1 and decides which list filterByKeyword rebuilds; selectTab sets it, and the
     * show-all toggle changes it briefly.
     */
    private int currentTab = 0;
    private CardFragment dobiCard;
    private CardFragment otcCard;
    /**
     * Holds the last loaded account data and stays null until the first load, which makes
     * filterByKeyword return early.
     */
    private AccountuserBean.DataBean accountData = null;
    /**
     * Shared with dobiAdapter, so the lists are changed in place and never replaced once the
     * adapter holds them.
     */
    private List<AccountuserBean.DataBean.DobiBean> dobiList = null;
    private List<AccountuserBean.DataBean.OtcBean> otcList = null;
    /**
     * Holds the pending 300 ms search timer so that each new keystroke can cancel the previous
     * one.
     */
    private Subscription searchSubscription;

    @BindView(R.id.vp_my_asset)
    ViewPager vpMyAsset;
    private ScalePageTransformer pageTransformer;
    @BindView(R.id.tv_my_asset_hide_small_coin)
    ImageView tvMyAssetHideSmallCoin;
    /**
     * Goes to both adapters through setNightMode; the eye icon makes it false when amounts are
     * hidden.
     */
    private Boolean showBalance = true;
    /**
     * Only true is assigned in the shown code, so showAccountuser goes down its notify branch
     * unless something else sets it to false.
     */
    private boolean unfiltered = true;
    /**
     * When false, the filters drop coins whose total parses to 0 or less.
     */
    private Boolean showAllCoins = true;


    @Override
    public void onOptionSelected(int option) {
    }

    @Override
    public void onSecondaryOptionSelected(int option) {
    }

    /**
     * Fills both lists and both cards from a new load. It clears and refills each list in place,
     * so the adapters see the change after notify.
     */
    @Override
    public void showAccountuser(AccountuserBean accountData) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The parameter has the same name as the field, so this line keeps only the inner
        // DataBean; later filtering works from that.
        this.accountData = accountData.getData();

        // These lists are created in onViewCreated, so a result that arrives before then would
        // find them null.
        dobiList.clear();
        String btc = accountData.getData().getSum().getDobibtc();
        String CNY = accountData.getData().getSum().getDobimoney();
        dobiCard.showBalances(btc, CNY, accountData.getData().getCurrencyCode());
        dobiAdapter.setActivityAndData(activity, this.accountData);
        dobiAdapter.setNightMode(showBalance);
        dobiList.addAll(this.accountData.getDobi());
        // Shows the list and hides the empty view only when there are rows; an empty result leaves
        // visibility as it was before.
        if (dobiList.size() > 0){
            mRvBiB.setVisibility(View.VISIBLE);
            ly_empty_bibi.setVisibility(View.GONE);
        }

        otcList.clear();
        String btc_otc = accountData.getData().getSum().getYibibtc();
        String CNY_otc = accountData.getData().getSum().getYibimoney();
        otcCard.showBalances(btc_otc, CNY_otc, accountData.getData().getCurrencyCode());
        otcAdapter.setActivityAndData(activity, this.accountData);
        otcAdapter.setNightMode(showBalance);
        otcList.addAll(this.accountData.getOtc());
        if (otcList.size() > 0){
            mRvFaB.setVisibility(View.VISIBLE);
            ly_empty_fabi.setVisibility(View.GONE);
        }

        // The new data is loaded unfiltered; any search keyword or show-all setting is applied
        // again only on the next filterByKeyword call.
        if (unfiltered) {
            dobiAdapter.notifyDataSetChanged();
            otcAdapter.notifyDataSetChanged();
        } else {
            applyBalanceFilter();
        }
    }


    /**
     * Receives the answer to submitTrustCoin and shows it as a list in the bottom sheet.
     */
    @Override
    public void showImmediateTransaction(ImmediateTransactionBean immediateTransactionBean) {
        showImmediateSheet(immediateTransactionBean);
    }

    /**
     * The sheet is built with the cancel id as its only registered click view, and that id
     * dismisses it.
     */
    @Override
    public void onSheetItemClick(ImmediateBottomSheet sheet, View view) {
        int i = view.getId();
        if (i == R.id.tv_bottom_sheet_cancel) {
            sheet.dismiss();
        }

    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onPickPhoto() {

    }

    /**
     * Order matters: the pager adapter receives this list, and selectTab treats page 0 as dobi and
     * page 1 as otc.
     */
    public void addCard(CardFragment card) {
        this.cardFragments.add(card);
    }

    @Override
    public void showError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void updateAccountuser(AccountuserBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void updateError(String msg) {
    }


    /**
     * Shows only the message text of the response in a toast-style message through the app tools.
     */
    @Override
    public void updateImmediateTransaction(ImmediateTransactionBean immediateTransactionBean) {
        getAppComponent().getTools().showMessage(immediateTransactionBean.getMsg());

    }


    /**
     * Starts the first load once the base fragment reports the view is ready.
     */
    @Override
    public void onViewReady() {
        loadAssets();
    }

    /**
     * Switches every tab-dependent view to dobi (0) or otc (1); any other value changes nothing.
     * It is called by the header tab clicks, by page swipes and once at startup.
     */
    public void selectTab(int position) {


        // Runs before currentTab changes, so it rebuilds the tab being left with an empty keyword.
        // setText also fires the text watcher, which runs one more filter 300 ms later on the new
        // tab.
        if (!TextUtils.isEmpty(etMyAssetInput.getText())) {
            etMyAssetInput.setText("");
            filterByKeyword();
        }
        // The two cases mirror each other: the colours, the small tab labels and which list
        // container is shown are swapped.
        switch (position) {
            case 0:
                mTvBiBLift.setTextColor(getResources().getColor(R.color.bib_color));
                mTvFaBRight.setTextColor(getResources().getColor(R.color.list_gray));
                mTvTabLift.setVisibility(View.VISIBLE);
                mTvTabRight.setVisibility(View.GONE);
                ll_bibi.setVisibility(View.VISIBLE);
                ll_fabi.setVisibility(View.GONE);
                mTvTabViewpageLift.setBackgroundColor(getResources().getColor(R.color.themeColor));
                mTvTabViewpageRight.setBackgroundColor(getResources().getColor(R.color.textColorHint));
                // Setting the page that is already shown does not fire onPageSelected again, so
                // this call and the page listener don't loop.
                vpMyAsset.setCurrentItem(0);
                currentTab = 0;
                break;

            case 1:
                mTvBiBLift.setTextColor(getResources().getColor(R.color.list_gray));
                mTvFaBRight.setTextColor(getResources().getColor(R.color.bib_color));
                mTvTabLift.setVisibility(View.GONE);
                mTvTabRight.setVisibility(View.VISIBLE);
                ll_bibi.setVisibility(View.GONE);
                ll_fabi.setVisibility(View.VISIBLE);
                mTvTabViewpageLift.setBackgroundColor(getResources().getColor(R.color.textColorHint));
                mTvTabViewpageRight.setBackgroundColor(getResources().getColor(R.color.themeColor));
                vpMyAsset.setCurrentItem(1);
                currentTab = 1;
                break;
        }
    }



    /**
     * Shows the sheet only when the response holds at least one item; otherwise nothing happens.
     * The sheet object is reused between calls, but its list and adapter are rebuilt each time.
     */
    private void showImmediateSheet(ImmediateTransactionBean volidate) {
        if (this.bottomSheet == null) {
            this.bottomSheet = new ImmediateBottomSheet(this.activity, R.layout.dialog_bottom_sheet_asset, new int[]{R.id.tv_bottom_sheet_cancel});
        }
        // Set on every call so the reused sheet always reports to this fragment.
        this.bottomSheet.setCoinTrustListener(this);
        if (volidate.getData() != null && volidate.getData().size() > 0) {
            bottomSheet.show();
            XRecyclerView recyclerView = this.bottomSheet.findViewById(R.id.recy_view);
            LinearLayoutManager manager = new LinearLayoutManager(this.context);
            // 1 is LinearLayoutManager.VERTICAL.
            manager.setOrientation(1);
            recyclerView.setLayoutManager(manager);
            immediateBeans = new ArrayList<>();
            immediateBeans.clear();
            // Wraps each raw entry in an ImmediateBean so the adapter can bind it.
            for (int i = 0; i < volidate.getData().size(); i++) {
                immediateBeans.add(new ImmediateBean(volidate.getData().get(i)));
            }
            ImmediateTypeAdapter bottomSheetAdapter = new ImmediateTypeAdapter(this.context, R.layout.immediate_item, immediateBeans);
            recyclerView.setAdapter(bottomSheetAdapter);
            bottomSheetAdapter.notifyDataSetChanged();
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            bottomSheetAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Subtracts one before indexing, so adapter position 1 reads immediateBeans
                    // index 0. The slash in the pair becomes an underscore, so "AAA/BBB" is stored
                    // as "AAA_BBB".
                    String result = immediateBeans.get(position - 1).getCion().replace("/", "_");
                    // Saves the chosen pair on the current user first, so whatever reacts to the
                    // event below can read it.
                    GreenDaoHelper.getCurrentUser().setTradePair(result);
                    // Posts a navigation event with value 3 under the event class name as key,
                    // then closes this screen.
                    LiveDataEventBusKtKt.postEvent(LiveDataEventBus.INSTANCE, new TradePairNavigationEvent(3), TradePairNavigationEvent.class.getName());
                    activity.finish();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


        }


    }


    /**
     * Public so that other code can trigger a reload. It shows a blocking loading message, which
     * the presenter result callbacks dismiss.
     */
    public void loadAssets() {
        if (loadingDialog == null) {

            loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
        }
        loadingDialog.showMessage("", true);

        presenter.loadAccountUser();


    }


    /**
     * Rebuilds only the list of currentTab from accountData. A coin stays if it passes two checks:
     * the show-all switch or a positive total, and an empty keyword or a case-insensitive literal
     * match anywhere in its name.
     */
    private void filterByKeyword() {
        String keyword = etMyAssetInput.getText().toString().trim();

        // No data has loaded yet, so there is nothing to filter; the lists are left untouched.
        if (accountData == null) {
            return;
        }

        // currentTab is read only here, at call time, so a caller may change it, call this method,
        // and restore it straight away.
        switch (currentTab) {
            case 0:
                // Cleared before the null check, so a missing dobi array leaves the list empty
                // without telling the adapter.
                dobiList.clear();

                if (accountData.getDobi() == null) {
                    return;
                }
                // The list is refilled through onNext and the visible state is settled once in
                // onCompleted. observeOn delivers both on the main thread after this method
                // returns.
                Subscriber s = new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // An empty result hides the list and shows the empty view, so the adapter
                        // is only notified when there are rows to draw.
                        if (dobiList.size() > 0){
                            mRvBiB.setVisibility(View.VISIBLE);
                            ly_empty_bibi.setVisibility(View.GONE);
                            dobiAdapter.notifyDataSetChanged();
                        }else{
                            mRvBiB.setVisibility(View.GONE);
                            ly_empty_bibi.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void addDobi(AccountuserBean.DataBean.DobiBean dobiBean) {
                        dobiList.add(dobiBean);
                    }

                    @Override
                    public void onNext(Object o) {
                        addDobi((AccountuserBean.DataBean.DobiBean) o);
                    }
                };

                // Observable.from emits the beans synchronously, and the filter runs on the
                // calling thread; only the delivery is moved to the main thread.
                Observable.from(accountData.getDobi())
                        .filter(bean -> {
                            // Pattern.quote makes the keyword match literally, so "b.t" does not
                            // match "bXt". With keyword "bt", a coin named "BTC" passes through
                            // the find() branch. A total that is not a number makes Double.valueOf
                            // throw, and the error goes to onError.
                            return (showAllCoins || Double.valueOf(bean.getAssest().getTotal()) > 0) && (TextUtils.isEmpty(keyword) || keyword.equalsIgnoreCase(bean.getName()) ||
                                    Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(bean.getName()).find());
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(s);

                break;
            case 1:
                // Same flow as the dobi case, applied to otcList, mRvFaB and the otc empty view.
                otcList.clear();

                if (accountData.getOtc() == null) {
                    return;
                }

                Subscriber subscriber = new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if (otcList.size() > 0){
                            mRvFaB.setVisibility(View.VISIBLE);
                            ly_empty_fabi.setVisibility(View.GONE);
                            otcAdapter.notifyDataSetChanged();
                        }else{
                            mRvFaB.setVisibility(View.GONE);
                            ly_empty_fabi.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void addOtc(AccountuserBean.DataBean.OtcBean otcBean) {
                        otcList.add(otcBean);
                    }

                    @Override
                    public void onNext(Object o) {
                        addOtc((AccountuserBean.DataBean.OtcBean) o);
                    }

                };

                // Uses the same test as the dobi filter, applied to the otc beans.
                Observable.from(accountData.getOtc())
                        .filter(bean -> {
                            return (showAllCoins || Double.valueOf(bean.getAssest().getTotal()) > 0) &&
                                    (TextUtils.isEmpty(keyword) || keyword.equalsIgnoreCase(bean.getName()) ||
                                            Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(bean.getName()).find());
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                break;
        }
    }


    /**
     * Keeps only coins with a total above zero, for both lists in one pass, and ignores the
     * keyword. It needs accountData and both of its arrays to be non-null.
     */
    private void applyBalanceFilter() {
        dobiList.clear();
        // The size check only skips the loop; an empty array still clears the list, and the
        // adapter is notified.
        if (accountData.getDobi().size() > 0) {
            for (int i = 0; i < accountData.getDobi().size(); i++) {
                if (Double.valueOf(accountData.getDobi().get(i).getAssest().getTotal()) > 0) {
                    dobiList.add(accountData.getDobi().get(i));
                }
            }
        }
        dobiAdapter.notifyDataSetChanged();

        otcList.clear();
        if (accountData.getOtc().size() > 0) {
            for (int i = 0; i < accountData.getOtc().size(); i++) {
                if (Double.valueOf(accountData.getOtc().get(i).getAssest().getTotal()) > 0) {
                    otcList.add(accountData.getOtc().get(i));
                }
            }
        }
        otcAdapter.notifyDataSetChanged();
    }

    /**
     * Called when a dobi coin is tapped. It builds a JSON object with "coin" and a fixed "trust"
     * value, encrypts it with the stored RSA public key, and sends the request map through the
     * presenter. The answer comes back through showImmediateTransaction.
     */
    public void submitTrustCoin(String coinName) {
        Map<String, String> map = new HashMap<>();
        map.put("coin", coinName);
        map.put("trust", "trust");
        // Serialised before the map is cleared and reused, so the JSON holds only the two plain
        // fields.
        String json = new Gson().toJson(map);
        map.clear();
        PublicKey pblicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        // The request map ends up with exactly one entry, "data", that carries the encrypted bytes
        // of the JSON.
        map.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), pblicKey));
        presenter.loadImmediateTransaction(map);
    }


    /**
     * Reloads account data whenever event 106 arrives on RxBus. The subscription is handed to the
     * base class through addSubscription.
     */
    private void subscribeRefreshEvent() {
        addSubscription(RxBus.getInstance()
                        .observeEvent(106, RxBusBaseMessage.class)
                        .subscribe(new Action1<RxBusBaseMessage>() {
                            @Override
                            public void call(RxBusBaseMessage rxBusBaseMessage) {
                                int code = rxBusBaseMessage.getCode();
                                // The code is checked again after filtering by 106, so only
                                // messages that carry that code trigger a reload.
                                if (code == 106) {
                                    presenter.loadAccountUser();
                                }
                            }
                        }
                )
        );

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_asset;
    }


    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    /**
     * Reads the "MyAssetType" argument only when arguments exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            assetType = getArguments().getInt("MyAssetType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views and keeps the unbinder so that onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels a pending search timer before unbinding, so filterByKeyword can't run against
     * released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Configuration mConfiguration = view.getContext().getResources().getConfiguration(); //获取设置的配置信息
        // Masks uiMode down to its night bits; only the night-yes value counts as night, and every
        // other value is logged as day.
        int ui = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (ui == Configuration.UI_MODE_NIGHT_YES) {
            BaseLogger.log("onViewCreated 夜间模式");
        } else {
            BaseLogger.log("onViewCreated 白天模式");
        }


        super.onViewCreated(view, savedInstanceState);
        subscribeRefreshEvent();

        // Unlike onCreate, this reads the arguments without a null check, so the fragment must be
        // created with arguments.
        initialTab = getArguments().getInt("MyAssetType");
        dobiCard = CardFragment.newInstance(0);
        otcCard = CardFragment.newInstance(1);
        cardFragments = new ArrayList<>();
        addCard(dobiCard);
        addCard(otcCard);

        // The page spacing is 2 dp converted to pixels for this screen's density.
        AssetPagerAdapter pagerAdapter = new AssetPagerAdapter(this.getFragmentManager(), DensityUtils.dp2px(this.context, 2.0F), cardFragments);

        // The transformer is given both the pager and the adapter, and it is set before the
        // adapter is attached.
        pageTransformer = new ScalePageTransformer(this.vpMyAsset, pagerAdapter);
        vpMyAsset.setPageTransformer(false, pageTransformer);
        this.vpMyAsset.setAdapter(pagerAdapter);
        // A limit of 2 keeps both cards alive, so showAccountuser can update whichever one is off
        // screen.
        vpMyAsset.setOffscreenPageLimit(2);
        vpMyAsset.setPageMargin(50);


        // Runs before the lists and adapters exist further down. The search box is still empty, so
        // selectTab does not call filterByKeyword here.
        selectTab(initialTab);

        mSimpleToolbarNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        /**
         * 隐藏金额监听
         */
        RxView.clicks(mSimpleToolbarRightIcon1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The icon's selected state is the single source of the hide flag: selected means
                // amounts are hidden on both cards and in both lists.
                mSimpleToolbarRightIcon1.setSelected(!mSimpleToolbarRightIcon1.isSelected());
                if (mSimpleToolbarRightIcon1.isSelected()) {
                    dobiCard.setBalanceHidden(true);
                    otcCard.setBalanceHidden(true);
                    mSimpleToolbarRightIcon1.setImageResource(R.mipmap.log_ic_hide);
                    showBalance = false;
                } else {
                    dobiCard.setBalanceHidden(false);
                    otcCard.setBalanceHidden(false);
                    mSimpleToolbarRightIcon1.setImageResource(R.mipmap.ic_open);
                    showBalance = true;
                }
                // Both adapters are refreshed, not just the current tab's, so the hidden tab
                // matches when it is shown.
                dobiAdapter.setNightMode(showBalance);
                dobiAdapter.notifyDataSetChanged();
                otcAdapter.setNightMode(showBalance);
                otcAdapter.notifyDataSetChanged();
            }
        });

        // Pressing the keyboard's search action filters at once and closes the keyboard; other
        // actions are left to the system.
        etMyAssetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterByKeyword();
                    getAppComponent().getHelper().hideKeyboard(activity);
                    return true;
                }
                return false;
            }
        });


        // Debounces typing. Each change cancels the previous timer and starts a new 300 ms one, so
        // only the last change within 300 ms runs the filter.
        etMyAssetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchSubscription != null) {
                    searchSubscription.unsubscribe();
                    searchSubscription = null;
                }
                // The timer fires on a background scheduler, and observeOn moves the filter call
                // onto the main thread, where it touches the views.
                searchSubscription = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        filterByKeyword();
                    }
                });

            }
        });

        vpMyAsset.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swiping the cards switches the list tab; positions other than 0 and 1 are
                // ignored.
                if (position == 0) {
                    selectTab(0);
                } else if (position == 1) {
                    selectTab(1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clicks are throttled to the first one in each 500 ms, which avoids repeated tab switches
        // and filter runs.
        RxView.clicks(mTvBiBLift).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectTab(0);
            }
        });
        RxView.clicks(mTvFaBRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectTab(1);
            }
        });

        RxView.clicks(ly_my_asset_show).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Flips the small-balance switch and refilters both lists, not only the visible
                // one. currentTab is set to each tab in turn and then restored, which works
                // because filterByKeyword reads it right away.
                showAllCoins = !showAllCoins;
                int t = currentTab;
                currentTab = 0;
                filterByKeyword();
                currentTab = 1;
                filterByKeyword();
                currentTab = t;
                if (showAllCoins) {
                    tvMyAssetHideSmallCoin.setImageResource(R.mipmap.box_default);
                } else {
                    tvMyAssetHideSmallCoin.setImageResource(R.mipmap.box_clicked);
                }
            }
        });

        mNestdView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top of the scroll the toolbar shows its title. Once scrolled, the title
                // gives way to the sticky tab selector.
                if (scrollY == 0) {
                    mMyBibiSelect.setVisibility(View.GONE);
                    mSimpleToolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    mMyBibiSelect.setVisibility(View.VISIBLE);
                    mSimpleToolbarTitle.setVisibility(View.GONE);
                }
            }
        });


        // The list and adapter are made here and kept for the view's life. Every later fill clears
        // and refills this same list.
        dobiList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBiB.setLayoutManager(manager);
        Resources resources = view.getContext().getResources();
        dobiAdapter = new CoinAssetAdapter(activity, R.layout.bib_item, dobiList, resources);
        mRvBiB.setAdapter(dobiAdapter);
        //币币点击
        dobiAdapter.setCoinSelectListener(new CoinAssetAdapter.CoinSelectListener() {
            @Override
            public void onCoinSelected(String coinName) {
                // Taps on a dobi coin start the encrypted request in submitTrustCoin.
                submitTrustCoin(coinName);
            }
        });


        // Same setup as the dobi list. Its item-click listener does nothing and reports long
        // clicks as not handled.
        otcList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFaB.setLayoutManager(manager1);
        otcAdapter = new OtcAssetAdapter(activity, R.layout.fab_item, otcList, resources);
        mRvFaB.setAdapter(otcAdapter);
        otcAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }
}
