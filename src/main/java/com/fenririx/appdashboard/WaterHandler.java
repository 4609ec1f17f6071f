/*
 * Drives a dashboard card that shows one day's water intake as a row of up to twenty tappable
 * glasses, a progress bar and a "drunk ml/target ml" label. Construction reads the day's stored
 * record and the settings to work out the glass count and glass size, shows that many glasses, and
 * wires every glass and the settings icon to one click listener. performtask reloads the record,
 * parses its stored volume, fills or empties the glasses to match and refreshes the bar. A tap on
 * a full glass empties it and every later glass, and a tap on any other glass fills it and every
 * earlier one; both paths turn the slot number into millilitres and save the record through the
 * DAO. State such as the glass count, glass size, goal, current record and last tap time lives in
 * fields that all of these paths share.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.DashboardCustomAdapter;
import com.telvevel.mevo.misc.DashboardSettingsInside;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterItemEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.WaveLoadingView;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds one water card of the dashboard adapter. Each instance is tied to the Activity passed in,
 * which it uses as context for the DAO and the settings stores, to play sounds, to post UI work
 * and to open the settings screen.
 */
public class WaterHandler extends DashboardCustomAdapter.ViewHolder {

    View view;
    /**
     * Glass images for slots 1 to 20. Before either branch runs, the tap handler resets every
     * visible one to the same drink drawable.
     */
    ImageView water_icon, image1, image2, image3, image4, image5, image6,
            image7, image8, image9, image10, image11, image12, image13,
            image14, image15, image16, image17, image18, image19, image20;
    /**
     * Tappable containers for slots 1 to 20. Each one carries its slot number as a tag, and the
     * click listener parses that tag to learn which glass was tapped.
     */
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4,
            waterLayout5, waterLayout6, waterLayout7, waterLayout8,
            waterLayout9, waterLayout10, waterLayout11, waterLayout12,
            waterLayout13, waterLayout14, waterLayout15, waterLayout16,
            waterLayout17, waterLayout18, waterLayout19, waterLayout20;
    /**
     * Wave views drawn inside each glass. The progress value is the fill state, 0 for empty and
     * 100 for full, and the click listener reads it to choose between filling and emptying.
     */
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6, wave7, wave8,
            wave9, wave10, wave11, wave12, wave13, wave14, wave15, wave16,
            wave17, wave18, wave19, wave20;
    LinearLayout firstRow;
    /**
     * The bar and the label both show millilitres drunk against the target. performtask rewrites
     * them, and so does every accepted tap.
     */
    ProgressBar progressbar_water;
    TextView waterVolLbl;
    /**
     * Record for the selected dashboard day. It is loaded in initView and again by performtask,
     * then changed in place and saved on every accepted glass tap.
     */
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * AppSharedData keeps the running total and the glass size that updateLiquidWave uses.
     * SettingSharedData holds the goal, glass count and glass size that initView and the tap
     * handler read.
     */
    AppSharedData sharedData;
    /**
     * Receives a completion action after each save that returns a positive result.
     */
    MevoEventTrigger eventTrigger;
    SettingSharedData sharedDataNew;
    LoginAuthenticator authenticator;
    /**
     * totalWaterVolume is the millilitre total that performtask shows on the label and on the
     * progress bar.
     */
    int waterVol, totalWaterVolume = 0;
    /**
     * Time in milliseconds of the last accepted glass tap. It is used to drop taps that arrive
     * less than a second later.
     */
    long waterClickedTime = 0;
    /**
     * Slot number of the last accepted glass tap. The delayed amplitude reset reads this field
     * when it runs, so its value matters after the click has returned.
     */
    int clickPosition = 0;
    /**
     * DAO for the daily records. initView replaces the instance made in the constructor, and all
     * later calls use the new one.
     */
    WaterDaoImpl waterDB;

    /**
     * Glass size in millilitres used by updateLiquidWave. It starts as waterglasssize, but each
     * call to that method replaces it with the size held in AppSharedData.
     */
    private int WATER_GLASS_VOLUME;
    /**
     * MIN_GLASS and MAX_GLASS are both set to goal divided by glass size, or to 8, so they always
     * hold the same count, and MAX_GLASS bounds every slot loop. waterGoal is the millilitre
     * target, read from settings once initView has run.
     */
    int MAX_GLASS, MIN_GLASS, waterGoal;

    /**
     * Glass size in millilitres, fixed at construction from settings, or 250 when settings hold 0.
     * Every tap multiplies it by a slot number to get the volume.
     */
    int waterglasssize;
    float waterDrink;

    /**
     * vols holds the "~#~" fields of the stored volume. liquidVolume and liquidSize keep the last
     * raw strings read from the record; they start as "0" so the contains checks in performtask
     * have a non-null string before any record is read.
     */
    String[] vols;
    String liquidVolume = "0";
    String liquidSize = "0";

