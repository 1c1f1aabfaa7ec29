/*
 * Sends the fragment's encrypted parameter maps to four data-store requests and routes each reply
 * back to the view. Every request subscribes on the io scheduler and observes on the main thread,
 * so each view callback runs on the UI thread. ResponseObserver splits each outcome into onSuccess
 * or onFailed with a result bean, or onFailure with an exception whose code
 * ExceptionHandle.getErrorMessage turns into text. The mapping to view methods differs from
 * request to request, so read it before changing a view callback.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BindAccountBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>
 * 绑定手机与邮箱业务
 * <p>
 * <p>
 */

public class BindAccountPresenter extends MVPPresenter<BindAccountContract.View> implements BindAccountContract.Presenter {

    /**
     * onSuccess goes to onGmsgError, which shows the message, re-enables the label and starts the
     * countdown. onFailed goes to onGmsgSent, which does the same without a countdown, and
     * onFailure goes to onSendError.
     */
    @Override
    public void sendRegisterCode(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestSendregmes(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SendGmsgBean>() {
                    @Override
                    public void onSuccess(SendGmsgBean result) {
                        view.onGmsgError(result);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onSendError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(SendGmsgBean result) {
                        view.onGmsgSent(result);
                    }
                });
    }

    /**
     * onSuccess goes to onMailSent, the only email path that starts the countdown. onFailed goes
     * to onMailError, and network failures go to onBindAccountFailed.
     */
    @Override
    public void sendEmailCode(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestEmailData(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SendMailBean>() {
                    @Override
                    public void onSuccess(SendMailBean result) {
                        view.onMailSent(result);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onBindAccountFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(SendMailBean result) {
                        view.onMailError(result);
                    }
                });
    }

    /**
     * onSuccess goes to onBindAccountError, which closes the screen only when status is 1.
     * onFailed goes to onBindAccountSuccess, which only shows the message.
     */
    @Override
    public void bindPhone(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestBindAccountPhont(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BindAccountBean>() {
                    @Override
                    public void onSuccess(BindAccountBean result) {
                        view.onBindAccountError(result);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onSendFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(BindAccountBean result) {
                        view.onBindAccountSuccess(result);
                    }
                });
    }

    /**
     * Uses the same routing as bindPhone, so both bind types finish through the same view
     * callbacks.
     */
    @Override
    public void bindEmail(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestBindAccountEmail(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BindAccountBean>() {
                    @Override
                    public void onSuccess(BindAccountBean result) {
                        view.onBindAccountError(result);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onSendFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(BindAccountBean result) {
                        view.onBindAccountSuccess(result);
                    }
                });
    }
}
