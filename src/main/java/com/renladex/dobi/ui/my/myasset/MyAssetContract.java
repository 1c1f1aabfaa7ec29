/*
 * Pairs the asset view's callbacks with its presenter: show and update methods for
 * immediate-transaction and account-user data, plus two error methods. The presenter side adds
 * nothing beyond its base.
 */
package com.renladex.dobi.ui.my.myasset;

import com.renladex.data.bean.AccountuserBean;
import com.renladex.data.bean.ImmediateTransactionBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface MyAssetContract {

    interface AssetViewContract extends MvpView {
        void showImmediateTransaction(ImmediateTransactionBean beans);

        void updateImmediateTransaction(ImmediateTransactionBean beans);

        void updateError(String error);


        void showAccountuser(AccountuserBean accountuser);

        void updateAccountuser(AccountuserBean accountuser);

        void showError(String error);
    }


    interface AssetPresenterContract extends PresenterBase {

    }
}
