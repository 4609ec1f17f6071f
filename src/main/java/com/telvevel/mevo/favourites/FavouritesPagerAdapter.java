/*
 * Supplies the three favourites pages by position: the credits wallet, a recipes list and a diet
 * plan list. The last two get argument bundles that mark them as shown from favourites. getCount,
 * the titles array and the switch must stay in step, because each of them assumes positions 0 to
 * 2.
 */
package com.telvevel.mevo.favourites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvevel.mevo.MyStuff.RecipesFragment;
import com.telvevel.mevo.dietplan.DietPlanFragment;
import com.fenririx.apputil.MyLogger;

public class FavouritesPagerAdapter extends FragmentStatePagerAdapter {

    private String titles[] = new String[]{"Credits", "Recipes", "Diet Plans"};




    public FavouritesPagerAdapter(FragmentManager fm) {
        super(fm);
    }



    @Override
    public Fragment getItem(int position) {
        MyLogger.println("dietplan<<<<<Check>>>"+position);
        // Each call makes a new fragment, and a position outside 0 to 2 returns null.
        switch (position) {

            case 0:
                return new DashBoardCreditsWalletFragment();


            case 1:
                RecipesFragment recipesFragment = new RecipesFragment();
                Bundle b = new Bundle();
                // The marker strings differ by page: recipes get "myfavorate", while diet plans
                // get "favourite" with type "own". Change each one only together with the fragment
                // that reads it.
                b.putString("from", "myfavorate");
                recipesFragment.setArguments(b);
                return recipesFragment;

            case 2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "own");
                bundle1.putString("from", "favourite");
                DietPlanFragment dietPlanFragment = new DietPlanFragment();
                dietPlanFragment.setArguments(bundle1);
                return dietPlanFragment;




            default:
                return null;
        }


    }

    @Override
    public CharSequence getPageTitle(int position){
        // The array is indexed directly, so a position above 2 throws.
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so
        // the pager destroys and recreates all of them; refreshfavouritePlans relies on this.
        return POSITION_NONE;
    }

}
