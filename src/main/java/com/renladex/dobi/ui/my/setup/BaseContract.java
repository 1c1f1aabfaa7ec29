/*
 * Declares the view and presenter roles for a screen that loads one BaseBean: the view receives
 * the data, a failed response, or an error text.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.BaseBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface BaseContract {

    interface View extends MvpView {

        void showBaseData(BaseBean bean);

        void showError(String error);

        void showBaseFailure(BaseBean bean);


    }

    interface Presenter extends PresenterBase {

    }
}
