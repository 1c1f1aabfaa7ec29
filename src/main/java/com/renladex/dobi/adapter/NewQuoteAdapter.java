/*
 * Fills the new-coin quote rows. Each row shows the base and quote coins split from the pair name,
 * the trimmed price, turnover with thousands grouping, the fiat value after the symbol from
 * setSymbol, and a change button colored by the sign of the ratio.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

/**
 * 行情模块---新币专区adapter
 */

public class NewQuoteAdapter extends CommonAdapter<AllQuoteBean.DataBean.NewBean> {
    private final StringUtils formatter;
    private String symbol;

    public NewQuoteAdapter(Context context, int layoutId, List<AllQuoteBean.DataBean.NewBean> datas, StringUtils formatter) {
        super(context, layoutId, datas);
        this.formatter = formatter;

    }

    @Override
    protected void convert(ViewHolder holder, AllQuoteBean.DataBean.NewBean bean, int position) {
        String coinChineseName = bean.getCoin();
        // Splits at the first underscore: "abc_eth" gives base "ABC" and the label "/ETH"; with no
        // underscore i is -1 and substring(0, -1) throws.
        int i = coinChineseName.indexOf("_");
        String coinName = coinChineseName.substring(0, i);
        String substring1 = coinChineseName.substring(i+1, coinChineseName.length());
        holder.setText(R.id.mcc_type, coinName.toUpperCase());
        holder.setText(R.id.tv_bi_type, "/"+substring1.toUpperCase());
        String panelTPrice = StringUtils.trimTrailingZeros(bean.getPrice());
        holder.setText(R.id.tv_rate, panelTPrice);
        holder.setText(R.id.tv_turn_volume,super.mContext.getResources().getString(R.string.turn_volume)+ " " + formatter.formatThousands(bean.getMoney()));
        // An empty formatted currency value falls back to the symbol followed by 0.
        if (!TextUtils.isEmpty(formatter.formatThousands(bean.getCurrency()))){
            holder.setText(R.id.tv_bi_price, symbol + formatter.formatThousands(bean.getCurrency()));
        }else {
            holder.setText(R.id.tv_bi_price, symbol +0);
        }
        // Writes "0.00" into the bean when the ratio is empty, so the stored item is changed for
        // later binds as well.
        if(TextUtils.isEmpty(bean.getRatio())){
            bean.setRatio("0.00");
        }
        String panelRatio = bean.getRatio();
        Button lowOrHigh = (Button) holder.getView(R.id.btn_low_high);
        // A leading minus selects the button and keeps the text, such as "-3.2%"; otherwise the
        // button is unselected and the text prefixed, such as "+3.2%".
        if (panelRatio.substring(0, 1).equals("-")) {
            lowOrHigh.setSelected(true);
            lowOrHigh.setText(panelRatio + "%");
        } else {
            lowOrHigh.setSelected(false);
            lowOrHigh.setText("+" + panelRatio + "%");
        }


    }

    /**
     * 设置法币货币类型
     *
     * @param symbol
     */

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
