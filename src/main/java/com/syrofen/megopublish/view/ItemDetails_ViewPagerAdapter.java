package com.syrofen.megopublish.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of an item's pictures, one fragment a page.
 */
public class ItemDetails_ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ItemDetails_ViewPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
