/*
 * Binds FeedbackFragment's input, commit button and toolbar fields to views found by id, and
 * clears them on unbind.
 */
package com.renladex.dobi.ui.my.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.SimpleToolbar;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    @UiThread
    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if a view is missing or of another type, and it
        // names the field in the message.
        target.etFeedbackInput = Utils.findRequiredViewAsType(source, R.id.et_feedback_input, "field 'etFeedbackInput'", EditText.class);
        target.btnFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding keeps no reference to the fragment
        // after unbinding.
        this.target = null;

        target.etFeedbackInput = null;
        target.btnFeedbackCommit = null;
        target.toolbar = null;
    }
}
