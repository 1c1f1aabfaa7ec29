/*
 * Lists the user's open orders with side, amount, price, filled amount and a fill progress bar,
 * and lets each row cancel its order. Tapping the delete icon first fetches the server time.
 * cancelTrust then signs the parameters, encrypts the JSON in RSA blocks of up to 100 characters
 * and posts it through the app component's data store. A success shows a toast and posts an RxBus
 * event, and other statuses show the server message.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.TrustCancelBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.AES.Sign;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.component.AppComponent;
import com.renladex.dobi.utils.BigDecimalUtils;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.StringUtils;
import com.renladex.dobi.utils.TimeSyncHelper;
import com.renladex.dobi.utils.ToastUtils3;

import java.io.IOException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 委托撤单adapter
 */

public class TrustCancelAdapter extends CommonAdapter<MyTrustBean.DataBean.ListBean> {

    /**
     * Provides the data manager through which the cancel request is sent.
     */
    private final AppComponent apiComponent;
    public CancelListener listener;

    public TrustCancelAdapter(Context context, int layoutId, List<MyTrustBean.DataBean.ListBean> datas, AppComponent apiComponent) {
        super(context, layoutId, datas);
        this.apiComponent = apiComponent;
    }

    public interface CancelListener {
    }

    @Override
    protected void convert(final ViewHolder holder, final MyTrustBean.DataBean.ListBean bean, int position) {
        final TextView tv=(TextView)holder.getView(R.id.tag_type);
        StringUtils.getCurrencyCode(GreenDaoHelper.getCurrentUser().getTradePair());
        // Any side other than "buy" is shown as a sell.
        if(bean.getF().equals("buy")){
            tv.setText(super.mContext.getResources().getString(R.string.buy));
            tv.setBackground(super.mContext.getResources().getDrawable(R.drawable.ari_buy_shape));
        }else{
            tv.setText(super.mContext.getResources().getString(R.string.sell));
            tv.setBackground(super.mContext.getResources().getDrawable(R.drawable.ari_sell_shape));
        }
        // The amount and filled amount are labeled with cf and the price with ct, each upper-cased
        // after the number.
        holder.setText(R.id.entrust_count, String.format("%s %s",bean.getN(),bean.getCf().toUpperCase()));//挂单数量

        holder.setText(R.id.entrust_price, String.format("%s %s",bean.getP(),bean.getCt().toUpperCase()));//单价

        holder.setText(R.id.entrust_station,String.format("%s %s",bean.getD(),bean.getCf().toUpperCase()));//已成交量
        ProgressBar mProgress = (ProgressBar) holder.getView(R.id.current_progressbar);
        // Double.valueOf throws on a non-numeric filled amount; a zero fill skips the division and
        // shows 0.
        double doubleD = Double.valueOf(bean.getD());
        if (doubleD == 0) {//已成交为零
            mProgress.setProgress(0);
        } else {
            String n = bean.getN();//挂单数量
            String d = bean.getD();//已成交量
            try {
                // Progress is d divided by n at four decimals, times 100, formatted without
                // decimals; for d 2.5 and n 10 that is 0.25, giving 25.
                mProgress.setProgress(Integer.valueOf(StringUtils.formatDecimal(BigDecimalUtils.multiply(BigDecimalUtils.divide(Double.valueOf(d), Double.valueOf(n), 4), 100), 0)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        mProgress.setProgressDrawable(super.mContext.getResources().getDrawable(R.drawable.progress_bar_drawable));
        ImageView iv=(ImageView)holder.getView(R.id.ic_delete);
        // A new listener is attached on each bind and captures this row's bean, so a recycled row
        // cancels the order it currently shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取服务器时间后再撤单
                TimeSyncHelper helper = new TimeSyncHelper();
                helper.setCallback(new TimeSyncHelper.TimeCallback() {
                    @Override
                    public void onTimeReceived(String serverTime) {
                        // The market is rebuilt as cf, an underscore, then ct, and the received
                        // server time becomes the signed timestamp.
                        cancelTrust(bean.getI(), bean.getCf() + "_" + bean.getCt(), serverTime);
                    }
                });
                // 开始同步时间
                helper.requestServerTime();


            }
        });



    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }


    /**
     * 委托撤单
     *
     * @param id
     * @param market
     * @param timestamp
     */
    public void cancelTrust(String id, String market,String timestamp) {
        // The token comes from shared preferences with an empty default and the secret key from
        // the current stored user; both feed the signature.
        String token =  (String)SPHelper.getInstance(mContext).getSharedPreference("token","");
        String secretKey = GreenDaoHelper.getCurrentUser().getSecretKey();//app secret KEY
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("market", market);
        map.put("version", "1.0");
        map.put("timestamp",timestamp);
        // Signs id, market, version and timestamp before "sign" is added, so the signature is not
        // part of its own input.
        String sign = Sign.sign(token, secretKey, map);
        map.put("sign", sign);
        Gson gson = new Gson();
        String jsonData = gson.toJson(map);
        // The map is cleared and reused so the request carries only the encrypted data field.
        map.clear();
        //  对data节点的数据用rsa公钥进行加密
        String rpkey = GreenDaoHelper.getCommonEntity().getRpkey();//rsa公钥
        PublicKey rpubkey = RSAUtil.keyStrToPublicKey(rpkey);
        List<String> datas = new ArrayList<String>();//要加密的数据json数组
        // Cuts the JSON into pieces of at most 100 characters, each encrypted separately; 250
        // characters give pieces of 100, 100 and 50, and the branches handle up to three pieces.
        int length = jsonData.length();
        if (length <= 100) {
            datas.clear();
            datas.add(jsonData);
        } else if (length > 100 && length <= 200) {
            datas.clear();
            String substring0 = jsonData.substring(0, 100);
            jsonData = jsonData.substring(100, jsonData.length());
            datas.add(substring0);
            datas.add(jsonData);
        } else if (length > 200 && length <= 300) {
            datas.clear();
            String substring0 = jsonData.substring(0, 100);
            datas.add(substring0);

            String substring1 = jsonData.substring(100, 200);
            datas.add(substring1);

            jsonData = jsonData.substring(200, jsonData.length());
            datas.add(jsonData);


        }
        StringBuffer sbff = new StringBuffer();
        for (int j = 0; j < datas.size(); j++) {
            // Each piece is encrypted from its default-charset bytes and followed by a comma.
            String cryptDatas = RSAUtil.encryptDataByPublicKey(datas.get(j).getBytes(), rpubkey);
            String encode = cryptDatas + ",";
            sbff.append(encode);
        }
        String resultData = new String(sbff);
        // Drops the trailing comma and strips newline characters, leaving the ciphertext blocks
        // separated only by commas.
        String endata = resultData.substring(0, resultData.length() - 1).replace("\n","");


        map.put("data", endata);
        apiComponent.getDataManager().getDataStore().requestTrustcancel(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                try {
                    // A null body or a read failure ends the callback with no message shown.
                    if (response.body() == null) {
                        return;
                    }
                    result = new String(response.body().bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                JsonParser parser = new JsonParser();//解析字符串的帮助类
                // The response must be a JSON object with "status" and "msg".
                JsonObject object = (JsonObject) parser.parse(result);
                JsonElement status = object.get("status");
                // Only a numeric status of 1 counts as success.
                int statusInt = status.getAsInt();
                String msg = object.get("msg").getAsString();

                if (statusInt == 1) {
                    // On success, the body is parsed again into TrustCancelBean to read the msg
                    // for the toast.
                    TrustCancelBean trustCancelBean = new Gson().fromJson(result, TrustCancelBean.class);
                    ToastUtils3.showImageToast(mContext, trustCancelBean.getMsg(), R.mipmap.succ);
                    // Posts code 101 on RxBus so subscribers elsewhere can react to the
                    // cancellation.
                    RxBus.getInstance().post(101, new RxBusBaseMessage(101, 105));
                } else {
                    // Other statuses show the server's msg through the app-wide tools.
                    App.getInstance().getAppComponent().getTools().showMessage(msg);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

}
