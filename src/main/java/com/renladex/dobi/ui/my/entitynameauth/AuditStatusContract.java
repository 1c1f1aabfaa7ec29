/*
 * Declares the callbacks AuditStatusPresenter drives: showAuditStatus with the fetched bean,
 * showFailMessage with a failure bean, and showMessage with an error string. Presenter adds no
 * methods.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.data.bean.AuditStatusBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface AuditStatusContract {
    interface View extends MvpView {
        void showAuditStatus(AuditStatusBean auditStatusBean);

        void showMessage(String msg);

        void showFailMessage(AuditStatusBean call);
    }

    interface Presenter extends PresenterBase {
    }
}
