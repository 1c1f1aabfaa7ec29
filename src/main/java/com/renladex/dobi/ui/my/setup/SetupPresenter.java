/*
 * Sends the logout request on an IO thread and reports to the view on the main thread.
 * ResponseObserver sends a response to onSuccess or onFailed. Those methods cast it to BaseBean
 * and forward it to showBaseData or showBaseFailure. Transport errors arrive in onFailure and go
 * to showError as text made from the error code.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.BaseCall;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;

public class SetupPresenter extends MVPPresenter<BaseContract.View> implements BaseContract.Presenter {

    public void logout() {
        getAppComponent().getDataManager().getDataStore().requesLogout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void handleSuccess(BaseBean data) {
                        view.showBaseData(data);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                        // SetupFragment.showError leaves this message unused.
                        view.showError(ExceptionHandle.getErrorMessage(throwable.code));
                    }

                    public void handleFailure(BaseBean data) {
                        view.showBaseFailure(data);
                    }

                    @Override
                    public void onSuccess(BaseCall call) {
                        // The cast depends on requesLogout emitting BaseBean objects.
                        handleSuccess((BaseBean) call);
                    }

                    @Override
                    public void onFailed(BaseCall call) {
                        handleFailure((BaseBean) call);
                    }
                });
    }
}
