/*
 * View contract; MVPFragment calls onViewReady on a message posted after its view is created.
 */
package com.renladex.dobi.base.mvp;

public interface MvpView {

    void onViewReady();

}
