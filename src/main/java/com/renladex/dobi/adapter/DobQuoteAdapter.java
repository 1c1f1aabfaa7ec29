/*
 * Fills one market quote row per entry: the upper-cased coin, a fixed quote label, the price
 * without trailing zeros, the formatted turnover, a fiat value prefixed by the symbol from
 * setSymbol, and a change button styled by the sign of the ratio.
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

public class DobQuoteAdapter extends CommonAdapter<AllQuoteBean.DataBean.DobBean> {
    private final StringUtils formatter;
    /**
     * Prepended as is to the fiat value, so set it before rows bind.
     */
    private String symbol;

    public DobQuoteAdapter(Context context, int layoutId, List<AllQuoteBean.DataBean.DobBean> datas, StringUtils formatter) {
        super(context, layoutId, datas);
        this.formatter = formatter;

    }

    @Override
    protected void convert(ViewHolder holder, AllQuoteBean.DataBean.DobBean bean, int position) {
        String coinChineseName = bean.getCoin();
        // The coin text must contain an underscore, as in "abc_xyz", which gives "ABC"; without
        // one, substring(0, -1) throws.
        String coinName = coinChineseName.substring(0, coinChineseName.indexOf("_"));
        holder.setText(R.id.mcc_type, coinName.toUpperCase());
        holder.setText(R.id.tv_bi_type, super.mContext.getResources().getString(R.string.dob_));
        String panelTPrice = StringUtils.trimTrailingZeros(bean.getPrice());
        holder.setText(R.id.tv_rate, panelTPrice);
        holder.setText(R.id.tv_turn_volume, super.mContext.getResources().getString(R.string.turn_volume)+" " +formatter.formatThousands(bean.getMoney()));
        // When formatThousands returns an empty result for the currency value, the row shows the
        // symbol followed by 0.
        if (!TextUtils.isEmpty(formatter.formatThousands(bean.getCurrency()))) {
            holder.setText(R.id.tv_bi_price, symbol + formatter.formatThousands(bean.getCurrency()));
        } else {
            holder.setText(R.id.tv_bi_price, symbol + 0);
        }
        // An empty ratio is written back into the bean as "0.00", so the list item itself changes
        // and later binds see the default.
        if (TextUtils.isEmpty(bean.getRatio())) {
            bean.setRatio("0.00");
        }
        String panelRatio = bean.getRatio();
        Button lowOrHigh = (Button) holder.getView(R.id.btn_low_high);
        // A leading minus selects the button and shows the ratio as is, such as "-1.5%"; otherwise
        // the button is unselected and a plus is added, such as "+0.00%".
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
