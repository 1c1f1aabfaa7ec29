/*
 * Sends the Google authenticator requests for BindGoogleFragment. Each method passes the parameter
 * map unchanged to a data-store request, runs it on the io scheduler, and delivers the outcome on
 * the main thread. Each of ResponseObserver's three outcomes goes to its own view callback:
 * onSuccess and onFailed pass the response bean on, and onFailure passes a message looked up from
 * the error code.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.GetGoogleKeyBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class BindGooglePresenter extends MVPPresenter<GoogleBindContract.View> implements GoogleBindContract.Presenter {
    /**
     * GoogleBindContract.Presenter declares none of these methods, so callers need this concrete
     * type; the fragment gets it as its MVPFragment type argument.
     */
    public void loadGoogleKey(Map<String, String> map) {
        getAppComponent().getDataManager()
                .getDataStore().requestGetgooglekey(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<GetGoogleKeyBean>() {
                    @Override
                    public void onSuccess(GetGoogleKeyBean getGoogleKeyBean) {
                        view.onGoogleKeyLoaded(getGoogleKeyBean);
                    }

                    @Override
                    public void onFailed(GetGoogleKeyBean getGoogleKeyBean) {
                        view.onKeyLoadError(getGoogleKeyBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.onKeyFailed(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });
    }

    /**
     * Same pipeline as loadGoogleKey, against the bind request. Its outcomes reach onBindSuccess,
     * onBindError or onBindFailed.
     */
    public void bindGoogle(Map<String, String> map) {
        getAppComponent().getDataManager()
                .getDataStore().requestBindinggoogle(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bindAccountBean) {
                        view.onBindSuccess(bindAccountBean);
                    }

                    @Override
                    public void onFailed(BaseBean bindAccountBean) {
                        view.onBindError(bindAccountBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.onBindFailed(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });

    }

    /**
     * Same pipeline for unbinding. Whatever the outcome, the fragment stays in stage 5.
     */
    public void unbindGoogle(Map<String, String> map) {
        getAppComponent().getDataManager()
                .getDataStore().requestUnBindgoogle(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bindAccountBean) {
                        view.onUnbindSuccess(bindAccountBean);
                    }

                    @Override
                    public void onFailed(BaseBean bindAccountBean) {
                        view.onUnbindError(bindAccountBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.onUnbindFailed(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });
    }
}
