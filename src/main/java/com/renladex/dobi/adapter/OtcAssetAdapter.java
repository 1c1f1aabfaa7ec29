/*
 * Binds each OTC asset entry of the account data into a RecyclerView row, showing the name and the
 * amounts or **** masks. Each row gets a transfer action and a row tap that opens
 * RechargeRecordActivity. It mirrors CoinAssetAdapter and reads the activity, account data and
 * nightMode set through its setters, which must run before rows bind.
 */
package com.renladex.dobi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.utils.BaseLogger;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.renladex.data.bean.AccountuserBean;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.dobi.ui.my.myasset.transfer.TransferActivity;
import com.renladex.dobi.utils.IntentUtils;

import java.util.List;

public class OtcAssetAdapter extends CommonAdapter<AccountuserBean.DataBean.OtcBean> {
    private final Resources resources;
    private Activity activity;
    private AccountuserBean.DataBean userData;
    /**
     * This is a boxed flag unboxed in convert; true shows real amounts and false replaces each
     * amount with ****.
     */
    private Boolean nightMode;

    public void setNightMode(Boolean nightMode) {
        this.nightMode = nightMode;
    }

    public OtcAssetAdapter(Context context, int layoutId, List<AccountuserBean.DataBean.OtcBean> datas, Resources resources) {
        super(context, layoutId, datas);
        this.resources = resources;
        // Night mode is only logged here; nightMode comes from setNightMode.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        BaseLogger.log(currentNightMode == Configuration.UI_MODE_NIGHT_YES ? "夜间模式" : "白天模式");
    }

    public void setActivityAndData(Activity activity, AccountuserBean.DataBean data) {
        this.activity = activity;
        this.userData = data;
    }

    @Override
    protected void convert(ViewHolder holder, final AccountuserBean.DataBean.OtcBean assesBean, int position) {
        // Re-reads the night mode from the row's own context on each bind, again only for logging,
        // so it has no effect on what is displayed.
        final String coinCcritical = (holder.getItemView().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES ? "夜间模式" : "白天模式";

        BaseLogger.log(coinCcritical);

        holder.setText(R.id.tv_fabi_title, assesBean.getName().toUpperCase());
        if (nightMode) {
            holder.setText(R.id.tv_fabi_money, assesBean.getAssest().getTotal());
            holder.setText(R.id.tv_fabi_money_usable, activity.getResources().getString(R.string.enable_btc) + " " + assesBean.getAssest().getOver());
            holder.setText(R.id.tv_fabi_money_freeze, activity.getResources().getString(R.string.freeze_btc) + " " + assesBean.getAssest().getLock());
            holder.setText(R.id.tv_fabi_money_about, activity.getResources().getString(R.string.approximate) + " " + assesBean.getAssest().getCurrency() + " " +
                    userData.getCurrencyCode().toUpperCase());
        } else {
            holder.setText(R.id.tv_fabi_money, "****");
            holder.setText(R.id.tv_fabi_money_usable, activity.getResources().getString(R.string.enable_btc) + " ****");
            holder.setText(R.id.tv_fabi_money_freeze, activity.getResources().getString(R.string.freeze_btc) + " ****");
            holder.setText(R.id.tv_fabi_money_about, activity.getResources().getString(R.string.approximate) + " **** " + userData.getCurrencyCode().toUpperCase());
        }


        TextView transfer_bi = holder.getView(R.id.transfer_bi);
        // The listener is set on each bind and captures this row's entry.
        transfer_bi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 划转

                Bundle bundle = new Bundle();
                bundle.putString("coin", assesBean.getName());
                bundle.putString("uid", userData.getUid());
                // in is the counterpart of the out that CoinAssetAdapter sends; the limits come
                // from this OTC entry's rules.
                bundle.putString("opt_type", "in");
                bundle.putString("minout", assesBean.getOtcRules().getMin());
                bundle.putString("maxout", assesBean.getOtcRules().getMax());
                bundle.putString("float", assesBean.getOtcRules().getFloatX());
                String bibi = assesBean.getAssest().getOver();//法币的余额
                String fabi = "0";//币币的余额

                // fabi stays 0 when no coin-to-coin entry has this name, and the last matching
                // entry wins; getDobi() must return a list here.
                for (int i = 0; i < userData.getDobi().size(); i++) {
                    if (assesBean.getName().equals(userData.getDobi().get(i).getName())) {
                        fabi = userData.getDobi().get(i).getAssest().getOver();
                    }
                }

                // The locals are crossed over so the keys match CoinAssetAdapter: bibi receives
                // the coin-to-coin balance and fabi receives this OTC balance. Example: OTC usdt
                // over 3 with a coin-to-coin usdt over 12.5 sends bibi 12.5 and fabi 3.
                bundle.putString("bibi", fabi);
                bundle.putString("fabi", bibi);

                IntentUtils.startActivity(activity, TransferActivity.class, bundle);
            }
        });

        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 交易记录

                Bundle bundle = new Bundle();
                // Opens the same record screen with the same extras as the coin-to-coin rows.
                bundle.putString("coin", assesBean.getName());
                bundle.putString("recjarge_recpird", "all");
                IntentUtils.startActivity(activity, RechargeRecordActivity.class, bundle);
            }
        });
    }
}
