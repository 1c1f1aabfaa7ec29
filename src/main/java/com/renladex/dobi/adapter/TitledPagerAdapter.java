/*
 * Pairs a fragment list with a title array for a view pager; the page count comes from the titles,
 * and each position returns the fragment and title at the same index.
 */
package com.renladex.dobi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public TitledPagerAdapter(FragmentManager supportFragmentManager,List<Fragment> fragments,String []titles) {
        super(supportFragmentManager);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // The fragment list must be at least as long as the titles, or getItem throws.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position] ;
    }
}
