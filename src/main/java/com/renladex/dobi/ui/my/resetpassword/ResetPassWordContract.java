/*
 * Pairs the view and presenter interfaces of the password reset screen. ResetPassWordPresenter
 * invokes each view method with either a response bean or an error message. The presenter side
 * adds nothing to PresenterBase.
 */
package com.renladex.dobi.ui.my.resetpassword;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface ResetPassWordContract {
    /**
     * Callbacks for the outcome of code requests and reset submissions; the String variants carry
     * a message already resolved from an error code.
     */
    interface ResetPassWordViewContract extends MvpView {

        void onResetPasswordResult(BaseBean baseBean);

        void onSendGmsgSuccess( SendGmsgBean sendGmsgBean);

        void onSendGmsgError(String failure);

        void onSetPasswordResult( BaseBean baseBean);

        void onGmsgSent(SendGmsgBean sendGmsgBean);

        void onMailSent(SendMailBean sendMailBean);

        void onSendEmailError(String s);

        void navigateToSetPassword(BaseBean baseBean);

        void showResetMessage(BaseBean baseBean);

        void onSendMailSuccess(SendMailBean s);
    }
    interface ResetPassWordPresenterContract extends PresenterBase{
    }
}
