package com.renladex.dobi.ui.controls.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Solid colour bar along the bottom edge of a ScrollIndicatorView, under the current item.
 */
public class ColorScrollBar {

    private final ScrollIndicatorView indicator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels.
     */
    private final int height;

    public ColorScrollBar(Context context, ScrollIndicatorView indicator, int color, int height) {
        this.indicator = indicator;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the bar from left to right in the indicator's content coordinates.
     */
    public void draw(Canvas canvas, float left, float right) {
        // The bar rises from the top of the bottom padding. For example, a view 120 high with
        // padding 8 and a bar 6 high draws from 106 to 112.
        int bottom = indicator.getHeight() - indicator.getPaddingBottom();
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
