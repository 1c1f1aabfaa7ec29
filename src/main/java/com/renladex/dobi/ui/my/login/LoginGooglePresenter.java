/*
 * Posts the encrypted code to the login endpoint and parses the raw response body itself instead
 * of through a typed response. The status field chooses the outcome. A status of 1 parses the
 * whole body into a LoginBean for onLoginSuccess, and 0 passes msg to onLoginError. A status of
 * 461 sends an app broadcast carrying msg, and any other value does nothing.
 */
package com.renladex.dobi.ui.my.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.renladex.data.bean.LoginBean;
import com.renladex.dobi.app.App;
import com.renladex.dobi.base.mvp.MVPPresenter;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginGooglePresenter extends MVPPresenter<LoginGoogleContract.LoginGoogleView> implements LoginGoogleContract.LoginGooglePresenterContract {
    public void requestLogin(Map<String, String> post_params) {
        getAppComponent().getDataManager().getDataStore()
                .requestLogingoogle(post_params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for non-2xx responses, so those end here
                            // with no view callback.
                            if (response.body() == null) {
                                return;
                            }
                            // bytes() reads the whole body, which is then decoded with the
                            // platform default charset.
                            String string = new String(response.body().bytes());
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // getInt and getString throw JSONException when status or msg is
                                // missing; that exception is only printed, and the view gets no
                                // callback.
                                int status = jsonObject.getInt("status");
                                String msg = jsonObject.getString("msg");
                                if (status == 1) {
                                    Gson gson = new Gson();
                                    // The same text is parsed twice: JSONObject for routing, and
                                    // Gson for the full bean.
                                    LoginBean loginBean = gson.fromJson(string, LoginBean.class);
                                    view.onLoginSuccess(loginBean);
                                } else if (status == 0) {
                                    view.onLoginError(msg);
                                } else if (status == 461) {
                                    Intent broad_intent = new Intent("com.example.broadcastbestpractice.FORCE_OFFLINE");
                                    // The server msg travels as the extra named msg, and the
                                    // broadcast goes out through the App instance.
                                    broad_intent.putExtra("msg", msg);
                                    App.getInstance().sendBroadcast(broad_intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            // A failure while reading the body is only printed, with no view
                            // callback.
                            e.printStackTrace();
                        }

                    }

                    // Transport failures are reported to the view as a login error.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.onLoginError(t.getMessage());
                    }
                });
    }
}
