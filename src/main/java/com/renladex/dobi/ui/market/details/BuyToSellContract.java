/*
 * Declares the buy-to-sell screen's view callbacks for selection results, trade pairs, and two
 * kinds of error text, with a presenter contract that adds nothing to its base.
 */
package com.renladex.dobi.ui.market.details;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.TradePairBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface BuyToSellContract {
	interface BuyToSellViewContract extends MvpView {
        void showSelectResult(BaseBean baseBean);

        void showRefreshedSelectResult(BaseBean baseBean);

        void showError(String error);

        /**
         * Receives trade-pair load errors from the presenter, while showError receives selection
         * errors.
         */
        void showRefreshError(String error);
        //加载全部交易对
        void showTradePairs(TradePairBean data);
        //刷新全部交易对
        void showRefreshedTradePairs(TradePairBean data);
	}

	interface BuyToSellPresenterContract extends PresenterBase {
	}

}
