/*
 * Fetches the currency list for ValuationContract.View. The data store request runs on the io
 * scheduler, and its outcome is delivered on the Android main thread.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.ValuationBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

public class ValuationPresenter extends MVPPresenter<ValuationContract.View> implements ValuationContract.Presenter {

    public void requestValuation() {
        // The three ResponseObserver callbacks map one-to-one onto the view: the bean on success,
        // the same bean type on a failed response, and an error code turned into text.
        getAppComponent().getDataManager().getDataStore().requestValuatione()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ValuationBean>() {
                    @Override
                    public void onSuccess(ValuationBean bean) {
                        view.showValuations(bean);
                    }

                    @Override
                    public void onFailed(ValuationBean bean) {
                        view.showValuationFailure(bean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable error) {
                        // ExceptionHandle.getErrorMessage turns the numeric error code into the
                        // string passed to showError.
                        view.showError(ExceptionHandle.getErrorMessage(error.code));
                    }
                });
    }

}
