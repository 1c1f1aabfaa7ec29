/*
 * Declares the MVP contract for the account safety screen: the presenter loads the data, and the
 * view gets the bean on load or refresh, or a message string on error.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.AccountSafetyBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface AccountSafetyContract {
    interface View extends MvpView {
        void onAccountSafetyLoaded(AccountSafetyBean bean);

        void onAccountSafetyError(String error);

        void onAccountSafetyRefreshed(AccountSafetyBean bean);
    }

    interface Presenter extends PresenterBase {
        void loadAccountSafety();
    }
}
