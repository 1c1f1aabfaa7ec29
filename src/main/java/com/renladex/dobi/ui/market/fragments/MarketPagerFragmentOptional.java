/*
 * Shows a list of DobBean rows in an XRecyclerView and swaps in a separate empty layout when there
 * are no rows. The list object, optionalList, is handed to the adapter when the view is created.
 * After that it is only changed in place: setOptionalData refills it, RxBus sort messages reorder
 * it, and each change ends with notifyDataSetChanged. Tapping a row copies that item's fields into
 * a Bundle and opens BuyToSellActivity. The adapter and subscription are built in onViewCreated,
 * so data and sort messages expect that to have run.
 */
package com.renladex.dobi.ui.market.fragments;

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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.OptionalListBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.OptionalListAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketPagerFragmentOptional extends MVPFragment<MarketOptionalPresenter> implements MarketPagerView {

    @BindView(R.id.ly_empty)
    LinearLayout mLyEmpty;

    /**
     * Read from the "CoinType" argument in onCreate and used here only in a debug log; it stays 0
     * when the fragment has no arguments, since getInt falls back to 0.
     */
    private int coinType;

    @BindView(R.id.rv_market_pager)
    XRecyclerView mRvMarketPager;

    /**
     * Never reassigned in this class; it is only cleared, refilled and sorted in place.
     */
    private List<OptionalListBean.DobBean> optionalList = new ArrayList();
    private OptionalListAdapter adapter;
    /**
     * Currency from the last setOptionalData call. It goes to the adapter and into the click
     * Bundle as "mCurrentcny", and is null until data arrives.
     */
    private String currency;

    /**
     * Stores coinType under the "CoinType" argument key, so the value is kept when the system
     * recreates the fragment from its arguments.
     */
    public static MarketPagerFragmentOptional newInstance(int coinType) {
        Bundle args = new Bundle();
        args.putInt("CoinType", coinType);
        MarketPagerFragmentOptional fragment = new MarketPagerFragmentOptional();
        fragment.setArguments(args);
        return fragment;
    }

    // Sort messages: code 2 = money, 3 = price, 4 = ratio; object 5 or 6 selects the direction
    private void subscribeRxBus() {
        // Listens for event type 1. For all three fields, object 5 picks the comparator that puts
        // the largest value first and object 6 the smallest first, whatever the comparator names
        // say. Any other code or object returns without sorting or refreshing. The object is cast
        // to int, so it must be an Integer.
        addSubscription(RxBus.getInstance().observeEvent(1, RxBusBaseMessage.class)
                .subscribe(new rx.functions.Action1<RxBusBaseMessage>() {
                    @Override
                    public void call(RxBusBaseMessage message) {
                        if (message.getCode() == 2) {
                            if ((int) message.getObject() == 5) {
                                Collections.sort(optionalList, sortMoneyAsc);
                            } else if ((int) message.getObject() == 6) {
                                Collections.sort(optionalList, sortMoneyDesc);
                            } else {
                                return;
                            }
                        } else if (message.getCode() == 3) {
                            if ((int) message.getObject() == 5) {
                                Collections.sort(optionalList, sortPriceAsc);
                            } else if ((int) message.getObject() == 6) {
                                Collections.sort(optionalList, sortPriceDesc);
                            } else {
                                return;
                            }
                        } else if (message.getCode() == 4) {
                            if ((int) message.getObject() == 5) {
                                Collections.sort(optionalList, sortRatioDesc);
                            } else if ((int) message.getObject() == 6) {
                                Collections.sort(optionalList, sortRatioAsc);
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
        );
    }

    /**
     * Despite its name, this orders money largest first. For "3" and "10", coin1 is 3 and coin2 is
     * 10, so coin2 > coin1 returns 1 and "10" is placed before "3". Values go through
     * Double.parseDouble, so a null or non-numeric string throws out of Collections.sort.
     */
    private Comparator<OptionalListBean.DobBean> sortMoneyAsc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getMoney());
            double coin2 = Double.parseDouble(o2.getMoney());
            if (coin2 > coin1) {
                return 1;
            } else if (coin2 < coin1) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Returns -1 when o1 has less money, so the smallest amounts come first. Equal amounts return
     * 0, and because Collections.sort is stable they keep their previous relative order.
     */
    private Comparator<OptionalListBean.DobBean> sortMoneyDesc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getMoney());
            double coin2 = Double.parseDouble(o2.getMoney());
            if (coin2 > coin1) {
                return -1;
            } else if (coin2 < coin1) {
                return 1;
            } else {
                return 0;
            }
        }
    };


    /**
     * Returns 1 when o2's price is higher, so the higher price comes first.
     */
    private Comparator<OptionalListBean.DobBean> sortPriceAsc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getPrice());
            double coin2 = Double.parseDouble(o2.getPrice());
            if (coin2 > coin1) {
                return 1;
            } else if (coin2 < coin1) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Returns -1 when o1's price is lower, giving the smallest price first; parsing behaves as in
     * the money comparators.
     */
    private Comparator<OptionalListBean.DobBean> sortPriceDesc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getPrice());
            double coin2 = Double.parseDouble(o2.getPrice());
            if (coin2 > coin1) {
                return -1;
            } else if (coin2 < coin1) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Compares coin1 against coin2 directly and returns -1 when o1's ratio is larger, so the
     * largest ratio comes first; it is used for object 5 under code 4.
     */
    private Comparator<OptionalListBean.DobBean> sortRatioDesc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getRatio());
            double coin2 = Double.parseDouble(o2.getRatio());
            if (coin1 > coin2) {
                return -1;
            } else if (coin1 < coin2) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Returns 1 when o1's ratio is larger, so the smallest ratio comes first; it is used for
     * object 6 under code 4.
     */
    private Comparator<OptionalListBean.DobBean> sortRatioAsc = new Comparator<OptionalListBean.DobBean>() {
        @Override
        public int compare(OptionalListBean.DobBean o1, OptionalListBean.DobBean o2) {
            double coin1 = Double.parseDouble(o1.getRatio());
            double coin2 = Double.parseDouble(o2.getRatio());
            if (coin1 > coin2) {
                return 1;
            } else if (coin1 < coin2) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Replaces the rows with dob and records the currency. It must run after onViewCreated,
     * because it uses adapter, mLyEmpty and mRvMarketPager directly. A null dob makes addAll throw
     * after the old rows have already been cleared.
     */
    public void setOptionalData(List<OptionalListBean.DobBean> dob, String currency) {
        optionalList.clear();
        this.currency = currency;
        adapter.setCurrencySymbol(currency);
        optionalList.addAll(dob);

        if (optionalList.size() == 0) {
            mLyEmpty.setVisibility(View.VISIBLE);
            mRvMarketPager.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mLyEmpty.setVisibility(View.GONE);
            mRvMarketPager.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_pager_one;
    }

    Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coinType = getArguments().getInt("CoinType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mLyEmpty and mRvMarketPager through MarketPagerFragmentOptional_ViewBinding; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so setOptionalData must not run between this and the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.d("mCoinType:" + coinType);

        subscribeRxBus();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMarketPager.setLayoutManager(manager);
        // The adapter receives optionalList itself, the list that setOptionalData and the sort
        // handler later modify in place.
        adapter = new OptionalListAdapter(context, R.layout.market_item, optionalList, getAppComponent().getHelper());
        mRvMarketPager.setAdapter(adapter);
        mRvMarketPager.setLoadingMoreEnabled(false);
        mRvMarketPager.setPullRefreshEnabled(false);
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the list has a header row, so positions are shifted by one
                OptionalListBean.DobBean dob = optionalList.get(position - 1);

                // For example, a tap at position 1 reads optionalList item 0. The type is fixed to
                // "1", and every Bundle value is sent as a String.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("price", dob.getPrice());
                bundle.putString("currency", dob.getCurrency());
                bundle.putString("ratio", dob.getRatio());
                bundle.putString("money", dob.getMoney());
                bundle.putString("coin", dob.getCoin());
                bundle.putString("max", dob.getMax() + "");
                bundle.putString("min", dob.getMin() + "");
                // This is the fragment's currency from setOptionalData, not the tapped item's own
                // currency, which is sent separately above.
                bundle.putString("mCurrentcny", currency);

                IntentUtils.startActivity(activity, BuyToSellActivity.class, bundle);
            }
        });
    }
}
