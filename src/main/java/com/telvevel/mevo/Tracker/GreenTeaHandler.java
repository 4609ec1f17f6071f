/*
 * Drives a dashboard card of up to six tappable cups that log one day's green tea intake in
 * millilitres. Construction loads the record for the dashboard's selected date, derives the goal,
 * cup size and cup count from it or from saved settings, and wires one click listener to every cup
 * and to the settings icon. A tap fills cups up to the tapped one, or empties from it onward when
 * it is already full, then writes the new volume to the record through saveWaterDetail.
 * performtask re-reads the stored volume, which may be plain, "~#~"-separated or JSON, and redraws
 * the cups, label and progress bar from it.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Intent;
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
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.DashboardCustomAdapter;
import com.telvevel.mevo.misc.DashboardSettingsInside;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterItemEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.WaveLoadingView;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GreenTeaHandler extends DashboardCustomAdapter.ViewHolder {
    Activity mActivity;
    LoginAuthenticator authenticator;
    View view;
    GreenEntity waterDetail;
    MevoEventTrigger eventTrigger;
    GreenTeaDaoImpl waterDB;
    AppSharedData sharedData;//this class used for shared preferences
    SettingSharedData sharedDataNew;
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6;
    ImageView image1, image2, image3, image4, image5, image6;
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4, waterLayout5, waterLayout6;
    ImageView waterSetting, tea_icon;
    LinearLayout firstRow;
    /**
     * Volume that updateLiquidWave divides by the cup size and, when asked to save, stores as the
     * day's volume.
     */
    int waterVol;
    ProgressBar progressbar_greentea;
    /**
     * Volume last shown by performtask; updateLiquidWave draws the progress bar from it.
     */
    int totalWaterVolume = 0;
    /**
     * Daily goal in ml, read from settings only after initView, so it reflects any goal initView
     * recomputed from the day's record.
     */
    int waterGoal;
    TextView waterVolLbl;
    /**
     * Time of the last accepted cup tap, used to drop taps that come within one second of it.
     */
    long waterClickedTime = 0;
    /**
     * 1-based cup index of the last tap; if a tag fails to parse, the previous value stays in use.
     */
    int clickPosition = 0;
    /**
     * Both hold goal divided by cup size, e.g. 600 / 150 = 4 cups, or 3 when no size is stored;
     * MAX_GLASS bounds every cup loop and the index helpers.
     */
    int MIN_GLASS, MAX_GLASS;
    /**
     * Cup size in ml used to turn a tapped position into a volume; 150 when the stored size is 0.
     */
    int waterglasssize;

    /**
     * Cup size used by updateLiquidWave; it starts as waterglasssize and is replaced by the stored
     * water size on each redraw.
     */
    private int WATER_GLASS_VOLUME;
    /**
     * Helpers are built before initView because initView reads and writes settings through them;
     * waterGoal is read last so it picks up any goal initView stored.
     */
    public GreenTeaHandler(final Activity mActivity, View view1) {
        super(view1);
        this.mActivity = mActivity;
        this.view = view1;
        moduleName = "steps";
        waterDB = new GreenTeaDaoImpl(mActivity);
        sharedData = new AppSharedData(mActivity);
        eventTrigger = new MevoEventTrigger(mActivity);
        authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        initView(view1);
        waterGoal = sharedDataNew.getGreenGoal();
    }

    private void initView(View view) {
        firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
        wave1 = view.findViewById(R.id.green_wave1);
        wave2 = view.findViewById(R.id.green_wave2);
        wave3 = view.findViewById(R.id.green_wave3);
        wave4 = view.findViewById(R.id.green_wave4);
        wave5 = view.findViewById(R.id.green_wave5);
        wave6 = view.findViewById(R.id.green_wave6);
        image1 = (ImageView) view.findViewById(R.id.green_iv_water1);
        image2 = (ImageView) view.findViewById(R.id.green_iv_water2);
        image3 = (ImageView) view.findViewById(R.id.green_iv_water3);
        image4 = (ImageView) view.findViewById(R.id.green_iv_water4);
        image5 = (ImageView) view.findViewById(R.id.green_iv_water5);
        image6 = (ImageView) view.findViewById(R.id.green_iv_water6);
        tea_icon = (ImageView) view.findViewById(R.id.tea_icon);
        waterLayout1 = (RelativeLayout) view.findViewById(R.id.green_rl_water1);
        waterLayout2 = (RelativeLayout) view.findViewById(R.id.green_rl_water2);
        waterLayout3 = (RelativeLayout) view.findViewById(R.id.green_rl_water3);
        waterLayout4 = (RelativeLayout) view.findViewById(R.id.green_rl_water4);
        waterLayout5 = (RelativeLayout) view.findViewById(R.id.green_rl_water5);
        waterLayout6 = (RelativeLayout) view.findViewById(R.id.green_rl_water6);

        progressbar_greentea = (ProgressBar) view.findViewById(R.id.progressbar_tea);

        waterVolLbl = (TextView) view.findViewById(R.id.tea_volume);

        waterDB = new GreenTeaDaoImpl(mActivity);
        // Loads the record for the dashboard's selected day, which need not be today; a zero id
        // means no record exists and the stored goal is left as it is.
        waterDetail = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));

        if(waterDetail.getId()!=0){
            // Goal is cups times cup volume, e.g. 4 cups of 150 ml gives 600 ml. The first "~#~"
            // field of the cup volume must be an integer for parseInt. A "0" volume falls back to
            // the stored glass size.
            if (!waterDetail.getCupVolume().equalsIgnoreCase("0")) {
                int goal = (waterDetail.getCupNumber() * Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
                sharedDataNew.setGreenGoal(goal);
                sharedDataNew.setGreenGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
            } else {
                sharedDataNew.setGreenGoal((waterDetail.getCupNumber() * sharedDataNew.getGreenGlassSize()));
            }}
        MyLogger.println("check>>>noofglasses=getGreenGlasses="+sharedDataNew.getGreenGlasses());
        // Integer division truncates, so a 500 ml goal with 150 ml cups gives 3 cups; a zero size
        // avoids the division and falls back to 3.
        if (sharedDataNew.getGreenGlassSize() != 0) {

            MIN_GLASS = sharedDataNew.getGreenGoal() / sharedDataNew.getGreenGlassSize();
            MAX_GLASS = sharedDataNew.getGreenGoal() / sharedDataNew.getGreenGlassSize();
        } else {
            MIN_GLASS = 3;
            MAX_GLASS = 3;
        }
        // Shows only the first MAX_GLASS cups; a count outside 1 to 6 matches no case and leaves
        // visibility as the layout defines it.
        setGlassInDrink(MAX_GLASS);
        if (sharedDataNew.getGreenGlassSize() != 0) {
            waterglasssize = sharedDataNew.getGreenGlassSize();
        } else {
            waterglasssize = 150;
        }
        MyLogger.println("greencheck<<<<<<<<<"+waterglasssize+"====="+MIN_GLASS);
        WATER_GLASS_VOLUME = waterglasssize;
        // Tags carry the 1-based position that the click listener parses; tea_icon gets no tag
        // because it is handled before any tag is read.
        waterLayout1.setTag(1);
        waterLayout2.setTag(2);
        waterLayout3.setTag(3);
        waterLayout4.setTag(4);
        waterLayout5.setTag(5);
        waterLayout6.setTag(6);
        waterLayout1.setOnClickListener(waterClickListner);
        waterLayout2.setOnClickListener(waterClickListner);
        waterLayout3.setOnClickListener(waterClickListner);
        waterLayout4.setOnClickListener(waterClickListner);
        waterLayout5.setOnClickListener(waterClickListner);
        waterLayout6.setOnClickListener(waterClickListner);
        tea_icon.setOnClickListener(waterClickListner);
    }

    View.OnClickListener waterClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            TelvevelAnalytics.LogEvent(mActivity, "Log Drinks", "Green Tea", "Click");
            // The settings icon opens the tea settings screen and returns before the one-second
            // check, so it is not throttled and does not reset the tap time.
            if (view == tea_icon) {
                AppAnalytics.sendSingleLogEvent(mActivity, "My Dashboard (Diary)", "Green Tea", "Green tea settings");
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.tea;
                Intent t = new Intent(mActivity, DashboardSettingsInside.class);
                mActivity.startActivity(t);
                return;
            }
            long tag = view.getId();
            // ignore clicks less than a second apart
            if (System.currentTimeMillis() - waterClickedTime < 1000) {
                return;
            }
            waterClickedTime = System.currentTimeMillis();
            try {
                // The tag must be an integer string; on failure the exception is only logged and
                // clickPosition keeps the previous tap's value.
                clickPosition = Integer.parseInt(view.getTag().toString());

                MyLogger.println("Water Clicked Value is =1= " + clickPosition);
            } catch (Exception ex) {
                MyLogger.println("Water Clicked Value is =2= " + ex.toString());
            }

            // Positions above MAX_GLASS resolve to cup 6; whether the tapped cup is full decides
            // between the emptying and filling branches.
            WaveLoadingView temp = getGlassWave(clickPosition);
            int layoutProgress = temp.getProgressValue();


            // Every visible cup gets the same drink icon before either branch runs, so icons never
            // mark which cups are full.
            for (int i = 1; i <= MAX_GLASS; i++) {
                ImageView iv = getImageView(i);
                iv.setImageResource(R.drawable.green_drink);
            }
            // Tapping a full cup empties it and every later cup, leaving only the cups before it,
            // e.g. tapping cup 3 with 150 ml cups records 2 × 150 = 300 ml.
            if (layoutProgress == 100) {
                for (int i = clickPosition; i <= MAX_GLASS; i++) {
                    emptyGlass(getGlassWave(i));
                }

                try {
                    // After 500 ms the emptied cups' waves are flattened on the UI thread; the
                    // loop reads clickPosition when it runs, not when it was posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                        getGlassWave(i).setAmplitudeRatio(0);
                                    }
                                }
                            });
                        }
                    }, 500);
                }catch (Exception e){
                    e.printStackTrace();
                }

                int volume = (clickPosition-1)*waterglasssize;
                waterDetail.setGreenTeaVolume(volume + "");
                // The label's goal is MAX_GLASS times the stored cup size, e.g. 4 × 150 = 600 ml,
                // which can differ from waterGoal after truncation.
                waterVolLbl.setText(volume + "ml/" +(MAX_GLASS*sharedDataNew.getGreenGlassSize())+ "ml");
                progressbar_greentea.setProgress(volume);

                sharedData.setTotalWaterVol(volume);

                // The cup count saved with the record comes from the settings' glass count, not
                // from MAX_GLASS.
                waterDetail.setCupNumber(sharedDataNew.getGreenGlasses());
                saveWaterDetail(waterDetail);
            } else {
                for (int i = 1; i <= clickPosition + 1; i++) {
                    ImageView iv = getImageView(i);

                }
                // Only cups at 0 are filled, so cups already full keep their state and cups after
                // the tapped one are left untouched.
                for (int i = 1; i <= clickPosition; i++) {
                    WaveLoadingView wav = getGlassWave(i);
                    int progress = wav.getProgressValue();
                    if (progress == 0)
                        fillGlass(wav);
                }

                // The volume depends only on the tapped position, e.g. tapping cup 4 with 150 ml
                // cups records 600 ml however many were full before.
                int ml = clickPosition*waterglasssize;
                String volume = (ml) + "";
                waterDetail.setGreenTeaVolume(volume);
                waterVolLbl.setText(ml + "ml/" + (MAX_GLASS*sharedDataNew.getGreenGlassSize()) + "ml");

                sharedData.setTotalWaterVol(ml);
                waterDetail.setCupNumber(sharedDataNew.getGreenGlasses());
                saveWaterDetail(waterDetail);

                // The bar's maximum is the daily goal, so 600 ml of a 600 ml goal shows it
                // complete.
                progressbar_greentea.setMax(waterGoal);
                progressbar_greentea.setProgress(ml);
                MyLogger.println("check<<water<2<<"+waterGoal+"====="+ml);

            }
        }
    };
    String[] vols;

    String liquidVolume = "0", liquidSize = "0";
    public void performtask() {
        // Re-reads the selected day's record each call, so changes saved from the listener or
        // settings screen are picked up.
        waterDetail = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));


        String waterString = "0";
        // With no record the volume string stays "0" and is parsed as the plain form.
        if (waterDetail != null) {
            waterString = waterDetail.getGreenTeaVolume();
        }
        int waterVolume = 0;
        // A null volume is parsed as an empty JSON array and yields 0; for a non-empty array only
        // the first item's "value" is added, and a JSON error leaves the volume at 0.
        if (waterString == null || waterString.contains("{")) {// JSON-formatted volume
            JSONArray jsonArray;
            List<WaterItemEntity> waterItems = new ArrayList<>();
            try {
                jsonArray = new JSONArray(waterString == null ? "[]" : waterString);
                if (jsonArray != null) {
                    for (int k = 0; k < jsonArray.length(); k++) {
                        WaterItemEntity item1 = new WaterItemEntity();
                        item1.setName(jsonArray.getJSONObject(k).getString("name"));
                        item1.setValue(jsonArray.getJSONObject(k).getString("value"));
                        waterItems.add(item1);
                    }
                }
                if (waterItems.size() > 0) {
                    String value = waterItems.get(0).getValue();
                    waterVolume += Integer.parseInt(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (waterString.contains("~#~")) {
            // In the "~#~" form the first field is the volume, e.g. a first field of 450 gives 450
            // ml; it must be an integer string for parseInt.
            String[] waterStrings = waterString.split("~#~");
            if (waterStrings.length > 0) {
                waterVolume += Integer.parseInt(waterStrings[0]);
                waterVolLbl.setText(waterVolume + "ml/" +(MAX_GLASS*sharedDataNew.getGreenGlassSize()) + "ml");
                progressbar_greentea.setProgress(waterVolume);
                sharedData.setTotalWaterVol(waterVolume);
            }
        }
        else {
            // The plain form must be an integer string, otherwise parseInt throws
            // NumberFormatException out of performtask.
            waterVolume += Integer.parseInt(waterString);
            sharedData.setTotalWaterVol(waterVolume);
            waterVolLbl.setText(totalWaterVolume + "ml/" + (MAX_GLASS * sharedDataNew.getGreenGlassSize()) + "ml");
        }

        int clickposition = 0;
        // Filled cups are volume divided by cup size, e.g. 450 / 150 = 3; a remainder smaller than
        // one cup fills no extra cup.
        if (waterVolume != 0 && waterglasssize != 0) {
            clickposition = waterVolume / waterglasssize;
        }
        // maxGlassNo equals MAX_GLASS, so every cup the loop reaches is made visible.
        int maxGlassNo = MAX_GLASS;
        for (int i = 1; i <= MAX_GLASS; i++) {
            if(i<=maxGlassNo){
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                if (i <= clickposition) {
                    ImageView imag = getImageView(i);
                    WaveLoadingView wav = getGlassWave(i);

                    fillGlass(wav);
                    if (imag != null)
                        imag.setImageResource(R.drawable.green_drink);
                } else {
                    emptyGlass(getGlassWave(i));
                }
            }else{
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }


        }

        if(waterDetail!=null){
            liquidVolume = waterDetail.getGreenTeaVolume();
            liquidSize = waterDetail.getCupVolume();}
        // A "~#~" cup volume replaces the cup size used by updateLiquidWave and is saved as the
        // water size, unless the water setting flag is set.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
            String[] waterStrings = liquidSize.split("~#~");
            if (waterStrings.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(waterStrings[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }


        System.out.println("Liquid Volume is == " + liquidVolume+"==="+liquidSize+"==="+DashBoardDemoFragment.dateValue+"==="+waterDetail.getDate());
        // In the "~#~" form the first field replaces totalWaterVolume, as the other forms do.
        if (liquidVolume.contains("~#~")) {
            // The first "~#~" field must be an integer string for parseInt.
            vols = liquidVolume.split("~#~");
            if (vols.length > 0) {
                int liquidVol = Integer.parseInt(vols[0]);
                totalWaterVolume = liquidVol;
                waterVolLbl.setText(liquidVol + "ml/" + (MAX_GLASS* sharedDataNew.getGreenGlassSize()) + "ml");
                progressbar_greentea.setProgress(totalWaterVolume);
                sharedData.setTotalWaterVol(liquidVol);
            }
        } else {
            int liquidVol = waterVolume;
            totalWaterVolume = liquidVol;
            waterVolLbl.setText(totalWaterVolume + "ml/" + (MAX_GLASS*sharedDataNew.getGreenGlassSize()) + "ml");
            sharedData.setTotalWaterVol(liquidVol);
        }
        // An argument of 0 only redraws the progress bar; nothing is saved.
        updateLiquidWave(0);
    }

    /**
     * Reads the stored water size on each call and divides by it, so that size must be non-zero.
     */
    private void updateLiquidWave(int updateOnValueChange) {
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        int clickPosition = waterVol /WATER_GLASS_VOLUME;
        progressbar_greentea.setMax(waterGoal);
        progressbar_greentea.setProgress(totalWaterVolume);
        MyLogger.println("check<<water<1<<"+waterVol+"====="+totalWaterVolume+"======="+waterGoal);

        if (updateOnValueChange == 0) {
            return;
        }
        // A non-zero argument persists waterVol, a cup count of goal divided by size, e.g. 600 /
        // 150 = 4, and the size itself.
        waterDetail.setGreenTeaVolume(waterVol + "");
        waterDetail.setCupNumber(waterGoal / WATER_GLASS_VOLUME);
        waterDetail.setCupVolume(sharedData.getWaterSize() + "");
        saveWaterDetail(waterDetail);
    }

    /**
     * Shows the first no cup layouts and hides the rest with GONE so they take no space, e.g. 4
     * shows cups 1 to 4.
     */
    private void setGlassInDrink(int no) {
        switch (no) {
            case 1:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.GONE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 2:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 3:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 4:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 5:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 6:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Inserts the record or updates the existing one for its date, after filling in a missing date
     * and the current user's email.
     */
    private void saveWaterDetail(GreenEntity waterDetail) {
        if (waterDetail == null) {
            waterDetail = new GreenEntity();
        }
        // A missing date becomes the selected day's start date; the date must parse as a long for
        // the existence lookup.
        if (waterDetail.getDate() == null) {
            String date = Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "";
            waterDetail.setDate(date);
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        // A non-zero result is used as the row id for the update; zero means no row exists for
        // that date, so the record is inserted.
        long result = waterDB.isGreenExist(Long.parseLong(waterDetail.getDate()));
        System.out.println("Water detail Exists handler ==" + result+"==="+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        if (result != 0) {
            waterDetail.setId(result);
            result = waterDB.updateGreenDetail(waterDetail, true, "waterhandler");
        } else {
            result = waterDB.insertGreen(waterDetail, true);
        }

        // Any positive result from the insert or update sends the "Complete" action, so every
        // successful save triggers it.
        if (result > 0) {
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }

    }

    /**
     * Positions 1 to 6 within MAX_GLASS map to their own icon, any position above MAX_GLASS maps
     * to icon 6, and any other value returns null.
     */
    private ImageView getImageView(int i) {
        if (i > MAX_GLASS) {
            return image6;
        }
        switch (i) {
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
        }
        return null;
    }

    /**
     * Uses the same mapping as getImageView, returning wave 6 above MAX_GLASS and null for
     * positions below 1.
     */
    private WaveLoadingView getGlassWave(int i) {
        if (i > MAX_GLASS) {
            return wave6;
        }
        switch (i) {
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
        }
        return null;
    }

    /**
     * Uses the same mapping for the clickable cup layouts, returning layout 6 above MAX_GLASS and
     * null for positions below 1.
     */
    private RelativeLayout getWaterClickLayout(int i) {
        if (i > MAX_GLASS) {
            return waterLayout6;
        }
        switch (i) {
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
        }
        return null;
    }

    /**
     * Sets the wave amplitude to 20 and steps the progress from 0 to 100 in one call, so it always
     * ends at 100, the value the click listener treats as full.
     */
    private void fillGlass(WaveLoadingView wav) {
        if (wav != null ) {
            wav.setAmplitudeRatio(20 );
            for (int i = 0; i <= 100; i++) {
                wav.setProgressValue(i);
            }
        }
    }

    /**
     * Steps the progress from 100 down to 0 without touching the amplitude; the click listener
     * flattens the wave separately 500 ms later.
     */
    private void emptyGlass(WaveLoadingView wav) {
        if (wav != null ) {
            for (int i = 100; i >=0; i--) {
                wav.setProgressValue(i);
            }
        }
    }
}
