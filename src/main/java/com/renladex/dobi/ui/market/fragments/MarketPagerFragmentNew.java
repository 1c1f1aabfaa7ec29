/*
 * Lists quote rows in an XRecyclerView and starts BuyToSellActivity with the tapped row's values
 * as strings. The quotes list is the shared state. The adapter renders it, setQuotes swaps in a
 * new data set, updateQuote patches rows whose coin matches a socket update, and bus messages with
 * id 1 reorder it in place by money, price or ratio. Each change ends in notifyDataSetChanged. The
 * recycler view is bound in onCreateView and released in onDestroyView, and the adapter is built
 * in onViewCreated, so data can only be pushed after that point.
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
import com.renladex.data.bean.AllQuoteBean.DataBean.NewBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SocketQuoteBean;
import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.NewQuoteAdapter;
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
 * Build instances with newInstance so the coin type is carried in the arguments.
 */
public class MarketPagerFragmentNew extends MVPFragment<MarketPagerPresenter> implements MarketPagerViewContract {

    /**
     * Set by MarketPagerFragmentNew_ViewBinding during ButterKnife.bind and cleared on unbind;
     * valid only while the view exists.
     */
    @BindView(R.id.rv_market_pager)
    XRecyclerView mRvMarketPager;

    /**
     * Taken from the arguments in onCreate; it defaults to 0 and is used here only in a log line.
     */
    private int coinType;
    /**
     * One shared instance: displayed by the adapter, sorted in place, refilled by setQuotes and
     * edited by updateQuote.
     */
    private List<NewBean> quotes = new ArrayList<>();

    /**
     * Assigned in onViewCreated; null until then.
     */
    private NewQuoteAdapter adapter;
    /**
     * Holds the binding from onCreateView so onDestroyView can release it.
     */
    private Unbinder unbinder;

    /**
     * Symbol from the most recent setQuotes call, passed on when a row is tapped; null before any
     * call.
     */
    private String currentCny;


    /**
     * Putting the coin type in the arguments lets Android restore it when the fragment is
     * recreated; "CoinType" is the same key onCreate reads.
     */
    public static MarketPagerFragmentNew newInstance(int CoinType) {
        Bundle args = new Bundle();
        args.putInt("CoinType", CoinType);
        MarketPagerFragmentNew fragment = new MarketPagerFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_pager;
    }

