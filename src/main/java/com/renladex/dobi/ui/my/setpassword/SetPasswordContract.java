/*
 * Declares the callbacks that SetPasswordPresenter makes on the fragment: register results, plus
 * success, failed-response and error versions for the password reset, the login-password reset and
 * the trade-password request.
 */
package com.renladex.dobi.ui.my.setpassword;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.RegistertwoBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface SetPasswordContract {
    interface View extends MvpView {
        void onRegisterCompleted();

        void onRegisterSuccess(RegistertwoBean bean);

        void onPasswordReset(BaseBean bean);

        void onPasswordResetFailed(BaseBean bean);

        void onPasswordResetError(String errorMsg);

        void onLoginPasswordReset(BaseBean bean);

        void onLoginPasswordResetFailed(BaseBean bean);

        void onLoginPasswordResetError(String errorMsg);

        /**
         * SetPasswordPresenter.register calls this from onError; the throwable is not passed on.
         */
        void dispatchVisibility();

        void onTradePasswordSet(BaseBean bean);

        void onTradePasswordSetFailed(BaseBean bean);

        void onTradePasswordSetError(String errorMsg);
    }

    /**
     * Empty, so the request methods exist only on SetPasswordPresenter, and the fragment reaches
     * them through that concrete type.
     */
    interface Presenter extends PresenterBase {
    }
}
