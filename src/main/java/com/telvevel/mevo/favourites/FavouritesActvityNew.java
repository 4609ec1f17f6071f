/*
 * Hosts the favourites screen: a view pager with three tabs from FavouritesPagerAdapter under a
 * SlidingTabLayout, plus a footer banner that shows only while the Recipe premium feature is
 * locked. onCreate builds the action bar, pager and tabs, and stores the activity in a static
 * field. Other code reaches it through getInstance and calls refreshfavouritePlans to make the
 * adapter rebuild its pages. Of the ActionBarClicks callbacks, only back does anything: it closes
 * the activity.
 */
package com.telvevel.mevo.favourites;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appcustomui.SlidingTabLayout;

public class FavouritesActvityNew extends AppCompatActivity implements ActionBarClicks {

    private ViewPager viewPager;
    private FavouritesPagerAdapter favouritesPagerAdapter;
    private SlidingTabLayout tabs;
    ShadowActionBar actionBar;
    private Context mContext;
    /**
     * Holds the last created instance. It is set in onCreate and never cleared here, so
     * getInstance returns null before the first onCreate and can still return a finished activity
     * afterwards.
     */
    private static FavouritesActvityNew mInstance;
    public String preference = "Everything";
    FrameLayout footer_banner;


    public static synchronized FavouritesActvityNew getInstance() {
        return mInstance;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workoutnew);

        actionBar=new ShadowActionBar(this,this,"Favourites",false,false,false,false);
        mContext = this;
        mInstance =this;
        tabs = (SlidingTabLayout)findViewById(R.id.slidingtab);
        footer_banner = (FrameLayout)findViewById(R.id.favorate_footerid);
        viewPager  = (ViewPager) findViewById(R.id.viewpager);
        // With three pages and a limit of two, every page lies within range of any position, so
        // all three fragments are created and kept at once.
        viewPager.setOffscreenPageLimit(2);
        favouritesPagerAdapter = new FavouritesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(favouritesPagerAdapter);



        tabs.setDistributeEvenly(true);


        // Every tab uses the same primary colour, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
            }
        });


        // Called after the adapter is set, because the tab strip builds its tabs from the titles
        // the pager's adapter supplies.
        tabs.setViewPager(viewPager);







    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
    public void refreshfavouritePlans(){        /*  for refresh favourite */

        // Because the adapter returns POSITION_NONE, this drops and rebuilds every page rather
        // than rebinding the existing ones.
        viewPager.getAdapter().notifyDataSetChanged();
    }




    @Override
    protected void onResume() {
        super.onResume();

        // The check runs in onResume rather than onCreate, so a purchase made on another screen
        // updates the banner when the user comes back here.
        PurchaseHandler handler = new PurchaseHandler(FavouritesActvityNew.this, PurchaseHandler.PremiumFeature.Recipe);

        boolean bought = handler.isFeatureUnlocked();

        if (bought){

            footer_banner.setVisibility(View.GONE);
        }

        else {
            footer_banner.setVisibility(View.VISIBLE);

        }

    }
}
