package com.renladex.dobi.ui.controls.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip for the market and trade screens. It is the design library's TabLayout
 * (tabs, selection listeners, setupWithViewPager); the nested Tab and OnTabSelectedListener types
 * are reached through this class as TabLayout.Tab and TabLayout.OnTabSelectedListener.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructors only pass through, so the design TabLayout's XML attributes and styles
     * apply unchanged.
     */
    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
