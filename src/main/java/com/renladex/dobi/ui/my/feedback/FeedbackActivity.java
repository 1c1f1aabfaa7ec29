/*
 * Hosts the feedback screen by adding a FeedbackFragment, tagged with its simple class name and
 * given no arguments, into the layout's container.
 */
package com.renladex.dobi.ui.my.feedback;

import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseMVPActivity;

public class FeedbackActivity extends BaseMVPActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        addFragment(R.id.fl_feedback_container, FeedbackFragment.class.getSimpleName(), FeedbackFragment.class, null);
    }
}
