/*
 * View contract for the market pager, implemented by MarketPagerFragmentOptional; it adds nothing
 * to MvpView.
 */
package com.renladex.dobi.ui.market.fragments;

import com.renladex.dobi.base.mvp.MvpView;

public interface MarketPagerView extends MvpView {
}
