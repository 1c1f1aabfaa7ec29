/*
 * Sends the encrypted feedback parameters through the data store and routes the three outcomes to
 * the FeedbackView.
 */
package com.renladex.dobi.ui.my.feedback;

import com.renladex.data.bean.FeedbackBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends MVPPresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenterContract {

    public void requestFeedback(Map<String, String> post_param) {
        // The request runs on the io scheduler, and results are delivered on the Android main
        // thread, so the view callbacks can touch widgets.
        getAppComponent().getDataManager().getDataStore()
                .requestfeedback(post_param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<FeedbackBean>() {
                    @Override
                    public void onFailed(FeedbackBean response) {
                        // onFailed hands the response bean to showFeedbackMessage, which shows its
                        // msg text.
                        view.showFeedbackMessage(response);
                    }

                    @Override
                    public void onSuccess(FeedbackBean response) {
                        view.onFeedbackSubmitted(response);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // Only the error code is passed on, turned into text by
                        // ExceptionHandle.getErrorMessage.
                        view.onFeedbackError(ExceptionHandle.getErrorMessage(e.code));
                    }
                });
    }
}
