/*
 * Declares the feedback screen's MVP contract. The presenter contract adds nothing to
 * PresenterBase, and the view callbacks report a submitted form, a server message or an error
 * string.
 */
package com.renladex.dobi.ui.my.feedback;

import com.renladex.data.bean.FeedbackBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface FeedbackContract {

    interface FeedbackPresenterContract extends PresenterBase {
    }


    interface FeedbackView extends MvpView {
        void showFeedbackMessage(FeedbackBean response);

        void onFeedbackSubmitted(FeedbackBean feedbackBean);

        void onFeedbackError(String err);
    }
}
