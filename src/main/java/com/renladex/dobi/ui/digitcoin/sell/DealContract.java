/*
 * Contract for the deal screen: an empty presenter side and a view that takes user info, an error
 * message, or a second user-info callback.
 */
package com.renladex.dobi.ui.digitcoin.sell;

import com.renladex.data.bean.UserInfoBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface DealContract {
    interface DealPresenterContract extends PresenterBase {

    }

    interface DealViewContract extends MvpView {
        void showUserInfo(UserInfoBean bean);

        void showError(String errorStr);

        void showMoreUserInfo(UserInfoBean bean);
    }
}
