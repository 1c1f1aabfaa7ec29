/*
 * Declares the callbacks a transfer presenter uses to hand the server message to the view, as
 * success or error, plus a presenter type with no extra methods.
 */
package com.renladex.dobi.ui.my.myasset.transfer;

import com.renladex.dobi.base.mvp.PresenterBase;
import com.renladex.dobi.base.mvp.MvpView;

public interface TransferContract {

    interface AccountSafetyView extends MvpView {
        void showSuccess(String success);
        void showError(String error);
    }

    interface AccountSafetyPresenterContract extends PresenterBase {
    }
}
