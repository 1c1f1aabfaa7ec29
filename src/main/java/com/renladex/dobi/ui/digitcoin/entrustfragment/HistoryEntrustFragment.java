/*
 * Shows history entrusts in a paged XRecyclerView and swaps in an empty-state layout when the
 * first page has no rows. onLoadMore raises pageIndex and calls loadEntrustList. That method
 * JSON-encodes the request fields with Gson, encrypts the JSON with an RSA public key from
 * GreenDaoHelper and sends it as one "data" field through HistoryEntrustPresenter. The response
 * comes back to showTrustList on the main thread. It replaces or extends trustList, the list given
 * to TrustHistoryAdapter, and then refreshes the adapter.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.TrustHistoryAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryEntrustFragment extends MVPFragment<HistoryEntrustPresenter> implements HistoryEntrustContract.HistoryEntrustViewContract {
    @BindView(R.id.recy_entrust)
    XRecyclerView mRecyEntrust;
    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;
    Unbinder unbinder;
    /**
     * Page sent with each request and read by showTrustList to choose between replacing and
     * appending rows; starts at 1.
     */
    private int pageIndex = 1;
    /**
     * Sent as the "flag" field; nothing in this class changes it.
     */
    private int flag = 1;
    private TrustHistoryAdapter adapter;
    /**
     * Given to the adapter; every change here is followed by notifyDataSetChanged.
     */
    private List<MyTrustBean.DataBean.ListBean> trustList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_entrust;
    }

    @Override
    public void onViewReady() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyEntrust.setLayoutManager(layoutManager);
        adapter = new TrustHistoryAdapter(context, R.layout.history_entrust_item, trustList);

        mRecyEntrust.setAdapter(adapter);

        // Load-more is left on, so reaching the end of the list fires onLoadMore below.
        mRecyEntrust.setPullRefreshEnabled(false);

        mRecyEntrust.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, so the request and the later
                // showTrustList both see the new page.
                pageIndex++;
                loadEntrustList();
            }
        });

    }

    @Override
    public void showTrustList(MyTrustBean bean) {
        // Ends any refresh indicator before the rows are changed.
        mRecyEntrust.refreshComplete();
        // An empty first page empties the list; rows from earlier pages are kept otherwise.
        if(pageIndex == 1 && bean.getData().getList().size() ==0){
            trustList.clear();
        }
        // Example: pageIndex 1 with three rows replaces the list with those three and shows it;
        // with none, it hides the list and shows mLyEmpty.
        if (pageIndex == 1) {
            if (bean.getData().getList().size() > 0 && bean.getData().getList() != null) {
                trustList.clear();
                trustList.addAll(bean.getData().getList());
                mRecyEntrust.setVisibility(View.VISIBLE);
                mLyEmpty.setVisibility(View.GONE);
            } else {
                trustList.clear();
                mRecyEntrust.setVisibility(View.GONE);
                mLyEmpty.setVisibility(View.VISIBLE);
            }
        }
        // For later pages up to totalPage the rows are appended; page 1 was already filled above.
        if (pageIndex <= bean.getData().getTotalPage()) {
            // Example: totalPage 3 and pageIndex 2 appends page 2's rows and ends the load-more
            // footer.
            mRecyEntrust.loadMoreComplete();
            if (pageIndex > 1 && bean.getData().getList().size() > 0) {
                trustList.addAll(bean.getData().getList());
            }
        } else {
            // Example: pageIndex 4 with totalPage 3 adds no rows and stops further load-more.
            mRecyEntrust.setNoMore(true);
        }
        // One full refresh covers every branch above, including a clear on an empty first page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreTrust(MyTrustBean bean) {

    }

    @Override
    public void showError(String errorStr) {

    }

    public void loadEntrustList() {
        // The list is cleared before a first-page request; load-more keeps the earlier rows.
        if (pageIndex == 1) {
            trustList.clear();
            adapter.notifyDataSetChanged();
        }
        //组装参数
        Map<String, String> params = new HashMap<>();
        // Needs a current user, since the chain dereferences getCurrentUser() directly.
        params.put("market", GreenDaoHelper.getCurrentUser().getTradePair());
        // type is a fixed value for this list request.
        params.put("type", "3");
        params.put("flag", flag + "");
        // Numbers go in as strings because the map is String to String.
        params.put("page", pageIndex + "");

        // The plain fields are serialized first; the same map is then cleared and reused to carry
        // only the encrypted payload.
        Gson gs = new Gson();
        String str= gs.toJson(params);
        params.clear();
        // The key string from the common entity becomes a PublicKey, and the JSON bytes use the
        // platform default charset.
        PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        String strSecret = RSAUtil.encryptDataByPublicKey(str.getBytes(), publicKey);
        params.put("data",strSecret);
        // Returns at once; the result arrives later through showTrustList or showError.
        presenter.requestEntrustList(params);
    }
}
