/*
 * Sends the encrypted history-entrust request through the app's data store and routes the outcome
 * back to the view. The call runs on an RxJava io thread, and its result is observed on the
 * Android main thread, so view callbacks may touch widgets. A successful BaseCall is cast to
 * MyTrustBean and passed to showTrustList. A transport failure becomes a message looked up from
 * its error code.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryEntrustPresenter extends MVPPresenter<HistoryEntrustContract.HistoryEntrustViewContract> implements
        HistoryEntrustContract.HistoryEntrustPresenterContract {


    public void requestEntrustList(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore().requestMyTrust(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void onTrustLoaded(MyTrustBean bean) {
                        view.showTrustList(bean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // Only the numeric code is used; ExceptionHandle turns it into the text
                        // shown.
                        view.showError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall bean) {
                        // The cast expects the data store to answer this call with a MyTrustBean;
                        // any other BaseCall type throws ClassCastException.
                        onTrustLoaded((MyTrustBean) bean);
                    }

                    public void onTrustFetched(MyTrustBean bean) {
                        view.showMoreTrust(bean);
                    }

                    @Override
                    public void onFailed(BaseCall bean) {
                        // A refused request reports its message as an error, as a failed one does.
                        view.showError(bean.getMsg());
                    }
                });
    }
}
