package com.renladex.dobi.ui.digitcoin.totalstation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renladex.data.bean.MarketOrdersBean;
import com.renladex.data.bean.SocketOrderBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.MarketOrdersAdapter;
import com.renladex.dobi.base.ui.BaseMVPFragment;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;
import com.renladex.dobi.ui.controls.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Third page of the trade screen: the latest market orders of the current trade pair, loaded on
 * request and extended by the orders that arrive over the socket.
 */
public class TotalStationFragment extends BaseMVPFragment {
    @BindView(R.id.rv_total_station)
    RecyclerView mRvTotalStation;

    private CustomViewPager viewPager;
    private MarketOrdersAdapter adapter;
    private List<MarketOrdersBean.DataBean.DBean> orderList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_total_station;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this page's view with the pager at position 2, as the buy and sell pages do
        // at 0 and 1.
        if (viewPager != null && view != null)
            viewPager.setObjectForPosition(view, 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTotalStation.setLayoutManager(layoutManager);
        // The adapter is built on orderList itself, so the list is changed in place and never
        // replaced.
        adapter = new MarketOrdersAdapter(context, R.layout.item_total_station, orderList);
        mRvTotalStation.setAdapter(adapter);
    }

    public void setViewPager(CustomViewPager pager) {
        viewPager = pager;
    }

    /**
     * Requests the market orders of the pair stored on the current user and replaces the list.
     */
    public void loadMarketOrders() {
        Map<String, String> params = new HashMap<>();
        // A current user must exist; its trade pair is the market requested.
        params.put("market", GreenDaoHelper.getCurrentUser().getTradePair());
        getAppComponent().getDataManager().getDataStore().requestMarketOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MarketOrdersBean>() {
                    @Override
                    public void onSuccess(MarketOrdersBean bean) {
                        // Cleared first, so a response without data empties the list.
                        orderList.clear();
                        if (bean.getData() != null && bean.getData().getD() != null) {
                            orderList.addAll(bean.getData().getD());
                        }
                        // The response may arrive before the view is created. The list is filled
                        // anyway and shows once the adapter is made on it.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(MarketOrdersBean bean) {
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                    }
                });
    }

    /**
     * Puts an order pushed over the socket at the top of the list.
     */
    public void addOrder(SocketOrderBean bean) {
        MarketOrdersBean.DataBean.DBean order = new MarketOrdersBean.DataBean.DBean();
        // The time comes from the socket data; price, amount and side come from the data nested
        // inside it.
        order.setT(bean.getData().getT());
        order.setP(bean.getData().getData().getP());
        order.setN(bean.getData().getData().getN());
        order.setS(bean.getData().getData().getS());
        // The newest order goes on top.
        orderList.add(0, order);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