    /**
     * Activity used as context for the DAO and settings objects and for sounds, and also used to
     * start the settings screen and run work on the UI thread.
     */
    Activity mActivity;

    /**
     * Builds the helper objects, then runs initView before reading the goal. initView can rewrite
     * the goal in settings from the day's record, so reading the goal any earlier would return the
     * previous value.
     */
    public WaterHandler(Activity activity, View view) {
        super(view);
        mActivity = activity;
        this.view = view;

        // moduleName is not declared in this class, so it is a field inherited from the adapter's
        // ViewHolder.
        moduleName = "water";

        waterDB = new WaterDaoImpl(activity);
        sharedData = new AppSharedData(activity);
        eventTrigger = new MevoEventTrigger(activity);
        authenticator = new LoginAuthenticator(activity);
        sharedDataNew = new SettingSharedData(activity);

        initView(view);


        waterGoal = sharedDataNew.getWaterGoal();
    }

    /**
     * Binds all widgets and reads the day's record to settle the goal, glass count and glass size.
     * It then shows that many glasses and registers the shared click listener. The record is
     * looked up by DashBoardDemoFragment.dateValue passed through Utils.getTodayInitialDate, so
     * the card follows the day selected on the dashboard.
     */
    private void initView(View view) {

        firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);

        wave1 = (WaveLoadingView) view.findViewById(R.id.wave1);
        wave2 = (WaveLoadingView) view.findViewById(R.id.wave2);
        wave3 = (WaveLoadingView) view.findViewById(R.id.wave3);
        wave4 = (WaveLoadingView) view.findViewById(R.id.wave4);
        wave5 = (WaveLoadingView) view.findViewById(R.id.wave5);
        wave6 = (WaveLoadingView) view.findViewById(R.id.wave6);
        wave7 = (WaveLoadingView) view.findViewById(R.id.wave7);
        wave8 = (WaveLoadingView) view.findViewById(R.id.wave8);
        wave9 = (WaveLoadingView) view.findViewById(R.id.wave9);
        wave10 = (WaveLoadingView) view.findViewById(R.id.wave10);
        wave11 = (WaveLoadingView) view.findViewById(R.id.wave11);
        wave12 = (WaveLoadingView) view.findViewById(R.id.wave12);
        wave13 = (WaveLoadingView) view.findViewById(R.id.wave13);
        wave14 = (WaveLoadingView) view.findViewById(R.id.wave14);
        wave15 = (WaveLoadingView) view.findViewById(R.id.wave15);
        wave16 = (WaveLoadingView) view.findViewById(R.id.wave16);
        wave17 = (WaveLoadingView) view.findViewById(R.id.wave17);
        wave18 = (WaveLoadingView) view.findViewById(R.id.wave18);
        wave19 = (WaveLoadingView) view.findViewById(R.id.wave19);
        wave20 = (WaveLoadingView) view.findViewById(R.id.wave20);

        image1 = (ImageView) view.findViewById(R.id.iv_water1);
        image2 = (ImageView) view.findViewById(R.id.iv_water2);
        image3 = (ImageView) view.findViewById(R.id.iv_water3);
        image4 = (ImageView) view.findViewById(R.id.iv_water4);
        image5 = (ImageView) view.findViewById(R.id.iv_water5);
        image6 = (ImageView) view.findViewById(R.id.iv_water6);
        image7 = (ImageView) view.findViewById(R.id.iv_water7);
        image8 = (ImageView) view.findViewById(R.id.iv_water8);
        image9 = (ImageView) view.findViewById(R.id.iv_water9);
        image10 = (ImageView) view.findViewById(R.id.iv_water10);
        image11 = (ImageView) view.findViewById(R.id.iv_water11);
        image12 = (ImageView) view.findViewById(R.id.iv_water12);
        image13 = (ImageView) view.findViewById(R.id.iv_water13);
        image14 = (ImageView) view.findViewById(R.id.iv_water14);
        image15 = (ImageView) view.findViewById(R.id.iv_water15);
        image16 = (ImageView) view.findViewById(R.id.iv_water16);
        image17 = (ImageView) view.findViewById(R.id.iv_water17);
        image18 = (ImageView) view.findViewById(R.id.iv_water18);
        image19 = (ImageView) view.findViewById(R.id.iv_water19);
        image20 = (ImageView) view.findViewById(R.id.iv_water20);

        water_icon = (ImageView) view.findViewById(R.id.water_icon);

