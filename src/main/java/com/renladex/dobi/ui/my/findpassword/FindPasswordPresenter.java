/*
 * Presenter with no members of its own, bound to a plain MvpView and to FindPasswordContract.
 */
package com.renladex.dobi.ui.my.findpassword;

import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.base.mvp.MvpView;

public class FindPasswordPresenter extends MVPPresenter<MvpView> implements FindPasswordContract {
}
