/*
 * Shows DobBean quotes in a vertical XRecyclerView backed by one quotes list that the
 * DobQuoteAdapter receives in onViewCreated. refreshQuotes swaps the list contents and currency
 * symbol, and updateQuote overwrites rows whose coin matches a socket quote's market. RxBus
 * messages reorder the rows by money, price or ratio. Each path ends in notifyDataSetChanged. A
 * tap on a row sends its fields to BuyToSellActivity. Because the adapter is assigned only in
 * onViewCreated, the two public update methods depend on that having run.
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
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.SocketQuoteBean;
import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.DobQuoteAdapter;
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
 * Description :币币交易 行情
 */

public class MarketPagerFragmentDob extends MVPFragment<MarketPagerPresenter> implements MarketPagerViewContract {
    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView unbinds it; unbinding
     * twice throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Comes from the CoinType argument and defaults to 0 without arguments; in this class it is
     * only written to the log.
     */
    private int coinType;// 币种类型

    /**
     * Valid only between binding in onCreateView and unbind in onDestroyView, which sets it back
     * to null.
     */
    @BindView(R.id.rv_market_pager)
    XRecyclerView mRvMarketPager;
    /**
     * Null until onViewCreated, so calling refreshQuotes or updateQuote first throws
     * NullPointerException.
     */
    private DobQuoteAdapter adapter;
    /**
     * Never reassigned: sorting, patching and refilling all act on this one list, which was handed
     * to the adapter constructor.
     */
    private List<AllQuoteBean.DataBean.DobBean> quotes = new ArrayList<>();
    /**
     * Last symbol passed to refreshQuotes; it is given to the adapter and sent on a row tap as
     * mCurrentcny.
     */
    private String currentCny;

