/*
 * Declares the MVP contract for a screen that binds a phone number or an email. The presenter
 * takes its request fields as string maps, both for sending a code and for binding. The view gets
 * the result as a bean on success, or as a message string on error.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BindBaseBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

import java.util.Map;

public interface AccountBindContract {
    interface View extends MvpView {

        void onBindBaseLoaded(BindBaseBean bean);

        void onBindBaseUpdated(BindBaseBean bean);

        void onBindBaseCleared(BindBaseBean bean);

        void onBindBaseRemoved(BindBaseBean baseBean);

        void onBindBaseError(String error);

        void onBindBaseCleanFailed(String error);

        void onBindBaseRemoveFailed(String error);

        void onBindBaseFailed(String error);

        /**
         * Unlike the other error callbacks, this one takes the whole response bean rather than a
         * message string.
         */
        void onGmsgError(SendGmsgBean baseBean);

        void onMailSent(SendMailBean bean);
        void onGmsgSent(SendGmsgBean bean);

    }

    interface Presenter extends PresenterBase {
        void sendPhoneCode(Map<String, String> map);

        void sendEmailCode(Map<String, String> map);

        void bindPhone(Map<String, String> map);

        void bindEmail(Map<String, String> map);
    }
}
