/*
 * Loads all market quotes for the market view with one data-store request, handing each outcome to
 * one of the view's three methods.
 */
package com.renladex.dobi.ui.market;

import com.renladex.data.bean.AllQuoteBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;
import com.renladex.dobi.ui.market.MarketContract.MarketPresenterContract;
import com.renladex.dobi.ui.market.MarketContract.MarketViewContract;

public class MarketPresenter extends MVPPresenter<MarketViewContract>
        implements MarketPresenterContract {
    public void fetchAllQuotes() {
        // The request runs on RxJava's IO scheduler and the callbacks run on the Android main
        // thread, so the view may update widgets directly. Each call starts a new subscription.
        getAppComponent()
                .getDataManager()
                .getDataStore()
                .requestAllQuote()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AllQuoteBean>() {
                    @Override
                    public void onSuccess(AllQuoteBean allQuoteBean) {
                        view.showAllQuotes(allQuoteBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // The error code is turned into display text before it reaches the view.
                        view.showError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(AllQuoteBean allQuoteBean) {
                        // onFailed still carries a quote bean, which goes to showRefreshedQuotes
                        // rather than showAllQuotes.
                        view.showRefreshedQuotes(allQuoteBean);
                    }
                });
    }
}
