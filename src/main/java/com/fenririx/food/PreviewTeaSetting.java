/*
 * Shows the green tea intake for the dashboard's selected day as text and as a wave gauge, and
 * lets the user add or remove one cup at a time. initView loads that day's GreenEntity through
 * GreenTeaDaoImpl. refreshUpdateValues then copies the entity's volume into SettingSharedData,
 * works out the percentage of the goal and the cup count, and fills the views. Each button press
 * reads the volume back from SettingSharedData, changes it by the configured cup size, writes it
 * to both the settings and the entity, redraws, and saves the entity by date. onPause drops the
 * entity so that onResume reloads it from the database.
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

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.AnalysisGraphFragment;
import com.telvevel.mevo.misc.DashboardSettingsInside;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.UserDetailEntity;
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
 * Implements ActionBarClicks so the ShadowActionBar built in initView can call back into this
 * screen; only the back and premium callbacks do anything.
 */
public class PreviewTeaSetting extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    WaveLoadingView waterWave;
    FloatingActionButton fabplus, fabminus;
    TextView water_value, water_precent, water_size;
    AppSharedData sharedData;
    SettingSharedData sharedDataNew;
    int waterVol = 0;
    /**
     * Default cup size. initView replaces it with the first field of a stored cup string that
     * contains "~#~".
     */
    private int WATER_GLASS_VOLUME = 250;
    /**
     * Both start at "0". When no entity is found, initView therefore parses a volume of 0, and the
     * cup-size override is skipped because "0" has no "~#~".
     */
    String liquidVolume = "0", liquidSize = "0";
    int totalWaterVolume;
    /**
     * Entry for the selected day. It is shared by refreshUpdateValues, the click listener and
     * saveWaterDetail, and is set to null in onPause.
     */
    GreenEntity waterEntity;

    GreenTeaDaoImpl waterDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preview_setting_tea);
        Utils.setstatusBarColor(R.color.calories_header_status, PreviewTeaSetting.this);

        // A failure anywhere in setup, such as a string that does not parse as a number, is only
        // printed; the activity stays open with whatever was bound before the failure.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void initView() throws Exception {
        actionBar = new ShadowActionBar(this, this, "Green Tea", false, false, false, false);


        fabplus = (FloatingActionButton) findViewById(R.id.fabplus);
        fabminus = (FloatingActionButton) findViewById(R.id.fabminus);

        water_value = (TextView) findViewById(R.id.water_value);
        water_precent = (TextView) findViewById(R.id.water_precent);
        water_size = (TextView) findViewById(R.id.water_size);

        waterWave = (WaveLoadingView) findViewById(R.id.waterWave);
        // The gauge starts empty and hidden. A Runnable posted to the view shows it one second
        // later on the UI thread.
        waterWave.setProgressValue(0);
        waterWave.setVisibility(View.INVISIBLE);

        sharedData = new AppSharedData(PreviewTeaSetting.this);
        sharedDataNew = new SettingSharedData(PreviewTeaSetting.this);

        fabplus.setOnClickListener(mClick);
        fabminus.setOnClickListener(mClick);


        waterWave.postDelayed(new Runnable() {
            @Override
            public void run() {
                waterWave.setVisibility(View.VISIBLE);

            }
        }, 1000);
        waterDB = new GreenTeaDaoImpl(getApplicationContext());

        // The day edited is the static DashBoardDemoFragment.dateValue passed through
        // Utils.getTodayInitialDate, so the same date key is used here and in saveWaterDetail.
        waterEntity = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        totalWaterVolume = 0;
        if (waterEntity != null) {
            liquidVolume = waterEntity.getGreenTeaVolume();
            liquidSize = waterEntity.getCupVolume();
        }
        // The override applies only when the stored cup string holds "~#~" and
        // AppSharedData.getWaterSetting() is false. For example, "300~#~x" sets the cup size to
        // 300 and stores it with setGreenTeaSize.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
            String data = liquidSize;
            String[] volData = data.split("~#~");
            if (volData.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(volData[0]);
                sharedData.setGreenTeaSize(WATER_GLASS_VOLUME);
            }
        }

        waterVol = Integer.parseInt(liquidVolume);
        refreshUpdateValues();
    }


    /**
     * Reloads the entity only after onPause has cleared it. It also writes the volume into
     * SettingSharedData, which the click listener uses as its starting value, so it has to run
     * before any button press.
     */
    public void refreshUpdateValues() throws Exception {
        if (waterEntity == null) {
            waterEntity = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        }
        int waterValue = Integer.parseInt(waterEntity.getGreenTeaVolume());
        int goal = sharedDataNew.getGreenGoal();
        sharedDataNew.setGreenTeaVol(waterValue);
        int size = 0;
        // A day with no saved entry reads back a cup size of "0"; the settings size is used then.
        if (waterEntity.getCupVolume() != null && !"0".equals(waterEntity.getCupVolume())) {
            size = Integer.parseInt(waterEntity.getCupVolume().split("~#~")[0]);
        } else {
            size = sharedDataNew.getGreenGlassSize();
        }
        // Percentage of the goal, truncated toward zero: a volume of 750 against a goal of 2000
        // gives 37.5, which is shown as 37%.
        int precent = (int) (((float) waterValue / (float) goal) * 100);

        // Whole cups, rounded down by integer division. For example, 750 with a 250 cup gives 3,
        // which selects the plural string; a count of 0 or 1 keeps the singular string.
        int glassNo = (waterValue / size);
        String glasses = String.format(getResources().getString(R.string.number_cup), glassNo);
        if (glassNo > 1)
            glasses = String.format(getResources().getString(R.string.number_cups), glassNo);
        String goalMessage = String.format(getResources().getString(R.string.water_value), waterValue);

        water_size.setText(glasses);
        water_value.setText(goalMessage);
        water_precent.setText(precent + "%");

        MyLogger.println("<<<< refresh preview water : " + waterValue + " goal : " + goal + " percentage : " + precent + " glass size : " + size);


        waterWave.setProgressValue(precent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the entity makes the next onResume read it again from the database, so values
        // saved elsewhere while this screen was paused are shown.
        waterEntity = null;

    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate. At that point the entity loaded by initView is
        // still set, so the values are redrawn without a database read.
        super.onResume();
        try {
            refreshUpdateValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One listener serves both buttons and tells them apart by view id. Either branch ends by
     * setting the cup count from the settings and saving the entity.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == fabplus.getId()) {


                AppAnalytics.sendSingleLogEvent(PreviewTeaSetting.this, "My Dashboard (Diary)",
                        "Green Tea", "ADD");
                // Starts from the volume in SettingSharedData, not from the entity. For example,
                // 500 plus a 250 cup gives 750, and the entity's cup volume becomes the plain
                // settings size with no "~#~" part.
                int volume = sharedDataNew.getGreenTeaVol();
                int change = sharedDataNew.getGreenGlassSize();
                int newWaterLevel = volume + change;
                sharedDataNew.setGreenTeaVol(newWaterLevel);
                waterEntity.setGreenTeaVolume(newWaterLevel + "");
                waterEntity.setCupVolume(String.valueOf(sharedDataNew.getGreenGlassSize()));
                AnalysisGraphFragment.refreshGraph = true;
                try {
                    refreshUpdateValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == fabminus.getId()) {

                AppAnalytics.sendSingleLogEvent(PreviewTeaSetting.this, "My Dashboard (Diary)",
                        "Green Tea", "Subtract");

                // Removes a whole cup only when at least one fits. With a 250 cup, 500 becomes
                // 250, while 200 is set to 0. In that second branch the entity's cup volume is
                // left unchanged.
                if (sharedDataNew.getGreenTeaVol() >= sharedDataNew.getGreenGlassSize()) {
                    int value = sharedDataNew.getGreenTeaVol();
                    int change = sharedDataNew.getGreenGlassSize();
                    int newWaterLevel = value - change;
                    sharedDataNew.setGreenTeaVol(newWaterLevel);
                    waterEntity.setGreenTeaVolume(newWaterLevel + "");
                    waterEntity.setCupVolume(String.valueOf(sharedDataNew.getGreenGlassSize()));
                } else {
                    sharedDataNew.setGreenTeaVol(0);
                    waterEntity.setGreenTeaVolume("0");
                }
                AnalysisGraphFragment.refreshGraph = true;
                try {
                    refreshUpdateValues();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after either branch, so each press ends by storing the current entity through
            // saveWaterDetail.
            waterEntity.setCupNumber(sharedDataNew.getGreenGlasses());
            saveWaterDetail(waterEntity);

        }
    };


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
            // setOptionalIconsVisible(true) is called by reflection so that items in the overflow
            // menu show their icons. If the call fails, the error is logged and the menu is shown
            // without icons.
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
        // The superclass result is ignored here. Only the default case returns a superclass
        // result, and it calls the superclass a second time to get it.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.settings_mode:
                AppAnalytics.sendSingleLogEvent(PreviewTeaSetting.this, "My Dashboard (Diary)",
                        "Green Tea", "Green tea settings");
                // The settings intent carries no extras, so this static value is the only thing
                // passed to say which settings apply.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.tea;
                startActivity(new Intent(PreviewTeaSetting.this, DashboardSettingsInside.class));
                return true;


            case R.id.history_mode:
                AppAnalytics.sendSingleLogEvent(PreviewTeaSetting.this, "My Dashboard (Diary)",
                        "Green Tea", "Statistics");
                Intent intentDash = new Intent(this, DashBoardDemo.class);
                intentDash.putExtra("from", "caloriesTrackerGraphClickTea");
                // FLAG_ACTIVITY_SINGLE_TOP reuses a DashBoardDemo instance that is already at the
                // top of the task instead of starting another one.
                intentDash.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentDash);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Saves by date. A null argument is replaced by a new entity inside this call only, and the
     * field stays unchanged. A missing date is filled with the selected day, and the user's email
     * is always set. isGreenExist returns a non-zero id when a row exists for that date, which
     * chooses an update with that id over an insert.
     */
    private void saveWaterDetail(GreenEntity waterEntity) {
        if (waterEntity == null) {
            waterEntity = new GreenEntity();
        }
        if (waterEntity.getDate() == null) {
            waterEntity.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
        }
        waterEntity.setEmail((UserDetailEntity.getInstance(PreviewTeaSetting.this).getEmail()));
        long id = waterDB.isGreenExist(Long.parseLong(waterEntity.getDate()));
        System.out.println("Water detail Exists ==" + id + "===" + (Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue)));
        if (id != 0) {
            waterEntity.setId(id);
            waterDB.updateGreenDetail(waterEntity, true, "dashcardBuilder");
        } else {
            waterDB.insertGreen(waterEntity, true);
        }

    }


    @Override
    public void onBackClick() {
        // Back closes the screen; the search, filter, back-head and cross callbacks are left
        // empty.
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

        AppAnalytics.sendSingleLogEvent(PreviewTeaSetting.this, "My Dashboard (Diary)",
                "Green Tea", "Green tea settings");
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.tea;
        startActivity(new Intent(PreviewTeaSetting.this, DashboardSettingsInside.class));

    }

    @Override
    public void onCrossIconClick() {
    }
}
