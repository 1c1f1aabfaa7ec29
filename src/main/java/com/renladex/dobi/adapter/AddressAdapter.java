/*
 * Binds each of a user's wallet addresses into a list row. The title is the upper-cased coin name,
 * a space, a localized label and a one-based index, and the wallet string is shown below it.
 */
package com.renladex.dobi.adapter;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.OutoverBean;
import com.renladex.dobi.R;

import java.util.List;

/**
 * 类的功能描述：用户地址适配器
 */

public class AddressAdapter extends CommonAdapter<OutoverBean.DataBean.AddresBean> {

    /**
     * Must be set through setCoinName before any row binds, because convert upper-cases it.
     */
    private String coinName;

    public AddressAdapter(Activity activity, int layoutId, List<OutoverBean.DataBean.AddresBean> datas) {
        super(activity, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OutoverBean.DataBean.AddresBean bean, int position) {
        // For coin "btc" at position 0, the title reads "BTC", a space, the label, then 1.
        holder.setText(R.id.tv_address_title, coinName.toUpperCase() + " "+super.mContext.getResources().getString(R.string.btc_andress) + (position + 1));
        holder.setText(R.id.tv_address_contant, bean.getWallet());
    }

    public void setCoinName(String coinName){
        this.coinName=coinName;
    }
}