    /**
     * Empty hook from the base class; setup lives in onViewCreated.
     */
    @Override
    public void onViewReady() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, coinType simply stays 0.
        if (getArguments() != null) {
            coinType = getArguments().getInt("CoinType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding requires the view that super.onCreateView returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws IllegalStateException if it is run twice.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("mCoinType:" + coinType);

        // The subscription is registered before the adapter exists; an event arriving in between
        // would reach adapter.notifyDataSetChanged() while the adapter is still null.
        registerSortEvents();

        // A vertical single-column layout for the rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMarketPager.setLayoutManager(mLayoutManager);
        adapter = new NewQuoteAdapter(context, R.layout.market_item, quotes, getAppComponent().getHelper());
        mRvMarketPager.setAdapter(adapter);
        // Paging and pull-to-refresh are both disabled; rows change only through setQuotes,
        // updateQuote and sort messages.
        mRvMarketPager.setLoadingMoreEnabled(false);
        mRvMarketPager.setPullRefreshEnabled(false);
        // The click handler reads quotes by index, so taps follow the current sort order.
        adapter.setOnItemClickListener(new ItemViewClickListener());

    }

    // Code 2 sorts by money, 3 by price, 4 by ratio; object 5 means descending, 6 ascending.
    private void registerSortEvents() {
        // Listens for bus messages with id 1; the subscription is passed to addSubscription.
        addSubscription(RxBus.getInstance().observeEvent(1,
                RxBusBaseMessage.class).subscribe(new Action1<RxBusBaseMessage>() {
            @Override
            public void call(RxBusBaseMessage rxBusBaseMessage) {
                // Example: code 2 with object 5 orders by money, highest first. Any other code or
                // object returns before the refresh.
                if (rxBusBaseMessage.getCode() == 2) {
                    // The cast to int expects the message object to be an Integer.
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
                // Runs only when one of the six sorts was applied.
                adapter.notifyDataSetChanged();
            }
        }));
    }


    /*
    比较 desc
     */
    private Comparator<NewBean> moneyDescComparator = new Comparator<NewBean>() {
        // Parses both money strings and puts the larger first: "20" against "10" gives pre2 <
        // pre1, returns -1, so "20" leads. Ties return 0 and keep their previous order under the
        // stable Collections.sort. A string that does not parse makes Double.parseDouble throw
        // NumberFormatException during the sort.
        @Override
        public int compare(NewBean btcBean, NewBean t1) {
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
    private Comparator<NewBean> moneyAscComparator = new Comparator<NewBean>() {
        // Mirror of the descending comparator: "10" against "20" returns -1, so smaller amounts
        // come first.
        @Override
        public int compare(NewBean NewBean, NewBean t1) {
            double pre1 = Double.parseDouble(NewBean.getMoney());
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
     * Highest price first, with the same parse-and-compare steps as moneyDescComparator.
     */
    private Comparator<NewBean> priceDescComparator = new Comparator<NewBean>() {
        @Override
        public int compare(NewBean NewBean, NewBean t1) {
            double pre1 = Double.parseDouble(NewBean.getPrice());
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
     * Lowest price first: "1.5" against "2" returns -1.
     */
    private Comparator<NewBean> priceAscComparator = new Comparator<NewBean>() {
        @Override
        public int compare(NewBean NewBean, NewBean t1) {
            double pre1 = Double.parseDouble(NewBean.getPrice());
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
     * Checks pre1 against pre2 rather than the other way round, with the same result: a ratio of 3
     * against 1 returns -1 and comes first.
     */
    private Comparator<NewBean> ratioDescComparator = new Comparator<NewBean>() {
        @Override
        public int compare(NewBean NewBean, NewBean t1) {
            double pre1 = Double.parseDouble(NewBean.getRatio());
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
     * Smallest ratio first: -2 against 1 returns -1, so it sorts ahead.
     */
    private Comparator<NewBean> ratioAscComparator = new Comparator<NewBean>() {
        @Override
        public int compare(NewBean NewBean, NewBean t1) {
            double pre1 = Double.parseDouble(NewBean.getRatio());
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
     * Clears before adding, so data must not be quotes itself. If this is called before
     * onViewCreated, adapter is still null.
     */
    public void setQuotes(List<NewBean> data, String mCurrentcny) {
        // Clearing before adding makes the call a replacement, not an append.
        this.quotes.clear();
        // Kept for the click handler, and given to the adapter before the rows arrive.
        this.currentCny = mCurrentcny;
        adapter.setSymbol(mCurrentcny);
        this.quotes.addAll(data);
        // A single refresh after both the symbol and the rows have changed.
        adapter.notifyDataSetChanged();
    }


    /**
     * Overwrites every row whose coin equals the update's market; when nothing matches, no row
     * changes. Rows stay where they are, so a previous sort order may be broken by new values.
     */
    public void updateQuote(SocketQuoteBean.DataBean.CBean cBean) {
        String coin = cBean.getMarket();

        // No break on a match, so duplicate coins all receive the update.
        for (int i = 0; i < quotes.size(); i++) {

            // equals is called on the market, so it must be non-null; a null row coin just does
            // not match.
            if (coin.equals(quotes.get(i).getCoin())) {
                quotes.get(i).setPrice(cBean.getPrice());
                // Ratio becomes a string through concatenation, and the ratio comparators later
                // parse it back with Double.parseDouble.
                quotes.get(i).setRatio(cBean.getRatio() + "");
                quotes.get(i).setAmount(cBean.getAmount());
                quotes.get(i).setMoney(cBean.getMoney());
                quotes.get(i).setMax(cBean.getMax());
                quotes.get(i).setMin(cBean.getMin());
                quotes.get(i).setCurrency(cBean.getCurrency());
                quotes.get(i).setUsd(cBean.getUsd());
            }
        }


        // Refreshes even if no row was updated.
        adapter.notifyDataSetChanged();

    }

    /**
     * Attached in onViewCreated; it reads quotes and currentCny when a tap happens.
     */
    private class ItemViewClickListener implements com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            // The list has a header row, so positions are offset by one.
            NewBean ethBean = quotes.get(position - 1);

            Bundle bundle = new Bundle();
            // Type is always "4" for rows opened from this list.
            bundle.putString("type", "4");
            bundle.putString("price", ethBean.getPrice());
            bundle.putString("currency", ethBean.getCurrency());
            bundle.putString("ratio", ethBean.getRatio());
            bundle.putString("money", ethBean.getMoney());
            bundle.putString("coin", ethBean.getCoin());
            // max and min are made into strings by concatenation, like ratio in updateQuote.
            bundle.putString("max", ethBean.getMax() + "");
            bundle.putString("min", ethBean.getMin() + "");
            bundle.putString("mCurrentcny", currentCny);
            // Starts BuyToSellActivity with all values packed as strings in one bundle.
            IntentUtils.startActivity(activity, BuyToSellActivity.class, bundle);
        }

        @Override
        public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            // false means long presses are not consumed.
            return false;
        }
    }


}
