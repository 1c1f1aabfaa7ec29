package com.renladex.dobi.base.mvp;

/**
 * 基础Presenter
 */
public interface PresenterBase {

}
