/*
 * Loads the account safety data for the view. It requests the data on an IO thread, switches to
 * the main thread, and routes each of the three ResponseObserver callbacks to one view method. The
 * data store call and the response classification are not part of this class.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.AccountSafetyBean;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

public class AccountSafetyPresenter extends MVPPresenter<AccountSafetyContract.View> implements AccountSafetyContract.Presenter {


    @Override
    public void loadAccountSafety() {

        // Subscribing on io and observing on the main thread keeps the request off the UI thread,
        // while the view callbacks below can still touch widgets.
        getAppComponent().getDataManager().getDataStore().requesAccountSafety()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AccountSafetyBean>() {

                    @Override
                    public void onFailed(AccountSafetyBean data) {
                        // This callback does not update the screen state; it hands the bean to
                        // onAccountSafetyRefreshed, which only shows its message.
                        view.onAccountSafetyRefreshed(data);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable e) {

                        // Only the error code is used here; ExceptionHandle.getErrorMessage turns
                        // it into the text the view shows.
                        view.onAccountSafetyError(ExceptionHandle.getErrorMessage(e.code));
                    }

                    @Override
                    public void onSuccess(AccountSafetyBean data) {

                        view.onAccountSafetyLoaded(data);

                    }
                });

    }
}
