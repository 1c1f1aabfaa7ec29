/*
 * Fills each market order row with its time, price, amount and a buy or sell label, with
 * CommonAdapter calling convert once for each bound position with that position's item. Price and
 * amount are cut to at most 10 characters, and the label is green for "buy" and red for any other
 * value.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.MarketOrdersBean;
import com.renladex.dobi.R;

import java.util.List;

public class MarketOrdersAdapter extends CommonAdapter<MarketOrdersBean.DataBean.DBean> {

    public MarketOrdersAdapter(Context context, int layoutId, List<MarketOrdersBean.DataBean.DBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder helper, MarketOrdersBean.DataBean.DBean item, int position) {
        helper.setText(R.id.time_tv, item.getT());
        // The values are cut, not rounded: the 14-character price "0.000123456789" shows as
        // "0.00012345".
        helper.setText(R.id.total_station_price_btc, item.getP().length() >10?item.getP().substring(0, 10):item.getP());
        helper.setText(R.id.total_station_count_mcc, item.getN().length() > 10 ?item.getN().substring(0, 10):item.getN());
        TextView textView = (TextView) helper.getView(R.id.type_tv);
        // This is an exact, case-sensitive match, so "BUY" or any other value gets the red sell
        // label.
        if(item.getS().equals("buy")) {
            textView.setText(mContext.getResources().getString(R.string.buy_in));
            textView.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            textView.setText(mContext.getResources().getString(R.string.sell_out));
            textView.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }
}
