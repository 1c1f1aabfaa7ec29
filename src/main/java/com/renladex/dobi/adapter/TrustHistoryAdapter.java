/*
 * Shows one order per row: a side tag, amount, unit price, filled amount and average fill price,
 * each followed by an upper-cased coin, plus the order time split into a day field and a
 * time-of-day field.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.DateUtils;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class TrustHistoryAdapter extends CommonAdapter<MyTrustBean.DataBean.ListBean> {

    public TrustHistoryAdapter(Context context, int layoutId, List<MyTrustBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyTrustBean.DataBean.ListBean bean, int position) {
        final TextView iv=(TextView)holder.getView(R.id.iv_tag_type);
        StringUtils.getCurrencyCode(GreenDaoHelper.getCurrentUser().getTradePair());

        // Anything other than "buy" gets the sell label and background; setting both on every bind
        // keeps recycled rows right.
        if(bean.getF().equals("buy")){
            iv.setText(super.mContext.getResources().getString(R.string.buy));
            iv.setBackground(super.mContext.getResources().getDrawable(R.drawable.ari_buy_shape));
        }else{
            iv.setText(super.mContext.getResources().getString(R.string.sell));
            iv.setBackground(super.mContext.getResources().getDrawable(R.drawable.ari_sell_shape));
        }

        // Amounts carry the cf coin and prices the ct coin.
        holder.setText(R.id.entrust_count, String.format("%s %s", bean.getN(), bean.getCf().toUpperCase()));//挂单数量
        holder.setText(R.id.entrust_price, String.format("%s %s", bean.getP(),bean.getCt().toUpperCase()));//单价
        holder.setText(R.id.entrust_station_count, String.format("%s %s", bean.getD(),bean.getCf().toUpperCase()));//已成交量
        // The average fill price uses the ct label, like the unit price.
        holder.setText(R.id.entrust_station_price, String.format("%s %s", bean.getAvg(),bean.getCt().toUpperCase()));//成交均价
        // t holds seconds and is multiplied by 1000 into milliseconds for DateUtils, so "60"
        // becomes 60000; Long.valueOf throws on a non-numeric t.
        String time = bean.getT();
        holder.setText(R.id.time_day, DateUtils.formatDate(Long.valueOf(time) * 1000));
        holder.setText(R.id.time_house, DateUtils.formatTime(Long.valueOf(time) * 1000));

    }

}
