/*
 * Sends the encrypted transfer request through the app's data store and turns the server's JSON
 * reply into a view callback. The reply's status chooses between showSuccess and showError, each
 * given the reply's msg. Unreadable bodies and malformed JSON only print a stack trace.
 */
package com.renladex.dobi.ui.my.myasset.transfer;

import com.renladex.dobi.base.mvp.MVPPresenter;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferPresenter extends MVPPresenter<TransferContract.AccountSafetyView> implements TransferContract.AccountSafetyPresenterContract {

    //用户转让
    public void requestTransfer(Map<String, String> params) {

        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callback on the
        // main thread, where the view may update its widgets.
        getAppComponent().getDataManager().getDataStore().requestUserInturn(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // response.body() is null for non-2xx responses; those are ignored here.
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }
                    // bytes() reads the whole body at once and may throw the IOException caught
                    // below.
                    String s = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // Only status 1 counts as success; e.g. status 0 shows its msg as an
                        // error. A reply missing status or msg throws JSONException, and then
                        // neither callback runs.
                        if (status == 1) {
                            view.showSuccess(msg);
                        } else {
                            view.showError(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }
}
