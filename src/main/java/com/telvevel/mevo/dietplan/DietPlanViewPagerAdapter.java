/*
 * Supplies the two diet plan tabs, "All" and "Own". Each is a new DietPlanFragment whose arguments
 * set type to "all" or "own" and from to "dietplans".
 */
package com.telvevel.mevo.dietplan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenririx.apputil.MyLogger;

public class DietPlanViewPagerAdapter extends FragmentStatePagerAdapter {


    String[] tabmaintitles = new String[]{"All","Own"};

    public DietPlanViewPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        MyLogger.println("check<<<<dietplan==DietPlanViewPagerAdapter=");
        // Position 0 is the "all" tab; any other position gets the "own" tab.
        if (position == 0) {
            Bundle bundle=new Bundle();
            bundle.putString("type","all");
            bundle.putString("from","dietplans");
            DietPlanFragment dietPlanFragment =new DietPlanFragment();
            dietPlanFragment.setArguments(bundle);
            return dietPlanFragment;

        }
        else  {
            Bundle bundle=new Bundle();
            bundle.putString("type","own");
            bundle.putString("from","dietplans");
            DietPlanFragment dietPlanFragment=new DietPlanFragment();
            dietPlanFragment.setArguments(bundle);
            return dietPlanFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and the page count both come from this array, so a new tab needs both a title
        // here and a case in getItem.
        return tabmaintitles[position];
    }

    @Override
    public int getCount() {
        return tabmaintitles.length;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so a data set change rebuilds
        // all pages.
        return POSITION_NONE;
    }
}
