package com.renladex.dobi.ui.controls.viewpager.indicator;

/**
 * A strip of item views that marks the current page of a pager. IndicatorPagerBinder feeds it
 * the adapter, the selection and the scroll position, and hears the user's item taps.
 */
public interface Indicator {

    interface OnItemSelectedListener {
        /**
         * Called when the user taps the item at this adapter position.
         */
        void onItemSelected(int position);
    }

    /**
     * The binder's adapter, so the page count and the item count come from one source.
     */
    void setAdapter(IndicatorPagerBinder.PagerAdapter adapter);

    /** Rebuilds the item views from the adapter. */
    void notifyDataSetChanged();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int position);

    /** The pager is between position and position + 1, offset of the way (0..1). */
    void onPageScrolled(int position, float positionOffset);

    /** Space between two items, in pixels. */
    int getDividerWidth();
}
