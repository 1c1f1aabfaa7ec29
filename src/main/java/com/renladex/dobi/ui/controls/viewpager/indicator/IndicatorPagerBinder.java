package com.renladex.dobi.ui.controls.viewpager.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Joins an Indicator to a ViewPager: one adapter supplies both the page fragments and the
 * indicator's item views; swiping moves the indicator and tapping an item turns the page.
 */
public class IndicatorPagerBinder {

    private final Indicator indicator;
    private final ViewPager viewPager;
    private PagerAdapter adapter;

    public IndicatorPagerBinder(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The indicator is not updated here. onPageSelected below moves its selection once
                // the pager has turned.
                IndicatorPagerBinder.this.viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorPagerBinder.this.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorPagerBinder.this.indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Lets adapter.notifyDataSetChanged refresh this indicator too. The last binder given the
        // adapter is the one refreshed.
        adapter.binder = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setAdapter(adapter);
        // Needed because the pager may keep a current item other than 0.
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Pages and indicator items of one list: getItem gives the page, getView the item view.
     */
    public abstract static class PagerAdapter {

        /**
         * The pager sees only this wrapper; page calls are forwarded to the abstract methods.
         */
        private final FragmentPagerAdapter pagerAdapter;
        private IndicatorPagerBinder binder;

        public PagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    // getItem must return the same fragment for a page each time. A new instance
                    // gives a new id on every call.
                    return PagerAdapter.this.getItem(position);
                }

                @Override
                public int getCount() {
                    return PagerAdapter.this.getCount();
                }

                @Override
                public long getItemId(int position) {
                    // Pages are keyed by their fragment, so a changed list does not bring back
                    // the fragment that used to stand at a position.
                    return System.identityHashCode(PagerAdapter.this.getItem(position));
                }

                @Override
                public int getItemPosition(Object object) {
                    // Every page is dropped and rebuilt on notifyDataSetChanged.
                    return POSITION_NONE;
                }
            };
        }

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup container);

        public abstract Fragment getItem(int position);

        public void notifyDataSetChanged() {
            // The pager first, then the indicator's items, then the selection again, since the
            // count may have changed.
            pagerAdapter.notifyDataSetChanged();
            if (binder != null) {
                binder.indicator.notifyDataSetChanged();
                binder.indicator.setCurrentItem(binder.viewPager.getCurrentItem());
            }
        }
    }
}
