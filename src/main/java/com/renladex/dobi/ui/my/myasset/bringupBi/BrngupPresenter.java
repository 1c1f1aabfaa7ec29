/*
 * Runs the two network calls for the send screen and routes each outcome to a view callback. Both
 * calls subscribe on the io scheduler and deliver on the Android main thread. ResponseObserver
 * reports an outcome through onSuccess, onFailed (with the response body) or onFailure (with an
 * error code). The fragment passes arguments already encrypted under the "data" key.
 */
package com.renladex.dobi.ui.my.myasset.bringupBi;

import com.renladex.data.bean.CoinOutBean;
import com.renladex.data.bean.OutoverBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrngupPresenter extends MVPPresenter<BringupBiContract.BringupBiView> implements BringupBiContract.BringupBiPresenter{

    /**
     * On success the body goes to showOutover, a failed body goes to updateOutover, and an error
     * code is turned into text for showError.
     */
    public void requestOverview(Map<String, String> args) {
        getAppComponent().getDataManager().getDataStore().requestOutover(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<OutoverBean>() {
                    @Override
                    public void onSuccess(OutoverBean overviewBean) {
                        view.showOutover(overviewBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.showError(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }

                    @Override
                    public void onFailed(OutoverBean outoverBean) {
                        view.updateOutover(outoverBean);
                    }
                });
    }

    /**
     * On success the body goes to showCoinOut, which acts on status 1. A failed body goes to
     * updateCoinOut, which acts on status 0. An error code becomes text for updateMessage.
     */
    public void requestCoinOut(Map<String, String> args) {
        getAppComponent().getDataManager().getDataStore().requestCoinOut(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CoinOutBean>() {
                    @Override
                    public void onSuccess(CoinOutBean bringupCHBean) {
                        view.showCoinOut(bringupCHBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable responeThrowable) {
                        view.updateMessage(ExceptionHandle.getErrorMessage(responeThrowable.code));
                    }

                    @Override
                    public void onFailed(CoinOutBean coinOutBean) {
                        view.updateCoinOut(coinOutBean);
                    }
                });
    }
}
