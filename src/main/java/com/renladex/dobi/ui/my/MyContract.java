/*
 * Pairs the profile screen's presenter and view. The presenter adds nothing to PresenterBase, and
 * the view lists the callbacks MyPresenter uses to deliver total assets, nickname, audit status,
 * photo upload and nickname update results.
 */
package com.renladex.dobi.ui.my;

import com.renladex.data.bean.AuditStatusBean;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.NicknameBean;
import com.renladex.data.bean.TotalAssetsBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

/**
 * 描述: 我的
 */

public interface MyContract {

    interface Presenter extends PresenterBase{


    }

    interface View extends MvpView{

        /**
         * MyPresenter calls this only when the total-assets stream completes, not after an error.
         */
        void hideLoading();

        void showTotalAssets(TotalAssetsBean totaAssetsBean);

        void showAssetsError();

        void showNickname(NicknameBean nickNameBean);

        void showNicknameError(String message);

        void showAuditStatus(AuditStatusBean auditStatusBean);

        void showAuditError(String message);

        void showNicknameDone(NicknameBean nickNameBean);

        void showAuditResult(AuditStatusBean auditStatusBean);

        //上传头像
        void showPhotoSuccess(BaseBean baseBean);

        void showUploadError(String error);

        void showPhotoDone(BaseBean baseBean);

        //修改昵名
        void showUpdateSuccess(BaseBean baseBean);

        /**
         * MyPresenter.updateNickname sends its request-error message here.
         */
        void showPhotoError(String req);

        void showUpdateDone(BaseBean baseBean);
    }
}
