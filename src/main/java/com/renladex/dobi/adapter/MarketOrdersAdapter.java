package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.a.a.a_2;
import com.renladex.data.bean.MarketOrdersBean;
import com.renladex.dobi.R;

import java.util.List;

public class MarketOrdersAdapter extends a_2<MarketOrdersBean.DataBean.DBean> {

    public MarketOrdersAdapter(Context context, int layoutId, List<MarketOrdersBean.DataBean.DBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(com.zhy.a.a.a.c helper, MarketOrdersBean.DataBean.DBean item, int position) {
        helper.a(R.id.time_tv, item.getT());
        // Price and amount strings longer than ten characters are cut to their first ten, so
        // "0.123456789012" shows as "0.12345678".
        helper.a(R.id.total_station_price_btc, item.getP().length() >10?item.getP().substring(0, 10):item.getP());
        helper.a(R.id.total_station_count_mcc, item.getN().length() > 10 ?item.getN().substring(0, 10):item.getN());
        TextView textView = (TextView) helper.c(R.id.type_tv);
        // Only the exact lowercase "buy" shows green "buy in"; any other value, even "BUY", shows
        // red "sell out". A null side throws.
        if(item.getS().equals("buy")) {
            textView.setText(a_5.getResources().getString(R.string.buy_in));
            textView.setTextColor(a_5.getResources().getColor(R.color.green));
        } else {
            textView.setText(a_5.getResources().getString(R.string.sell_out));
            textView.setTextColor(a_5.getResources().getColor(R.color.red));
        }
    }
}
