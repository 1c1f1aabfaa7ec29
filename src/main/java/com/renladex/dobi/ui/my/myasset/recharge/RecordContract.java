/*
 * Declares the presenter and view pair for the record list, in which the view receives the parsed
 * records bean or an error message.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import com.renladex.data.bean.CoinOutRecordBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface RecordContract {

    interface RecordPresenter extends PresenterBase {

    }


    interface RecordView extends MvpView {

        void showRecords(CoinOutRecordBean records);

        void showRecordsError(String msg);

    }
}
