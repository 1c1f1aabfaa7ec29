package com.renladex.dobi.ui.controls.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper for an activity or a fragment's host activity: its colour, dark or light
 * icons, drawing the content under a transparent bar, and fitting a view below the bar. Settings
 * are collected by the chained calls and applied to the window by init().
 */
public class StatusBar {

    private Activity activity;
    private View fitView;
    @ColorRes
    private int colorRes = 0;
    private boolean darkFont = false;
    /** How far the bar colour is darkened when the system cannot show dark icons (0..1). */
    private float darkFontAlpha = 0f;
    private boolean transparent = false;

    private StatusBar(Activity activity, View fitView) {
        this.activity = activity;
        this.fitView = fitView;
    }

    /**
     * The fitted view is the first child of android.R.id.content, the inflated layout root. It is
     * null before setContentView.
     */
    public static StatusBar with(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View fitView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        return new StatusBar(activity, fitView);
    }

    public static StatusBar with(Fragment fragment) {
        // Before onCreateView the view is null, so fitsSystemWindows does nothing. A detached
        // fragment gives a null activity, so init does nothing.
        return new StatusBar(fragment.getActivity(), fragment.getView());
    }

    public StatusBar statusBarColor(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public StatusBar statusBarDarkFont(boolean isDarkFont) {
        // Alpha 0 means no darkening below Android M.
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public StatusBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    /**
     * Lets the content draw under a transparent status bar (or keeps it below the bar), at once.
     */
    public StatusBar transparentStatusBar(boolean transparent) {
        this.transparent = transparent;
        // Applies every setting chained so far. Settings chained later need another init call.
        init();
        return this;
    }

    /**
     * Pads the activity's or fragment's root view below the status bar, at once.
     */
    public StatusBar fitsSystemWindows(boolean fits) {
        if (fitView != null) {
            fitView.setFitsSystemWindows(fits);
            fitView.requestApplyInsets();
        }
        return this;
    }

    public void init() {
        // setStatusBarColor exists only from Lollipop, so earlier systems get nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The translucent flag has to be cleared, and the bar-background flag added, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Starts from the current flags, so unrelated system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // LAYOUT_STABLE is left as it is.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        int color;
        if (colorRes != 0) {
            color = ContextCompat.getColor(activity, colorRes);
        } else {
            color = transparent ? Color.TRANSPARENT : window.getStatusBarColor();
        }
        // LIGHT_STATUS_BAR exists only from Android M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont && darkFontAlpha > 0f) {
            // White icons stay readable only on a darker bar.
            color = blendToBlack(color, darkFontAlpha);
        }
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Example: 0xFF3366CC at alpha 0.2 keeps 0.8, giving red 40, green 81, blue 163 with alpha
     * 255. A transparent colour becomes black at alpha 51.
     */
    private static int blendToBlack(int color, float alpha) {
        float keep = 1f - Math.min(1f, alpha);
        return Color.argb(Color.alpha(color) == 0 ? (int) (255 * alpha) : Color.alpha(color),
                (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }

    /**
     * Drops the references to the activity and views.
     */
    public void destroy() {
        // Afterwards, init returns at once and fitsSystemWindows does nothing.
        activity = null;
        fitView = null;
    }
}
