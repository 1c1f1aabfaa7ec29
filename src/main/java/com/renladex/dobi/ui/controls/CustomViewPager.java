/*
 * ViewPager whose height follows one registered page. onMeasure measures the view stored for
 * pageIndex with unbounded height, then measures the pager exactly that high. Callers register
 * pages with setObjectForPosition and choose one with adjustHeightForPage, which also writes the
 * height into LinearLayout params. setScrollable turns swiping off.
 */
package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {

    /**
     * Page views keyed by position; the size check compares the map size with a position, so
     * positions are expected to run from 0 to n-1.
     */
    private HashMap<Integer, View> objectsByPosition = new LinkedHashMap<>();
    private int measuredHeight = 0;
    private boolean scrollable = true;
    private int pageIndex;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void adjustHeightForPage(int page_index) {
        pageIndex = page_index;
        // params.height takes the height from the last measure; setLayoutParams requests a new
        // layout, in which onMeasure measures the newly chosen page. The cast needs a LinearLayout
        // parent.
        if (objectsByPosition.size() > page_index) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
            } else params.height = measuredHeight;
            this.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (objectsByPosition.size() > pageIndex && objectsByPosition.get(pageIndex) != null) {
            // Uses the view registered for position pageIndex.
            View child = objectsByPosition.get(pageIndex);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = child.getMeasuredHeight();
        }

        // Until a page is registered, measuredHeight stays 0 and the pager is measured 0 pixels
        // high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swallows the touch when scrolling is disabled.
        if(!scrollable) return true;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves swipes to the children instead of the pager.
        if(!scrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setObjectForPosition(View view, int position) {
        if (objectsByPosition != null) {
            objectsByPosition.put(position, view);
        }
    }
}
