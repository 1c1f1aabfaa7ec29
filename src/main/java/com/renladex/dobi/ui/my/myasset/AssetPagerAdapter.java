/*
 * Holds the list of card fragments shown by a pager and exposes each fragment's CardView and one
 * shared base elevation, so a scroll listener can restyle neighbouring cards by position.
 * instantiateItem writes back the fragment instance the pager really uses, keeping getCardView in
 * step with what is on screen.
 */
package com.renladex.dobi.ui.my.myasset;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.List;

public class AssetPagerAdapter extends FragmentStatePagerAdapter implements CardViewProvider {
    private List<CardFragment> fragments;
    private float elevation;

    public AssetPagerAdapter(FragmentManager fm, float elevation, List<CardFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.elevation = elevation;

    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public CardView getCardView(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The framework may return an instance other than the list entry, such as one it
        // recreated; storing it keeps getCardView tied to the attached fragment.
        Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
