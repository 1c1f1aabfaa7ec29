/*
 * SwipeRefreshLayout that stops intercepting a gesture once it has moved sideways more than the
 * touch slop plus 60 pixels from the down point, so horizontal swipes reach child views such as
 * pagers instead of starting a refresh. The spinner uses the primary color.
 */
package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.renladex.dobi.R;

public class ExactRefreshLayout extends SwipeRefreshLayout {
    private float lastTouchX;
    private int touchSlop;

    public ExactRefreshLayout(Context context) {
        this(context, null);
    }

    public ExactRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16, a move of 80 pixels in x is more than 76, so the
                // event is left to the child.
                if(Math.abs(ev.getX() - lastTouchX) > (touchSlop + 60)){
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
