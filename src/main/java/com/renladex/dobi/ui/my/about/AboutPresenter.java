/*
 * Presenter for the about screen that adds nothing to its MVP base.
 */
package com.renladex.dobi.ui.my.about;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class AboutPresenter extends MVPPresenter<AboutViewContract> implements AboutPresenterContract {

}
