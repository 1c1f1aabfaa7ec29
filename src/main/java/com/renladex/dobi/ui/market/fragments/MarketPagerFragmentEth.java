/*
 * Shows a vertical list of quote rows (price, ratio, money and related fields) in an
 * XRecyclerView, and opens BuyToSellActivity with the values of a tapped row. Everything works on
 * one list, quotes. The adapter draws it, setQuotes replaces its contents, updateQuote overwrites
 * matching rows from socket data, and bus messages with id 1 re-sort it in place by money, price
 * or ratio. Each of those paths ends with notifyDataSetChanged so the rows redraw. The view field
 * is bound in onCreateView and released in onDestroyView, and the adapter is only built in
 * onViewCreated.
 */
package com.renladex.dobi.ui.market.fragments;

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
import com.renladex.data.bean.AllQuoteBean.DataBean.EthBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SocketQuoteBean;
import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.EthQuoteAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.market.MarketPagerPresenter;
import com.renladex.dobi.ui.market.MarketPagerViewContract;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * Create instances through newInstance so the coin type travels in the arguments bundle.
 */
public class MarketPagerFragmentEth extends MVPFragment<MarketPagerPresenter> implements MarketPagerViewContract {

    /**
     * Filled by MarketPagerFragmentEth_ViewBinding when ButterKnife.bind runs in onCreateView, and
     * reset to null on unbind, so it is usable only between those two calls.
     */
    @BindView(R.id.rv_market_pager)
    XRecyclerView mRvMarketPager;

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set, and in this
     * class it is only logged.
     */
    private int coinType;
    /**
     * The single list instance that every path works on: the adapter shows it, the sort handler
     * reorders it, setQuotes refills it and updateQuote edits its elements.
     */
    private List<EthBean> quotes = new ArrayList<>();

    /**
     * Built in onViewCreated; null before that.
     */
    private EthQuoteAdapter adapter;
    /**
     * Returned by ButterKnife.bind; unbind it once for each created view.
     */
    private Unbinder unbinder;


    /**
     * The last currency symbol passed to setQuotes; it is forwarded as mCurrentcny when a row is
     * tapped, and is null if setQuotes has not run yet.
     */
    private String currentCny;


    /**
     * Keeps the coin type in the arguments bundle rather than a field, so Android can restore it
     * when it recreates the fragment; the key "CoinType" must match the one read in onCreate.
     */
    public static MarketPagerFragmentEth newInstance(int CoinType) {
        Bundle args = new Bundle();
        args.putInt("CoinType", CoinType);
        MarketPagerFragmentEth fragment = new MarketPagerFragmentEth();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_pager;
    }

