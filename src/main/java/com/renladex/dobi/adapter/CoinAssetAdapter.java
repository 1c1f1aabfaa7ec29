/*
 * Binds each coin-to-coin asset entry of the account data into a RecyclerView row and wires the
 * row's actions. convert fills in the name and amounts or masks them, then enables or greys out
 * the recharge, withdraw and transfer buttons from the entry's flags. It also attaches click
 * listeners that open RechargeActivity, BringupBiActivity, TransferActivity or
 * RechargeRecordActivity through IntentUtils with a Bundle, or that report a buy to the
 * CoinSelectListener. setNightMode, setActivityAndData and setCoinSelectListener must run before
 * rows bind or are tapped, because convert and the listeners dereference what these setters store.
 */
package com.renladex.dobi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.utils.BaseLogger;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.AccountuserBean;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.my.myasset.bringupBi.BringupBiActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.dobi.ui.my.myasset.transfer.TransferActivity;
import com.renladex.dobi.utils.IntentUtils;

import java.util.List;

public class CoinAssetAdapter extends CommonAdapter<AccountuserBean.DataBean.DobiBean> {
    /**
     * Used only for button text colours; strings come from the activity's resources instead.
     */
    private final Resources resources;

    private Activity activity;
    private AccountuserBean.DataBean userData;
    /**
     * This is a boxed flag that convert unboxes, so it must be set before the first bind; true
     * shows real amounts and false shows ****.
     */
    private Boolean nightMode;

    public void setNightMode(Boolean nightMode) {
        this.nightMode = nightMode;
    }

    public CoinAssetAdapter(Context context, int layoutId, List<AccountuserBean.DataBean.DobiBean> datas, Resources resources) {
        super(context, layoutId, datas);
        // The current system night mode is only logged here and does not set nightMode.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        BaseLogger.log(currentNightMode == Configuration.UI_MODE_NIGHT_YES ? "夜间模式" : "白天模式");

        this.resources = resources;
    }

    /**
     * Supplies the activity used for strings and navigation, and the account data whose currency
     * code, uid and OTC list convert and the listeners read.
     */
    public void setActivityAndData(Activity activity, AccountuserBean.DataBean data) {
        this.activity = activity;
        this.userData = data;
    }


