/*
 * Pairs the market screen's view and presenter: the view receives the full quote bean, a refreshed
 * quote bean, or error text, and the presenter adds nothing to its base.
 */
package com.renladex.dobi.ui.market;

import com.renladex.data.bean.AllQuoteBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface MarketContract {
	interface MarketViewContract extends MvpView {
        void showAllQuotes(AllQuoteBean allQuoteBean);

        void showError(String error);

        void showRefreshedQuotes(AllQuoteBean allQuoteBean);
	}

	interface MarketPresenterContract extends PresenterBase {
	}

}
