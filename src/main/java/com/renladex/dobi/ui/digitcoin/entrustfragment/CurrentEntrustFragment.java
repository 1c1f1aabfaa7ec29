/*
 * Shows a vertical XRecyclerView of MyTrustBean list entries, with TrustCancelAdapter for the rows
 * and an empty-state LinearLayout beside it. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView. onViewCreated sets up the layout manager, the adapter and the
 * adapter's cancel listener on the bound views. Pull-to-refresh and load-more are both switched
 * off.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.TrustCancelAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;

import java.util.ArrayList;
import java.util.List;

public class CurrentEntrustFragment extends MVPFragment<CurrentEntrustPresenter> implements CurrentEntrustViewContract {
    @BindView(R.id.recy_entrust)
    XRecyclerView mRecyEntrust;
    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;
    Unbinder unbinder;
    private int pageIndex = 1;
    private int flag = 1;
    private TrustCancelAdapter adapter;
    /**
     * Passed to TrustCancelAdapter in onViewCreated as the list the rows are built from.
     */
    private List<MyTrustBean.DataBean.ListBean> trustList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_entrust;
    }

    @Override
    public void onViewReady() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root the base class has just created; the Unbinder is kept so
        // onDestroyView can release the same views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each bind must be matched by exactly one unbind, because a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyEntrust.setLayoutManager(layoutManager);
        // The adapter receives the row layout, trustList and the app component together.
        adapter = new TrustCancelAdapter(context, R.layout.current_entrust_item, trustList, getAppComponent());

        mRecyEntrust.setAdapter(adapter);

        // With both features off, no LoadingListener is set, so scrolling and pulling request
        // nothing.
        mRecyEntrust.setPullRefreshEnabled(false);
        mRecyEntrust.setLoadingMoreEnabled(false);

        // onSuccess is empty, so a cancel that the adapter reports changes nothing in this
        // fragment.
        adapter.setListener(new TrustCancelAdapter.CancelListener() {
            public void onSuccess() {
            }
        });
    }
}
