/*
 * Declares the buy screen's contract: an empty presenter interface and a view that receives the
 * user info, the onFailed variant or an error message.
 */
package com.renladex.dobi.ui.digitcoin.buy;

import com.renladex.data.bean.UserInfoBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface BuyContract {
    interface Presenter extends PresenterBase {

    }

    interface View extends MvpView {
        public void showUserInfo(UserInfoBean userInfoBean);

        public void showUserInfoList(UserInfoBean userInfoBean);

        public void showError(String msg);
    }

}
