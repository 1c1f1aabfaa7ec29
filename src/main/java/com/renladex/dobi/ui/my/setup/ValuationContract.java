/*
 * Declares the view and presenter roles for a screen that loads one ValuationBean: the view
 * receives the list, a failed response, or an error text.
 */
package com.renladex.dobi.ui.my.setup;

import com.renladex.data.bean.ValuationBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface ValuationContract {

    interface View extends MvpView {

        void showValuations(ValuationBean bean);

        void showError(String error);

        void showValuationFailure(ValuationBean bean);


    }

    interface Presenter extends PresenterBase {

    }
}
