/*
 * The constructor only stores the layout and the ids. The work happens in onCreate, which the
 * dialog runs when it is first shown: it inflates the layout, docks the window at the bottom, and
 * wires the listed views to onClick. onClick passes both the sheet and the tapped view on, and the
 * sheet never closes itself. The listener is read at tap time, so it can be set before or after
 * showing.
 */
package com.renladex.dobi.ui.controls.bottomsheet;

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
 * Sheet that slides up from the bottom of the screen with the given layout. Taps on the views
 * whose ids are handed in go to the OnCoinTrustListener; the listener decides whether to close.
 */
public class ImmediateBottomSheet extends Dialog implements View.OnClickListener {

    public interface OnCoinTrustListener {
        void onSheetItemClick(ImmediateBottomSheet sheet, View view);
    }

    @LayoutRes
    private final int layoutResId;
    @IdRes
    private final int[] clickIds;
    private OnCoinTrustListener coinTrustListener;

    public ImmediateBottomSheet(Context context, @LayoutRes int layoutResId, @IdRes int[] clickIds) {
        super(context);
        this.layoutResId = layoutResId;
        this.clickIds = clickIds;
    }

    public void setCoinTrustListener(OnCoinTrustListener listener) {
        this.coinTrustListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The window spans the full width and wraps the content's height, and Gravity.BOTTOM
            // anchors it to the screen's bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // A null array wires nothing, and any id not found in the layout is skipped.
        if (clickIds != null) {
            for (int id : clickIds) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps do nothing and the sheet stays open.
        if (coinTrustListener != null) {
            coinTrustListener.onSheetItemClick(this, v);
        }
    }
}
