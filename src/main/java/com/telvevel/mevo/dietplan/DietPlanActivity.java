/*
 * Hosts the diet plan screen as a Fragment: a sliding tab strip bound to a ViewPager whose pages
 * come from DietPlanViewPagerAdapter. The options menu's filter items set the public preference
 * string and tell the pager adapter to rebuild. The menu shows only while page 0 is selected, and
 * is hidden at start when the host intent carries "isFavourites". The most recently created
 * instance is kept in a static field, so DietPlanAdapter can call refreshDietPlans after a follow
 * request to rebuild the pages and jump to page 1.
 */
package com.telvevel.mevo.dietplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appcustomui.SlidingTabLayout;
import com.fenririx.apputil.MyLogger;

public class DietPlanActivity extends Fragment implements ActionBarClicks {



    private Menu mMenu;
    private SlidingTabLayout tabs;
    private ViewPager vp_dietPlans;
    /**
     * Filter value set from the menu; it starts as "Everything" and changes only to "Everything",
     * "veg" or "nonveg" in onOptionsItemSelected.
     */
    public String preference = "Everything";

    ShadowActionBar actionBar;
    View view;
    private DietPlanViewPagerAdapter dietPlanViewPagerAdapter;
    /**
     * Static handle returned by getInstance; whichever instance most recently ran onCreate or
     * onCreateView overwrites it, and nothing clears it.
     */
    private static DietPlanActivity mInstance;


    public static synchronized DietPlanActivity getInstance(){
        return mInstance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_basedietplan, container, false);
        MegoUserEventLogger.terminateEvent(getActivity(), true, "Diet Plans");

        // Set again here so the handle points at this instance even when the view is rebuilt
        // without a fresh onCreate.
        mInstance = this;
        // Without this the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        tabs = (SlidingTabLayout) view.findViewById(R.id.ln_tabs);
        vp_dietPlans = (ViewPager) view.findViewById(R.id.vp_dietPlans);

        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(getActivity(), R.color.colorPrimary);
            }
        });
        // The child fragment manager is used because the pages are nested inside this fragment.
        dietPlanViewPagerAdapter = new DietPlanViewPagerAdapter(getChildFragmentManager());
        vp_dietPlans.setAdapter(dietPlanViewPagerAdapter);

        tabs.setViewPager(vp_dietPlans);
        MyLogger.println("check<<<<dietplan==DietPlanActivity=");
        vp_dietPlans.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Menu items show only on the first tab; mMenu stays null until the menu is created,
            // so a page change before that leaves visibility untouched.
            @Override
            public void onPageSelected(int position) {
                if (mMenu != null) {
                    if (position == 0) {
                        for (int i = 0; i < mMenu.size(); i++) {
                            mMenu.getItem(i).setVisible(true);
                        }
                    } else {
                        for (int i = 0; i < mMenu.size(); i++) {
                            mMenu.getItem(i).setVisible(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opening from favourites starts on the second tab (index 1); onCreateOptionsMenu hides
        // the menu items in the same case.
        if (getActivity().getIntent().getBooleanExtra("isFavourites", false)) {
            vp_dietPlans.setCurrentItem(1);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Delegates to the overload below, which inflates with the activity's MenuInflater, so the
        // inflater passed here is unused.
        onCreateOptionsMenu(menu);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.dietplans_menu, menu);
        // Kept so the page listener can toggle item visibility later.
        mMenu = menu;

        if (getActivity().getIntent().getBooleanExtra("isFavourites", false)) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.everything_mode:
                TelvevelAnalytics.LogEvent(getActivity(), "Diet Plan", "Filter", "Everything");
                preference = "Everything";
                // Each filter case rebuilds the pager pages through notifyDataSetChanged;
                // returning true marks the item as handled so the base class never sees it.
                dietPlanViewPagerAdapter.notifyDataSetChanged();
                return true;
            case R.id.veg_mode:
                TelvevelAnalytics.LogEvent(getActivity(), "Diet Plan", "Filter", "Veg");
                preference = "veg";
                dietPlanViewPagerAdapter.notifyDataSetChanged();
                return true;
            case R.id.nonveg_mode:
                TelvevelAnalytics.LogEvent(getActivity(), "Diet Plan", "Filter", "Non Veg");
                preference = "nonveg";
                dietPlanViewPagerAdapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackClick() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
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

    /**
     * Called from DietPlanAdapter after a follow response: rebuilds the pages and switches to tab
     * index 1.
     */
    public void refreshDietPlans(){
        dietPlanViewPagerAdapter.notifyDataSetChanged();
        vp_dietPlans.setCurrentItem(1);
    }

}
