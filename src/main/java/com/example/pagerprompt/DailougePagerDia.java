/*
 * Pager adapter that serves fragments from a list the caller sets. The pager shows them in list
 * order, and the page count follows the list size.
 */
package com.example.pagerprompt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the calibration prompt, in the order given.
 */
public class DailougePagerDia extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager has zero pages until setFragmentArrayList is called.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    public DailougePagerDia(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentArrayList(ArrayList<Fragment> fragmentArrayList) {
        this.fragmentArrayList = fragmentArrayList;
        // Tells the pager the data changed, so it asks again for the count and the pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }
}
