/*
 * Hosts a single history page in a ViewPager under a ShadowActionBar titled with the
 * weight-tracker header. The pager adapter reports one page and always hands back the
 * HistroyFragmentNew created in onCreate, so that one instance is the fragment that lists the
 * entries. Of the ActionBarClicks callbacks, only the back click does anything: it closes the
 * activity. The others are empty.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class HistoryActivty extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    ViewPager pager;
    HistroyFragmentNew comparePhotos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        Utils.setstatusBarColor(R.color.wt_header_status, this);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // This must be created before the pager gets its adapter, because getItem returns this
        // field.
        comparePhotos = new HistroyFragmentNew();
        actionBar = new ShadowActionBar(this, this, getResources().getString(com.telvevel.mevo.R.string.header_weightTracker), false, false, false, false);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // There is one page only, and getItem ignores position, returning the same fragment
            // for any value.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            return comparePhotos;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }
    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

}
