// Stand-in for the Android data-binding runtime (android.databinding.adapters.ViewBindingAdapter of
// the data-binding adapters library), which is not served in this API. Only what the bindings call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setPaddingBottom(View view, float paddingBottom) {
        final int pixels = pixelsToDimensionPixelSize(paddingBottom);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixels);
    }

    public static void setPaddingLeft(View view, float paddingLeft) {
        final int pixels = pixelsToDimensionPixelSize(paddingLeft);
        view.setPadding(pixels, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float paddingRight) {
        final int pixels = pixelsToDimensionPixelSize(paddingRight);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), pixels, view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float paddingTop) {
        final int pixels = pixelsToDimensionPixelSize(paddingTop);
        view.setPadding(view.getPaddingLeft(), pixels, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    // Rounds as a dimension pixel size does: a non-zero size never becomes 0.
    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        } else if (pixels > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
