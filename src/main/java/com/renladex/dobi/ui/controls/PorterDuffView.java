/*
 * LinearLayout that paints a white panel over its whole area, with two semicircular notches of
 * radius 40 pixels cut into the left and right edges, their centers 40 pixels below the top. It
 * draws in an offscreen layer: the half-discs go down first, then a white rectangle with SRC_OUT
 * keeps white only where the layer is empty, so the notches stay transparent and whatever was
 * drawn beneath shows through. clipRect follows the view size, and children draw over the panel
 * because onDraw runs before them.
 */
package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PorterDuffView extends LinearLayout {

    private Paint paint;
    private final float arcWidth = 40f;
    private final float arcHeight = 40f;
    private final RectF clipRect = new RectF();
    private final RectF leftArc = new RectF();
    private final RectF rightArc = new RectF();
    private int color = Color.RED;

    public PorterDuffView(Context context) {
        this(context,null);
    }

    public PorterDuffView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PorterDuffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void drawCutout(Canvas canvas) {
        int layerId = canvas.saveLayer(clipRect, paint, Canvas.ALL_SAVE_FLAG);

        // 占位色块
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // 占位左边圆角
        leftArc.set(-arcWidth, 0, arcWidth, arcHeight * 2);
        canvas.drawArc(leftArc, -90, 180, true, paint);

        // 占位右边圆角
        rightArc.set(canvas.getWidth() - arcWidth, 0,
                getWidth() + arcWidth, arcHeight * 2);
        canvas.drawArc(rightArc, 90, 180, true, paint);

        // SRC_OUT keeps the white source only where the layer is still empty, which turns the
        // half-discs into holes. The xfermode is reset so the next frame starts with a plain
        // paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(Color.WHITE);
        canvas.drawRect(clipRect, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCutout(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the rect is empty, so the layer has no area.
        clipRect.set(0, 0, w, h);
    }
}
