/*
 * Shows earn and redeem history as two swipeable tabs. onCreate puts the two page fragments into
 * quizList and hands them to the nested FragmentStatePagerAdapter. It then binds the
 * SlidingTabLayout to the pager, after the adapter and page listener are in place. The adapter
 * reads quizList and its own title array by the same position, so page 0 is Earn and page 1 is
 * Redeem. Both the back image and the action-bar back callback end the activity; the other
 * action-bar callbacks do nothing.
 */
package com.fenririx.earnredeem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appcustomui.SlidingTabLayout;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class DashBoardEarnRedeemHistory extends AppCompatActivity implements
        ActionBarClicks {
    SlidingTabLayout tabs;
    ViewPager earnPager;
    ImageView back;
    ShadowActionBar actionBar;
    /**
     * Page fragments in tab order; the adapter serves them straight from this list, so their order
     * must match tabmaintitles.
     */
    ArrayList<Fragment> quizList;
    ViewPagerAdapter earnPagerAdapter;
    EarnHistoryFragment fragment1;
    RedeemDetailFragment fragment2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in effect when the window and
        // the layout below are created.
        setTheme(R.style.MyNoActionBarShadowTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_earnredeemdetail);

        actionBar = new ShadowActionBar(this, this, "History",
                false, false, false, false);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        earnPager = (ViewPager) findViewById(R.id.earnPager);

        back = (ImageView) findViewById(R.id.iv_previouse);
        quizList = new ArrayList<Fragment>();

        fragment1 = new EarnHistoryFragment();
        quizList.add(fragment1);
        fragment2 = new RedeemDetailFragment();
        quizList.add(fragment2);

        earnPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        earnPager.setAdapter(earnPagerAdapter);

        tabs = (SlidingTabLayout) findViewById(R.id.ln_tabs);
        tabs.setDistributeEvenly(true);
        // Every tab gets the same indicator colour, whatever the position, taken from the
        // colorPrimary resource of the payu UI library.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(com.payu.payuui.R.color.colorPrimary);
            }

        });
        // Only page selection is handled; it passes the position to onTabSelect, which sets that
        // same item on the pager again.
        earnPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        back.setOnClickListener(mClick);
        tabs.setViewPager(earnPager);
    }

    /**
     * Only a click on the back image is acted on; views with any other id are ignored.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == back.getId()) {
                finish();

            }

        }
    };

    private void onTabSelect(int position) {
        earnPager.setCurrentItem(position);
    }

    /**
     * The action-bar back button closes the screen just like the back image does.
     */
    @Override
    public void onBackClick() {
        finish();

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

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

    /**
     * Page count comes from quizList while titles come from a fixed two-entry array. If quizList
     * grows past two without a matching title, getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        String[] tabmaintitles = {"Earn", "Redeem"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabmaintitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate rather than creating a new fragment per
            // call.
            return quizList.get(position);
        }

        @Override
        public int getCount() {
            return quizList.size();
        }

    }
}
