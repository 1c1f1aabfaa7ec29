/*
 * Shows a message with cancel and confirm buttons. newInstance stores the message in the
 * arguments, and setupDialog reads it back into the hint text. Confirm calls onConfirm on the
 * listener and then dismisses, while cancel only dismisses. The listener comes from setListener or
 * from a parent fragment or activity that implements ConfirmListener. Unlike the bottom sheet, no
 * host listener is required.
 */
package com.renladex.dobi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseDialog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ConfirmDialog extends BaseDialog {

    /*-----------------------------view -----------------------------*/
    @BindView(R.id.tv_dialog_hint)
    TextView tvDialogHint;
    @BindView(R.id.tv_dialog_cancel)
    TextView tvDialogCancel;
    @BindView(R.id.tv_dialog_confirm)
    TextView tvDialogConfirm;
    /*-----------------------------var -----------------------------*/
    private ConfirmListener listener;


    /*-----------------------------init -----------------------------*/
    public static ConfirmDialog newInstance(String dialogMessage) {
        Bundle args = new Bundle();
        // This key must match the one read in setupDialog.
        args.putString("DialogMessageKey", dialogMessage);

        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /*-----------------------------logic -----------------------------*/
    public void setListener(ConfirmListener listener) {
        // If the host implements ConfirmListener, onAttach replaces whatever is set here.
        // Otherwise this listener is kept.
        this.listener = listener;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment takes priority over the activity. If neither implements
        // ConfirmListener, the existing listener, possibly one from setListener, is left as is.
        if (getParentFragment() != null && getParentFragment() instanceof ConfirmListener)
            listener = (ConfirmListener) getParentFragment();
        else if (getActivity() != null && getActivity() instanceof ConfirmListener)
            listener = (ConfirmListener) getActivity();
        else
            return;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener only when a host implements ConfirmListener, so a listener supplied
        // through setListener on a non-implementing host is still held after detach.
        if ((getParentFragment() != null && getParentFragment() instanceof ConfirmListener)
                || (getActivity() != null && getActivity() instanceof ConfirmListener))
            listener = null;
        else
            return;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Assumes the dialog was built through newInstance. Otherwise getArguments() returns null
        // here.
        String dialogMessage = getArguments().getString("DialogMessageKey");
        tvDialogHint.setText(dialogMessage);

        RxView.clicks(tvDialogCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getDialog().dismiss();
            }
        });
        // Throttled to one click per 500 ms, so a double tap calls onConfirm once. The listener
        // runs before the dialog is dismissed.
        RxView.clicks(tvDialogConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null)
                    listener.onConfirm();
                getDialog().dismiss();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
