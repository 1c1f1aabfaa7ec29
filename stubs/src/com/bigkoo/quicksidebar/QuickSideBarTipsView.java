// Stand-in for QuickSideBar's QuickSideBarTipsView (com.bigkoo:quicksidebar, not served): shows the
// touched letter beside the side bar at the height of the finger.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The colours, 24 sp text and 56 dp square are fixed here and the layout's attributes are ignored,
 * while the library's tips view takes them from its attributes.
 */
public class QuickSideBarTipsView extends FrameLayout {

    private final TextView tipText;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.WHITE);
        tipText.setBackgroundColor(0x99000000);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(tipText, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows letter centred on y, kept inside this view.
     */
    public void setText(String letter, int position, float y) {
        tipText.setText(letter);
        int height = tipText.getLayoutParams().height;
        float top = Math.max(0, Math.min(getHeight() - height, y - height / 2f));
        tipText.setTranslationY(top);
    }
}
