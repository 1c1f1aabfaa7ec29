/*
 * Displays a list of previously used addresses for one coin. onCreateView binds the annotated
 * views through ButterKnife, and onViewCreated then reads the address list and coin name from the
 * fragment arguments. It feeds them to an AddressAdapter on a vertical RecyclerView and switches
 * between the list and an empty-state layout depending on whether the list has entries. The
 * presenter and view contracts add no behaviour of their own, so no request is made here.
 * onDestroyView releases the bindings that onCreateView created.
 */
package com.renladex.dobi.ui.my.myasset.historyaddress;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renladex.data.bean.OutoverBean;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.AddressAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;

import java.util.List;

public class HistoryAddressFragment  extends MVPFragment<HistoryAddressPresenter> implements HistoryAddressView {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    private String coin;
    /**
     * Filled from the "Addres_data" argument in onViewCreated and handed to the adapter, which
     * renders one history_address_item row per entry.
     */
    private List<OutoverBean.DataBean.AddresBean> addresses=null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_address;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, parent, savedInstanceState);

        // Binding must happen here, before onViewCreated runs, because onViewCreated uses
        // mToolbar, mRecyView and mLyEmpty straight away.
        unbinder=ButterKnife.bind(this,contentView);


        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
            // A second unbind on the same binder throws IllegalStateException, because the binding
            // clears its target on the first call.
            unbinder.unbind();
    }

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitleText(R.string.history_address);
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation icon closes the whole host activity, not just this
                // fragment.
                activity.finish();
            }
        });

        Bundle bundle=getArguments();
        if (null!=bundle){
            // The list arrives as a Serializable under the key "Addres_data" and is cast unchecked
            // to the bean list type.
            addresses= (List<OutoverBean.DataBean.AddresBean>) getArguments().getSerializable("Addres_data");
            coin=getArguments().getString("coin");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(layoutManager);

        // The adapter receives the same list instance, and setCoinName passes it the coin read
        // from the arguments.
        AddressAdapter adapter = new AddressAdapter(activity, R.layout.history_address_item, addresses);
        adapter.setCoinName(coin);
             mRecyView.setAdapter(adapter);
        // A list with entries shows the RecyclerView and hides ly_empty. An empty list, for
        // example size 0, hides the list and shows the empty-state layout instead.
        if (addresses.size()>0){
            mRecyView.setVisibility(View.VISIBLE);
            mLyEmpty.setVisibility(View.GONE);
        }else {
            mRecyView.setVisibility(View.GONE);
            mLyEmpty.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }




}
