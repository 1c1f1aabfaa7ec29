/*
 * Declares the view and presenter roles for a screen that loads one LangueSetupBean: the view
 * receives the list, a failed response, or an error text.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.LangueSetupBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface LangueSetupContract {

    interface View extends MvpView {

        void showLangueList(LangueSetupBean bean);

        void showError(String error);

        void showLangueFailure(LangueSetupBean bean);


    }

    interface Presenter extends PresenterBase {

    }
}