        waterLayout1 = (RelativeLayout) view.findViewById(R.id.rl_water1);
        waterLayout2 = (RelativeLayout) view.findViewById(R.id.rl_water2);
        waterLayout3 = (RelativeLayout) view.findViewById(R.id.rl_water3);
        waterLayout4 = (RelativeLayout) view.findViewById(R.id.rl_water4);
        waterLayout5 = (RelativeLayout) view.findViewById(R.id.rl_water5);
        waterLayout6 = (RelativeLayout) view.findViewById(R.id.rl_water6);
        waterLayout7 = (RelativeLayout) view.findViewById(R.id.rl_water7);
        waterLayout8 = (RelativeLayout) view.findViewById(R.id.rl_water8);
        waterLayout9 = (RelativeLayout) view.findViewById(R.id.rl_water9);
        waterLayout10 = (RelativeLayout) view.findViewById(R.id.rl_water10);
        waterLayout11 = (RelativeLayout) view.findViewById(R.id.rl_water11);
        waterLayout12 = (RelativeLayout) view.findViewById(R.id.rl_water12);
        waterLayout13 = (RelativeLayout) view.findViewById(R.id.rl_water13);
        waterLayout14 = (RelativeLayout) view.findViewById(R.id.rl_water14);
        waterLayout15 = (RelativeLayout) view.findViewById(R.id.rl_water15);
        waterLayout16 = (RelativeLayout) view.findViewById(R.id.rl_water16);
        waterLayout17 = (RelativeLayout) view.findViewById(R.id.rl_water17);
        waterLayout18 = (RelativeLayout) view.findViewById(R.id.rl_water18);
        waterLayout19 = (RelativeLayout) view.findViewById(R.id.rl_water19);
        waterLayout20 = (RelativeLayout) view.findViewById(R.id.rl_water20);

        // Makes a new DAO from the stored Activity. It replaces the one the constructor created.
        waterDB = new WaterDaoImpl(mActivity);

        // getId() is called on this result right away, so the lookup has to return an entity, with
        // id 0 when nothing is stored, rather than null.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));

