/*
 * Draws an already measured header view onto a RecyclerView's canvas at a given offset. drawHeader
 * saves the canvas and, when the layout manager clips to padding, clips it through
 * getHeaderBounds. It then translates by the offset, draws the header and restores, so the clip
 * and shift do not leak into later drawing.
 */
package com.timehop.stickyheadersrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class StickyHeaderDecoration {

  private final OrientationProvider orientationProvider;
  private final DimensionCalculator headerMeasurer;
  /**
   * Scratch rectangle reused by every drawHeader call to hold the clip bounds.
   */
  private final Rect tempRect = new Rect();

  public StickyHeaderDecoration(OrientationProvider orientationProvider) {
    this(orientationProvider, new DimensionCalculator());
  }

  private StickyHeaderDecoration(OrientationProvider orientationProvider, DimensionCalculator headerMeasurer) {
    this.orientationProvider = orientationProvider;
    this.headerMeasurer = headerMeasurer;
  }

  // Clip area inside the RecyclerView's padding, shortened by the header's trailing margin
  private void getHeaderBounds(Rect outRect, RecyclerView recyclerView, View header) {
    // outRect briefly holds what initMargins writes. The set call below reads outRect.right or
    // outRect.bottom as an argument before it overwrites all four sides, e.g. width 1080, right
    // padding 16 and right margin 8 give a right edge of 1056.
    headerMeasurer.initMargins(outRect, header);

    if (orientationProvider.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
      outRect.set(recyclerView.getPaddingLeft(),
              recyclerView.getPaddingTop(),
              recyclerView.getWidth() - recyclerView.getPaddingRight() - outRect.right,
              recyclerView.getHeight() - recyclerView.getPaddingBottom());
    } else {
      outRect.set(recyclerView.getPaddingLeft(),
              recyclerView.getPaddingTop(),
              recyclerView.getWidth() - recyclerView.getPaddingRight(),
              recyclerView.getHeight() - recyclerView.getPaddingBottom() - outRect.bottom);
    }
  }

  public void drawHeader(RecyclerView parent, Canvas c, View header, Rect offset) {
    c.save();
    if (parent.getLayoutManager().getClipToPadding()) {
      getHeaderBounds(tempRect, parent, header);
      c.clipRect(tempRect);
    }

    c.translate(offset.left, offset.top);
    header.draw(c);
    c.restore();
  }
}
