/*
 * Presenter contract for the market pager, declaring nothing beyond its base.
 */
package com.renladex.dobi.ui.market;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface MarketPagerPresenterContract extends PresenterBase {

}
