/*
 * Sends the buy-to-sell screen's two data-store requests, one saving a selection and one loading
 * all trade pairs, and routes each result to the view. Both requests follow one pattern. The work
 * runs on RxJava's IO scheduler, the callbacks run on the Android main thread, and each callback
 * forwards to a single view method.
 */
package com.renladex.dobi.ui.market.details;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.TradePairBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;
import com.renladex.dobi.ui.market.details.BuyToSellContract.BuyToSellPresenterContract;
import com.renladex.dobi.ui.market.details.BuyToSellContract.BuyToSellViewContract;

import java.util.Map;

public class BuyToSellPresenter extends MVPPresenter<BuyToSellViewContract>
        implements BuyToSellPresenterContract {
    /**
     * params go unchanged to requestSetSelected, carrying whatever keys and values the caller
     * built. A failure's code becomes text for showError, and an onFailed bean goes to
     * showRefreshedSelectResult.
     */
    public void submitSelection(Map<String, String> params) {
        getAppComponent()
                .getDataManager()
                .getDataStore()
                .requestSetSelected(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        view.showSelectResult(baseBean);
                    }

                    @Override
                    public void onFailed(BaseBean baseBean) {
                        view.showRefreshedSelectResult(baseBean);
                    }
                });
    }

    /**
     * Failures here go to showRefreshError, not showError, so the two kinds of error arrive
     * through different view methods. Success goes to showTradePairs and onFailed goes to
     * showRefreshedTradePairs.
     */
    public void loadTradePairs() {
        getAppComponent()
                .getDataManager()
                .getDataStore()
                .requestTradePair()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<TradePairBean>() {
                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showRefreshError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(TradePairBean tradePairBean) {
                        view.showTradePairs(tradePairBean);
                    }

                    @Override
                    public void onFailed(TradePairBean tradePairBean) {
                        view.showRefreshedTradePairs(tradePairBean);
                    }
                });
    }
}
