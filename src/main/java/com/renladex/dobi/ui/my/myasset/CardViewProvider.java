/*
 * Supplies card views by position, their count and base elevation.
 */
package com.renladex.dobi.ui.my.myasset;

import android.support.v7.widget.CardView;

public interface CardViewProvider {
    CardView getCardView(int position);
    float getElevation();
    int getCount();
}
