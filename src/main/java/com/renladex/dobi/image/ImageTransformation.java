/*
 * A Glide bitmap transformation that center-crops the image to the requested size and redraws it
 * through a bitmap shader, as a circle or as a rounded rectangle. A radius of zero or less picks
 * the circle and forces a square output. getId folds the shape and the radius into the cache key.
 */
package com.renladex.dobi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops an image to the target size and rounds it: to a circle, or with a corner radius in dp.
 */
public class ImageTransformation extends BitmapTransformation {

    /** Corner radius in pixels; 0 crops to a circle. */
    private final float radius;

    /** A circle. */
    public ImageTransformation(Context context) {
        this(context, 0);
    }

    /** Rounded corners of radiusDp dp. */
    public ImageTransformation(Context context, int radiusDp) {
        super(context);
        // The radius is converted to pixels once: 4 dp at a density of 2.0 gives 8 px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (radius <= 0) {
            // A circle needs a square, so a 200 x 120 request becomes 120 x 120.
            int size = Math.min(outWidth, outHeight);
            outWidth = size;
            outHeight = size;
        }
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888), toTransform, outWidth, outHeight);
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (radius <= 0) {
            // The circle is centered with a radius of half the side: for a 120 px side it is drawn
            // at (60, 60) with radius 60.
            float r = outWidth / 2f;
            canvas.drawCircle(r, r, r, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        }
        // The intermediate crop goes back to the pool, or is recycled if the pool refuses it. The
        // source bitmap is left alone.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Each shape and radius gets its own key, for example a name ending in .round8.0, so
        // cached results of different roundings don't mix.
        return getClass().getName() + (radius <= 0 ? ".circle" : ".round" + radius);
    }
}
