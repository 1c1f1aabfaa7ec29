/*
 * Presenter for the market pager view, adding nothing to its generic base.
 */
package com.renladex.dobi.ui.market;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class MarketPagerPresenter extends MVPPresenter<MarketPagerViewContract>
		implements MarketPagerPresenterContract {

}
