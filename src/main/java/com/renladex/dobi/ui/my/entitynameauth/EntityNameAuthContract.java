/*
 * Declares the view callbacks for three requests: a first upload, a second upload and the final
 * submit. Each request has a success and a failure callback that take the response BaseBean, and
 * an error callback that takes a message string. Presenter adds no methods.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import com.renladex.data.bean.BaseBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface EntityNameAuthContract {
    interface View extends MvpView {
        void showUploadSuccess(BaseBean call);

        void showUploadError(String msg);

        void showUploadFailure(BaseBean call);

        void showUploadTwoSuccess(BaseBean call);

        void showUploadTwoError(String msg);

        void showUploadTwoFailure(BaseBean call);

        void showSubmitSuccess(BaseBean call);

        void showSubmitError(String msg);

        void showSubmitFailure(BaseBean call);
    }

    interface Presenter extends PresenterBase {
    }
}
