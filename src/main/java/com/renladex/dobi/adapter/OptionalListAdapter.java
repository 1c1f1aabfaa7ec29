/*
 * Renders each watched trading pair as a row: the pair name is split into upper-cased base and
 * quote symbols, and the price, turnover, local-currency value and change ratio are formatted into
 * their views. The currency prefix comes from setCurrencySymbol, and the change button is selected
 * when the ratio is negative.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.OptionalListBean;
import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

import java.util.List;

public class OptionalListAdapter extends CommonAdapter<OptionalListBean.DobBean> {
  private final StringUtils formatter;
  private String currencySymbol;

  public OptionalListAdapter(Context context, int layoutId, List<OptionalListBean.DobBean> datas, StringUtils formatter) {
    super(context, R.layout.market_item, datas);
    this.formatter = formatter;
  }

  @Override protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OptionalListBean.DobBean item, int position) {
    String coin = item.getCoin();
    // Splits at the first underscore: "mcc_btc" gives pot 3, main "mcc" and second "btc", shown as
    // "MCC" and "/BTC", while "a_b_c" gives "a" and "b_c".
    int pot = coin.indexOf("_");
    String main = coin.substring(0, pot);
    String second = coin.substring(pot + 1, coin.length());
    holder.setText(R.id.mcc_type, main.toUpperCase());
    holder.setText(R.id.tv_bi_type, "/" + second.toUpperCase());
    holder.setText(R.id.tv_rate, StringUtils.trimTrailingZeros(item.getPrice()));
    holder.setText(R.id.tv_turn_volume, mContext.getResources().getString(R.string.turn_volume) + " " + formatter.formatThousands(item.getMoney()));
    // When the formatted value is empty, the symbol is followed by 0. currencySymbol is joined as
    // it stands, so it needs to be set before rows bind.
    holder.setText(R.id.tv_bi_price, !TextUtils.isEmpty(formatter.formatThousands(item.getCurrency()))? currencySymbol+formatter.formatThousands(item.getCurrency()):currencySymbol + 0);
    // Writes the default back into the item, so later binds of the same item also see "0.00".
    if (TextUtils.isEmpty(item.getRatio())) item.setRatio("0.00");
    String increase = item.getRatio();
    Button button = (Button) holder.getView(R.id.btn_low_high);
    // Only the first character decides: "-1.25" shows "-1.25%" selected, while "2.10" and the
    // default "0.00" show "+2.10%" and "+0.00%" unselected.
    if (increase.substring(0, 1).equals("-")) {
      button.setSelected(true);
      button.setText(increase + "%");
    } else {
      button.setSelected(false);
      button.setText("+" + increase + "%");
    }
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

}
