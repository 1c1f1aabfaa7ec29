/*
 * Requests user info through the app's data store on an RxJava io thread and delivers the outcome
 * to DealViewContract on the Android main thread. A successful response is cast to UserInfoBean
 * and shown with showUserInfo. A refused one is cast the same way and sent to showMoreUserInfo
 * rather than showError. A transport failure becomes a message from its error code.
 */
package com.renladex.dobi.ui.digitcoin.sell;

import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.UserInfoBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealPresenter_Sell extends MVPPresenter<DealContract.DealViewContract>
        implements DealContract.DealPresenterContract {

    public void requestUserInfo(Map<String, String> params) {

        getAppComponent().getDataManager().getDataStore().requestUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void onUserInfoLoaded(UserInfoBean bean) {
                        view.showUserInfo(bean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {
                        view.showError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(BaseCall bean) {
                        // Both success and refusal expect the response to be a UserInfoBean; any
                        // other BaseCall type throws ClassCastException at the cast.
                        onUserInfoLoaded((UserInfoBean) bean);
                    }

                    public void onUserInfoFetched(UserInfoBean bean) {
                        view.showMoreUserInfo(bean);
                    }

                    @Override
                    public void onFailed(BaseCall bean) {
                        // A refused response reaches showMoreUserInfo, so that view method, not
                        // showError, receives the server's rejection body.
                        onUserInfoFetched((UserInfoBean) bean);
                    }
                });
    }
}
