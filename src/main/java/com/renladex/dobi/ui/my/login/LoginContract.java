/*
 * Presenter contract that adds nothing to PresenterBase; LoginPresenter implements it.
 */
package com.renladex.dobi.ui.my.login;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface LoginContract extends PresenterBase {


}
