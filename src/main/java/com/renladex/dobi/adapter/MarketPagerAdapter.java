/*
 * Supplies market fragments to a view pager. The page count and tab titles come from the
 * market_tab_array string resource, and fragments are taken from the supplied list by index.
 */
package com.renladex.dobi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renladex.dobi.R;

import java.util.List;

public class MarketPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private final List<Fragment> fragments;

    public MarketPagerAdapter(FragmentManager supportFragmentManager, Context context, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count follows the resource array, not the list size, so the fragment list needs at
        // least that many entries or getItem throws.
        return context.getResources().getStringArray(R.array.market_tab_array).length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getStringArray(R.array.market_tab_array)[position];
    }
}
