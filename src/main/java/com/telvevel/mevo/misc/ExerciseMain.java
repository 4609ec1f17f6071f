/*
 * Hosts a two-page ViewPager under a header of tab labels and underline images. onCreate reads the
 * from extra, enables automatic screen tracking and calls initView, which wires the views and the
 * pager. Page changes call onTabSelect to recolor the labels and show the matching underline. When
 * from equals fromfloat, ignoring case, the screen opens on the second page, which MyPagerAdapter
 * fills with AasnaMain.
 */
package com.telvevel.mevo.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.yogaNew.AasnaMain;
import com.fenririx.appservercall.AppController;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class ExerciseMain extends FragmentActivity {
    ImageView back,tab1,tab2,tab3,premium;
    RelativeLayout rl_Db;
    TextView db,workout,yoga;
    /**
     * Holds the from extra, or null when the launching intent has none; initView checks for null
     * before comparing it.
     */
    String openYoga = "";
    ViewPager pager;
    /**
     * Back finishes the activity; the rl_Db and premium branches are empty, so those taps do
     * nothing.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id=view.getId();
            if(id==back.getId()){
                ExerciseMain.this.finish();
            }else if(id==rl_Db.getId()){

            }else if(id==premium.getId()){

            }
        }
    };
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exercise_module);
        openYoga = getIntent().getStringExtra("from");
        AppController application = (AppController) ExerciseMain.this.getApplication();
        // The cast requires the application class to be AppController and throws
        // ClassCastException otherwise.
        application.getTracker(AppController.TrackerName.SCREEN_TRACKER).enableAutoActivityTracking(true);
        Utils.setstatusBarColor(R.color.workout_color_status, ExerciseMain.this);
        initView();
    }

    private void initView() {
         back=(ImageView)findViewById(R.id.iv_back);
        tab1=(ImageView)findViewById(R.id.iv_tab1);
        tab2=(ImageView)findViewById(R.id.iv_tab2);
        tab3=(ImageView)findViewById(R.id.iv_tab3);
        premium=(ImageView)findViewById(R.id.iv_premium);

        rl_Db=(RelativeLayout)findViewById(R.id.rl_Db);
        db=(TextView)findViewById(R.id.tv_Db);
        workout=(TextView)findViewById(R.id.tv_workout);
        yoga=(TextView)findViewById(R.id.tv_yoga);

        back.setOnClickListener(mClick);
        rl_Db.setOnClickListener(mClick);
        premium.setOnClickListener(mClick);



        MyPagerAdapter adapterViewPager=new MyPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapterViewPager);
        pager.setCurrentItem(0);

        // onTabSelect is called directly because the page-change listener is only attached below,
        // so setCurrentItem(1) here does not reach it. On a page-0 start onTabSelect never runs,
        // and the tabs keep the layout's colors and visibility.
        if(openYoga!=null && openYoga.equalsIgnoreCase("fromfloat")){
            try {
                onTabSelect(1);
                pager.setCurrentItem(1);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    onTabSelect(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
    /**
     * Turns all three labels grey and hides all three underlines, then highlights one: position 0
     * marks workout and tab2, position 1 marks yoga and tab3. No position highlights db or tab1.
     */
    private void onTabSelect(int position) throws Exception {
        db.setTextColor(getResources().getColor(R.color.grey_dark));
        workout.setTextColor(getResources().getColor(R.color.grey_dark));
        yoga.setTextColor(getResources().getColor(R.color.grey_dark));
        tab1.setVisibility(View.GONE);
        tab2.setVisibility(View.GONE);
        tab3.setVisibility(View.GONE);
        switch (position) {
            case 0:
                workout.setTextColor(getResources().getColor(R.color.deep_white));
                tab2.setVisibility(View.VISIBLE);
                break;
            case 1:
                yoga.setTextColor(getResources().getColor(R.color.deep_white));
                tab3.setVisibility(View.VISIBLE);
                break;
        }



    }
    /**
     * PAGE_COUNT matches the two entries in tabtitles, which getPageTitle indexes directly, so
     * positions stay within 0 to 1.
     */
    public  class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        final int PAGE_COUNT = 2;
        private String tabtitles[] = new String[]{"Workouts","Yoga"};
        Context context;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int pos) {
            // Position 1 is the yoga list (AasnaMain); the workouts page is an empty page.
            switch (pos) {
                case 1:
                    return new AasnaMain();

            }
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position yet, so each page is built once and then reused.
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabtitles[position];
        }
    }
}
