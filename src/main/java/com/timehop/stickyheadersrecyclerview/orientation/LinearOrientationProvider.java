/*
 * Answers orientation and reverse-layout queries by casting the RecyclerView's layout manager to
 * LinearLayoutManager. Before the cast, checkLayoutManager throws IllegalStateException for any
 * other type, and for a null manager, since instanceof is false for null. Subclasses of
 * LinearLayoutManager pass the check.
 */
package com.timehop.stickyheadersrecyclerview.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class LinearOrientationProvider implements OrientationProvider {
    @Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager)layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager)layoutManager).getReverseLayout();
    }

    private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Runs before every cast, so a wrong manager fails with this message instead of
        // ClassCastException.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
