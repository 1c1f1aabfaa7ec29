/*
 * Empty presenter that binds MarketPagerView to the pager presenter contract.
 */
package com.renladex.dobi.ui.market.fragments;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class MarketOptionalPresenter extends MVPPresenter<MarketPagerView> implements MarketPagerPresenterContract {

}