        // A nonzero id means a record is stored for the day. Only in that case is the goal in
        // settings overwritten from the record.
        if (waterDetail.getId() != 0) {
            // The record keeps its glass size as a string, and "0" means it has none; the goal
            // then falls back to the glass size in settings. Example: 8 glasses with "250" store a
            // goal of 2000 and a glass size of 250. In the "~#~" form the first field is the size;
            // it must be an integer, or parseInt throws NumberFormatException.
            if (!waterDetail.getGlassVolume().equalsIgnoreCase("0")) {
                int goal = waterDetail.getGlassNumber() * Integer.parseInt(waterDetail.getGlassVolume().split("~#~")[0]);
                sharedDataNew.setWaterGoal(goal);
                sharedDataNew.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume().split("~#~")[0]));
            } else {
                // When the record has no size, the goal is the glass count times the size already
                // in settings. For example, 10 glasses at 200 gives 2000.
                sharedDataNew.setWaterGoal(waterDetail.getGlassNumber() * sharedDataNew.getWaterGlassSize());
            }
        }
        // The glass count is goal divided by size, using integer division. 2000/250 gives 8, and
        // 2100/250 also gives 8 because the remainder is dropped. A size of zero skips the
        // division and falls back to 8 glasses.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            MIN_GLASS = sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize();
            MAX_GLASS = sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize();
        } else {
            MIN_GLASS = 8;
            MAX_GLASS = 8;
        }

        // Shows exactly MAX_GLASS slots. A count above 20 or below 1 matches no case, so the
        // layout keeps its own visibility.
        setGlassInDrink(MAX_GLASS);

        // When settings hold 0, the working glass size falls back to 250 ml, so tap volumes still
        // grow with the slot number.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            waterglasssize = sharedDataNew.getWaterGlassSize();
        } else {
            waterglasssize = 250;
        }

        // Seeds the size that updateLiquidWave later replaces with the value from AppSharedData.
        WATER_GLASS_VOLUME = waterglasssize;

        progressbar_water = (ProgressBar) view
                .findViewById(R.id.progressbar_water);
        waterVolLbl = (TextView) view.findViewById(R.id.tv_waterVol);

        // The click handler parses these tags back with Integer.parseInt. A tapped layout without
        // a tag would go down the catch path and count as slot 0.
        waterLayout1.setTag(1);
        waterLayout2.setTag(2);
        waterLayout3.setTag(3);
        waterLayout4.setTag(4);
        waterLayout5.setTag(5);
        waterLayout6.setTag(6);
        waterLayout7.setTag(7);
        waterLayout8.setTag(8);
        waterLayout9.setTag(9);
        waterLayout10.setTag(10);
        waterLayout11.setTag(11);
        waterLayout12.setTag(12);
        waterLayout13.setTag(13);
        waterLayout14.setTag(14);
        waterLayout15.setTag(15);
        waterLayout16.setTag(16);
        waterLayout17.setTag(17);
        waterLayout18.setTag(18);
        waterLayout19.setTag(19);
        waterLayout20.setTag(20);

        // All slots share one listener, which tells them apart only by their tag. Any slot added
        // here also needs a tag above.
        waterLayout1.setOnClickListener(waterClickListner);
        waterLayout2.setOnClickListener(waterClickListner);
        waterLayout3.setOnClickListener(waterClickListner);
        waterLayout4.setOnClickListener(waterClickListner);
        waterLayout5.setOnClickListener(waterClickListner);
        waterLayout6.setOnClickListener(waterClickListner);
        waterLayout7.setOnClickListener(waterClickListner);
        waterLayout8.setOnClickListener(waterClickListner);
        waterLayout9.setOnClickListener(waterClickListner);
        waterLayout10.setOnClickListener(waterClickListner);
        waterLayout11.setOnClickListener(waterClickListner);
        waterLayout12.setOnClickListener(waterClickListner);
        waterLayout13.setOnClickListener(waterClickListner);
        waterLayout14.setOnClickListener(waterClickListner);
        waterLayout15.setOnClickListener(waterClickListner);
        waterLayout11.setOnClickListener(waterClickListner);
        waterLayout12.setOnClickListener(waterClickListner);
        waterLayout13.setOnClickListener(waterClickListner);
        waterLayout14.setOnClickListener(waterClickListner);
        waterLayout15.setOnClickListener(waterClickListner);
        waterLayout16.setOnClickListener(waterClickListner);
        waterLayout17.setOnClickListener(waterClickListner);
        waterLayout18.setOnClickListener(waterClickListner);
        waterLayout19.setOnClickListener(waterClickListner);
        waterLayout20.setOnClickListener(waterClickListner);

        // The settings icon uses the same listener. The listener recognises it by reference
        // comparison before it reads any tag.
        water_icon.setOnClickListener(waterClickListner);
    }

    /**
     * Makes slots 1 to is visible and sets the rest to GONE, so hidden glasses take no space in
     * the row. Each case lists all twenty slots, so a count from 1 to 20 fully resets visibility;
     * any other count matches no case and changes nothing. Example: is = 3 shows slots 1 to 3 and
     * removes slots 4 to 20.
     */
    private void setGlassInDrink(int is) {

        switch (is) {

            case 1:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.GONE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 2:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 3:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 4:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 5:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.GONE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 6:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.GONE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 7:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.GONE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 8:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.GONE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);

                break;

            case 9:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.GONE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 10:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.GONE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 11:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.GONE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 12:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.GONE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 13:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.GONE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 14:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.GONE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 15:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.GONE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 16:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.GONE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 17:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.GONE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 18:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.GONE);
                waterLayout20.setVisibility(View.GONE);
                break;

            case 19:

                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.GONE);
                break;

            // Twenty is the highest count the switch handles, and every slot is visible.
            case 20:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);
                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);
                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles taps on the settings icon and on all twenty glass slots. An icon tap opens the water
     * settings screen. A glass tap toggles: tapping a full glass empties it and every later one,
     * and tapping any other glass fills it and every earlier one. In both cases the day's volume
     * becomes a whole number of glasses and is saved at once.
     */
    View.OnClickListener waterClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This event is logged for every tap, including icon taps and taps that the debounce
            // later drops.
            TelvevelAnalytics.LogEvent(mActivity, "Log Drinks", "Water", "Click");

            // The icon is checked first, by reference, because it has no numeric tag to parse.
            if (v == water_icon) {
                // A second analytics event marks this tap as one that opens the settings screen.
                AppAnalytics.sendSingleLogEvent(mActivity,
                        "My Dashboard (Diary)",
                        "Water Intake",
                        "Water settings");
                // The static is set before startActivity, so it already holds the water type when
                // the new screen is created.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                // Nothing on this card is refreshed in this branch. The card shows changed
                // settings only when performtask runs or a new holder is built.
                mActivity.startActivity(new Intent(mActivity, DashboardSettingsInside.class));
            } else {
                v.getId();

                // Ignore clicks that come within a second of the last one
                if ((System.currentTimeMillis() - waterClickedTime) < 1000) {
                    return;
                }
                // The time is stored only for accepted taps. With taps at 0 ms, 500 ms and 1000
                // ms, the second is dropped and the third is accepted.
                waterClickedTime = System.currentTimeMillis();
                try {
                    // Converts the tag to a slot number. A missing or non-numeric tag falls back
                    // to slot 0.
                    clickPosition = Integer.parseInt(v.getTag().toString());
                    MyLogger.println("Water Clicked Value is =1= " + clickPosition);
                } catch (Exception e) {
                    MyLogger.println("Water Clicked Value is =2= " + e.toString());
                    clickPosition = 0;
                }

                // The fill state of the tapped glass decides the branch below. Only exactly 100
                // counts as full, so a glass whose progress stopped partway is treated as not full
                // and gets filled.
                int waterFilled = getGlassWave(clickPosition).getProgressValue();

                // Every visible glass image is reset to the drink drawable, whichever branch
                // follows.
                for (int i = 1; i <= MAX_GLASS; i++) {
                    getImageView(i).setImageResource(R.drawable.water_drink);
                }

                // If the clicked glass is already full
                if (waterFilled == 100) {
                    // Empty the clicked glass and every glass after it
                    for (int i = clickPosition; i <= MAX_GLASS; i++) {
                        emptyGlass(getGlassWave(i));
                    }

                    try {
                        // Click events arrive on the main thread, so this Handler is bound to the
                        // main looper. After half a second, the wave amplitude of the emptied
                        // glasses is set to 0.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // clickPosition is read when this runs, not when it was
                                        // posted. The one-second debounce is longer than this 500
                                        // ms delay, so no other accepted tap can change the field
                                        // in between.
                                        for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                            int minRatio = MIN_GLASS;
                                            // Amplitude 0 flattens the wave in each emptied glass.
                                            // fillGlass sets it back to 20 the next time that
                                            // glass is filled.
                                            getGlassWave(i).setAmplitudeRatio(0);
                                        }
                                    }
                                });
                            }
                        }, 500);
                    } catch (Exception e) {
                        // Exceptions from posting are only printed. The volume update below runs
                        // either way.
                        e.printStackTrace();
                    }

                    // The volume counts only the glasses before the tapped one. Tapping full glass
                    // 3 with 250 ml glasses leaves 2 × 250 = 500 ml.
                    int waterLevel = (clickPosition - 1) * waterglasssize;
                    System.out.println("checkvalue>>>>>>>here>>>" + waterLevel);
                    waterDetail.setWaterVolume(waterLevel + "");
                    // The target in the label is MAX_GLASS times the glass size in settings at
                    // this moment, for example 8 × 250 = 2000ml. The amount drunk uses the size
                    // cached at construction.
                    waterVolLbl.setText(waterLevel + "ml/" + MAX_GLASS * sharedDataNew.getWaterGlassSize() + "ml");
                    MyLogger.println("check<<<<<<textandprogresss===5=" + waterLevel + "===" + sharedDataNew.getWaterGlasses() * sharedDataNew.getWaterGlassSize());
                    // Only the progress changes here. The bar keeps whatever max the fill branch
                    // or updateLiquidWave set last.
                    progressbar_water.setProgress(waterLevel);

                    // The total is also written to AppSharedData, next to the record.
                    sharedData.setTotalWaterVol(waterLevel);
                    // Before saving, the record takes the glass count and size from settings. The
                    // stored size is therefore a plain number without the "~#~" form.
                    waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                    waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");

                    // Saves straight away, so every accepted tap is one insert or update.
                    saveWaterDetail(waterDetail);
                } else {
                    // Plays the fill sound. The player releases itself when playback completes, so
                    // nothing here keeps a reference to it.
                    MediaPlayer mp = MediaPlayer.create(mActivity, R.raw.water_fill);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();

                    MyLogger.println("Water Clicked Value is =3= " + waterFilled);

                    // This loop only logs slot numbers and changes no view.
                    for (int i = 1; i <= clickPosition + 1; i++) {
                        MyLogger.println("Water Clicked Value is =4= " + i);
                    }

                    // Fill glass Animation
                    for (int i = 1; i <= clickPosition; i++) {
                        // Glasses that are already filled are left alone. Only glasses whose
                        // progress is exactly 0 run fillGlass, which also restores their wave
                        // amplitude.
                        WaveLoadingView tempWave = getGlassWave(i);
                        if (tempWave.getProgressValue() == 0)
                            fillGlass(tempWave);
                    }

                    int glassset = clickPosition;
                    int saveglass = MAX_GLASS;
                    // The volume counts every glass up to and including the tapped one. Tapping
                    // glass 5 with 250 ml glasses gives 5 × 250 = 1250 ml.
                    int save_volume = clickPosition * waterglasssize;

                    // Saved as a plain number string, so performtask later reads it back through
                    // its plain integer branch.
                    waterDetail.setWaterVolume(save_volume + "");
                    waterVolLbl.setText(save_volume + "ml/" + MAX_GLASS * sharedDataNew.getWaterGlassSize() + "ml");

                    MyLogger.println("check<<<<<<textandprogresss====" + sharedDataNew.getWaterGlasses() + "====" + sharedDataNew.getWaterGlassSize() + "======" + sharedDataNew.getWaterGoal());
                    sharedData.setTotalWaterVol(save_volume);
                    // Stores the same glass count and size as the emptying path, so both branches
                    // save identical glass metadata.
                    waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                    waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");

                    saveWaterDetail(waterDetail);
                    // ProgressBar clamps setProgress to the current max, so the goal is set as the
                    // max before the progress. Otherwise 2500 ml against an old max of 2000 would
                    // show as 2000.
                    progressbar_water.setMax(waterGoal);
                    progressbar_water.setProgress(save_volume);
                    MyLogger.println("check<<water<2<<" + waterGoal + "=====" + save_volume);
                }
            }
        }
    };

    /**
     * Reloads the day's record and redraws the card from it. It parses the stored volume, fills
     * whole glasses, takes the glass size from the record when the setting flag allows, and
     * refreshes the label and bar. The stored volume can be a JSON array of name/value objects, a
     * "~#~"-separated string whose first field is millilitres, or a plain integer; each form has
     * its own branch below.
     */
    public void performtask() {

        // The record is looked up again, so anything saved since construction, by taps or
        // otherwise, is picked up.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        String waterVolString = "0";
        // With no record, the volume stays "0" and takes the plain integer branch.
        if (waterDetail != null) {
            waterVolString = waterDetail.getWaterVolume();
        }
        MyLogger.println("check<<<<<<<<<waterVolString<" + waterVolString);
        int drinkVolume = 0;
        // A null volume, or one containing a brace, is parsed as a JSON array. Null becomes "[]",
        // and that empty array leaves the volume at 0.
        if (waterVolString == null || waterVolString.contains("{")) {

            try {
                JSONArray jsonArray = new JSONArray(waterVolString == null ? "[]" : waterVolString);
                ArrayList<WaterItemEntity> itemList = new ArrayList<WaterItemEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaterItemEntity itemObj = new WaterItemEntity();
                    itemObj.setName(jsonArray.getJSONObject(i).getString("name"));
                    itemObj.setValue(jsonArray.getJSONObject(i).getString("value"));
                    itemList.add(itemObj);
                }
                if (itemList.size() > 0) {
                    // Only the first item's value counts. It has to be an integer string, because
                    // the handler below catches only JSONException and not the
                    // NumberFormatException that parseInt throws.
                    drinkVolume = Integer.parseInt(itemList.get(0).getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                drinkVolume = 0;
            }

        } else if (waterVolString != null && waterVolString.contains("~#~"))

        {

            // The first field is the millilitres drunk; for example, "750~#~x" gives 750.
            String[] water_array = waterVolString.split("~#~");
            if (water_array.length > 0) {

                drinkVolume = Integer.parseInt(water_array[0]);

                // The target is MAX_GLASS times the size in settings, so 750 ml with 8 glasses of
                // 250 reads "750ml/2000ml".
                waterVolLbl.setText(drinkVolume + "ml/" + MAX_GLASS * sharedDataNew.getWaterGlassSize() + "ml");
                MyLogger.println("check<<<<<<textandprogresss===1=" + drinkVolume);
                // Progress is set against whatever max the bar holds now. updateLiquidWave sets
                // the goal as the max at the end of this method.
                progressbar_water.setProgress(drinkVolume);

                sharedData.setTotalWaterVol(drinkVolume);
            }

        } else {
            // Plain form: the whole string has to parse as an integer, or parseInt throws
            // NumberFormatException.
            drinkVolume = Integer.parseInt(waterVolString);
            sharedData.setTotalWaterVol(drinkVolume);
            // This label uses totalWaterVolume from the previous redraw. Both branches of the
            // liquidVolume check further down rewrite the label once totalWaterVolume is updated.
            waterVolLbl.setText(totalWaterVolume + "ml/" + MAX_GLASS * sharedDataNew.getWaterGlassSize() + "ml");
            MyLogger.println("check<<<<<<textandprogresss===2=" + drinkVolume);
        }
        int glassFilled = 0;
        MyLogger.println("check>>>>>>>>glassFilled1=" + glassFilled);
        if (drinkVolume != 0) {
            // Counts whole glasses only, using integer division. 1300 ml with 250 ml glasses gives
            // 5 full glasses, and the 50 ml remainder is not drawn. A zero volume skips the
            // division and leaves every glass empty.
            glassFilled = drinkVolume / waterglasssize;
        }
        MyLogger.println("check>>>>>>>>glassFilled2=" + glassFilled + "=====" + drinkVolume + "====" + waterglasssize);
        int glassToShow = MAX_GLASS;
        // Each slot from 1 to MAX_GLASS is made visible, then filled if its number is within
        // glassFilled and emptied otherwise.
        for (int i = 1; i <= MAX_GLASS; i++) {
            MyLogger.println("check>>>>>>>>glassFilled3=" + i + "===glassToShow==" + glassToShow + "===glassFilled=" + glassFilled);
            if (i <= glassToShow) {
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                if (i <= glassFilled) {
                    ImageView glassDrink = getImageView(i);
                    WaveLoadingView glassWave = getGlassWave(i);
                    // fillGlass also sets the wave amplitude, so glasses redrawn as full look the
                    // same as tapped ones.
                    fillGlass(glassWave);
                    if (glassDrink != null) {
                        glassDrink.setImageResource(R.drawable.water_drink);
                    }
                } else {
                    // emptyGlass leaves the amplitude unchanged.
                    emptyGlass(getGlassWave(i));
                }
            } else {
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }

        // The raw strings are kept in fields. With no record, the values from the previous call
        // remain.
        if (waterDetail != null) {
            liquidVolume = waterDetail.getWaterVolume();
            liquidSize = waterDetail.getGlassVolume();
        }

        // The record's glass size replaces the stored size only when it uses the "~#~" form and
        // the water setting flag in AppSharedData is false. Its first field has to be an integer.
        // The new size reaches updateLiquidWave through setWaterSize.
        if (liquidSize != null && liquidSize.contains("~#~")
                && !sharedData.getWaterSetting()) {
            String[] sizes = liquidSize.split("~#~");

            if (sizes.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }

        // Debug output only. It calls waterDetail.getDate(), so this line needs a loaded record.
        String msg_liq = "Liquid Volume is == " + liquidVolume + "===" + liquidSize
                + "===" + DashBoardDemoFragment.dateValue + "===" + waterDetail.getDate();

        System.out.println(msg_liq);

        // Same "~#~" rule as above: the first field is the millilitres drunk, and it becomes the
        // total shown on the label and bar.
        if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");

            int volDrink = 0;
            if (vols.length > 0) {

                // parseInt reads the first field only; for example, "900~#~x" gives 900.
                volDrink = Integer.parseInt(vols[0]);
                totalWaterVolume = volDrink;
                waterVolLbl.setText(volDrink + "ml/" + MAX_GLASS
                        * sharedDataNew.getWaterGlassSize() + "ml");
                MyLogger.println("check<<<<<<textandprogresss===3=" + volDrink);
                progressbar_water.setProgress(totalWaterVolume);

                sharedData.setTotalWaterVol(volDrink);
            }
        } else {
            // Otherwise the total is the volume parsed by whichever branch ran above, including
            // the JSON form.
            totalWaterVolume = drinkVolume;
            waterVolLbl.setText(totalWaterVolume + " ml/" + MAX_GLASS
                    * sharedDataNew.getWaterGlassSize() + "ml");
            MyLogger.println("check<<<<<<textandprogresss===4=" + totalWaterVolume);
            sharedData.setTotalWaterVol(totalWaterVolume);

        }

        // Refreshes only the bar. The 0 argument makes updateLiquidWave return before it saves
        // anything.
        updateLiquidWave(0);

    }

    /**
     * Sets the bar to the goal and the current total. When savetodb is nonzero, it also writes the
     * volume and glass metadata back to the record and saves it. The glass size is read from
     * AppSharedData on every call, so a size set by performtask takes effect here.
     */
    private void updateLiquidWave(int savetodb) {

        WATER_GLASS_VOLUME = sharedData.getWaterSize();

        int glassFilled = 0;
        glassFilled = waterVol / WATER_GLASS_VOLUME;

        // setProgress clamps to the current max, so the goal is set as the max first.
        progressbar_water.setMax(waterGoal);
        progressbar_water.setProgress(totalWaterVolume);
        MyLogger.println("check<<water<1<<water===" + waterGoal + "=====" + totalWaterVolume + "==total_glass_valume==" + WATER_GLASS_VOLUME);
        if (savetodb == 0)
            return;
        // The save path writes waterVol as the volume string and takes the glass size from
        // AppSharedData, not from settings.
        waterDetail.setWaterVolume(waterVol + "");
        // The glass count is worked back from goal and size: 2000 / 250 stores 8 glasses.
        waterDetail.setGlassNumber(waterGoal / WATER_GLASS_VOLUME);
        waterDetail.setGlassVolume(sharedData.getWaterSize() + "");
        saveWaterDetail(waterDetail);
    }

    /**
     * Inserts or updates the record for its date. A null entity is replaced by a new empty one, a
     * missing date is filled from the selected dashboard day, and the current user's email is
     * attached. isWaterExist returns an existing row id or 0; with a nonzero id, the id is copied
     * onto the entity and that row is updated, otherwise a new row is inserted. A positive result
     * from either call sends a completion action through the event trigger.
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity waterDetail) {
        if (waterDetail == null) {
            // WaterEntity is an inner class, so an enclosing WaterLogsEntity is created first. The
            // replacement changes only this parameter; the handler's own waterDetail field still
            // points to its previous object.
            waterDetail = new WaterLogsEntity().new WaterEntity();
        }
        if (waterDetail.getDate() == null) {
            // The date is stored as the decimal string of the day value, which Long.parseLong
            // reads back below.
            waterDetail.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        long res = 0;

        // The date string has to be a plain number, or Long.parseLong throws
        // NumberFormatException.
        long value = waterDB.isWaterExist(Long.parseLong(waterDetail.getDate()));
        System.out.println("Water detail Exists handler ==" + value + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        if (value != 0) {
            // Copying the id makes the update target the row found for this date rather than any
            // id the entity held before.
            waterDetail.setId(value);
            res = waterDB.updateWaterDetail(waterDetail, true, "waterhandler");
        } else {
            // Both DAO calls take true as their second argument. Any positive return value is
            // treated as success below.
            res = waterDB.insertWater(waterDetail, true);
        }

        if (res > 0) {
            // Sent after an insert or an update alike. A return of 0 or less sends nothing.
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }

    }

    /**
     * Sets a visible wave amplitude, then steps progress from 0 up to 100 in one synchronous loop.
     * The glass ends at exactly 100, the value the tap handler treats as full. Null views are
     * ignored.
     */
    private void fillGlass(WaveLoadingView view) {
        if (view != null) {
            view.setAmplitudeRatio(20);
            for (int i = 0; i <= 100; i++) {
                view.setProgressValue(i);
            }
        }
    }

    /**
     * Steps progress from 100 down to 0 on the calling thread and ends at 0, the value the tap
     * handler's fill loop looks for. The amplitude is left as it is; the tap handler flattens it
     * separately after a delay. Null views are ignored.
     */
    private void emptyGlass(WaveLoadingView view) {
        if (view != null) {
            for (int i = 100; i >= 0; i--) {
                view.setProgressValue(i);
            }
        }
    }

    /**
     * Maps slot numbers 1 to 20 to their image fields. Any position above MAX_GLASS returns the
     * slot 12 image, and a position of 0 or below returns null. Only callers that stay within 1 to
     * MAX_GLASS get their own slot.
     */
    private ImageView getImageView(int position) {
        if (position > MAX_GLASS) {
            return image12;
        }
        switch (position) {
            case 1:
                return image1;
            case 2:
                return image2;
            case 3:
                return image3;
            case 4:
                return image4;
            case 5:
                return image5;
            case 6:
                return image6;
            case 7:
                return image7;
            case 8:
                return image8;
            case 9:
                return image9;
            case 10:
                return image10;

            case 11:
                return image11;
            case 12:
                return image12;
            case 13:
                return image13;
            case 14:
                return image14;
            case 15:
                return image15;
            case 16:
                return image16;
            case 17:
                return image17;
            case 18:
                return image18;
            case 19:
                return image19;
            case 20:
                return image20;

            default:
                return null;
        }
    }

    /**
     * Maps slot numbers 1 to 20 to their wave views. Any position above MAX_GLASS returns the slot
     * 12 wave, and 0 or below returns null; fillGlass and emptyGlass both accept that null without
     * acting.
     */
    private WaveLoadingView getGlassWave(int position) {
        if (position > MAX_GLASS) {
            return wave12;
        }
        switch (position) {
            case 1:
                return wave1;
            case 2:
                return wave2;
            case 3:
                return wave3;
            case 4:
                return wave4;
            case 5:
                return wave5;
            case 6:
                return wave6;
            case 7:
                return wave7;
            case 8:
                return wave8;
            case 9:
                return wave9;
            case 10:
                return wave10;
            case 11:
                return wave11;
            case 12:
                return wave12;
            case 13:
                return wave13;
            case 14:
                return wave14;
            case 15:
                return wave15;
            case 16:
                return wave16;
            case 17:
                return wave17;
            case 18:
                return wave18;
            case 19:
                return wave19;
            case 20:
                return wave20;
            default:
                return null;
        }

    }

    /**
     * Maps slot numbers 1 to 20 to their tappable layouts. Any position above MAX_GLASS returns
     * the slot 12 layout, and 0 or below returns null. performtask calls it only for slots 1 to
     * MAX_GLASS.
     */
    private RelativeLayout getWaterClickLayout(int position) {
        if (position > MAX_GLASS) {
            return waterLayout12;
        }
        switch (position) {
            case 1:
                return waterLayout1;
            case 2:
                return waterLayout2;
            case 3:
                return waterLayout3;
            case 4:
                return waterLayout4;
            case 5:
                return waterLayout5;
            case 6:
                return waterLayout6;
            case 7:
                return waterLayout7;
            case 8:
                return waterLayout8;
            case 9:
                return waterLayout9;
            case 10:
                return waterLayout10;
            case 11:
                return waterLayout11;
            case 12:
                return waterLayout12;
            case 13:
                return waterLayout13;
            case 14:
                return waterLayout14;
            case 15:
                return waterLayout15;
            case 16:
                return waterLayout16;
            case 17:
                return waterLayout17;
            case 18:
                return waterLayout18;
            case 19:
                return waterLayout19;
            case 20:
                return waterLayout20;
            default:
                return null;
        }

    }
}
