/*
 * Every instance builds the same three children in code, because the two shorter constructors
 * chain to the three-argument one. Each child is 48dp tall, and the two icons get 12dp of side
 * padding. After construction, each public setter only forwards to one of the three held views, so
 * the setters can be called in any order and at any time. The bar keeps no other state.
 */
package com.renladex.dobi.ui.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renladex.dobi.R;

/**
 * Title bar of the older screens: a back icon on the left, a centred title and an optional icon
 * on the right. The three parts carry the ids simple_toolbar_navigation_icon, simple_toolbar_title
 * and simple_toolbar_right_icon1, so screens can also look them up directly.
 */
public class SimpleToolbar extends RelativeLayout {

    private final ImageView navigationIcon;
    private final TextView titleView;
    private final ImageView rightIcon1;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title is centred on the whole bar rather than between the icons, so hiding the back icon
     * does not move it.
     */
    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barHeight = dp(48);
        int padding = dp(12);
        // This is only a minimum height. If the bar is made taller, the 48dp children stay
        // vertically centred through their CENTER_VERTICAL rules.
        setMinimumHeight(barHeight);

        navigationIcon = new ImageView(context);
        navigationIcon.setId(R.id.simple_toolbar_navigation_icon);
        navigationIcon.setImageResource(R.drawable.selector_simple_toolbar_back);
        // CENTER draws the image unscaled. Because the width is WRAP_CONTENT, the padding widens
        // the tappable strip by 24dp around the image.
        navigationIcon.setScaleType(ImageView.ScaleType.CENTER);
        navigationIcon.setPadding(padding, 0, padding, 0);
        LayoutParams navParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        navParams.addRule(ALIGN_PARENT_LEFT);
        navParams.addRule(CENTER_VERTICAL);
        addView(navigationIcon, navParams);

        titleView = new TextView(context);
        titleView.setId(R.id.simple_toolbar_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        // This icon has no image until setRightFirstIconDrawable is called, so until then its
        // wrapped width is just its 24dp of padding.
        rightIcon1 = new ImageView(context);
        rightIcon1.setId(R.id.simple_toolbar_right_icon1);
        rightIcon1.setScaleType(ImageView.ScaleType.CENTER);
        rightIcon1.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightIcon1, rightParams);
    }

    /**
     * The result is truncated toward zero. For example, at density 1.5, 12dp gives 18px, and at
     * density 2.0, 48dp gives 96px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setToobarColor(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setToobarTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * GONE removes the icon from layout entirely, and the title stays centred because its rule is
     * relative to the parent.
     */
    public void setNavigationIconGone() {
        navigationIcon.setVisibility(GONE);
    }

    public void setOnNavigationClickListener(View.OnClickListener listener) {
        navigationIcon.setOnClickListener(listener);
    }

    public void setRightFirstIconDrawable(Drawable drawable) {
        rightIcon1.setImageDrawable(drawable);
    }

    public void setOnRightFirstIconClickListener(View.OnClickListener listener) {
        rightIcon1.setOnClickListener(listener);
    }
}
