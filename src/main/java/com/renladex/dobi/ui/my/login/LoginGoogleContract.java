/*
 * Declares the Google-code login MVP contract: an empty presenter contract, plus view callbacks
 * for a parsed login bean or an error message.
 */
package com.renladex.dobi.ui.my.login;

import com.renladex.data.bean.LoginBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface LoginGoogleContract {

    interface LoginGooglePresenterContract extends PresenterBase {
    }

    interface LoginGoogleView extends MvpView {
        void onLoginSuccess(LoginBean loginBean);

        void onLoginError(String err);
    }
}
