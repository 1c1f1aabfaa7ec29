/*
 * Pairs an empty presenter contract with the view callbacks that the history-entrust presenter
 * calls on the main thread.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import com.renladex.data.bean.MyTrustBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface HistoryEntrustContract {
    interface HistoryEntrustPresenterContract extends PresenterBase {

    }

    interface HistoryEntrustViewContract extends MvpView {

        /**
         * Receives each successful entrust-list response.
         */
        void showTrustList(MyTrustBean bean);

        /**
         * Receives a readable message for a failed or refused request.
         */
        void showError(String errorStr);

        void showMoreTrust(MyTrustBean bean);
    }
}
