/*
 * A dashboard view holder that shows up to six cup widgets for coffee drunk on the selected day. A
 * tap on a cup sets how many cups were drunk, and the resulting volume is stored for that day. The
 * constructor binds the views and reads the day's stored record, from which it derives the goal
 * and cup size into settings. performtask reloads that record and redraws the cup fill, the volume
 * label and the progress bar. Cup taps either fill cups up to the tapped one or empty cups from it
 * onward, then persist through saveWaterDetail. Fields such as MAX_GLASS, waterglasssize and
 * clickPosition carry state shared between these paths.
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
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.DashboardCustomAdapter;
import com.telvevel.mevo.misc.DashboardSettingsInside;
import com.telvevel.mevo.model.CoffeeEntity;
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

import org.json.JSONArray;
import org.json.JSONException;

public class CoffeeHandler extends DashboardCustomAdapter.ViewHolder {
    /**
     * The day's stored record; it is replaced by initView and performtask, and the click handler
     * changes it before saving it.
     */
    CoffeeEntity waterDetail;
    CoffeeDaoImpl waterDB;
    LinearLayout firstRow;
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4, waterLayout5, waterLayout6;
    ImageView image1, image2, image3, image4, image5, image6, tea_icon;
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6;
    ImageView waterSetting;
    TextView waterVolLbl;
    ProgressBar progressbar_greentea;
    View view;
    Activity mActivity;
    /**
     * Number of cups the goal holds, from integer division of goal by cup size; it bounds every
     * cup loop, and the lookup helpers map positions above it to the sixth cup.
     */
    int MAX_GLASS;
    int MIN_GLASS;
    private int WATER_GLASS_VOLUME;
    String[] vols;
    int totalWaterVolume = 0;
    int waterVol;
    AppSharedData sharedData;
    /**
     * Millilitres per cup, used to turn a cup count into a volume; it falls back to 150 when no
     * cup size is saved.
     */
    int waterglasssize;
    /**
     * Time of the last accepted cup tap, used for a one-second debounce.
     */
    long waterClickedTime = 0;
    MevoEventTrigger eventTrigger;
    LoginAuthenticator authenticator;
    /**
     * 1-based tag of the last tapped cup. It is a field because the delayed runnable reads it 500
     * ms later, and the 1000 ms debounce keeps another cup tap from changing it before then.
     */
    int clickPosition = 0;
    SettingSharedData sharedDataNew;
    /**
     * Goal used as the progress bar maximum, read once when the holder is built.
     */
    int waterGoal;
    String liquidVolume = "0";
    String liquidSize = "0";

    /**
     * sharedDataNew must exist before initView, which reads and writes settings. waterGoal is read
     * after initView, so it picks up the goal initView recomputed from the day's record.
     */
    public CoffeeHandler(final Activity mAct, View vie) {
        super(vie);
        this.mActivity = mAct;
        this.view = vie;
        moduleName = "coffee";
        waterDB = new CoffeeDaoImpl(mActivity);
        sharedData = new AppSharedData(mActivity);
        eventTrigger = new MevoEventTrigger(mActivity);
        authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        initView(vie);
        waterGoal = sharedDataNew.getcoffeeGoal();
    }

    private void initView(View vie) {
        firstRow = (LinearLayout) vie.findViewById(R.id.ln_firstRow);
        wave1 = (WaveLoadingView) vie.findViewById(R.id.green_wave1);
        wave2 = (WaveLoadingView) vie.findViewById(R.id.green_wave2);
        wave3 = (WaveLoadingView) vie.findViewById(R.id.green_wave3);
        wave4 = (WaveLoadingView) vie.findViewById(R.id.green_wave4);
        wave5 = (WaveLoadingView) vie.findViewById(R.id.green_wave5);
        wave6 = (WaveLoadingView) vie.findViewById(R.id.green_wave6);
        image1 = (ImageView) vie.findViewById(R.id.green_iv_water1);
        image2 = (ImageView) vie.findViewById(R.id.green_iv_water2);
        image3 = (ImageView) vie.findViewById(R.id.green_iv_water3);
        image4 = (ImageView) vie.findViewById(R.id.green_iv_water4);
        image5 = (ImageView) vie.findViewById(R.id.green_iv_water5);
        image6 = (ImageView) vie.findViewById(R.id.green_iv_water6);
        tea_icon = (ImageView) vie.findViewById(R.id.tea_icon);
        waterLayout1 = (RelativeLayout) vie.findViewById(R.id.green_rl_water1);
        waterLayout2 = (RelativeLayout) vie.findViewById(R.id.green_rl_water2);
        waterLayout3 = (RelativeLayout) vie.findViewById(R.id.green_rl_water3);
        waterLayout4 = (RelativeLayout) vie.findViewById(R.id.green_rl_water4);
        waterLayout5 = (RelativeLayout) vie.findViewById(R.id.green_rl_water5);
        waterLayout6 = (RelativeLayout) vie.findViewById(R.id.green_rl_water6);
        progressbar_greentea = (ProgressBar) vie.findViewById(R.id.progressbar_tea);
        waterVolLbl = (TextView) vie.findViewById(R.id.tea_volume);
        waterDB = new CoffeeDaoImpl(mActivity);

        // Loads the record for the day derived from the dashboard's selected date; an id of 0 is
        // treated as no stored record.
        waterDetail = waterDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        if (waterDetail.getId() != 0) {
            if (!waterDetail.getCupVolume().equalsIgnoreCase("0")) {
                // The cup volume is stored as text whose part before "~#~" is the per-cup size.
                // For example, 4 cups with volume "150~#~..." give a goal of 600 and a cup size of
                // 150; a non-numeric first part makes parseInt throw.
                int waterGoal = (Integer.parseInt(waterDetail.getCupNumber()+"") * (Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0])));
                sharedDataNew.setcoffeeGoal(waterGoal);
                sharedDataNew.setcoffeeGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
            }else{
                // With a stored volume of "0", the goal comes from the cup count times the saved
                // cup size, e.g. 3 × 200 = 600.
                sharedDataNew.setcoffeeGoal(waterDetail.getCupNumber() * sharedDataNew.getcoffeeGlassSize());
            }

        }

        MyLogger.println("check>>>noofglasses=getGreenGlasses="+sharedDataNew.getcoffeeGlasses());

        // Shows as many cup layouts as the saved cup count; counts outside 1 to 6 leave visibility
        // as it was.
        setGlassInDrink(sharedDataNew.getcoffeeGlasses());

        // Integer division, so a 700 goal with 150 cups gives 4; a zero size would divide by zero,
        // so both bounds fall back to 2.
        if (sharedDataNew.getcoffeeGlassSize() != 0) {
            MIN_GLASS = sharedDataNew.getcoffeeGoal() / sharedDataNew.getcoffeeGlassSize();
            MAX_GLASS = sharedDataNew.getcoffeeGoal() / sharedDataNew.getcoffeeGlassSize();
        } else {
            MIN_GLASS = 2;
            MAX_GLASS = 2;
        }

        if(sharedDataNew.getcoffeeGlassSize()!=0){
            waterglasssize = sharedDataNew.getcoffeeGlassSize();
        }else {
            waterglasssize = 150;
        }

        MyLogger.println("greencheck<<<<<<<<<"+waterglasssize+"====="+MIN_GLASS);

        WATER_GLASS_VOLUME = waterglasssize;

        // These tags are the 1-based positions the click listener parses back into clickPosition.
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

    /**
     * Makes the first cupNumber layouts VISIBLE and the rest GONE; any other value changes
     * nothing.
     */
    private void setGlassInDrink(int cupNumber){
        switch (cupNumber) {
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
            default:
                break;
        }
    }

    View.OnClickListener waterClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The settings type is put in a static field before launch because the Intent carries
            // no extras.
            if (arg0 == tea_icon) {

                /************** Analytics Implemented **************/
                AppAnalytics.sendSingleLogEvent(mActivity, "My Dashboard (Diary)", "Green Tea", "Green tea settings");
                TelvevelAnalytics.LogEvent(mActivity, "Log Drinks", "Coffee", "Click");
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.coffee;
                Intent iwatersetting = new Intent(mActivity, DashboardSettingsInside.class);
                mActivity.startActivity(iwatersetting);
            }else {
                int id = arg0.getId();

                // Taps within 1000 ms of the last accepted one are dropped. The time is only
                // updated on accepted taps, so a burst of taps does not keep pushing the window
                // forward.
                if (System.currentTimeMillis() - waterClickedTime < 1000) {
                    return;
                } else {
                    waterClickedTime = System.currentTimeMillis();
                }
                try {
                    // If the tag cannot be parsed, clickPosition keeps its previous value and the
                    // handler goes on with it.
                    clickPosition = Integer.parseInt(arg0.getTag().toString());
                    MyLogger.println("Water Clicked Value is =1= " + clickPosition);
                } catch (Exception e) {
                    MyLogger.println("Water Clicked Value is =2= "+e.toString());
                }

                // The tapped cup's wave progress picks the mode: 100 (full) empties from this cup
                // onward, anything else fills up to it.
                WaveLoadingView clickGlass = getGlassWave(clickPosition);
                int glassLevel = clickGlass.getProgressValue();

                //Clear all image to default
                for (int i = 1; i <= MAX_GLASS; i++) {
                    ImageView imgView = getImageView(i);
                    imgView.setImageResource(R.drawable.coffee_drink);
                }

                // Example: with MAX_GLASS 4, cup size 150 and cup 2 full, tapping cup 2 empties
                // cups 2 to 4 and records (2 - 1) × 150 = 150 ml.
                if (glassLevel == 100) {
                    //Remove all glasses..
                    for (int i = clickPosition; i <= MAX_GLASS; i++) {
                        WaveLoadingView targetGlass = getGlassWave(i);
                        emptyGlass(targetGlass);
                    }

                    try {
                        // The Handler binds to the thread running onClick, which is the UI thread.
                        // After 500 ms the emptied cups' wave amplitude is set to 0, flattening
                        // them once their progress has dropped.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        //Empty all glass..
                                        for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                            WaveLoadingView targetGlass = getGlassWave(i);
                                            targetGlass.setAmplitudeRatio(0);
                                        }

                                    }
                                });
                            }
                        }, 500);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    //Update water value
                    int waterVal = (clickPosition - 1) * waterglasssize;
                    waterDetail.setGreenTeaVolume(waterVal + "");
                    // The label reads "drunk/total", with the total as cup count × cup size, e.g.
                    // "150ml/600ml".
                    waterVolLbl.setText(waterVal+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
                    // No maximum is set in this branch, so the bar keeps the maximum it last had.
                    progressbar_greentea.setProgress(waterVal);
                    sharedData.setTotalWaterVol(waterVal);
                    waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());
                    saveWaterDetail(waterDetail);
                } else {
                    //Filling from 0
                    for (int i = 1; i <= clickPosition + 1; i++) {
                    }

                    // Only empty cups from 1 to the tapped one are filled, and full ones are left
                    // alone. Example: with cup 1 already full, tapping cup 3 fills cups 2 and 3
                    // and records 3 × 150 = 450 ml.
                    for (int i = 1; i <= clickPosition; i++) {
                        WaveLoadingView targetGlass = getGlassWave(i);
                        if (targetGlass.getProgressValue() == 0) {
                            fillGlass(targetGlass);
                        }
                    }

                    clickPosition = clickPosition;

                    int waterVal = 0;
                    waterVal = clickPosition * waterglasssize;

                    waterDetail.setGreenTeaVolume(waterVal + "");
                    waterVolLbl.setText(waterVal+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
                    sharedData.setTotalWaterVol(waterVal);
                    waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());

                    saveWaterDetail(waterDetail);

                    // The maximum comes from the goal read at construction, not the one settings
                    // may hold now.
                    progressbar_greentea.setMax(waterGoal);
                    progressbar_greentea.setProgress(waterVal);
                    MyLogger.println("check<<water<2<<"+waterGoal+"====="+waterVal);
                }
            }
        }
    };

    /**
     * Steps progress from 100 down to 0 in one loop on the calling thread, so the cup ends at 0; a
     * null wave is ignored.
     */
    private void emptyGlass(WaveLoadingView targetGlass) {
        if (targetGlass != null) {
            for (int i = 100; i >= 0; i--) {
                targetGlass.setProgressValue(i);
            }
        }
    }

    /**
     * Raises the wave amplitude, then steps progress from 0 to 100, so the cup ends full; a null
     * wave is ignored.
     */
    private void fillGlass(WaveLoadingView targetGlass) {
        if (targetGlass != null) {
            targetGlass.setAmplitudeRatio(20);

            for (int i = 0; i <= 100; i++) {
                targetGlass.setProgressValue(i);
            }

        }
    }

    /**
     * Maps a 1-based position to its cup image. Positions above MAX_GLASS give image6 (with
     * MAX_GLASS 4, position 5 gives image6), and other positions outside 1 to 6 give null.
     */
    private ImageView getImageView(int clickPosition) {
        if (clickPosition > MAX_GLASS) {
            return image6;
        }

        switch (clickPosition) {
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
     * Same mapping as getImageView, for the wave views.
     */
    private WaveLoadingView getGlassWave(int clickPosition) {
        if (clickPosition > MAX_GLASS) {
            return wave6;
        }

        switch (clickPosition) {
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
     * Same mapping as getImageView, for the tappable cup layouts.
     */
    private RelativeLayout getWaterClickLayout(int clickPosition) {
        if (clickPosition > MAX_GLASS) {
            return waterLayout6;
        }

        switch (clickPosition) {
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
     * Reloads the day's record and reads the stored volume in one of three forms: text with "~#~"
     * whose first part is the volume, a plain integer, or a JSON array of name/value objects whose
     * first value is used. It then redraws the cups, label and bar.
     */
    public void performtask() {
        waterDetail = waterDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        String liquidVolume = "0";
        int waterVol = 0;
        if (waterDetail != null)
            liquidVolume = waterDetail.getGreenTeaVolume();

        // A null value or one containing "{" goes to the JSON branch.
        if (liquidVolume != null && !liquidVolume.contains("{")) {
            if (liquidVolume.contains("~#~")) {
                String[] vols = liquidVolume.split("~#~");

                if (vols.length > 0) {
                    waterVol = (Integer.parseInt(vols[0]));

                    waterVolLbl.setText(waterVol+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
                    progressbar_greentea.setProgress(waterVol);
                    sharedData.setTotalWaterVol(waterVol);
                }
            } else {
                waterVol = Integer.parseInt(liquidVolume);
                sharedData.setTotalWaterVol(waterVol);

                // This label uses totalWaterVolume before it is updated; the label is rewritten
                // near the end of this method.
                waterVolLbl.setText(totalWaterVolume+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
            }
        } else {
            JSONArray jsonArray = null;
            try {
                // A null value is parsed as an empty array, leaving the volume at 0; a
                // JSONException is printed and the volume stays as it was.
                jsonArray = new JSONArray(liquidVolume == null ? "[]" : liquidVolume);


                ArrayList<WaterItemEntity> itemList = new ArrayList<WaterItemEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaterItemEntity item = new WaterItemEntity();
                    item.setName(jsonArray.getJSONObject(i).getString("name"));
                    item.setValue(jsonArray.getJSONObject(i).getString("value"));
                    itemList.add(item);
                }


                if (itemList.size() > 0) {
                    waterVol = Integer.parseInt(itemList.get(0).getValue());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int noofglasses = 0;

        // Full cups come from integer division, e.g. 450 / 150 = 3; a zero volume or cup size
        // leaves 0 full cups.
        if (waterVol != 0 && waterglasssize != 0) {
            noofglasses = waterVol / waterglasssize;
        }

        int maxGlasses = MAX_GLASS;

        // Cups 1 to the full count are filled, and the rest up to MAX_GLASS are emptied, so the
        // view matches the stored volume.
        for (int i = 1; i <= MAX_GLASS; i++) {
            if (i <= maxGlasses) {
                RelativeLayout wl = getWaterClickLayout(i);
                wl.setVisibility(View.VISIBLE);
                if (i <= noofglasses) {
                    ImageView imgView = getImageView(i);
                    WaveLoadingView wlv = getGlassWave(i);
                    fillGlass(wlv);
                    if (imgView != null)
                        imgView.setImageResource(R.drawable.coffee_drink);
                } else {
                    emptyGlass(getGlassWave(i));
                }
            } else {
                RelativeLayout wl = getWaterClickLayout(i);
                wl.setVisibility(View.INVISIBLE);

            }
        }


        // Reads the volume and cup-size text again so the code below works from the current
        // record.
        if (waterDetail != null) {
            liquidVolume = waterDetail.getGreenTeaVolume();
            liquidSize = waterDetail.getCupVolume();

        }

        // When the stored size uses the "~#~" form and the water setting flag is false, its first
        // part becomes the cup volume and is saved to shared data.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
            String[] vols = liquidSize.split("~#~");

            if (vols.length > 0) {
                WATER_GLASS_VOLUME = (Integer.parseInt(vols[0]));
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }


        System.out.println("Liquid Volume is == " + liquidVolume+"==="+liquidSize+"==="+DashBoardDemoFragment.dateValue+"==="+waterDetail.getDate());

        // Both the "~#~" path and the path below replace totalWaterVolume on every call.
        if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");

            if (vols.length > 0) {
                waterVol = Integer.parseInt(vols[0]);
                totalWaterVolume = waterVol;
                waterVolLbl.setText(waterVol+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
                // Only this branch sets progress directly; updateLiquidWave sets it again from
                // totalWaterVolume for both branches.
                progressbar_greentea.setProgress(totalWaterVolume);

                sharedData.setTotalWaterVol(waterVol);
            }
        } else {
            totalWaterVolume = waterVol;
            waterVolLbl.setText(totalWaterVolume+"ml/"+sharedDataNew.getcoffeeGlasses() * sharedDataNew.getcoffeeGlassSize()+"ml");
            sharedData.setTotalWaterVol(waterVol);
        }

        // Passing 0 refreshes the bar's maximum and progress but returns before anything is saved.
        updateLiquidWave(0);

    }

    /**
     * Reloads the cup size from shared data, then sets the bar to waterGoal and totalWaterVolume.
     * A nonzero val also writes volume, cup count and cup size to the record and saves it. A saved
     * size of 0 makes the division throw ArithmeticException.
     */
    private void updateLiquidWave(int val) {
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        int noofglasses = waterVol / WATER_GLASS_VOLUME;
        progressbar_greentea.setMax(waterGoal);
        progressbar_greentea.setProgress(totalWaterVolume);
        MyLogger.println("check<<water<1<<"+waterVol+"====="+totalWaterVolume);
        if (val == 0) {
            return;
        }

        //Save value in db...
        waterDetail.setGreenTeaVolume(waterVol + "");
        // The cup count is the goal over the cup size, e.g. 600 / 150 = 4.
        waterDetail.setCupNumber(waterGoal / WATER_GLASS_VOLUME);
        waterDetail.setCupVolume(sharedData.getWaterSize() + "");
        saveWaterDetail(waterDetail);

    }

    /**
     * A null argument gets a new entity, but only this method sees it, not the caller's field. A
     * missing date is filled from the selected day, and the user's email is stamped on. Whether a
     * row exists for that date decides between update and insert.
     */
    private void saveWaterDetail(CoffeeEntity waterDetail) {
        if (waterDetail == null) {
            waterDetail = new CoffeeEntity();
        }
        if (waterDetail.getDate() == null) {
            waterDetail.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue)+"");
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());

        // The date is parsed as a long, so it must hold numeric text or parseLong throws.
        long id = waterDB.isCoffeeExist(Long.parseLong(waterDetail.getDate()));

        System.out.println("Water detail Exists handler ==" + id+"==="+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));

        if (id != 0) {
            waterDetail.setId(id);
            id = waterDB.updateCoffeeDetail(waterDetail, true, "waterhandler");
        } else {
            id = waterDB.insertCoffee(waterDetail, true);
        }

        // Any positive id from the insert or update fires the completion action with its fixed
        // code.
        if (id > 0) {

            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }

    }
}
