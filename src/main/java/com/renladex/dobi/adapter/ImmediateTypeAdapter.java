/*
 * Shows each available coin as one row in a bottom sheet list, with the name from the bean's
 * getCion value in upper case.
 */
package com.renladex.dobi.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.ImmediateBean;
import com.renladex.dobi.R;

import java.util.List;

public class ImmediateTypeAdapter extends CommonAdapter<ImmediateBean> {
    public ImmediateTypeAdapter(Context context, int layoutId, List<ImmediateBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ImmediateBean bean, int position) {
        // toUpperCase throws NullPointerException if the bean carries no coin.
        holder.setText(R.id.tv_bottom_sheet_type, bean.getCion().toUpperCase());


    }
}
