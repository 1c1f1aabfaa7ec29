/*
 * Listens to pager scrolling and restyles the two cards on either side of the current offset. The
 * card being approached gains elevation, and optionally scale, while the one being left loses it.
 * Cards and base elevation come from the provider. Direction is judged by comparing each offset
 * with the previous callback's offset.
 */
package com.renladex.dobi.ui.my.myasset;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ScalePageTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private float lastOffset = 0;
    private ViewPager pager;
    private CardViewProvider cardProvider;
    private boolean scaleEnabled;

    public ScalePageTransformer(ViewPager pager, CardViewProvider cardProvider) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        this.cardProvider = cardProvider;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = cardProvider.getElevation();
        float realOffset;
        int nextPosition;
        // Both branches assign the same values to the same cards. Card position gets
        // base·(1+7·(1−offset)) and card position+1 gets base·(1+7·offset). For example, base 2
        // and offset 0.25 give 12.5 and 5.5, so elevations stay between base and 8×base.
        boolean goingLeft = lastOffset > positionOffset;
        if (goingLeft) {
            nextPosition = position + 1;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position;
            position = position + 1;
            realOffset = positionOffset;
        }
        // On the last page, position+1 runs past the end, so the method returns early without
        // updating lastOffset.
        if (position > cardProvider.getCount() - 1 || nextPosition > cardProvider.getCount() - 1) {
            return;
        }

        CardView v0 = cardProvider.getCardView(nextPosition);
        // Null cards are skipped, so a fragment whose view is not yet created causes no crash.
        if (v0 != null) {
            if (scaleEnabled) {
                // Scale goes from 1 to 1.1 as realOffset goes from 1 to 0.
                v0.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                v0.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            v0.setCardElevation((baseElevation + baseElevation
                    * 7 * (1 - realOffset)));
        }

        CardView v1 = cardProvider.getCardView(position);
        if (v1 != null) {
            if (scaleEnabled) {
                v1.setScaleX((float) (1 + 0.1 * (realOffset)));
                v1.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            v1.setCardElevation((baseElevation + baseElevation
                    * 7 * (realOffset)));
        }

        // Stored after use, so the next callback compares its offset against this one.
        lastOffset = positionOffset;

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
