/*
 * Shows a list of pricing currencies and lets the user pick one. When the view is ready, the
 * presenter fetches the list. showValuations marks the entry whose code matches the server's
 * selection and appends every entry to the list the adapter renders. Tapping a row moves the
 * selection to it, saves its symbol and code on the current user and in shared preferences, posts
 * an RxBus event and closes the hosting activity.
 */
package com.renladex.dobi.ui.my.setup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.ValuationBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.ValuationAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ValuationFragment extends MVPFragment<ValuationPresenter> implements ValuationContract.View {

    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.rv_list)
    XRecyclerView mRvList;
    Unbinder unbinder;

    /**
     * Shared by reference with the adapter. Both are created in onViewCreated and must exist
     * before showValuations or a click runs.
     */
    private List<ValuationBean.DataBean.ListBean> valuations;
    private ValuationAdapter adapter;

    @Override
    public void showValuations(ValuationBean bean) {

        // Entries whose code equals the data's selected code get 1 and all others get 0. For
        // example, selected code "B" over codes A, B gives flags 0, 1.
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            if (bean.getData().getSelected().equals(bean.getData().getList().get(i).getCode())) {
                bean.getData().getList().get(i).setSelected(1);
            }else {
                bean.getData().getList().get(i).setSelected(0);
            }
        }
        // Appends rather than replaces, so the list holds every entry from each call;
        // notifyDataSetChanged then redraws all rows.
        valuations.addAll(bean.getData().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Starts the fetch; the presenter answers through showValuations, showValuationFailure or
     * showError on the main thread.
     */
    @Override
    public void onViewReady() {
        presenter.requestValuation();
    }

    @Override
    public void showValuationFailure(ValuationBean bean) {
        // A server-declared failure shows the response's msg through the component's tools object.
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    protected int getLayoutId() {
        // Reuses the fragment_langue_setup layout, which must supply the toolbar and rv_list ids
        // that the view binding requires.
        return R.layout.fragment_langue_setup;
    }


    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds toolbar and mRvList to the inflated view and keeps the Unbinder so onDestroyView
        // can clear those references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.jishou);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the whole hosting activity, not just this fragment.
                activity.finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        valuations = new ArrayList<>();
        // Rows use the langue_setup item layout, and the adapter keeps a reference to valuations,
        // so later changes to that list only need notifyDataSetChanged.
        adapter = new ValuationAdapter(getAppComponent().getHelper(), activity, R.layout.langue_setup, valuations);
        mRvList.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the only data load is the one started in
        // onViewReady.
        mRvList.setPullRefreshEnabled(false);
        mRvList.setLoadingMoreEnabled(false);

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the list has a header row, so shift back by one
                position = position - 1;
                // For example, tapping the first data row arrives as position 1 and selects index
                // 0. Clearing every flag first leaves exactly one row selected.
                for (int i = 0; i < valuations.size(); i++) {
                    valuations.get(i).setSelected(0);
                }
                valuations.get(position).setSelected(1);
                adapter.notifyDataSetChanged();
                // Stores both symbol and code on the current user, and stores the code under the
                // "currency" key in shared preferences, before listeners are told.
                GreenDaoHelper.getCurrentUser().setPriceUnit(valuations.get(position).getSymbol());
                GreenDaoHelper.getCurrentUser().setPriceUnitCode(valuations.get(position).getCode());
                SPHelper.getInstance(context).put("currency",valuations.get(position).getCode());
                // RxBus.post wraps this message again, so observeEvent(101,
                // RxBusBaseMessage.class) receives this inner message, which has code 101 and
                // object 105.
                RxBus.getInstance().post(101, new RxBusBaseMessage(101, 105));
                activity.finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
