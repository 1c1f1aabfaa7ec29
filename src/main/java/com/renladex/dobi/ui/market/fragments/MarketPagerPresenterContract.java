/*
 * Presenter contract for the market pager; it declares nothing beyond PresenterBase.
 */
package com.renladex.dobi.ui.market.fragments;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface MarketPagerPresenterContract extends PresenterBase {
}
