// Stand-in for sticklayout_lib's StickLayout (com.wkp, not served): a vertical scroll container that
// reports its scroll changes to an OnScrollChangeListener.
package com.wkp.sticklayout_lib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class StickLayout extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(StickLayout parent, View scrollView, int l, int t, int scrollY, int oldL, int oldT);
    }

    private OnScrollChangeListener scrollChangeListener;

    public StickLayout(Context context) {
        this(context, null);
    }

    public StickLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, this, l, t, getScrollY(), oldl, oldt);
        }
    }
}