    @Override
    protected void convert(ViewHolder holder, final AccountuserBean.DataBean.DobiBean assesBean, int position) {
        holder.setText(R.id.tv_bibi_title, assesBean.getName().toUpperCase());

        // When nightMode is true, the total, available, frozen and approximate amounts are shown;
        // otherwise each amount becomes **** while the currency code stays visible.
        if (nightMode) {
            holder.setText(R.id.tv_bibi_money, assesBean.getAssest().getTotal());
            holder.setText(R.id.tv_bibi_money_usable, activity.getResources().getString(R.string.enable_btc) + " " + assesBean.getAssest().getOver());
            holder.setText(R.id.tv_bibi_money_freeze, activity.getResources().getString(R.string.freeze_btc) + " " + assesBean.getAssest().getLock());
            holder.setText(R.id.tv_bibi_money_about, activity.getResources().getString(R.string.approximate) + " " + assesBean.getAssest().getCurrency() + " " +
                    userData.getCurrencyCode().toUpperCase());
        } else {
            holder.setText(R.id.tv_bibi_money, "****");
            holder.setText(R.id.tv_bibi_money_usable, activity.getResources().getString(R.string.enable_btc) + " ****");
            holder.setText(R.id.tv_bibi_money_freeze, activity.getResources().getString(R.string.freeze_btc) + " ****");
            holder.setText(R.id.tv_bibi_money_about, activity.getResources().getString(R.string.approximate) + " **** " +
                    userData.getCurrencyCode().toUpperCase());
        }

        TextView tv_bib_charge = holder.getView(R.id.tv_bib_charge);
        TextView tv_bib_ti = holder.getView(R.id.tv_bib_ti);
        final TextView tv_bib_zhuan = holder.getView(R.id.tv_bib_zhuan);

        TextView Immediate_transaction = holder.getView(R.id.Immediate_transaction);
        LinearLayout tv_bib_buy = holder.getView(R.id.tv_bib_buy);

        ImageView iv_ic_buy = holder.getView(R.id.iv_ic_buy);

        // When withdrawal is allowed, the button gets its normal label and colour. Otherwise it
        // gets a paused label, the hint colour and a disabled state, so taps on it deliver no
        // click.
        if (assesBean.isCoinOut()) {
            tv_bib_ti.setText(activity.getResources().getString(R.string.ti_c));
            tv_bib_ti.setTextColor(resources.getColor(R.color.text_color2));
            tv_bib_ti.setEnabled(true);

        } else {//虚拟币提现暂停服务
            tv_bib_ti.setText(activity.getResources().getString(R.string.ti_c_pause));
            tv_bib_ti.setTextColor(resources.getColor(R.color.textColorHint));
            tv_bib_ti.setEnabled(false);

        }

        // Recharge follows the same enabled or paused pattern as withdrawal above.
        if (assesBean.isCoinIn()) {
            tv_bib_charge.setText(activity.getResources().getString(R.string.recharge));
            tv_bib_charge.setTextColor(resources.getColor(R.color.text_color2));
            tv_bib_charge.setEnabled(true);

        } else {//虚拟币充值暂停服务
            tv_bib_charge.setText(activity.getResources().getString(R.string.recharge_pause));
            tv_bib_charge.setTextColor(resources.getColor(R.color.textColorHint));
            tv_bib_charge.setEnabled(false);

        }

        // Transfer keeps its label and only switches its enabled state and colour.
        if (assesBean.isOtc()) {
            tv_bib_zhuan.setEnabled(true);
            tv_bib_zhuan.setTextColor(resources.getColor(R.color.text_color2));
        } else {
            tv_bib_zhuan.setEnabled(false);
            tv_bib_zhuan.setTextColor(resources.getColor(R.color.textColorHint));
        }

        // These are set unconditionally on every bind, so a recycled row always gets the same
        // label, icon and enabled state.
        Immediate_transaction.setText(activity.getResources().getString(R.string.Immediate_transaction));
        iv_ic_buy.setImageResource(R.mipmap.ic_buy);
        Immediate_transaction.setEnabled(true);

        // Listeners are re-attached on every bind and capture this row's assesBean, so a recycled
        // view acts on the item currently bound to it.
        tv_bib_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 充值
                Bundle bundle = new Bundle();
                bundle.putString("coin", assesBean.getName());
                IntentUtils.startActivity(activity, RechargeActivity.class, bundle);
            }
        });

        tv_bib_ti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提币

                Bundle bundle = new Bundle();
                bundle.putString("coin", assesBean.getName());

                IntentUtils.startActivity(activity, BringupBiActivity.class, bundle);
            }
        });

        tv_bib_zhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 划转

                Bundle bundle = new Bundle();
                bundle.putString("coin", assesBean.getName());
                bundle.putString("uid", userData.getUid());
                // This adapter sends opt_type out and OtcAssetAdapter sends in, with the same keys
                // for limits and balances; min, max and float come from the entry's OTC rules.
                bundle.putString("opt_type", "out");
                bundle.putString("minout", assesBean.getOtcRules().getMin());
                bundle.putString("maxout", assesBean.getOtcRules().getMax());
                bundle.putString("float", assesBean.getOtcRules().getFloatX());
                String bibi = assesBean.getAssest().getOver();//币币余额

                // This stays 0 when the account has no OTC list or no entry with this coin's name,
                // and with duplicate names the last match wins. Example: coin usdt with over 12.5
                // and an OTC usdt entry with over 3 sends bibi 12.5 and fabi 3.
                String fiatBalance = "0";//法币余额
                if (userData.getOtc() != null)
                    for (int i = 0; i < userData.getOtc().size(); i++) {
                        if (assesBean.getName().equals(userData.getOtc().get(i).getName())) {
                            fiatBalance = userData.getOtc().get(i).getAssest().getOver();
                        }
                    }

                bundle.putString("bibi", bibi);
                bundle.putString("fabi", fiatBalance);

                IntentUtils.startActivity(activity, TransferActivity.class, bundle);

            }
        });
        tv_bib_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setCoinSelectListener beforehand; the adapter opens no screen for a buy
                // and only passes the coin name.
                coinSelectListener.onCoinSelected(assesBean.getName());
            }
        });
        RelativeLayout rl_item = holder.getView(R.id.rel_item_bibi);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 交易记录

                Bundle bundle = new Bundle();
                bundle.putString("coin", assesBean.getName());
                // The record screen opens for this coin with the recjarge_recpird value all.
                bundle.putString("recjarge_recpird", "all");
                IntentUtils.startActivity(activity, RechargeRecordActivity.class, bundle);

            }
        });

    }

    /**
     * Callback through which the hosting screen handles a buy tap for a coin name.
     */
    private CoinSelectListener coinSelectListener;

    public void setCoinSelectListener(CoinSelectListener coinSelectListener) {
        this.coinSelectListener = coinSelectListener;
    }

    public interface CoinSelectListener {
        void onCoinSelected(String coinType);
    }
}
