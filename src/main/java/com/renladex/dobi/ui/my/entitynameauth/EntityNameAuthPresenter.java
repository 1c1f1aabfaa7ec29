/*
 * Sends the three EntityNameAuth requests: submitting the identity details and two photo uploads.
 * Each method takes a parameter map and passes it as given to its data-store call. The call runs
 * on the IO scheduler and its results come back on the Android main thread. Each result maps to
 * the matching view callback: a success bean, a failure bean, or a ResponeThrowable whose code
 * ExceptionHandle.getErrorMessage turns into text. The methods share no state beyond the view
 * field inherited from MVPPresenter.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.data.bean.BaseBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class EntityNameAuthPresenter extends MVPPresenter<EntityNameAuthContract.View> implements EntityNameAuthContract.Presenter {
    /**
     * Sends the collected details through requestEntityName. The outcome arrives at
     * showSubmitSuccess, showSubmitFailure or showSubmitError.
     */
    public void submitEntityName(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestEntityName(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean call) {
                        view.showSubmitSuccess(call);
                    }

                    @Override
                    public void onFailed(BaseBean call) {
                        view.showSubmitFailure(call);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Only the throwable's code reaches the view, converted to a display
                        // string.
                        view.showSubmitError(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });
    }

    /**
     * Uploads through requestUpPhotoEntity and reports through the showUpload callbacks. These are
     * separate from the Two callbacks, so the view can tell which upload finished.
     */
    public void uploadPhotoEntity(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestUpPhotoEntity(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean call) {
                        view.showUploadSuccess(call);
                    }

                    @Override
                    public void onFailed(BaseBean call) {
                        view.showUploadFailure(call);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.showUploadError(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });
    }

    /**
     * Same flow as uploadPhotoEntity, but sent through requestUpPhotoEntityTwo and reported
     * through the showUploadTwo callbacks.
     */
    public void uploadPhotoEntityTwo(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestUpPhotoEntityTwo(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean call) {
                        view.showUploadTwoSuccess(call);
                    }

                    @Override
                    public void onFailed(BaseBean call) {
                        view.showUploadTwoFailure(call);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.showUploadTwoError(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }
                });
    }
}
