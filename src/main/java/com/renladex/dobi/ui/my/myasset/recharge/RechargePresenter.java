/*
 * Sends the encrypted recharge request through the data store and sorts the raw JSON reply by its
 * status field. On status 1 it parses the whole reply into a RechargeBean and hands it to the
 * view, and on status 0 it passes the server message to the view.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import com.google.gson.Gson;
import com.renladex.data.bean.RechargeBean;
import com.renladex.dobi.base.mvp.MVPPresenter;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargePresenter extends MVPPresenter<RechargeContract.RechargeView> implements RechargeContract.RechargePresenter {

    public void requestRecharge(Map<String, String> map) {
        // The call is enqueued, so this method returns at once and the result arrives later in
        // onResponse.
        getAppComponent().getDataManager().getDataStore().requestRecharge(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A reply without a body reaches the view through neither callback.
                if (response.body() != null) {
                    try {
                        // The body can be read only once, so it is kept as a string and used for
                        // both the JSONObject check and the Gson parse.
                        String jsonString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getInt and getString throw JSONException if "status" or "msg" is
                        // missing. That exception is caught below and the view hears nothing.
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // Only statuses 1 and 0 are handled. For example, a status of 2 reaches
                        // neither showRechargeResult nor showRechargeError.
                        if (status == 1) {
                            RechargeBean rechargeBean = new Gson().fromJson(jsonString, RechargeBean.class);
                            view.showRechargeResult(rechargeBean);
                        } else if (status == 0) {
                            view.showRechargeError(msg);
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
}
