package com.renladex.dobi.ui.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Centred dialog for the trade password and other confirmations: it shows the given layout and
 * reports taps on the views whose ids are handed in to its HintDialogListener, which reads the
 * typed values and closes the dialog itself.
 */
public class DealPswDialog extends Dialog implements View.OnClickListener {

    public interface HintDialogListener {
        void onHintButtonClick(DealPswDialog dialog, View view);
    }

    @LayoutRes
    private final int layoutResId;
    @IdRes
    private final int[] clickIds;
    private HintDialogListener listener;

    /**
     * The ids are looked up in onCreate, that is, on the first show.
     */
    public DealPswDialog(Context context, @LayoutRes int layoutResId, @IdRes int[] clickIds) {
        super(context);
        this.layoutResId = layoutResId;
        this.clickIds = clickIds;
    }

    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window throws because content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the listed buttons close it, so a half-typed password is not lost to a stray tap.
        setCanceledOnTouchOutside(false);
        // clickIds must not be null here. An empty array wires no button, leaving only back to
        // close the dialog.
        for (int id : clickIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap only reports to the listener; the dialog stays open until the listener dismisses
        // it.
        if (listener != null) {
            listener.onHintButtonClick(this, v);
        }
    }
}
