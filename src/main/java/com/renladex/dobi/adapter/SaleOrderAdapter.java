/*
 * Renders the sell side of the order book: each row shows the order price in red and the quantity,
 * both passed through StringUtils.formatWithDynamicDecimals.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

/**
 * 卖出订单 adapter
 */

public class SaleOrderAdapter extends CommonAdapter<MarketTrustBean.DataBean.SaleBean> {

    public SaleOrderAdapter(Context context, int layoutId, List<MarketTrustBean.DataBean.SaleBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MarketTrustBean.DataBean.SaleBean bean, int position) {
        TextView v= (TextView) holder.getView(R.id.tv_price);
        //委托单价格(卖方) //委托单 数量（卖）
        v.setText(StringUtils.formatWithDynamicDecimals(bean.getP()));
        // The color is set on every bind, so recycled rows always show the sell price in red.
        v.setTextColor(super.mContext.getResources().getColor(R.color.red));
        // The quantity gets the same decimal formatting as the price, so the two columns stay
        // consistent.
        holder.setText(R.id.tv_count, StringUtils.formatWithDynamicDecimals(bean.getN()));

    }

}
