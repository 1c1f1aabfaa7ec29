/*
 * Shows a paged list of coin records for one coin, filtered by a type of "all", "in" or "out".
 * Each load packs coin, type, page size and page into JSON, encrypts it with an RSA public key
 * from the stored common entity, and hands it to RechargeRecordPresenter, which calls back
 * showRecords or showRecordsError. The fields records, currentPage and recordType are shared by
 * the refresh, load-more, popup and resume paths. The adapter holds the same records list, so
 * every change must be followed by notifyDataSetChanged. onViewCreated must build records and the
 * adapter before onResume clears them.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.CoinOutRecordBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.CoinRecordAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.my.myasset.details.DetailsActivity;
import com.renladex.dobi.utils.IntentUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RechargeRecordFragment extends MVPFragment<RechargeRecordPresenter> implements View.OnClickListener, RecordContract.RecordView {

    Unbinder unbinder;
    @BindView(R.id.simple_toolbar_navigation_icon)
    ImageView mSimpleToolbarNavigationIcon;
    @BindView(R.id.simple_toolbar_title)
    TextView mSimpleToolbarTitle;
    @BindView(R.id.recy_view)
    XRecyclerView mRecyView;
    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;
    private PopupWindow popupWindow;
    private CoinRecordAdapter adapter;
    private boolean firstLoad = true;

    /**
     * Sent as "type"; replaced by the fragment argument in onViewCreated and by the popup choice
     * in onClick.
     */
    private String recordType = "all";
    private String coinPair;
    /**
     * Stays null until onViewCreated; the same instance is handed to the adapter, so it is only
     * cleared and refilled, never reassigned.
     */
    private List<CoinOutRecordBean.DataBean.ListBean> records = null;
    private int pageSize = 20;
    /**
     * One-based page sent as "page"; load-more raises it before the request and showRecordsError
     * lowers it again on failure.
     */
    private int currentPage = 1;

    @Override
    public void showRecords(CoinOutRecordBean records) {

        // Stops the pull indicator whether the reply came from a refresh or from a load-more.
        mRecyView.refreshComplete();

        CoinOutRecordBean.DataBean data = records.getData();
        int pagetotal = data.getPagetotal();
        int currentpage = data.getCurrentpage();

        if (currentPage == 1) {
            this.records.clear();
            // An empty or null first page swaps the list for the empty layout instead.
            if (data.getList() != null && data.getList().size() > 0) {
                this.records.addAll(data.getList());
                mRecyView.setVisibility(View.VISIBLE);
                mLyEmpty.setVisibility(View.GONE);
            } else {//数据为空
                mRecyView.setVisibility(View.GONE);
                mLyEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (currentPage > 1) {
            if (currentPage <= pagetotal) {
                mRecyView.loadMoreComplete();
                if (data.getList().size() > 0) {
                    this.records.addAll(data.getList());
                }

            } else {
                mRecyView.setNoMore(true);
            }
        }
        // One notify covers the clear, the append, or no change at all.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showRecordsError(String msg) {
        // Ends the pull or the load-more that asked, so either can be asked again.
        mRecyView.refreshComplete();

        if (currentPage == 1) {
            currentPage = 1;
        }
        if (currentPage > 1) {//加载失败时回退页码
            mRecyView.loadMoreComplete();
            currentPage--;
        }
        // "0" is what the presenter sends when the reply has an empty currentpage, so it is shown
        // as an empty list.
        if (msg.equals("0")) {
            mRecyView.setVisibility(View.GONE);
            mLyEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewReady() {

    }

    /**
     * The recordType parameter shadows the field, and every caller passes the field. The coin,
     * type, size and page values all go into the map as strings before being turned into one JSON
     * text.
     */
    public void loadRecords(String recordType) {
        Map<String, String> params = new HashMap<>();
        params.put("coin", coinPair);
        params.put("type", recordType);
        params.put("size", pageSize + "");
        params.put("page", currentPage + "");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // The same map is reused so the request carries only the single encrypted "data" entry.
        params.clear();
        PublicKey key = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        params.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), key));
        presenter.fetchRecords(params);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    protected void loadData() {
        super.loadData();
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_recharge:
                recordType = "all";
                mSimpleToolbarTitle.setText(R.string.all_recharge);
                break;
            case R.id.tv_recharge:
                recordType = "in";
                mSimpleToolbarTitle.setText(R.string.recharge);
                break;
            case R.id.tv_ti_c:
                recordType = "out";
                mSimpleToolbarTitle.setText(R.string.ti_c);
                break;
        }
        popupWindow.dismiss();
        currentPage = 1;
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(recordType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the four bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each return to the screen clears the list and requests the first page again for the current
     * type.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(recordType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The type comes from the "recjarge_recpird" argument and the coin from "coin". The
            // title shows ti_c for "out", recharge for "in", and all_recharge for anything else.
            recordType = getArguments().getString("recjarge_recpird");
            coinPair = getArguments().getString("coin");

            if (recordType.equals("out")) {
                mSimpleToolbarTitle.setText(R.string.ti_c);
            } else if (recordType.equals("in")) {
                mSimpleToolbarTitle.setText(R.string.recharge);
            } else {
                mSimpleToolbarTitle.setText(R.string.all_recharge);
            }

        }
        // The popup must exist before a title click can show it or an item click can dismiss it.
        initPopupWindow();
        mSimpleToolbarNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        //点击popupwindow记录切换文本
        com.jakewharton.rxbinding.view.RxView.clicks(mSimpleToolbarTitle)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the first title click in any 500 ms window reaches here. The popup
                        // opens at the top of the window, offset 150 px down.
                        popupWindow.showAtLocation(mSimpleToolbarTitle, Gravity.TOP, 0, 150);
                    }
                });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(manager);
        // Created here rather than at the field so the list and the adapter start together for
        // each new view.
        records = new ArrayList<>();
        adapter = new CoinRecordAdapter(activity, R.layout.recharge_record_item, records);
        mRecyView.setAdapter(adapter);
        adapter.setCoinName(coinPair);

        // Refresh resets to page 1; load-more steps the page forward before asking, and a failed
        // reply steps it back.
        mRecyView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadRecords(recordType);
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                loadRecords(recordType);
            }
        });

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //列表带有刷新头，位置需减一
                CoinOutRecordBean.DataBean.ListBean bean = records.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                // Keeps the text after the first "_" and upper-cases it, so "abc_xyz" gives "XYZ".
                // With no "_", indexOf gives -1 and the whole name is upper-cased.
                int index = coinPair.indexOf("_");
                String substring = coinPair.substring(index + 1, coinPair.length());
                String s = substring.toUpperCase();
                bundle.putString("mCoin", s);
                IntentUtils.startActivity(activity, DetailsActivity.class, bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    /**
     * Builds a focusable 400 by 400 px popup whose three items all route to this fragment's
     * onClick. The transparent background, together with outside touchable, lets a touch outside
     * the popup dismiss it.
     */
    public void initPopupWindow() {
        View content = LayoutInflater.from(activity).inflate(R.layout.recharge_type, null, false);
        TextView alltype = (TextView) content.findViewById(R.id.all_recharge);
        TextView recharge = (TextView) content.findViewById(R.id.tv_recharge);
        TextView withdraw = (TextView) content.findViewById(R.id.tv_ti_c);
        popupWindow = new PopupWindow(content, 400, 400, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        alltype.setOnClickListener(this);
        recharge.setOnClickListener(this);
        withdraw.setOnClickListener(this);
    }
}
