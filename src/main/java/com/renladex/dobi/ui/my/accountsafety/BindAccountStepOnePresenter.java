/*
 * Sends the verification-code and binding requests for the bind-account screen and routes each
 * outcome back to the view. Each method subscribes to a data-store call on an io thread and
 * observes it on the main thread. ResponseObserver reports three outcomes: onSuccess and onFailed
 * receive a response bean, and onFailure receives an exception whose code is turned into a
 * message. The success and failed beans are cast to the request's bean type and passed to the view
 * method each branch names, so this mapping, not the method names, decides what the screen does.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.BindBaseBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAccountStepOnePresenter extends MVPPresenter<AccountBindContract.View> implements AccountBindContract.Presenter {

    /**
     * Success goes to view.onGmsgError, which starts the countdown; a failed response goes to
     * view.onGmsgSent, which re-enables the code link without a countdown.
     */
    @Override
    public void sendPhoneCode(Map<String, String> map) {
        getAppComponent().getDataManager().getDataStore().requestSendregmes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void notifyGmsgSent(SendGmsgBean gmsgBean) {
                        view.onGmsgError(gmsgBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // Only the error code is passed on, and ExceptionHandle maps it to the
                        // text the view receives.
                        view.onBindBaseError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall t) {
                        // The cast expects the store to emit a SendGmsgBean; any other type throws
                        // ClassCastException here.
                        notifyGmsgSent((SendGmsgBean) t);
                    }

                    public void dispatchGmsg(SendGmsgBean gmsgBean) {
                        view.onGmsgSent(gmsgBean);
                    }

                    @Override
                    public void onFailed(BaseCall b) {
                        dispatchGmsg((SendGmsgBean) b);
                    }
                });
    }

    /**
     * The success and the failed responses both reach view.onMailSent, so either one starts the
     * countdown; only an exception re-enables the link, through onBindBaseFailed.
     */
    @Override
    public void sendEmailCode(Map<String, String> map) {
        getAppComponent().getDataManager().getDataStore().requestEmailData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    public void notifyMailSent(SendMailBean mailBean) {
                        view.onMailSent(mailBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onBindBaseFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall t) {
                        notifyMailSent((SendMailBean) t);
                    }

                    public void dispatchMail(SendMailBean mailBean) {
                        view.onMailSent(mailBean);
                    }

                    @Override
                    public void onFailed(BaseCall b) {
                        dispatchMail((SendMailBean) b);
                    }
                });
    }

    /**
     * Success goes to onBindBaseUpdated, which moves on to the next activity; a failed response
     * only shows its message through onBindBaseLoaded, and an exception goes to
     * onBindBaseCleanFailed.
     */
    @Override
    public void bindPhone(Map<String, String> map) {
        getAppComponent().getDataManager().getDataStore().requestBindPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {


                    public void notifyBindSuccess(BindBaseBean bindBaseBean) {
                        view.onBindBaseUpdated(bindBaseBean);
                    }


                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onBindBaseCleanFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall t) {
                        notifyBindSuccess((BindBaseBean) t);
                    }

                    public void dispatchBind(BindBaseBean bindBaseBean) {
                        view.onBindBaseLoaded(bindBaseBean);
                    }

                    @Override
                    public void onFailed(BaseCall b) {
                        dispatchBind((BindBaseBean) b);
                    }
                });
    }

    /**
     * Success goes to onBindBaseRemoved, which opens the next step with bind_type 2; a failed
     * response shows its message through onBindBaseCleared, and an exception goes to
     * onBindBaseRemoveFailed.
     */
    @Override
    public void bindEmail(Map<String, String> map) {
        getAppComponent().getDataManager().getDataStore().requestBindEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    public void notifyBindEmail(BindBaseBean bindBaseBean) {
                        view.onBindBaseRemoved(bindBaseBean);
                    }


                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.onBindBaseRemoveFailed(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall t) {
                        notifyBindEmail((BindBaseBean) t);
                    }

                    public void dispatchBindEmail(BindBaseBean bindBaseBean) {
                        view.onBindBaseCleared(bindBaseBean);
                    }

                    @Override
                    public void onFailed(BaseCall b) {
                        dispatchBindEmail((BindBaseBean) b);
                    }
                });
    }
}
