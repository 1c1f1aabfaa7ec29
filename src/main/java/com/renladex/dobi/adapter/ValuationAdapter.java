package com.renladex.dobi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.a.a.a_2;
import com.renladex.data.bean.ValuationBean;
import com.renladex.dobi.R;
import com.renladex.dobi.image.ImageLoader2;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

/**
 * Valuation currency rows: logo, upper-cased code, and a check mark shown only when the item's
 * selected value is 1.
 */
public class ValuationAdapter extends a_2<ValuationBean.DataBean.ListBean> {
    private StringUtils formatter;

    public ValuationAdapter(StringUtils formatter, Context context, int layoutId, List<ValuationBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.formatter = formatter;
    }

    @Override
    protected void a(com.zhy.a.a.a.c helper, ValuationBean.DataBean.ListBean item, int position) {
        ImageView iv_my_user_img = (ImageView) helper.c(R.id.iv_my_user_img);
        // The holder may be reused, so the logo view is made visible again on every bind.
        iv_my_user_img.setVisibility(View.VISIBLE);
        ImageLoader2.loadUrlWithCoin(a_5, item.getLogo()).into(iv_my_user_img);
        helper.a(R.id.tv_langue, item.getCode().toUpperCase());
        // Both branches set visibility because a reused row may still show the mark from its
        // previous item.
        if (item.getSelected() == 1) {
            helper.c(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.c(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
