/*
 * Requests immediate-transaction data and account-user data on the io scheduler, then delivers
 * each result on the Android main thread. Successful responses go to the view's show methods, and
 * responses reported as failed go to its update methods. Network errors become a message looked up
 * from the error code and passed to an error method.
 */
package com.renladex.dobi.ui.my.myasset;

import com.renladex.data.bean.AccountuserBean;
import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.ImmediateTransactionBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

public class MyAssetPresenter extends MVPPresenter<MyAssetContract.AssetViewContract> implements MyAssetContract.AssetPresenterContract {


    /**
     * map is passed unchanged to the data store as the request parameters.
     */
    public void loadImmediateTransaction(Map<String, String> map) {

        // Without observeOn to the main thread, the view callbacks below would run on an io thread
        // and could not touch widgets.
        getAppComponent().getDataManager().getDataStore().requestImmediateTransaction(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            public void showImmediateTransaction(ImmediateTransactionBean bean) {
                view.showImmediateTransaction(bean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                // Only the throwable's code reaches the view; the text comes from
                // ExceptionHandle's mapping for that code.
                view.updateError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            @Override
            public void onSuccess(BaseCall o) {
                // The cast assumes the data store emits an ImmediateTransactionBean here; any
                // other BaseCall subtype throws ClassCastException.
                showImmediateTransaction((ImmediateTransactionBean) o);
            }

            public void updateImmediateTransaction(ImmediateTransactionBean bean) {
                view.updateImmediateTransaction(bean);
            }

            @Override
            public void onFailed(BaseCall o) {
                // A failed response still carries a body, which the view receives through its
                // update method rather than its show method.
                updateImmediateTransaction((ImmediateTransactionBean) o);
            }
        });
    }

    public void loadAccountUser() {
        // Takes no parameters, unlike loadImmediateTransaction.
        getAppComponent().getDataManager().getDataStore().requestAccountuser().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            public void showAccountuser(AccountuserBean bean) {
                view.showAccountuser(bean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                // Errors here use showError, whereas the immediate-transaction request uses
                // updateError.
                view.showError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            public void updateAccountuser(AccountuserBean bean) {
                view.updateAccountuser(bean);
            }

            @Override
            public void onSuccess(BaseCall o) {
                // The same cast rule applies: the emitted value must be an AccountuserBean.
                showAccountuser((AccountuserBean) o);
            }

            @Override
            public void onFailed(BaseCall o) {
                updateAccountuser((AccountuserBean) o);
            }
        });
    }
}
