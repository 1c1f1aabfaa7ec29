/*
 * Presenter with no members of its own, bound to a plain MvpView and to LoginContract.
 */
package com.renladex.dobi.ui.my.login;

import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.base.mvp.MvpView;

public class LoginPresenter extends MVPPresenter<MvpView> implements LoginContract {


}
