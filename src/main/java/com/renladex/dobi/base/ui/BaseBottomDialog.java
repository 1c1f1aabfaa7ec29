package com.renladex.dobi.base.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * BottomSheetDialogFragment基类
 */
public abstract class BaseBottomDialog extends BottomSheetDialogFragment {

    /**
     * The layout is set as the dialog's content here, and its views are bound to this fragment, so
     * subclasses can use their bound views once super.setupDialog has returned.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // With a null parent, the layout_ attributes on this layout's root view are not applied.
        View contentView = View.inflate(getContext(), getLayoutId(), null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Read on every setupDialog call, so it must name a layout resource that can be inflated at
     * that point.
     */
    public abstract int getLayoutId();
}
