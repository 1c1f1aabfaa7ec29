/*
 * Declares the presenter and view pair for a recharge flow; the presenter adds no methods, and the
 * view receives either a RechargeBean result or an error message.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import com.renladex.data.bean.RechargeBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface RechargeContract {

    interface RechargePresenter extends PresenterBase {

    }


    interface RechargeView extends MvpView {

        void showRechargeResult(RechargeBean bean);

        void showRechargeError(String msg);

    }
}
