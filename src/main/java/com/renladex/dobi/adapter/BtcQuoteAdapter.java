/*
 * Binds each quote item into a RecyclerView row through CommonAdapter's convert, showing the pair
 * name, price, turnover, converted price and a signed change percentage. The StringUtils instance
 * from the constructor formats turnover and converted price. setCurrencySymbol supplies the
 * converted-price prefix and should run before rows bind.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class BtcQuoteAdapter extends CommonAdapter<AllQuoteBean.DataBean.BtcBean> {


    private final StringUtils formatter;
    private String currencySymbol;

    public BtcQuoteAdapter(Context context, int layoutId, List<AllQuoteBean.DataBean.BtcBean> datas, StringUtils formatter) {
        super(context, layoutId, datas);
        this.formatter = formatter;
    }

    @Override
    protected void convert(ViewHolder holder, AllQuoteBean.DataBean.BtcBean btcBean, int position) {
        String coin = btcBean.getCoin();
        // Keeps the part of coin before the first underscore, so eth_btc shows as ETH; a coin
        // without an underscore makes indexOf return -1 and substring throw.
        String substring = coin.substring(0, coin.indexOf("_"));

        holder.setText(R.id.mcc_type, substring.toUpperCase());
        holder.setText(R.id.tv_bi_type, mContext.getResources().getString(R.string.btc_));

        holder.setText(R.id.tv_rate, StringUtils.trimTrailingZeros(btcBean.getPrice()));
        holder.setText(R.id.tv_turn_volume, mContext.getResources().getString(R.string.turn_volume) + " " + formatter.formatThousands(btcBean.getMoney()));

        if (!TextUtils.isEmpty(formatter.formatThousands(btcBean.getCurrency()))) {
            holder.setText(R.id.tv_bi_price, currencySymbol + formatter.formatThousands(btcBean.getCurrency()));
        } else {
            holder.setText(R.id.tv_bi_price, currencySymbol + 0);
        }

        // An empty ratio is stored back into the bean as 0.00. A leading minus then selects the
        // button and keeps the sign (-1.5 gives -1.5%); otherwise a plus is added (2.3 gives
        // +2.3%).
        if (TextUtils.isEmpty(btcBean.getRatio())) {
            btcBean.setRatio("0.00");
        }
        String ratio = btcBean.getRatio();

        Button btn_low_high = holder.getView(R.id.btn_low_high);

        if (ratio.substring(0, 1).equals("-")) {
            btn_low_high.setSelected(true);
            btn_low_high.setText(ratio + "%");
        } else {
            btn_low_high.setSelected(false);
            btn_low_high.setText("+"+ratio + "%");
        }


    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
