/*
 * View contract for the about screen, adding nothing to MvpView.
 */
package com.renladex.dobi.ui.my.about;

import com.renladex.dobi.base.mvp.MvpView;

public interface AboutViewContract extends MvpView {

}
