/*
 * Converts dp to pixels by the screen density, as a float or a rounded int.
 */
package com.renladex.dobi.utils;

import android.content.Context;

/**
 * dp to pixel conversions.
 */
public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds, so 2.6 px becomes 3.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
