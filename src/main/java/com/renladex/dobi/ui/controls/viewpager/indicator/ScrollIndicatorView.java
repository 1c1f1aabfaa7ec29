/*
 * Shows one view per adapter item in a horizontal row inside a scroll view, marks the current one
 * selected and scrolls it toward the centre, and draws an optional ColorScrollBar under the items.
 * IndicatorPagerBinder drives it: setAdapter and notifyDataSetChanged build or reuse the item
 * views, setCurrentItem comes on page selection, onPageScrolled comes on every scroll step, and
 * taps on items go back out through the item-selected listener. The scroll position and offset are
 * kept only for drawing the bar, and setCurrentItem resets them to the chosen item with no offset.
 */
package com.renladex.dobi.ui.controls.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row of indicator items. The current item is selected (setSelected) and
 * kept in view, and an optional scroll bar follows the pager's scroll under the items.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    /**
     * Holds the item views, with child index equal to adapter position; setCurrentItem, the click
     * listeners and dispatchDraw all rely on that match.
     */
    private final LinearLayout itemLayout;
    private IndicatorPagerBinder.PagerAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private ColorScrollBar scrollBar;
    /**
     * currentItem is the selected position; scrollPosition and scrollOffset are the page the pager
     * is leaving and how far (0..1) it has moved toward the next, and only dispatchDraw reads
     * them.
     */
    private int currentItem = 0;
    private int scrollPosition = 0;
    private float scrollOffset = 0f;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport the row is stretched to at least the view's width when the items take
        // less room.
        setFillViewport(true);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ColorScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setAdapter(IndicatorPagerBinder.PagerAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // With no adapter the count is 0, so the loop is skipped and every existing item view is
        // removed below.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Views already in place are handed back to the adapter for reuse.
            View old = i < itemLayout.getChildCount() ? itemLayout.getChildAt(i) : null;
            View view = adapter.getView(i, old, itemLayout);
            // A different view replaces the old one at the same index; it is first detached from
            // any parent, since addView throws for a view that already has one.
            if (view != old) {
                if (old != null) {
                    itemLayout.removeViewAt(i);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                itemLayout.addView(view, i);
            }
            final int position = i;
            // The listener is set on every pass, reused views included, so each view captures the
            // position it holds after the list changes.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(position);
                    }
                }
            });
        }
        while (itemLayout.getChildCount() > count) {
            itemLayout.removeViewAt(itemLayout.getChildCount() - 1);
        }
        // Keeps the selection in range when the list shrinks: with currentItem 4 and a new count
        // of 3 it becomes 2; with a count of 0 it becomes 0 and no item is selected.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        setCurrentItem(currentItem);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int position) {
        currentItem = position;
        scrollPosition = position;
        scrollOffset = 0f;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            itemLayout.getChildAt(i).setSelected(i == position);
        }
        // getChildAt gives null for a position outside the row, so an out-of-range position only
        // clears the selection and scrolls nothing.
        final View current = itemLayout.getChildAt(position);
        if (current != null) {
            // Posted so the item's left and width are read after layout; an item at left 300 and
            // 100 wide, in a view 400 wide, scrolls to 300 - 150 = 150.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centre the current item where the row is wider than the view.
                    smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public int getDividerWidth() {
        Drawable divider = itemLayout.getDividerDrawable();
        return divider == null ? 0 : divider.getIntrinsicWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View from = itemLayout.getChildAt(scrollPosition);
        if (scrollBar == null || from == null) {
            return;
        }
        float left = from.getLeft();
        float right = from.getRight();
        View to = itemLayout.getChildAt(scrollPosition + 1);
        // Example: from spans 0..100, to spans 100..250 and offset 0.5, so the bar runs from 50 to
        // 175; at offset 0 or on the last item it matches from exactly.
        if (to != null && scrollOffset > 0f) {
            // Between two pages the bar slides and stretches from one item to the next.
            left += (to.getLeft() - from.getLeft()) * scrollOffset;
            right += (to.getRight() - from.getRight()) * scrollOffset;
        }
        // Item bounds are relative to itemLayout, so its own left is added to reach this view's
        // content coordinates, which ColorScrollBar draws in.
        int offsetX = itemLayout.getLeft();
        scrollBar.draw(canvas, left + offsetX, right + offsetX);
    }
}
