/*
 * Shows the water intake for the dashboard's selected day as text and as a wave gauge, with
 * buttons that add or remove one glass. initView loads that day's WaterLogsEntity.WaterEntity
 * through WaterDaoImpl. refreshUpdateValues mirrors the entity's volume into SettingSharedData,
 * works out the goal percentage and the glass count, and fills the views. The click listener
 * changes the volume held in SettingSharedData by the configured glass size, caps it at 5000 when
 * adding, copies it into the entity, redraws, and saves by date. A save with a positive result
 * sends a completion action through MevoEventTrigger, and onPause drops the entity so that
 * onResume reads it again.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.AnalysisGraphFragment;
import com.telvevel.mevo.misc.DashboardSettingsInside;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.WaveLoadingView;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.lang.reflect.Method;

/**
 * Receives ShadowActionBar callbacks through ActionBarClicks; only onBackClick does anything here.
 */
public class PreviewWaterSetting extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    WaveLoadingView waterWave;
    FloatingActionButton fabplus, fabminus;
    TextView water_value, water_precent, water_size;
    AppSharedData sharedData;
    SettingSharedData sharedDataNew;
    int waterVol = 0;
    /**
     * Default glass size. initView replaces it with the first field of a stored glass string that
     * contains "~#~".
     */
    private int WATER_GLASS_VOLUME = 250;
    /**
     * Both start at "0". With no entity, the volume therefore parses as 0 and the glass-size
     * override is skipped.
     */
    String liquidVolume = "0", liquidSize = "0";
    int totalWaterVolume;
    /**
     * Entry for the selected day. It is shared by refreshUpdateValues, the click listener and
     * saveWaterDetail, and is set to null in onPause.
     */
    WaterLogsEntity.WaterEntity waterEntity;

    WaterDaoImpl waterDB;
    /**
     * Created in initView. saveWaterDetail needs it whenever a save returns a positive result.
     */
    MevoEventTrigger eventTrigger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_setting_water);
        Utils.setstatusBarColor(R.color.calories_header_status, PreviewWaterSetting.this);
        // Setup errors, including values that do not parse as numbers, are printed rather than
        // closing the activity.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() throws Exception {
        actionBar = new ShadowActionBar(this, this, "Water", false, false, false, false);

        eventTrigger = new MevoEventTrigger(PreviewWaterSetting.this);
        fabplus = (FloatingActionButton) findViewById(R.id.fabplus);
        fabminus = (FloatingActionButton) findViewById(R.id.fabminus);

        water_value = (TextView) findViewById(R.id.water_value);
        water_precent = (TextView) findViewById(R.id.water_precent);
        water_size = (TextView) findViewById(R.id.water_size);

        waterWave = (WaveLoadingView) findViewById(R.id.waterWave);
        // The gauge is hidden with no progress, then a Runnable posted to the view makes it
        // visible one second later on the UI thread.
        waterWave.setVisibility(View.INVISIBLE);
        waterWave.setProgressValue(0);

        sharedData = new AppSharedData(PreviewWaterSetting.this);
        sharedDataNew = new SettingSharedData(PreviewWaterSetting.this);

        fabplus.setOnClickListener(mClick);
        fabminus.setOnClickListener(mClick);

        waterWave.postDelayed(new Runnable() {
            @Override
            public void run() {
                waterWave.setVisibility(View.VISIBLE);

            }
        }, 1000);

        waterDB = new WaterDaoImpl(getApplicationContext());

        // The day edited is the static DashBoardDemoFragment.dateValue passed through
        // Utils.getTodayInitialDate, the same key that saveWaterDetail uses.
        waterEntity = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        MyLogger.println("<<<< water for today : " + waterEntity.toString());
        totalWaterVolume = 0;
        if (waterEntity != null) {
            liquidVolume = waterEntity.getWaterVolume();
            liquidSize = waterEntity.getGlassVolume();
        }
        // The override applies only when the stored glass string holds "~#~" and
        // AppSharedData.getWaterSetting() is false. For example, "300~#~x" makes the glass size
        // 300 and stores it with setWaterSize.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
            String data = liquidSize;
            String[] volData = data.split("~#~");
            if (volData.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(volData[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }

        waterVol = Integer.parseInt(liquidVolume);
        refreshUpdateValues();
    }

    /**
     * Reloads the entity only if onPause has cleared it. It then writes the volume into
     * SettingSharedData, which the click listener uses as its starting value, so it must run
     * before any press.
     */
    public void refreshUpdateValues() throws Exception {

        if (waterEntity == null) {
            waterEntity = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        }
        int waterValue = Integer.parseInt(waterEntity.getWaterVolume());
        sharedDataNew.setWaterVol(waterValue);
        int volume = sharedDataNew.getWaterGoal();
        int size = 0;
        // A day with no stored log reads back a glass size of "0"; the settings size is used then.
        if (waterEntity.getGlassVolume() != null && !"0".equals(waterEntity.getGlassVolume())) {
            size = Integer.parseInt(waterEntity.getGlassVolume().split("~#~")[0]);
        } else {
            size = sharedDataNew.getWaterGlassSize();
        }
        // Truncated percentage: a volume of 1500 against a goal of 2000 gives 75%, and 1999
        // against 2000 gives 99%.
        int precent = (int) ((((float) waterValue / (float) volume)) * 100);
        String goal = String.format(getResources().getString(R.string.recommended_calories), volume);
        String water = String.format(getResources().getString(R.string.water_value), waterValue);

        // Whole glasses by integer division. For example, 1500 with a 250 glass gives 6 and the
        // plural string, while 0 or 1 keeps the singular string.
        int glassNo = (waterValue / size);
        String glasses = String.format(getResources().getString(R.string.number_glass), glassNo);
        if (glassNo > 1)
            glasses = String.format(getResources().getString(R.string.number_glasses), glassNo);

        water_size.setText(glasses);
        water_value.setText(water);
        water_precent.setText(precent + "%");
        MyLogger.println("<<<< refresh preview water : " + waterValue + " goal : " + volume + " percentage : " + precent);


        waterWave.setProgressValue(precent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A null entity makes the next onResume read from the database, so values saved elsewhere
        // while this screen was paused are shown.
        waterEntity = null;


    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate. The entity from initView is still set then, so the
        // values are only redrawn.
        super.onResume();
        try {
            refreshUpdateValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Adds one glass to the volume held in SettingSharedData. For example, 4900 plus 250
            // gives 5150, which is cut to 5000. Because the test is >=, a sum landing exactly on
            // 5000 also shows the toast.
            if (v.getId() == fabplus.getId()) {
                int value = sharedDataNew.getWaterVol();
                int change = sharedDataNew.getWaterGlassSize();
                int newWaterLevel = value + change;
                // Daily intake is capped at 5000
                if (newWaterLevel >= 5000) {
                    newWaterLevel = 5000;
                    Toast.makeText(PreviewWaterSetting.this, "Daily Water Intake Limit Reached!", Toast.LENGTH_SHORT).show();

                }

                // The analytics event is sent on every add, including one that hits the cap.
                AppAnalytics.sendSingleLogEvent(PreviewWaterSetting.this, "My Dashboard (Diary)",
                        "Water Intake", "ADD");
                sharedDataNew.setWaterVol(newWaterLevel);
                waterEntity.setWaterVolume(newWaterLevel + "");
                // The entity's glass volume becomes the plain settings size, with no "~#~" part.
                waterEntity.setGlassVolume(String.valueOf(sharedDataNew.getWaterGlassSize()));
                AnalysisGraphFragment.refreshGraph = true;
                try {
                    refreshUpdateValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == fabminus.getId()) {

                AppAnalytics.sendSingleLogEvent(PreviewWaterSetting.this, "My Dashboard (Diary)",
                        "Water Intake", "Subtract");
                // Removes a glass only when a whole one fits. With a 250 glass, 600 becomes 350,
                // while 100 is set to 0 and the glass volume is left unchanged.
                if (sharedDataNew.getWaterVol() >= sharedDataNew.getWaterGlassSize()) {

                    int value = sharedDataNew.getWaterVol();
                    int change = sharedDataNew.getWaterGlassSize();
                    int newWaterLevel = value - change;
                    sharedDataNew.setWaterVol(newWaterLevel);
                    waterEntity.setWaterVolume(newWaterLevel + "");
                    waterEntity.setGlassVolume(String.valueOf(sharedDataNew.getWaterGlassSize()));
                } else {
                    sharedDataNew.setWaterVol(0);
                    waterEntity.setWaterVolume("0");
                }
                AnalysisGraphFragment.refreshGraph = true;
                try {
                    refreshUpdateValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs after either branch, so each press ends with the glass count taken from the
            // settings and a save.
            waterEntity.setGlassNumber(sharedDataNew.getWaterGlasses());
            saveWaterDetail(waterEntity);

        }
    };

    /**
     * Saves by date. A null argument is replaced by a new entity within this call only, a missing
     * date gets the selected day, and the user's email is always set. A non-zero id from
     * isWaterExist chooses an update over an insert, and the result of either call is kept.
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity waterEntity) {
        if (waterEntity == null) {
            waterEntity = new WaterLogsEntity().new WaterEntity();
        }
        if (waterEntity.getDate() == null) {
            waterEntity.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
        }
        waterEntity.setEmail((UserDetailEntity.getInstance(PreviewWaterSetting.this).getEmail()));
        long id = waterDB.isWaterExist(Long.parseLong(waterEntity.getDate()));
        System.out.println("Water detail Exists ==" + id + "===" + (Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue)));
        long value;
        if (id != 0) {
            waterEntity.setId(id);
            value = waterDB.updateWaterDetail(waterEntity, true, "dashcardBuilder");
        } else {
            value = waterDB.insertWater(waterEntity, true);
        }
        // Only a positive result from the update or insert sends the fixed action; otherwise
        // nothing is sent.
        if (value > 0) {
            // Report the stored log as a completed action
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        MyLogger.println("<<<< base activity 0000 : ");
        inflater.inflate(R.menu.preview_menu, menu);
        return true;
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        if (menu != null) {
            // When the menu's class is named MenuBuilder, its non-public
            // setOptionalIconsVisible(true) is called by reflection so that overflow items show
            // icons. If the call fails, the error is logged and the icons stay hidden.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(),
                            "onMenuOpened...unable to set icons for overflow menu",
                            e);
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The superclass result is ignored. Only the default case returns a superclass result, and
        // it calls the superclass again to get it.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.settings_mode:
                AppAnalytics.sendSingleLogEvent(PreviewWaterSetting.this, "My Dashboard (Diary)",
                        "Water Intake", "Water settings");
                // The settings intent carries no extras; this static value is the only thing
                // passed to say that water settings apply.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                startActivity(new Intent(PreviewWaterSetting.this, DashboardSettingsInside.class));
                return true;

            case R.id.history_mode:
                AppAnalytics.sendSingleLogEvent(PreviewWaterSetting.this, "My Dashboard (Diary)",
                        "Water Intake", "Statistics");
                Intent intentDash = new Intent(this, DashBoardDemo.class);
                intentDash.putExtra("from", "caloriesTrackerGraphClickWater");
                // FLAG_ACTIVITY_SINGLE_TOP reuses a DashBoardDemo instance already at the top of
                // the task rather than starting a new one.
                intentDash.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentDash);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void onBackClick() {

        // Back closes the screen. The other ActionBarClicks callbacks, premium included, are left
        // empty here.
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }
}
