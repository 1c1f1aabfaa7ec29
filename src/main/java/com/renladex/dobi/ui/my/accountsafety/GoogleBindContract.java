/*
 * Declares the callbacks BindGoogleFragment receives for loading the authenticator key, binding
 * and unbinding. Each action has a success bean, a bean for a rejected response, and a message
 * string for a request error.
 */
package com.renladex.dobi.ui.my.accountsafety;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.GetGoogleKeyBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface GoogleBindContract {
    interface View extends MvpView {

        void onGoogleKeyLoaded(GetGoogleKeyBean bean);

        void onKeyLoadError(GetGoogleKeyBean bean);

        void onKeyFailed(String error);

        void onBindSuccess(BaseBean bean);

        void onBindError(BaseBean bean);

        void onBindFailed(String error);

        void onUnbindSuccess(BaseBean bean);

        void onUnbindError(BaseBean bean);

        void onUnbindFailed(String error);
    }

    /**
     * Declares no methods; loadGoogleKey, bindGoogle and unbindGoogle exist only on
     * BindGooglePresenter.
     */
    interface Presenter extends PresenterBase {
    }
}
