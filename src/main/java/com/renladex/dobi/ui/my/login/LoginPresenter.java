package com.renladex.dobi.ui.my.login;

import com.renladex.dobi.base.mvp.MVPPresenter;

/**
 * Presenter with no behaviour and an untyped view.
 */
public class LoginPresenter extends MVPPresenter<Object> implements LoginContract {


}
