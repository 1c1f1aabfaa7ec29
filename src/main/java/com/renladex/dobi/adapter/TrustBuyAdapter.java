/*
 * Binds buy-side entries of the market trust data into rows, showing price in green and count,
 * both formatted by StringUtils.formatWithDynamicDecimals.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class TrustBuyAdapter extends CommonAdapter<MarketTrustBean.DataBean.BuyBean> {
    public TrustBuyAdapter(Context context, int layoutId, List<MarketTrustBean.DataBean.BuyBean> buy) {
        super(context, layoutId, buy);
    }

    @Override
    protected void convert(ViewHolder holder, MarketTrustBean.DataBean.BuyBean buyBean, int position) {

        TextView tv_price = holder.getView(R.id.tv_price);
        //调小数位数
        tv_price.setText(StringUtils.formatWithDynamicDecimals(buyBean.getP()));
        // The colour is set on every bind, so a recycled price view always shows green.
        tv_price.setTextColor(mContext.getResources().getColor(R.color.green));

        // Count uses the same decimal formatting as price.
        holder.setText(R.id.tv_count, StringUtils.formatWithDynamicDecimals(buyBean.getN()));

    }
}
