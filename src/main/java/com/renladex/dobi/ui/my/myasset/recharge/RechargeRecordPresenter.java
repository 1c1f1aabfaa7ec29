/*
 * Sends the request asynchronously through Retrofit and reads the whole body as text. It first
 * checks that text with JSONObject, then parses it again with Gson into the bean passed to the
 * view. Transport failures become a message through ExceptionHandle, while a null body or a JSON
 * or IO exception only stops the handling, and the view gets no call.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renladex.data.bean.CoinOutRecordBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the encrypted params and hands the view either the parsed records, the error code "0", or
 * the message of a request that failed.
 */
public class RechargeRecordPresenter extends MVPPresenter<RecordContract.RecordView> implements RecordContract.RecordPresenter {
    /**
     * params is expected to hold the single encrypted "data" entry built by the fragment.
     */
    public void fetchRecords(Map<String, String> params) {
        Call<ResponseBody> call = getAppComponent().getDataManager().getDataStore().requestCoinOutRecord(params);

        // On Android, Retrofit delivers these callbacks on the main thread by default, which lets
        // them update the view directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    // bytes() reads the full body, and the String constructor decodes it with the
                    // platform default charset.
                    String str = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // A missing status, msg, data or currentpage key throws JSONException,
                        // which is caught below, so the view is not called.
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        JSONObject data = jsonObject.getJSONObject("data");
                        String currentpage = data.getString("currentpage");
                        // A non-empty currentpage counts as a page of records, while an empty one
                        // is reported as the code "0".
                        if (!TextUtils.isEmpty(currentpage)) {
                            Gson gson = new Gson();
                            CoinOutRecordBean coinOutRecordBean = gson.fromJson(str, CoinOutRecordBean.class);
                            view.showRecords(coinOutRecordBean);
                        } else {
                            view.showRecordsError("0");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The throwable is first mapped to a code, and that code is then mapped to the
                // message shown.
                view.showRecordsError(ExceptionHandle.getErrorMessage(ExceptionHandle.convertThrowable(t).code));
            }
        });
    }
}
