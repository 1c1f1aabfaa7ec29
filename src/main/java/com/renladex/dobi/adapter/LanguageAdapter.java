/*
 * Lists the language choices, printing each language name and showing the selection mark only for
 * entries whose selected flag equals 1.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.LangueSetupBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class LanguageAdapter extends CommonAdapter<LangueSetupBean.DataBean> {
    private StringUtils formatter;

    public LanguageAdapter(StringUtils formatter, Context context, int layoutId, List<LangueSetupBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.formatter = formatter;
    }

    @Override
    protected void convert(ViewHolder holder, LangueSetupBean.DataBean bean, int position) {
        holder.setText(R.id.tv_langue, bean.getLanguage());
        // Both branches set visibility because rows are recycled; without the GONE branch, a
        // reused row could keep a mark from an earlier item.
        if (bean.getSelected() == 1) {
            ((View) holder.getView(R.id.iv_select)).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.getView(R.id.iv_select)).setVisibility(View.GONE);

        }
    }
}