    /**
     * Base-class hook left empty; all view setup happens in onViewCreated.
     */
    @Override
    public void onViewReady() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard lets the fragment be built without newInstance; coinType then keeps its
        // default of 0.
        if (getArguments() != null) {
            coinType = getArguments().getInt("CoinType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the inflated view, so it must come after super.onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time for the same binding throws IllegalStateException from the
        // binding's unbind.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("mCoinType:" + coinType);

        // The subscription is registered before the adapter exists; an event arriving in between
        // would reach adapter.notifyDataSetChanged() while the adapter is still null.
        registerSortEvents();

        // Rows are laid out in a single vertical column.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMarketPager.setLayoutManager(mLayoutManager);
        // The adapter gets quotes itself, so later in-place changes show after a refresh.
        adapter = new EthQuoteAdapter(context, R.layout.market_item, quotes, getAppComponent().getHelper());
        mRvMarketPager.setAdapter(adapter);
        // Both the load-more footer and pull-to-refresh are turned off, so the data changes only
        // through setQuotes, updateQuote and sort events.
        mRvMarketPager.setLoadingMoreEnabled(false);
        mRvMarketPager.setPullRefreshEnabled(false);
        // The click handler indexes into quotes, so it reads whatever order the last sort left.
        adapter.setOnItemClickListener(new ItemViewClickListener());

    }

    // Code 2 sorts by money, 3 by price, 4 by ratio; object 5 means descending, 6 ascending.
    private void registerSortEvents() {
        // Only messages posted on the bus under id 1 reach this handler; the subscription is
        // handed to addSubscription.
        addSubscription(RxBus.getInstance().observeEvent(1,
                RxBusBaseMessage.class).subscribe(new Action1<RxBusBaseMessage>() {
            @Override
            public void call(RxBusBaseMessage rxBusBaseMessage) {
                // Example: code 3 with object 6 sorts by price, ascending. An unknown code or
                // object returns early and skips the refresh at the end.
                if (rxBusBaseMessage.getCode() == 2) {
                    // The object is cast to int, which expects the message to carry an Integer.
                    if ((int) rxBusBaseMessage.getObject() == 5) {
                        Collections.sort(quotes, moneyDescComparator);
                    } else if ((int) rxBusBaseMessage.getObject() == 6) {
                        Collections.sort(quotes, moneyAscComparator);
                    } else {
                        return;
                    }
                } else if (rxBusBaseMessage.getCode() == 3) {
                    if ((int) rxBusBaseMessage.getObject() == 5) {
                        Collections.sort(quotes, priceDescComparator);
                    } else if ((int) rxBusBaseMessage.getObject() == 6) {
                        Collections.sort(quotes, priceAscComparator);
                    } else {
                        return;
                    }
                } else if (rxBusBaseMessage.getCode() == 4) {
                    if ((int) rxBusBaseMessage.getObject() == 5) {
                        Collections.sort(quotes, ratioDescComparator);
                    } else if ((int) rxBusBaseMessage.getObject() == 6) {
                        Collections.sort(quotes, ratioAscComparator);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // Reached only after one of the six sorts has run.
                adapter.notifyDataSetChanged();
            }
        }));
    }


    /*
    比较 desc
     */
    private Comparator<EthBean> moneyDescComparator = new Comparator<EthBean>() {
        // Compares the parsed money values with the second argument first, so larger amounts come
        // first. For "20" against "10", pre2 < pre1 returns -1 and "20" sorts ahead. Equal values
        // return 0, and Collections.sort is stable, so ties keep their earlier order. Each money
        // string must parse as a double, or Double.parseDouble throws NumberFormatException out of
        // the sort.
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getMoney());
            double pre2 = Double.parseDouble(t1.getMoney());
            if (pre2 > pre1) {
                return 1;
            } else if (pre2 < pre1) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /*
    比较 asc
     */
    private Comparator<EthBean> moneyAscComparator = new Comparator<EthBean>() {
        // Same parsing as the descending version with the signs swapped, so "10" against "20"
        // returns -1 and the smaller amount sorts first.
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getMoney());
            double pre2 = Double.parseDouble(t1.getMoney());
            if (pre2 > pre1) {
                return -1;
            } else if (pre2 < pre1) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Price counterpart of moneyDescComparator: the highest price comes first.
     */
    private Comparator<EthBean> priceDescComparator = new Comparator<EthBean>() {
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getPrice());
            double pre2 = Double.parseDouble(t1.getPrice());
            if (pre2 > pre1) {
                return 1;
            } else if (pre2 < pre1) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Lowest price first: for "1.5" against "2", pre2 > pre1 returns -1.
     */
    private Comparator<EthBean> priceAscComparator = new Comparator<EthBean>() {
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getPrice());
            double pre2 = Double.parseDouble(t1.getPrice());
            if (pre2 > pre1) {
                return -1;
            } else if (pre2 < pre1) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Tests pre1 against pre2 instead of the reverse, but gives the same order: a ratio of 3
     * against 1 returns -1 and sorts ahead.
     */
    private Comparator<EthBean> ratioDescComparator = new Comparator<EthBean>() {
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getRatio());
            double pre2 = Double.parseDouble(t1.getRatio());
            if (pre1 > pre2) {
                return -1;
            } else if (pre1 < pre2) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Smallest ratio first, so a ratio of -2 against 1 returns -1 and sorts ahead.
     */
    private Comparator<EthBean> ratioAscComparator = new Comparator<EthBean>() {
        @Override
        public int compare(EthBean btcBean, EthBean t1) {
            double pre1 = Double.parseDouble(btcBean.getRatio());
            double pre2 = Double.parseDouble(t1.getRatio());
            if (pre1 > pre2) {
                return 1;
            } else if (pre1 < pre2) {
                return -1;
            } else {
                return 0;
            }
        }
    };


    /**
     * Clears before adding, so data must not be quotes itself or the list would end up empty. If
     * this is called before onViewCreated, adapter is still null.
     */
    public void setQuotes(List<EthBean> data, String mCurrentcny) {
        // Clearing first makes this a full replacement rather than an append.
        this.quotes.clear();
        // Stored for the click handler, and handed to the adapter before the rows are added.
        this.currentCny = mCurrentcny;
        adapter.setSymbol(mCurrentcny);
        this.quotes.addAll(data);
        // One refresh covers both the new symbol and the new rows.
        adapter.notifyDataSetChanged();
    }


    /**
     * Finds the rows whose coin equals the update's market and overwrites their fields; with no
     * match the list is left as it was. The list is not re-sorted, so an earlier sort by price,
     * money or ratio may no longer hold after an update.
     */
    public void updateQuote(SocketQuoteBean.DataBean.CBean cBean) {
        String coin = cBean.getMarket();

        // The loop does not stop at the first match; every row with that coin is updated.
        for (int i = 0; i < quotes.size(); i++) {

            // coin is the receiver of equals, so the update must carry a non-null market; a row
            // with a null coin simply fails the match.
            if (coin.equals(quotes.get(i).getCoin())) {
                quotes.get(i).setPrice(cBean.getPrice());
                // Ratio is turned into text by string concatenation, the form that the ratio
                // comparators parse back with Double.parseDouble.
                quotes.get(i).setRatio(cBean.getRatio() + "");
                quotes.get(i).setAmount(cBean.getAmount());
                quotes.get(i).setMoney(cBean.getMoney());
                quotes.get(i).setMax(cBean.getMax());
                quotes.get(i).setMin(cBean.getMin());
                quotes.get(i).setCurrency(cBean.getCurrency());
                quotes.get(i).setUsd(cBean.getUsd());
            }
        }


        // Refreshes even when no row matched.
        adapter.notifyDataSetChanged();

    }

    /**
     * Set on the adapter in onViewCreated; reads quotes and currentCny at the moment of the tap.
     */
    private class ItemViewClickListener implements com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            // The list has a header row, so positions are offset by one.
            EthBean ethBean = quotes.get(position - 1);

            Bundle bundle = new Bundle();
            // Every row opened from this list sends the fixed type "4".
            bundle.putString("type", "4");
            bundle.putString("price", ethBean.getPrice());
            bundle.putString("currency", ethBean.getCurrency());
            bundle.putString("ratio", ethBean.getRatio());
            bundle.putString("money", ethBean.getMoney());
            bundle.putString("coin", ethBean.getCoin());
            // max and min are turned into strings by concatenation, as ratio is in updateQuote.
            bundle.putString("max", ethBean.getMax() + "");
            bundle.putString("min", ethBean.getMin() + "");
            bundle.putString("mCurrentcny", currentCny);
            // All values go as strings in one bundle to BuyToSellActivity.
            IntentUtils.startActivity(activity, BuyToSellActivity.class, bundle);
        }

        @Override
        public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    }


}
