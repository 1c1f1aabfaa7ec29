/*
 * Fetches the digit coin screen's data and hands each result to the view. Four request methods
 * share one pattern: an Rx observable from the data store runs on the io scheduler and switches to
 * the Android main thread. A ResponseObserver then maps onSuccess, onFailed and onFailure to the
 * view's plain, List and Error methods. The balance request instead enqueues a Retrofit call and
 * passes on the raw body text. Current and history trust hit the same requestMyTrust endpoint and
 * differ only in the params callers pass and the view methods they feed.
 */
package com.renladex.dobi.ui.digitcoin;

import com.renladex.data.bean.IndexBean;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Issues the network requests for the digit coin screen and routes each outcome to a matching
 * View method.
 */
public class DigitCoinPresenter extends MVPPresenter<DigitCoinContract.View>
        implements DigitCoinContract.Presenter {
    /**
     * Params go to the data store unchanged, and the view receives the outcome on the main thread
     * because of the observeOn below.
     */
    public void requestRules(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestRules(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<IndexBean>() {
                    @Override
                    public void onSuccess(IndexBean indexBean) {
                        view.showRules(indexBean);

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // ExceptionHandle turns the throwable's code into a display message before
                        // it reaches the view, so the view never sees the exception itself.
                        view.showRulesError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(IndexBean indexBean) {
                        // onFailed still carries a parsed IndexBean, which goes to showRulesList
                        // rather than to the error path.
                        view.showRulesList(indexBean);
                    }
                });
    }

    public void requestMarketTrust(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestMarketTrust(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MarketTrustBean>() {
                    @Override
                    public void onSuccess(MarketTrustBean marketTrustBean) {
                        view.showMarketTrust(marketTrustBean);

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showMarketTrustError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(MarketTrustBean marketTrustBean) {
                        view.showMarketTrustList(marketTrustBean);
                    }

                });
    }

    /**
     * Unlike the other requests, this uses a Retrofit Call with a raw ResponseBody, so no bean is
     * parsed and the view receives the body as a string.
     */
    public void requestUserBalance(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestUserBalance(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Starts empty, so a missing body and a read failure both reach the view
                        // as "".
                        String json = "";
                        try {
                            // error responses carry no body
                            if (response.body() != null) {
                                // bytes() reads the whole body into memory and closes it; the
                                // String is decoded with the platform default charset.
                                json = new String(response.body().bytes());
                            }
                        } catch (IOException e) {
                            // The exception is only printed. json is still "" here, because the
                            // assignment never completed.
                            e.printStackTrace();
                        }
                        // Runs once per response whatever the HTTP status, so the view has to
                        // treat "" as no data.
                        view.showUserBalance(json);
                    }

                    // Network failures hand the view an empty string, the same as an unreadable
                    // body, so the view knows the request ended.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.showUserBalance("");
                    }
                });
    }

    /**
     * Uses the same endpoint as requestHistoryTrust. The params alone decide what comes back, and
     * the results go to the current-trust view methods.
     */
    public void requestCurrentTrust(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestMyTrust(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MyTrustBean>() {
                    @Override
                    public void onSuccess(MyTrustBean myTrustBean) {
                        view.showCurrentTrust(myTrustBean);

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showCurrentTrustError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(MyTrustBean myTrustBean) {
                        view.showCurrentTrustList(myTrustBean);
                    }

                });
    }

    /**
     * Mirrors requestCurrentTrust call for call, except that it reports to the showHistoryTrust
     * methods.
     */
    public void requestHistoryTrust(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestMyTrust(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MyTrustBean>() {
                    @Override
                    public void onSuccess(MyTrustBean myTrustBean) {
                        view.showHistoryTrust(myTrustBean);

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showHistoryTrustError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(MyTrustBean myTrustBean) {
                        view.showHistoryTrustList(myTrustBean);
                    }

                });
    }
}
