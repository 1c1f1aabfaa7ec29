/*
 * Runs the user info request on the io scheduler and reports the result on the main thread. It
 * maps the observer's onSuccess, onFailed and onFailure to showUserInfo, showUserInfoList and
 * showError.
 */
package com.renladex.dobi.ui.digitcoin.buy;

import com.renladex.data.bean.UserInfoBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

/**
 * Requests the user info shown on the buy screen and routes the outcome to BuyContract.View.
 */
public class DealPresenter extends MVPPresenter<BuyContract.View>
        implements BuyContract.Presenter {
    /**
     * Params go to requestUserInfo unchanged, and each call opens a new subscription.
     */
    public void requestUserInfo(Map<String, String> params) {
        getAppComponent().getDataManager().getDataStore()
                .requestUserInfo(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        view.showUserInfo(userInfoBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        // Only the throwable's numeric code reaches the view, as a message from
                        // ExceptionHandle.getErrorMessage.
                        view.showError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onFailed(UserInfoBean userInfoBean) {
                        view.showUserInfoList(userInfoBean);
                    }

                });
    }
}
