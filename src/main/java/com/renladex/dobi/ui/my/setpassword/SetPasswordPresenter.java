/*
 * Sends each password request through the data store on an IO thread and delivers the outcome to
 * the view on the main thread. Three of the methods use ResponseObserver. Its onSuccess, onFailed
 * (a parsed BaseBean) and onFailure (a ResponeThrowable turned into display text by its code) map
 * to the view's success, failed and error callbacks. register uses a plain Subscriber instead.
 * Each method forwards the map the fragment built, which holds only the encrypted data entry.
 */
package com.renladex.dobi.ui.my.setpassword;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.RegistertwoBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SetPasswordPresenter extends MVPPresenter<SetPasswordContract.View> implements SetPasswordContract.Presenter {
    /**
     * Serves reset types 4 and 5.
     */
    public void setTradePassword(Map<String, String> params) {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) is
        // needed because each view callback touches widgets.
        getAppComponent().getDataManager()
                .getDataStore()
                .requestSettradepwdtwo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        view.onTradePasswordSet(bean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                        // Only the numeric code is used; ExceptionHandle.getErrorMessage turns it
                        // into the text the view receives.
                        view.onTradePasswordSetError(ExceptionHandle.getErrorMessage(throwable.code));
                    }

                    @Override
                    public void onFailed(BaseBean bean) {
                        view.onTradePasswordSetFailed(bean);
                    }
                });
    }

    /**
     * Serves reset type 3 and follows the same pattern as setTradePassword.
     */
    public void resetLoginPassword(Map<String, String> params) {
        getAppComponent().getDataManager()
                .getDataStore()
                .requestResetLoginPws(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        view.onLoginPasswordReset(bean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                        view.onLoginPasswordResetError(ExceptionHandle.getErrorMessage(throwable.code));
                    }

                    @Override
                    public void onFailed(BaseBean bean) {
                        view.onLoginPasswordResetFailed(bean);
                    }
                });
    }

    /**
     * Serves type 1 and uses a plain Subscriber: onNext hands every response bean over whatever
     * its status, leaving the status check to onRegisterSuccess.
     */
    public void register(Map<String, String> params) {
        getAppComponent().getDataManager()
                .getDataStore()
                .requestRegistertwoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegistertwoBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, never both.
                        view.onRegisterCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error details are dropped; the view gets only this signal.
                        view.dispatchVisibility();
                    }

                    @Override
                    public void onNext(RegistertwoBean bean) {
                        view.onRegisterSuccess(bean);
                    }
                });
    }

    /**
     * Serves reset type 2 and follows the same pattern as setTradePassword.
     */
    public void resetPassword(Map<String, String> params) {
        getAppComponent().getDataManager()
                .getDataStore()
                .resetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        view.onPasswordReset(baseBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                        view.onPasswordResetError(ExceptionHandle.getErrorMessage(throwable.code));
                    }

                    @Override
                    public void onFailed(BaseBean baseBean) {
                        view.onPasswordResetFailed(baseBean);
                    }
                });
    }
}
