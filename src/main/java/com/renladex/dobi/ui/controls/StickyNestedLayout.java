package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header, a sticky navigation bar and a content view (the pager). Upward
 * nested scrolls from the content first scroll the header away until the navigation bar reaches
 * the top; downward scrolls bring the header back once the content is at its own top.
 */
public class StickyNestedLayout extends LinearLayout implements NestedScrollingParent {

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private View headerView;
    private View navView;
    private View contentView;
    private int headerHeight;

    public StickyNestedLayout(Context context) {
        this(context, null);
    }

    public StickyNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Child order is fixed: header at 0, navigation bar at 1, content at 2. A missing child stays
     * null, and with no content view the remeasure below is skipped.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = getChildAt(0);
        navView = getChildAt(1);
        contentView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only yields this view's height and the navigation bar's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null) {
            // The content fills what is left under the navigation bar once the header is gone.
            int height = getMeasuredHeight();
            int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
            // This writes into the content's own LayoutParams, so the height persists until the
            // next measure.
            contentView.getLayoutParams().height = height - navHeight;
            // The children are measured in height plus the header, so all three fit and the header
            // can be scrolled out. The view still reports the first height. For example, 800 tall
            // with a 48 nav and a 300 header gives content 752 and children measured in 1100.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height + (headerView == null ? 0 : headerView.getMeasuredHeight()),
                    MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // headerHeight is refreshed only here, when this view's own size changes.
        headerHeight = headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    /**
     * Scroll the child leaves over is not passed on to the header.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Upward, the header takes the scroll before the child. Downward, it takes the scroll only
        // once the child is at its own top.
        boolean hideHeader = dy > 0 && getScrollY() < headerHeight;
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually moved after clamping is consumed. For example, with a 300
            // header at scrollY 280 and dy 50, it consumes 20 and the child gets 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are left to the child, so the header never moves by fling.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /** The header scrolls: up while some of it shows, back down while some of it is hidden. */
    @Override
    public boolean canScrollVertically(int direction) {
        return direction > 0 ? getScrollY() < headerHeight : getScrollY() > 0;
    }

    /**
     * scrollBy also ends here, so the clamp to 0..headerHeight covers nested scrolls.
     */
    @Override
    public void scrollTo(int x, int y) {
        // The header can scroll out of sight, never further.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }
        super.scrollTo(x, y);
    }
}
