/*
 * Draws a centred square scan frame over a dimmed background, with green marks at its four corners
 * and yellow dots for candidate points. addPossibleResultPoint may be called from another thread:
 * the point list is locked both there and in onDraw, and postInvalidate requests a redraw from any
 * thread. The frame is recomputed from the view's size on every draw, so it follows size changes.
 */
package com.renladex.dobi.ui.controls.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's viewfinder: a dimmed screen with a clear square in the middle framed by corner
 * marks, and the candidate points that decoding reports, drawn inside the square.
 */
public final class ViewfinderView extends View {

    /**
     * Caps the list, so the oldest point is dropped once a 21st arrives.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // Only the latest points are kept.
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is five eighths of the shorter edge; on 1080 x 1920 that is 675,
        // placed at left 202 and top 622.
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        frame.set(left, top, left + size, top + size);

        // Four rectangles cover everything outside the frame (above, left, right, below), leaving
        // the square itself clear.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(Color.GREEN);
        // Each corner mark is two bars, corner long and thick wide; for size 675 that is 67 and
        // max(4, 8) = 8, and the floor of 4 keeps the marks visible on small frames.
        int corner = size / 10;
        int thick = Math.max(4, size / 80);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        paint.setColor(Color.YELLOW);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Each point is drawn at the frame's top-left plus the point's own x and y, with
                // no scaling to the view.
                canvas.drawCircle(frame.left + point.getX(),
                        frame.top + point.getY(), 6f, paint);
            }
        }
    }
}
