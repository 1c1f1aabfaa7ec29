// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): a
// FrameLayout around the content that keeps the refresh / load-more switches and state and holds
// the listener. A pull down at the content's top (refresh on) refreshes, a pull up at its end
// (load-more on, more to load) loads more; there are no header/footer views.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    /** On where the app sets a load-more listener, unless it turns load-more off. */
    private boolean enableLoadMore = true;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean hasMore = true;
    private int minLoadTime = 300;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /** 1 while a pull down, -1 while a pull up, else 0. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a touch no child takes is followed too, where this layout has a listener
        return track(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (refreshListener != null || loadMoreListener != null);
    }

    /**
     * Follows a finger: past the touch slop down where the content under it is at its top, or up
     * where it is at its end, it is a pull; released still past the slop, it refreshes or loads
     * more. True while pulling.
     */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && dy > touchSlop && enableRefresh && !refreshing && refreshListener != null
                        && !canScroll(this, downX, downY, -1)) {
                    pull = 1;
                } else if (pull == 0 && dy < -touchSlop && enableLoadMore && hasMore && !loading && !refreshing
                        && loadMoreListener != null && !canScroll(this, downX, downY, 1)) {
                    // Only a pull up loads more here; SmartRefreshLayout by default also loads
                    // more by itself when the content scrolls to its end.
                    pull = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pull > 0 && dy > touchSlop) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (pull < 0 && dy < -touchSlop) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = pull != 0;
                pull = 0;
                return pulled;
        }
        return pull != 0;
    }

    /** Whether a child under (x, y) of the group (its coordinates) can scroll in the direction. */
    private static boolean canScroll(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollVertically(direction)
                    || child instanceof ViewGroup && canScroll((ViewGroup) child, cx, cy, direction))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Ends at once; SmartRefreshLayout ends the refresh after its closing animation.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Whether there is more to load.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The shortest time in milliseconds a refresh stays visible.
     */
    public int getMinLoadTime() {
        return minLoadTime;
    }
}