    /**
     * The CoinType key must match the one onCreate reads; keeping it in the arguments lets it
     * survive fragment recreation.
     */
    public static MarketPagerFragmentDob newInstance(int coinType) {
        Bundle bundle = new Bundle();
        bundle.putInt("CoinType", coinType);
        MarketPagerFragmentDob fragment = new MarketPagerFragmentDob();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_pager;
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument Bundle leaves coinType at 0.
        if (getArguments() != null) {
            coinType = getArguments().getInt("CoinType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the view, so mRvMarketPager is set before
        // onViewCreated uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRvMarketPager back to null; a repeated unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("mCoinType:" + coinType);
        // Sort events received from now on reorder quotes, which stays empty until refreshQuotes
        // fills it.
        subscribeRxBus();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMarketPager.setLayoutManager(manager);
        adapter = new DobQuoteAdapter(context, R.layout.market_item, quotes, getAppComponent().getHelper());
        mRvMarketPager.setAdapter(adapter);
        // With both paging and pull-to-refresh off, rows change only through refreshQuotes,
        // updateQuote or a sort event.
        mRvMarketPager.setLoadingMoreEnabled(false);
        mRvMarketPager.setPullRefreshEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // position is shifted by one for the list header
                AllQuoteBean.DataBean.DobBean x = quotes.get(position - 1);
                Bundle bundle = new Bundle();
                // Every extra is a string; type is fixed at "2" here, and max and min are turned
                // into text by appending "". Rows come only from refreshQuotes, which also stores
                // currentCny, so mCurrentcny is the value given to that call.
                bundle.putString("type", "2");
                bundle.putString("price", x.getPrice());
                bundle.putString("currency", x.getCurrency());
                bundle.putString("ratio", x.getRatio());
                bundle.putString("money", x.getMoney());
                bundle.putString("coin", x.getCoin());// /币种名称
                bundle.putString("max", x.getMax() + "");// /最高
                bundle.putString("min", x.getMin() + "");// /最低
                bundle.putString("mCurrentcny", currentCny );
                IntentUtils.startActivity(activity, BuyToSellActivity.class, bundle);
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Long presses are left unhandled by returning false.
                return false;
            }
        });
    }

    //---------------------------------------------------RXbus订阅------------
    private void subscribeRxBus() {
        // Code 2 sorts by money, 3 by price and 4 by ratio; object 5 puts the largest value first
        // and 6 the smallest. For instance, code 2 with object 5 and money values 3 and 8 gives 8,
        // 3. An unknown code or object returns without notifying the adapter. The object is cast
        // to int, so it must be an Integer.
        addSubscription(
                RxBus.getInstance().observeEvent(1, RxBusBaseMessage.class)
                        .subscribe(new Action1<RxBusBaseMessage>() {
                            @Override
                            public void call(RxBusBaseMessage message) {
                                if (message.getCode() == 2) {
                                    if ((int) message.getObject() == 5) {
                                        Collections.sort(quotes, moneyAscComparator);
                                    } else if ((int) message.getObject() == 6) {
                                        Collections.sort(quotes, moneyDescComparator);
                                    } else {
                                        return;
                                    }
                                } else if (message.getCode() == 3) {
                                    if ((int) message.getObject() == 5) {
                                        Collections.sort(quotes, priceAscComparator);
                                    } else if ((int) message.getObject() == 6) {
                                        Collections.sort(quotes, priceDescComparator);
                                    } else {
                                        return;
                                    }
                                } else if (message.getCode() == 4) {
                                    if ((int) message.getObject() == 5) {
                                        Collections.sort(quotes, ratioDescComparator);
                                    } else if ((int) message.getObject() == 6) {
                                        Collections.sort(quotes, ratioAscComparator);
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }));
    }

    /**
     * Largest money first: when o2's money is bigger it returns 1, putting o1 after o2. Every
     * money string must parse as a double or the sort throws.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> moneyAscComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getMoney());
            double d2 = Double.parseDouble(o2.getMoney());
            if (d2 > d1) {
                return 1;
            } else if (d2 < d1) {
                return -1;
            }
            return 0;
        }
    };
    /**
     * Smallest money first, the reverse of the comparator above; 8 and 3 become 3, 8.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> moneyDescComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getMoney());
            double d2 = Double.parseDouble(o2.getMoney());
            if (d2 > d1) {
                return -1;
            } else if (d2 < d1) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Largest price first, chosen for code 3 with object 5.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> priceAscComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getPrice());
            double d2 = Double.parseDouble(o2.getPrice());
            if (d2 > d1) {
                return 1;
            } else if (d2 < d1) {
                return -1;
            }
            return 0;
        }
    };
    /**
     * Smallest price first, chosen for code 3 with object 6.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> priceDescComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getPrice());
            double d2 = Double.parseDouble(o2.getPrice());
            if (d2 > d1) {
                return -1;
            } else if (d2 < d1) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Compares o1 against o2 directly, returning -1 when o1's ratio is larger, so the largest
     * ratio comes first; chosen for code 4 with object 5.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> ratioDescComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getRatio());
            double d2 = Double.parseDouble(o2.getRatio());
            if (d1 > d2) {
                return -1;
            } else if (d1 < d2) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Smallest ratio first; ratios 1.2 and -0.4 end up as -0.4, 1.2.
     */
    private Comparator<AllQuoteBean.DataBean.DobBean> ratioAscComparator = new Comparator<AllQuoteBean.DataBean.DobBean>() {
        @Override
        public int compare(AllQuoteBean.DataBean.DobBean o1, AllQuoteBean.DataBean.DobBean o2) {
            double d1 = Double.parseDouble(o1.getRatio());
            double d2 = Double.parseDouble(o2.getRatio());
            if (d1 > d2) {
                return 1;
            } else if (d1 < d2) {
                return -1;
            }
            return 0;
        }
    };

    //更新quotes
    public void updateQuote(SocketQuoteBean.DataBean.CBean coinType) {
        // Each row whose coin equals the socket quote's market is overwritten, so duplicate coins
        // are all updated, and a null market throws. The ratio is stored as text by appending "".
        // The current sort order is not reapplied, and notifyDataSetChanged runs even when no row
        // matched.
        final String c = coinType.getMarket();
        for (int i = 0; i < quotes.size(); i++) {
            if (c.equals(quotes.get(i).getCoin())) {
                quotes.get(i).setPrice(coinType.getPrice());
                quotes.get(i).setRatio(coinType.getRatio() + "");
                quotes.get(i).setAmount(coinType.getAmount());
                quotes.get(i).setMoney(coinType.getMoney());
                quotes.get(i).setMax(coinType.getMax());
                quotes.get(i).setMin(coinType.getMin());
                quotes.get(i).setCurrency(coinType.getCurrency());
                quotes.get(i).setUsd(coinType.getUsd());
            }
        }
        adapter.notifyDataSetChanged();
    }

    //刷新quotes
    public void refreshQuotes(List<AllQuoteBean.DataBean.DobBean> list, String currentCny) {
        // Clearing and refilling keeps the same list object the adapter was built with; if list
        // were quotes itself, clear would empty it before addAll.
        quotes.clear();
        this.currentCny = currentCny;
        // The adapter gets the new symbol before the redraw that notifyDataSetChanged triggers.
        adapter.setSymbol(currentCny);
        quotes.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
