/*
 * Fetches the language list from the data store on an IO thread and delivers the outcome to the
 * view on the main thread. ResponseObserver sends each response to onSuccess or onFailed. Those
 * methods cast it to LangueSetupBean and pass it on through handleSuccess or handleFailure to
 * showLangueList or showLangueFailure. Transport errors arrive in onFailure and are turned into a
 * message for showError.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.LangueSetupBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;

public class LangueSetupPresenter extends MVPPresenter<LangueSetupContract.View> implements LangueSetupContract.Presenter{
    public void loadLangues() {
        getAppComponent().getDataManager().getDataStore().requestLangue()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void handleSuccess(LangueSetupBean data) {
                        view.showLangueList(data);
                    }

                    public void handleFailure(LangueSetupBean data) {
                        view.showLangueFailure(data);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                        // The error code is turned into text by ExceptionHandle.getErrorMessage.
                        view.showError(ExceptionHandle.getErrorMessage(throwable.code));
                    }

                    @Override
                    public void onSuccess(BaseCall call) {
                        // The cast depends on requestLangue emitting LangueSetupBean objects.
                        handleSuccess((LangueSetupBean) call);
                    }

                    @Override
                    public void onFailed(BaseCall call) {
                        handleFailure((LangueSetupBean) call);
                    }
                });

    }
}
