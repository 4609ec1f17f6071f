package com.jalvefen.demonew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.util.ActionBarClicks;
import com.jalvefen.demonew.util.ShadowActionBar;
import com.jalvefen.demonew.version2.DetailsPage;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import java.util.Calendar;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * The band's home ("MevoFit Drive"): one page a day for the last week, today last, each with the
 * day's steps, distance, calories and sleep from the band's store and the shortcuts to sync, sleep,
 * alarms, graphs and the camera; below them the shortcuts to alarms, settings, sleep, sports and
 * the camera. The settings button in the bar opens the band's settings. It keeps the band's
 * connection service running while open.
 */
public class MainWristActivity extends ActivityManagePermission implements ActionBarClicks {

    private static final int DAYS = 7;

    /** The band's link as last reported; the settings screen opens with it. */
    public boolean connectionStatus;

    private ViewPager pager;
    private DayPagerAdapter adapter;
    private TextView day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_main_activity);
        new ShadowActionBar(this, this, "MevoFit Drive", false, false, true, R.drawable.band_settings);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        connectionStatus = WristBandDevice.getInstance(this).isConnected();

        day = (TextView) findViewById(R.id.band_day);
        pager = (ViewPager) findViewById(R.id.wristPager);
        adapter = new DayPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                day.setText(dateOf(position));
            }
        });
        pager.setCurrentItem(DAYS - 1);
        day.setText(dateOf(DAYS - 1));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.band_details, new DetailsPage()).commit();
        }
        startService(Utils.getConnectionServiceIntent(this, true, "MainWristActivity"));
    }

    /**
     * The page's day as the day pages read it: "Today", "Yesterday" or day/month/year.
     */
    static String dateOf(int position) {
        int back = DAYS - 1 - position;
        if (back == 0) {
            return "Today";
        } else if (back == 1) {
            return "Yesterday";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }

    /**
     * Builds the day pages again from the store, after a sync saved new figures.
     */
    public void refreshPager() {
        adapter.notifyDataSetChanged();
    }

    private class DayPagerAdapter extends FragmentStatePagerAdapter {

        DayPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            WristMainItemListFragmentNew page = new WristMainItemListFragmentNew(MainWristActivity.this);
            Bundle args = new Bundle();
            args.putString("date", dateOf(position));
            args.putInt("fragmentId", position);
            page.setArguments(args);
            return page;
        }

        @Override
        public int getCount() {
            return DAYS;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(connectionReceiver, new IntentFilter("COM.ACTION.CONNECTION"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectionReceiver);
    }

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("connectionstatus")) {
                connectionStatus = intent.getBooleanExtra("connectionstatus", false);
            }
        }
    };

    @Override
    public void onPremiumClick() {
        startActivityForResult(new Intent(this, SettingsActivity.class).putExtra("connectionStatus", connectionStatus), 101);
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
}
