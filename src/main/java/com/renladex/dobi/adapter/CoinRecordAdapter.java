/*
 * Renders deposit and withdrawal records for one coin. Each row gets a type label built from the
 * coin name, the amount, the creation time, and a colored status text chosen by a numeric status
 * code. setCoinName receives a trading pair, keeps only the coin after the underscore, and has to
 * run before rows bind.
 */
package com.renladex.dobi.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.CoinOutRecordBean;
import com.renladex.dobi.R;

import java.util.List;

/**
 * 类的功能描述：币提现-充值界面适配器
 */

public class CoinRecordAdapter extends CommonAdapter<CoinOutRecordBean.DataBean.ListBean> {

    private String coinName;

    public CoinRecordAdapter(Activity activity, int layoutId, List<CoinOutRecordBean.DataBean.ListBean> datas) {
        super(activity, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CoinOutRecordBean.DataBean.ListBean bean, int position) {
        //记录类型
        TextView record_type = (TextView) holder.getView(R.id.record_type);
        //数量
        TextView record_number = (TextView) holder.getView(R.id.record_number);
        //时间
        TextView record_time = (TextView) holder.getView(R.id.record_time);
        //状态
        TextView record_type_status = (TextView) holder.getView(R.id.record_type_status);

        // Only "out" and "in" set the type text; any other value leaves whatever a recycled row
        // showed before.
        if (bean.getOpt_type().equals("out")) {//提币
            // The type text is the upper-cased coin, a space, then the localized withdrawal or
            // deposit word.
            record_type.setText(String.format("%s %s", coinName.toUpperCase(),super.mContext.getResources().getString(R.string.ti_c)));
        } else if (bean.getOpt_type().equals("in")) {//充值
            record_type.setText(String.format("%s %s", coinName.toUpperCase(),super.mContext.getResources().getString(R.string.recharge)));
        }
        record_number.setText(bean.getNumber());//数量
        record_time.setText(bean.getCreated());//时间


        // Integer.valueOf throws NumberFormatException when the status code is not a plain
        // integer.
        int status = Integer.valueOf(bean.getStatusCode());
        // Codes 0, 1 and 4 show red, 2 shows green and 3 shows gray; any other code changes
        // neither the text nor the color.
        switch (status) {
            case 0:
                record_type_status.setText( super.mContext.getResources().getString(R.string.status_0));
                record_type_status.setTextColor(super.mContext.getResources().getColor(R.color.red));
                break;
            case 1:
                record_type_status.setText( super.mContext.getResources().getString(R.string.status_1));
                record_type_status.setTextColor(super.mContext.getResources().getColor(R.color.red));
                break;
            case 2:
                record_type_status.setText(super.mContext.getResources().getString(R.string.status_2));
                record_type_status.setTextColor(super.mContext.getResources().getColor(R.color.green));
                break;
            case 3:
                record_type_status.setText( super.mContext.getResources().getString(R.string.status_3));
                record_type_status.setTextColor(super.mContext.getResources().getColor(R.color.list_gray));
                break;
            case 4:
                record_type_status.setText(super.mContext.getResources().getString(R.string.status_4));
                record_type_status.setTextColor(super.mContext.getResources().getColor(R.color.red));
                break;

        }
    }

    /**
     * 传递进来的coinName是交易对 需要截取下划线后的币种
     * @param coinName
     */
    public void setCoinName(String coinName){
        // Keeps the text after the first underscore, so "eth_btc" becomes "btc"; with no
        // underscore indexOf gives -1, so the whole string is kept.
        this.coinName=coinName.substring(coinName.indexOf("_")+1,coinName.length());
    }
}
