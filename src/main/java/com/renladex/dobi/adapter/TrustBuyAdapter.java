package com.renladex.dobi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.a.a.a.c;
import com.zhy.a.a.a_2;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class TrustBuyAdapter extends a_2<MarketTrustBean.DataBean.BuyBean> {
    public TrustBuyAdapter(Context context, int layoutId, List<MarketTrustBean.DataBean.BuyBean> buy) {
        super(context, layoutId, buy);
    }

    @Override
    protected void a(c holder, MarketTrustBean.DataBean.BuyBean buyBean, int position) {

        TextView tv_price = holder.c(R.id.tv_price);
        //调小数位数
        tv_price.setText(StringUtils.formatWithDynamicDecimals(buyBean.getP()));
        tv_price.setTextColor(a_5.getResources().getColor(R.color.green));

        holder.a(R.id.tv_count, StringUtils.formatWithDynamicDecimals(buyBean.getN()));

    }
}
