/*
 * Loads the review status for AuditStatusContract.View. requesAuditStatus runs on the IO
 * scheduler, and results come back on the Android main thread, so view calls can touch widgets. A
 * success bean goes to showAuditStatus and a failure bean to showFailMessage. A ResponeThrowable
 * has its code turned into text by ExceptionHandle.getErrorMessage and passed to showMessage.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.data.bean.AuditStatusBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;

public class AuditStatusPresenter extends MVPPresenter<AuditStatusContract.View> implements AuditStatusContract.Presenter {
    public void loadAuditStatus() {
        getAppComponent().getDataManager().getDataStore().requesAuditStatus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AuditStatusBean>() {
                    @Override
                    public void onSuccess(AuditStatusBean call) {
                        view.showAuditStatus(call);
                    }

                    @Override
                    public void onFailed(AuditStatusBean call) {
                        view.showFailMessage(call);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.showMessage(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });

    }
}
