/*
 * Declares the MVP contract for binding a phone or email account. The presenter sends a
 * registration or email code and submits the binding, each from a string map of parameters. The
 * view gets beans for success and for rejected requests, and message strings for send or bind
 * errors.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BindAccountBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

import java.util.Map;

public interface BindAccountContract {
    interface View extends MvpView {
        void onBindAccountSuccess(BindAccountBean bean);

        void onBindAccountError(BindAccountBean bean);

        void onBindAccountFailed(String error);

        void onSendError(String error);

        void onMailError(SendMailBean bean);

        void onGmsgError(SendGmsgBean baseBean);

        void onMailSent(SendMailBean bean);

        void onGmsgSent(SendGmsgBean bean);

        void onSendFailed(String error);

    }

    interface Presenter extends PresenterBase {
        void sendRegisterCode(Map<String, String> params);

        void sendEmailCode(Map<String, String> params);

        void bindPhone(Map<String, String> params);

        void bindEmail(Map<String, String> params);
    }
}
