/*
 * Lists valuation currencies: each row shows a logo loaded from the item's URL, the upper-cased
 * code, and a selection mark that appears only when the item's selected value is 1.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.ValuationBean;
import com.renladex.dobi.R;
import com.renladex.dobi.image.ImageLoader;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class ValuationAdapter extends CommonAdapter<ValuationBean.DataBean.ListBean> {
    private StringUtils formatter;

    public ValuationAdapter(StringUtils formatter, Context context, int layoutId, List<ValuationBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.formatter = formatter;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder helper, ValuationBean.DataBean.ListBean item, int position) {
        ImageView iv_my_user_img = (ImageView) helper.getView(R.id.iv_my_user_img);
        // Set on every bind so that a recycled row always shows the logo view.
        iv_my_user_img.setVisibility(View.VISIBLE);
        ImageLoader.loadUrlWithCoin(mContext, item.getLogo()).into(iv_my_user_img);
        helper.setText(R.id.tv_langue, item.getCode().toUpperCase());
        // Both branches set visibility because rows are reused; otherwise a recycled row could
        // keep the mark of an earlier item.
        if (item.getSelected() == 1) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
