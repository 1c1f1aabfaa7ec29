/*
 * Loads and updates profile data for MyContract.View. Each method asks the data store for an
 * observable, runs the request on the io scheduler and delivers callbacks on the Android main
 * thread, so the view methods run on the UI thread. Four methods use ResponseObserver, which
 * splits results three ways: onSuccess, onFailed with the response bean, and onFailure with an
 * error whose code ExceptionHandle turns into a message. fetchTotalAssets uses a plain Subscriber
 * instead.
 */
package com.renladex.dobi.ui.my;

import com.renladex.data.bean.AuditStatusBean;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.NicknameBean;
import com.renladex.data.bean.TotalAssetsBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.Subscriber;

public class MyPresenter extends MVPPresenter<MyContract.View> implements MyContract.Presenter {

    /**
     * Sends the nickname change map unchanged to requestUpNickName. Success and failed responses
     * go to the update callbacks, but a request error goes to showPhotoError.
     */
    public void updateNickname(Map<String,String> parmas) {
        getAppComponent().getDataManager().getDataStore().requestUpNickName(parmas).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.showUpdateSuccess(baseBean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                // throwable.code selects the message text; the throwable itself is not passed to
                // the view.
                view.showPhotoError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            @Override
            public void onFailed(BaseBean baseBean) {
                view.showUpdateDone(baseBean);

            }
        });
    }

    /**
     * Uploads the photo parameters unchanged; results go to showPhotoSuccess, showPhotoDone or
     * showUploadError.
     */
    public void updatePhoto(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestUpPhoto(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.showPhotoSuccess(baseBean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                view.showUploadError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            @Override
            public void onFailed(BaseBean baseBean) {
                view.showPhotoDone(baseBean);

            }
        });
    }

    /**
     * Under RxJava a stream ends with either onCompleted or onError, so a failure calls
     * showAssetsError but never hideLoading. Each emitted TotalAssetsBean goes to showTotalAssets
     * before completion.
     */
    public void fetchTotalAssets() {
        getAppComponent().getDataManager().getDataStore().requestTotalAssets().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<TotalAssetsBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showAssetsError();
            }

            @Override
            public void onNext(TotalAssetsBean totalAssetsBean) {
                view.showTotalAssets(totalAssetsBean);
            }
        });
    }

    /**
     * Reads the nickname; the onSuccess, onFailed and onFailure paths map to showNickname,
     * showNicknameDone and showNicknameError.
     */
    public void fetchNickname() {
        getAppComponent().getDataManager().getDataStore().requestNickName().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<NicknameBean>() {
            @Override
            public void onSuccess(NicknameBean nicknameBean) {
                view.showNickname(nicknameBean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {

                view.showNicknameError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            @Override
            public void onFailed(NicknameBean nicknameBean) {
                view.showNicknameDone(nicknameBean);

            }
        });
    }

    /**
     * Reads the audit status through requesAuditStatus; results map to showAuditStatus,
     * showAuditResult or showAuditError.
     */
    public void fetchAuditStatus() {
        getAppComponent().getDataManager().getDataStore().requesAuditStatus().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<AuditStatusBean>() {
            @Override
            public void onSuccess(AuditStatusBean auditStatusBean) {
                view.showAuditStatus(auditStatusBean);
            }

            @Override
            public void onFailure(ExceptionHandle.ResponeThrowable throwable) {
                view.showAuditError(ExceptionHandle.getErrorMessage(throwable.code));
            }

            @Override
            public void onFailed(AuditStatusBean auditStatusBean) {
                view.showAuditResult(auditStatusBean);

            }
        });
    }
}
