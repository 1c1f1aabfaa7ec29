/*
 * Sends the password reset screen's network requests and routes each reply to the view. Each
 * method takes an already encrypted body map and calls the matching data store request. It
 * subscribes on the io scheduler and observes on the main thread, so every view callback runs
 * there. onSuccess and onFailed receive a response body cast to the bean type the view expects,
 * while onFailure carries an error whose code is turned into a message.
 */
package com.renladex.dobi.ui.my.resetpassword;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPassWordPresenter extends MVPPresenter<ResetPassWordContract.ResetPassWordViewContract>
        implements ResetPassWordContract.ResetPassWordPresenterContract {
    /**
     * Requests a phone code. Success goes to view.onSendGmsgSuccess, onFailed to view.onGmsgSent,
     * and a failure becomes a message for onSendGmsgError.
     */
    public void requestSendRegCode(Map<String, String> str) {
        getAppComponent().getDataManager().getDataStore().requestSendregmes(str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseCall baseBean) {
                        // The cast assumes the data store emits a SendGmsgBean here; any other
                        // BaseCall subtype would throw ClassCastException.
                        onSendGmsgSuccess((SendGmsgBean) baseBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable ex) {
                        view.onSendGmsgError(ExceptionHandle.getErrorMessage(ex.code));
                    }

                    // The helper methods inside each observer only forward to the view method of
                    // the same name.
                    public void onSendGmsgSuccess(SendGmsgBean sendGmsgBean) {
                        view.onSendGmsgSuccess(sendGmsgBean);
                    }

                    @Override
                    public void onFailed(BaseCall baseBean) {
                        onGmsgSent((SendGmsgBean) baseBean);
                    }

                    public void onGmsgSent(SendGmsgBean paramT) {
                        view.onGmsgSent(paramT);
                    }
                });
    }

    /**
     * Email counterpart of requestSendRegCode, using SendMailBean and the view's mail callbacks.
     */
    public void requestEmailCode(Map<String, String> str) {
        getAppComponent().getDataManager().getDataStore().requestEmailData(str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseCall baseBean) {
                        onSendMailSuccess((SendMailBean) baseBean);

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable ex) {
                        view.onSendEmailError(ExceptionHandle.getErrorMessage(ex.code));
                    }

                    public void onSendMailSuccess(SendMailBean sendMailBean) {
                        view.onSendMailSuccess(sendMailBean);
                    }

                    @Override
                    public void onFailed(BaseCall baseBean) {
                        onMailSent((SendMailBean) baseBean);
                    }

                    public void onMailSent(SendMailBean paramT) {
                        view.onMailSent(paramT);
                    }
                });
    }

    /**
     * Submits the login password reset for type 101; success reaches view.onResetPasswordResult
     * and onFailed reaches view.onSetPasswordResult.
     */
    public void resetPassword(Map<String, String> submitMap) {
        getAppComponent().getDataManager().getDataStore().requestResetpwdone(submitMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseCall baseBean) {
                        onResetPasswordResult((BaseBean) baseBean);
                    }


                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable ex) {

                    }

                    public void onResetPasswordResult(BaseBean baseBean) {
                        view.onResetPasswordResult(baseBean);
                    }

                    @Override
                    public void onFailed(BaseCall baseBean) {
                        onSetPasswordResult((BaseBean) baseBean);
                    }

                    public void onSetPasswordResult(BaseBean baseBean) {
                        view.onSetPasswordResult(baseBean);
                    }
                });
    }

    /**
     * Used for types 102 and 103. Success calls view.navigateToSetPassword, which picks the next
     * screen from its own resetPasswordType; onFailed calls view.showResetMessage.
     */
    public void confirmReset(Map<String, String> submitMap) {

        getAppComponent().getDataManager().getDataStore().requestreSetpwdone(submitMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable ex) {

                    }


                    @Override
                    public void onSuccess(BaseCall baseBean) {
                        navigateToSetPassword((BaseBean) baseBean);
                    }

                    public void navigateToSetPassword(BaseBean baseBean) {
                        view.navigateToSetPassword(baseBean);
                    }

                    @Override
                    public void onFailed(BaseCall baseBean) {

                        showResetMessage((BaseBean) baseBean);
                    }

                    public void showResetMessage(BaseBean baseBean) {
                        view.showResetMessage(baseBean);

                    }
                });
    }



}
