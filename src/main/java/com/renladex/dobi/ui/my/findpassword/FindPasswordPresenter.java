package com.renladex.dobi.ui.my.findpassword;

import com.renladex.dobi.base.mvp.MVPPresenter;

/**
 * Presenter with no behaviour of its own and an untyped view.
 */
public class FindPasswordPresenter extends MVPPresenter<Object> implements FindPasswordContract {
}
