/*
 * DialogFragment base that builds a titleless dialog with a transparent window background and
 * inflates the subclass layout. It then lets initWindow adjust the window and binds views with
 * ButterKnife against the decor view.
 */
package com.renladex.dobi.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * DialogFragment基类
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Static, so one value is shared by every BaseDialog; each onCreate overwrites it with that
     * dialog's simple class name.
     */
    private static String tag = "NotInitDialogFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        Window dialogWindow = dialog.getWindow();
        // Window features must be requested before setContentView adds the content.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(getLayoutId());
        // Runs after the content is set, so overrides can size or place the window around the
        // inflated layout.
        initWindow(dialog.getWindow());
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        return dialog;
    }

    public void initWindow(Window window) {
    }

    public abstract int getLayoutId();

}
