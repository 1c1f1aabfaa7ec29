/*
 * Declares the contract between the digit coin screen and its presenter. The presenter interface
 * adds nothing to PresenterBase. The view receives rules, market trust, balance, and current and
 * history trust results.
 */
package com.renladex.dobi.ui.digitcoin;

import com.renladex.data.bean.IndexBean;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface DigitCoinContract {
    interface Presenter extends PresenterBase {

    }

    interface View extends MvpView {

        /**
         * Each data set has three entry points: the plain method for a success, the List variant
         * called from the observer's onFailed with the bean, and the Error variant with a message
         * string.
         */
        public void showRules(IndexBean indexBean);

        public void showRulesList(IndexBean indexBean);

        public void showRulesError(String exceptionHandle);

        public void showMarketTrust(MarketTrustBean marketTrustBean);

        public void showMarketTrustList(MarketTrustBean marketTrustBean);

        public void showMarketTrustError(String exceptionHandle);

        public void showUserBalance(String userBalanceBean);

        public void showCurrentTrust(MyTrustBean myTrustBean);

        public void showCurrentTrustList(MyTrustBean myTrustBean);

        public void showCurrentTrustError(String exceptionHandle);

        public void showHistoryTrust(MyTrustBean myTrustBean);

        public void showHistoryTrustList(MyTrustBean myTrustBean);

        public void showHistoryTrustError(String exceptionHandle);


    }

}
