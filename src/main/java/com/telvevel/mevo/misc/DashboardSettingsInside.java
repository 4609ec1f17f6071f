/*
 * An Android settings screen that shows one of five sections: water, tea or coffee daily goals,
 * height and weight units, or workout level and trainer avatar. AppConstants.CurrentSetting picks
 * the section. initView fills it from SettingSharedData, AppSharedData, the user profile and
 * today's log rows. A single click listener updates ticks and pending selections, or opens a
 * prompt whose result is read back in onActivityResult. Unit and workout choices are held in
 * fields and only written to the profile and shared data when the user leaves through the back
 * arrow or back key.
 */
package com.telvevel.mevo.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.WaterGlassSizePrompt;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;

/**
 * Activity for the settings section chosen by AppConstants.CurrentSetting; it also serves as the
 * action bar's click handler.
 */
public class DashboardSettingsInside extends AppCompatActivity implements ActionBarClicks {
    /**
     * Values AppConstants.CurrentSetting is compared against in initView; any value other than
     * water, tea, coffee or workoutsetting (unit included) shows the height and weight section.
     */
    public enum settingsType {water,unit,tea,coffee,workoutsetting}
    RelativeLayout centimeter,feets,pounds,kilograms;
    ShadowActionBar actionBar;
    TextView goal_value,teagoal_value,glassSize_value,cupSize_value;
    TextView totalGlasses,totalCups;
    ImageView feet_tick,pounds_tick,centimeter_tick,kilogram_tick;
    WaterDaoImpl waterDB;
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * Per-drink counts and goals in millilitres; glasssizevalue is only assigned on the water
     * fallback path where no glass size is stored, so elsewhere it stays 0.
     */
    int glasssizevalue, total_Glasses_water,total_Glasses_green, resultwatergoal,valuewater2, resultgreengoal,valuegreen2;
    RelativeLayout waterIntake,glassSize,teaIntake,cupSize,waterIntake_green;
    SettingSharedData settingSharedData;
    LinearLayout heightlayout,greenlayout,weightlayout,waterlayout;
    /**
     * Unit pairs: the initial value is captured once in onCreate, the current value changes with
     * each tap, and onBackButtonClicked converts only the pairs that differ.
     */
    String currentWeightUnit,initialWeightUnit;
    String currentHeightUnit,initialHeightUnit;
    GreenTeaDaoImpl greenDB;
    GreenEntity greenDetail;
    UserDaoImpl userDB;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * Set on every unit tap.
     */
    boolean anyChange = false;
    /**
     * Workout choices: workoutpovalue holds 0, 1 or 2 for the three levels, and workoutgender
     * holds "male" or "female" after a tap on micheal or jessica.
     */
    RelativeLayout intermediat,begginer,advance,jessica,micheal;
    ImageView intermediat_tick,begginer_tick,advance_tick,jessica_tick,michael_tick;
    int workoutpovalue;
    String workoutgender;
    AppSharedData sharedData;
    TextView coffeegoal_value,coffeecupSize_value,totalcoffeeCups;
    LinearLayout coffeelayout,id_workoutsetting;
    RelativeLayout coffeeIntake,cupcoffeeSize;
    CoffeeDaoImpl coffeeDB;
    CoffeeEntity coffeeDetail;
    int total_Glasses_coffee,resultcoffeegoal,valuecoffee2;


    /**
     * Reads the profile units and stored workout choices into fields before initView, because
     * initView and the back handler compare against these starting values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dashboard_setting_inside);

        // Logs an event for this screen through MegoUserEventLogger before any views are built.
        MegoUserEventLogger.terminateEvent(this,true,"DashBoardSettings");

        // The action bar routes its clicks back here through the ActionBarClicks callbacks, so
        // onBackClick leads to the same save path as the system back key.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.menu_settings), false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);

        sharedData= new AppSharedData(this);

        settingSharedData=new SettingSharedData(this);

        anyChange = false;
        // Both unit fields start equal, so leaving without a tap converts nothing.
        currentWeightUnit = initialWeightUnit = UserDetailEntity.getInstance(this).getWeightunit();
        currentHeightUnit = initialHeightUnit = UserDetailEntity.getInstance(this).getHeightunit();

        // Start from the stored workout choices so leaving without a selection keeps them
        workoutgender = sharedData.getAvatar();
        workoutpovalue = sharedData.getWorkoutPosition();

        initView();

    }

    /**
     * Finds every view for all five sections, whichever section is shown, then shows one section
     * and fills its values. Each drink follows the same steps: sync the goal from today's log row,
     * derive the count from goal and size, then fall back to fixed defaults when nothing is
     * stored. Finally it attaches the shared click listener and registers the profile-update
     * callback.
     */
    public void initView() {
        feet_tick=(ImageView)findViewById(R.id.feet_tick);

        pounds_tick=(ImageView)findViewById(R.id.pounds_tick);

        kilogram_tick=(ImageView)findViewById(R.id.kilogram_tick);

        centimeter_tick=(ImageView)findViewById(R.id.centimeter_tick);
        heightlayout=(LinearLayout)findViewById(R.id.heightlayout);
        weightlayout=(LinearLayout)findViewById(R.id.weightlayout);

        centimeter=(RelativeLayout)findViewById(R.id.centimeter);

        feets=(RelativeLayout)findViewById(R.id.feets);

        kilograms=(RelativeLayout)findViewById(R.id.kilograms);

        pounds=(RelativeLayout)findViewById(R.id.pounds);


        waterlayout=(LinearLayout)findViewById(R.id.waterlayout);

        glassSize=(RelativeLayout)findViewById(R.id.glassSize);

        waterIntake=(RelativeLayout)findViewById(R.id.waterIntake);

        userDB = new UserDaoImpl(this);

        goal_value=(TextView)findViewById(R.id.goal_value);

        totalGlasses=(TextView)findViewById(R.id.totalGlasses);

        glassSize_value=(TextView)findViewById(R.id.glassSize_value);

        teagoal_value=(TextView)findViewById(R.id.teagoal_value);

        cupSize_value=(TextView)findViewById(R.id.cupSize_value);

        totalCups=(TextView)findViewById(R.id.totalCups);

        teaIntake=(RelativeLayout)findViewById(R.id.teaIntake);

        cupSize=(RelativeLayout)findViewById(R.id.cupSize);

        greenlayout=(LinearLayout)findViewById(R.id.greenlayout);


        coffeegoal_value=(TextView)findViewById(R.id.coffeegoal_value);
        coffeecupSize_value=(TextView)findViewById(R.id.coffeecupSize_value);
        totalcoffeeCups=(TextView)findViewById(R.id.totalCoffeeCups);
        coffeeIntake=(RelativeLayout)findViewById(R.id.CoffeeIntake);
        cupcoffeeSize=(RelativeLayout)findViewById(R.id.cupcoffeeSize);
        coffeelayout=(LinearLayout)findViewById(R.id.coffeelayout);

        id_workoutsetting  = (LinearLayout) findViewById(R.id.id_workoutsetting);

        begginer = (RelativeLayout)findViewById(R.id.begginer);
        intermediat = (RelativeLayout)findViewById(R.id.intermediat);
        advance = (RelativeLayout)findViewById(R.id.advance);
        jessica =  (RelativeLayout)findViewById(R.id.jessica);
        micheal = (RelativeLayout)findViewById(R.id.micheal);

        begginer_tick=(ImageView)findViewById(R.id.begginer_tick);

        intermediat_tick=(ImageView)findViewById(R.id.intermediat_tick);
        advance_tick=(ImageView)findViewById(R.id.advance_tick);
        jessica_tick=(ImageView)findViewById(R.id.jessica_tick);
        michael_tick=(ImageView)findViewById(R.id.michael_tick);

        if (AppConstants.CurrentSetting == settingsType.water) {
            heightlayout.setVisibility(View.GONE);
            weightlayout.setVisibility(View.GONE);
            greenlayout.setVisibility(View.GONE);
            coffeelayout.setVisibility(View.GONE);
            id_workoutsetting.setVisibility(View.GONE);
            waterlayout.setVisibility(View.VISIBLE);

            // Water section: today's row is keyed by the start of the dashboard's selected date,
            // DashBoardDemoFragment.dateValue.
            waterDB = new WaterDaoImpl(this);
            waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
            // An id of 0 means no row exists for that day, and the stored goal and size are then
            // kept as they are.
            if (waterDetail.getId()!=0)
            {
                // A volume of "0" means the row has no glass size, so the goal uses the stored
                // size instead, e.g. 6 glasses × stored 250 ml = 1500 ml. A non-numeric volume
                // makes Integer.parseInt throw.
                if (!waterDetail.getGlassVolume().equalsIgnoreCase("0"))
                {
                    // The goal comes from the row, e.g. 8 glasses × "250" gives 2000 ml, and the
                    // row's volume becomes the stored glass size.
                    settingSharedData.setWaterGoal(waterDetail.getGlassNumber() *Integer.parseInt (waterDetail.getGlassVolume()));
                    settingSharedData.setWaterGlassSize(Integer.parseInt (waterDetail.getGlassVolume()));
                }
                else
                    {
                    settingSharedData.setWaterGoal(waterDetail.getGlassNumber() *settingSharedData.getWaterGlassSize());
                }
            }

            MyLogger.println("check>>>>>>>water>>>>3>>"+waterDetail);

            // The count is recovered by integer division: a 2000 ml goal with 250 ml glasses gives
            // 8, and a 2100 ml goal also gives 8 because the remainder is dropped. The zero check
            // guards the division; with no size stored the count defaults to 8.
            if (settingSharedData.getWaterGlassSize()!=0) {
                total_Glasses_water = settingSharedData.getWaterGoal()/ settingSharedData.getWaterGlassSize();
            }else
                total_Glasses_water = 8;
            // Singular label only for exactly one glass, e.g. "1 Glass" versus "8 Glasses".
            totalGlasses.setText(total_Glasses_water==1?total_Glasses_water+" Glass":total_Glasses_water+" Glasses");

            if (settingSharedData.getWaterGlassSize()!=0) {
                glassSize_value.setText(settingSharedData.getWaterGlassSize() +" ml");

            }else {
                // With no stored size the screen shows 250 ml, and glasssizevalue feeds the goal
                // fallback below.
                glasssizevalue=250;
                glassSize_value.setText("250 ml");
            }

            // With no stored goal and no stored size, the fallback shows 8 × 250 = 2000 ml. With a
            // size but no goal, the count above is 0, so the goal shows 0 ml.
            if (settingSharedData.getWaterGoal()!=0) {
                goal_value.setText(settingSharedData.getWaterGoal() + " ml");
            }
            else {
                resultwatergoal= total_Glasses_water*glasssizevalue;
                goal_value.setText(resultwatergoal+" ml");
            }
            MyLogger.println("<<<< water values setting are : " + resultwatergoal + " << == >> " + settingSharedData.getWaterGlassSize() + " << == >> " + total_Glasses_water);

        }else if (AppConstants.CurrentSetting == settingsType.tea) {
            heightlayout.setVisibility(View.GONE);
            weightlayout.setVisibility(View.GONE);
            greenlayout.setVisibility(View.VISIBLE);
            coffeelayout.setVisibility(View.GONE);
            id_workoutsetting.setVisibility(View.GONE);
            waterlayout.setVisibility(View.GONE);
            MyLogger.println("<<<< tea values setting are : " + settingSharedData.getGreenGlassSize() + " << == >> " + total_Glasses_green);

            // Tea section mirrors water, using cup fields and the green keys in SettingSharedData.
            greenDB = new GreenTeaDaoImpl(this);
            greenDetail = greenDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
            if (greenDetail.getId() != 0) {
                if (!greenDetail.getCupVolume().equalsIgnoreCase("0")) {
                    settingSharedData.setGreenGoal(greenDetail.getCupNumber() * Integer.parseInt(greenDetail.getCupVolume()));
                    settingSharedData.setGreenGlassSize(Integer.parseInt(greenDetail.getCupVolume()));
                } else {
                    settingSharedData.setGreenGoal(greenDetail.getCupNumber() * settingSharedData.getGreenGlassSize());
                }
            }
            // Tea defaults to 3 cups when no cup size is stored, otherwise goal / size with
            // integer division, e.g. 600 / 150 = 4.
            if (settingSharedData.getGreenGlassSize() != 0)
                total_Glasses_green = settingSharedData.getGreenGoal() / settingSharedData.getGreenGlassSize();
            else
                total_Glasses_green = 3;
            totalCups.setText(total_Glasses_green == 1 ? total_Glasses_green + " Cup" : total_Glasses_green + " Cups");

            if (settingSharedData.getGreenGlassSize() != 0)
                cupSize_value.setText(settingSharedData.getGreenGlassSize() + " ml");
            else
                cupSize_value.setText("150 ml");

            // Fallback goal uses the fixed 150 ml default cup, e.g. 3 × 150 = 450 ml.
            if (settingSharedData.getGreenGoal() != 0)
                teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
            else {
                resultgreengoal = total_Glasses_green * 150;
                teagoal_value.setText(resultgreengoal + " ml");
            }
            MyLogger.println("<<<< tea values setting are : ");

        }else if (AppConstants.CurrentSetting == settingsType.coffee) {
            heightlayout.setVisibility(View.GONE);
            weightlayout.setVisibility(View.GONE);
            greenlayout.setVisibility(View.GONE);
            coffeelayout.setVisibility(View.VISIBLE);
            id_workoutsetting.setVisibility(View.GONE);
            waterlayout.setVisibility(View.GONE);
            MyLogger.println("<<<< tea values setting are : " + settingSharedData.getcoffeeGlassSize() + " << == >> " + total_Glasses_coffee);

            // Coffee section mirrors tea, with a default of 2 cups of 150 ml.
            coffeeDB = new CoffeeDaoImpl(this);
            coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
            if (coffeeDetail.getId() != 0) {
                if (!coffeeDetail.getCupVolume().equalsIgnoreCase("0")) {
                    // e.g. 3 cups × "120" = 360 ml goal, and 120 becomes the stored coffee cup
                    // size.
                    int calValue = coffeeDetail.getCupNumber() * Integer.parseInt(coffeeDetail.getCupVolume());
                    settingSharedData.setcoffeeGoal(calValue);
                    settingSharedData.setcoffeeGlassSize(Integer.parseInt(coffeeDetail.getCupVolume()));
                } else {
                    settingSharedData.setcoffeeGoal(coffeeDetail.getCupNumber() * settingSharedData.getcoffeeGlassSize());
                }
            }
            if (settingSharedData.getcoffeeGlassSize() != 0)
                total_Glasses_coffee = settingSharedData.getcoffeeGoal() / settingSharedData.getcoffeeGlassSize();
            else
                total_Glasses_coffee = 2;

            if (settingSharedData.getcoffeeGlassSize() != 0)
                coffeecupSize_value.setText(settingSharedData.getcoffeeGlassSize() + " ml");
            else
                coffeecupSize_value.setText("150 ml");

            if (settingSharedData.getcoffeeGoal() != 0)
                coffeegoal_value.setText(settingSharedData.getcoffeeGoal() + " ml");
            else {
                // Fallback goal is 2 × 150 = 300 ml when nothing is stored.
                resultcoffeegoal = total_Glasses_coffee * 150;
                coffeegoal_value.setText(resultcoffeegoal + " ml");
            }

            totalcoffeeCups.setText(total_Glasses_coffee == 1 ? total_Glasses_coffee + " Cup" : total_Glasses_coffee + " Cups");
            MyLogger.println("<<<< tea values setting are : ");

        }else if (AppConstants.CurrentSetting == settingsType.workoutsetting) {
            heightlayout.setVisibility(View.GONE);
            weightlayout.setVisibility(View.GONE);
            greenlayout.setVisibility(View.GONE);
            coffeelayout.setVisibility(View.GONE);
            id_workoutsetting.setVisibility(View.VISIBLE);
            waterlayout.setVisibility(View.GONE);

            // Ticks reflect the stored choices, the same values onCreate copied into workoutgender
            // and workoutpovalue.
            String value = sharedData.getAvatar();
            int value_position = sharedData.getWorkoutPosition();

            // Only "male", in any letter case, ticks micheal; every other stored value ticks
            // jessica.
            if (value.equalsIgnoreCase("male")) {
                jessica_tick.setVisibility(View.GONE);
                michael_tick.setVisibility(View.VISIBLE);
            } else {
                jessica_tick.setVisibility(View.VISIBLE);
                michael_tick.setVisibility(View.GONE);
            }

            // Positions outside 0–2 change no level tick, so the ticks stay as the layout left
            // them.
            if (value_position == 0) {
                begginer_tick.setVisibility(View.VISIBLE);
                intermediat_tick.setVisibility(View.GONE);
                advance_tick.setVisibility(View.GONE);
            } else if (value_position == 1) {
                begginer_tick.setVisibility(View.GONE);
                intermediat_tick.setVisibility(View.VISIBLE);
                advance_tick.setVisibility(View.GONE);
            } else if (value_position == 2) {
                begginer_tick.setVisibility(View.GONE);
                intermediat_tick.setVisibility(View.GONE);
                advance_tick.setVisibility(View.VISIBLE);
            }
        }

        else
        {
            // Unit section: the pound and feet ticks show only on a case-insensitive match, and
            // any other stored unit ticks kilograms or centimetres.
            heightlayout.setVisibility(View.VISIBLE);
            weightlayout.setVisibility(View.VISIBLE);
            id_workoutsetting.setVisibility(View.GONE);
            greenlayout.setVisibility(View.GONE);
            waterlayout.setVisibility(View.GONE);
            coffeelayout.setVisibility(View.GONE);

            if (UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit))
                pounds_tick.setVisibility(View.VISIBLE);
            else
                kilogram_tick.setVisibility(View.VISIBLE);

            if (UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit))
                feet_tick.setVisibility(View.VISIBLE);
            else
                centimeter_tick.setVisibility(View.VISIBLE);

        }

        // Listeners go on every row, including rows in hidden sections; mClick tells them apart by
        // view id.
        centimeter.setOnClickListener(mClick);
        feets.setOnClickListener(mClick);
        pounds.setOnClickListener(mClick);
        kilograms.setOnClickListener(mClick);

        waterIntake.setOnClickListener(mClick);
        glassSize.setOnClickListener(mClick);

        cupSize.setOnClickListener(mClick);
        teaIntake.setOnClickListener(mClick);

        cupcoffeeSize.setOnClickListener(mClick);
        coffeeIntake.setOnClickListener(mClick);

        begginer.setOnClickListener(mClick);
        intermediat.setOnClickListener(mClick);
        advance.setOnClickListener(mClick);
        jessica.setOnClickListener(mClick);
        micheal.setOnClickListener(mClick);

        // Registers the profile callback with MeUserSDKMevo.getInstance; nothing in this class
        // starts a request itself.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (profileDetailsResponse != null) {
                    Gson gson = new Gson();
                    MyLogger.println("profileDetailsResponse ==== " + gson.toJson(profileDetailsResponse));
                }
                // On an error-free PROFILE_UPDATE, the response JSON is stored first. The database
                // row is then updated from the current UserDetailEntity, and only after that is
                // the entity reloaded from the stored JSON. Sync, toast and finish follow.
                if ((e == null) && (type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE)) {
                    new AppSharedData(DashboardSettingsInside.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
                    long id = userDB.updateUserDetail(UserDetailEntity.getInstance(DashboardSettingsInside.this));
                    UserDetailEntity.getInstance(DashboardSettingsInside.this);
                    UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(DashboardSettingsInside.this).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");

                    MyLogger.println("Detail Inserted first Time===" + id);
                    MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(DashboardSettingsInside.this).toString());

                    // Mevo mego syncing called here
                    MyLogger.println("Mevo mego syncing called here000");
                    new MevoMegoUserSync(DashboardSettingsInside.this);

                    Utils.showToast(DashboardSettingsInside.this, getResources().getString(R.string.profile_updated));
                    finish();
                    // Marks the user logged in, after finish() has already been requested.
                    new AppSharedData(DashboardSettingsInside.this).setLoggedIn(true);
                }
                // Any error, whatever the callback type, is only shown as a short toast, and the
                // screen stays open.
                if (e != null)
                {
                    Toast.makeText(DashboardSettingsInside.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

        /**
         * One listener for every row in every section, created when the activity is constructed
         * and so ready by the time initView attaches it.
         */
        View.OnClickListener mClick = new View.OnClickListener() {

            // Unit and workout taps only move ticks and set the pending fields; nothing is written
            // until onBackButtonClicked. Drink rows open a prompt instead. Each prompt has its own
            // request code, and onActivityResult matches on that code.
            @Override
            public void onClick(View view) {

            MyLogger.println("check<<<clic>>>>"+view.getId());
            int id=view.getId();
            // Tapping the current unit still sets the same value, so the initial/current
            // comparison on exit sees no change.
            if (id==centimeter.getId())
            {
                anyChange = true;
                centimeter_tick.setVisibility(View.VISIBLE);
                feet_tick.setVisibility(View.GONE);
                currentHeightUnit = AppConstants.CmsUnit;
            }
            else if (id==feets.getId())
            {
                anyChange = true;
                centimeter_tick.setVisibility(View.GONE);
                feet_tick.setVisibility(View.VISIBLE);
                currentHeightUnit = AppConstants.feetUnit;
            }
            else if (id==pounds.getId())
            {
                anyChange = true;
                kilogram_tick.setVisibility(View.GONE);
                pounds_tick.setVisibility(View.VISIBLE);
                currentWeightUnit = AppConstants.poundUnit;
            }
            else if (id==kilograms.getId())
            {
                anyChange = true;
                kilogram_tick.setVisibility(View.VISIBLE);
                pounds_tick.setVisibility(View.GONE);
                currentWeightUnit = AppConstants.kgUnit;
            }

            else if (id==waterIntake.getId())
            {
                System.out.println("<<<< initial value : " + total_Glasses_water);
                Intent in=new Intent(DashboardSettingsInside.this,WaterGlassPrompt.class);
                in.putExtra("value",total_Glasses_water);
                in.putExtra("name","Water");
                DashboardSettingsInside.this.startActivityForResult(in, 101);

            }
            else if (id==glassSize.getId())
            {
                System.out.println("Glass size clicked ==");
                Intent inten=new Intent(DashboardSettingsInside.this,WaterGlassSizePrompt.class);
                inten.putExtra("name","Water");
                inten.putExtra("value", settingSharedData.getWaterGlassSize());
                DashboardSettingsInside.this.startActivityForResult(inten,100);
            }

            //Tea setting

            else if (id==teaIntake.getId())
            {
                System.out.println("<<<< initial value : " + total_Glasses_green);
                Intent in=new Intent(DashboardSettingsInside.this,WaterGlassPrompt.class);
                in.putExtra("value",total_Glasses_green);
                in.putExtra("name","Tea");
                DashboardSettingsInside.this.startActivityForResult(in, 103);

            }
            else if (id==cupSize.getId())
            {
                System.out.println("Glass size clicked ==");
                Intent inten=new Intent(DashboardSettingsInside.this,WaterGlassSizePrompt.class);
                inten.putExtra("name","Tea");
                inten.putExtra("value",settingSharedData.getGreenGlassSize());
                DashboardSettingsInside.this.startActivityForResult(inten,102);
            }


            //Coffee setting

            else if (id==coffeeIntake.getId())
            {
                System.out.println("<<<< initial value : " + total_Glasses_coffee);
                Intent in=new Intent(DashboardSettingsInside.this,WaterGlassPrompt.class);
                in.putExtra("value",total_Glasses_coffee);
                // The coffee name is passed in lower case, unlike "Water" and "Tea".
                in.putExtra("name","coffee");
                DashboardSettingsInside.this.startActivityForResult(in, 105);

            }
            else if (id==cupcoffeeSize.getId())
            {
                System.out.println("Glass size clicked ==");
                Intent inten=new Intent(DashboardSettingsInside.this,WaterGlassSizePrompt.class);
                inten.putExtra("name","coffee");
                inten.putExtra("value",settingSharedData.getcoffeeGlassSize());
                DashboardSettingsInside.this.startActivityForResult(inten,106);
            }


            //Workout setting

            else if (id==begginer.getId())
            {
                begginer_tick.setVisibility(View.VISIBLE);
                intermediat_tick.setVisibility(View.GONE);
                advance_tick.setVisibility(View.GONE);
                workoutpovalue=0;
            }
            else if (id==intermediat.getId())
            {
                begginer_tick.setVisibility(View.GONE);
                intermediat_tick.setVisibility(View.VISIBLE);
                advance_tick.setVisibility(View.GONE);
                workoutpovalue=1;
            }

            else if (id==advance.getId())
            {
                begginer_tick.setVisibility(View.GONE);
                intermediat_tick.setVisibility(View.GONE);
                advance_tick.setVisibility(View.VISIBLE);
                workoutpovalue=2;
            }
            else if (id==jessica.getId())
            {
                jessica_tick.setVisibility(View.VISIBLE);
                michael_tick.setVisibility(View.GONE);
                workoutgender="female";

            }
            else if (id==micheal.getId())
            {
                jessica_tick.setVisibility(View.GONE);
                michael_tick.setVisibility(View.VISIBLE);
                workoutgender="male";

            }
    }
    };


    /**
     * Results other than RESULT_OK are ignored. The returned Intent is never read: new values are
     * taken from SettingSharedData. Each accepted result sets AnalysisGraphFragment.refreshGraph
     * so the graph rebuilds with the new goal.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            glassSize_value.setText(settingSharedData.getWaterGlassSize()+" ml");
            // A size change rebuilds the goal from the stored count, e.g. 8 glasses × new 300 ml =
            // 2400 ml, and stores it before showing it.
            settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses()*settingSharedData.getWaterGlassSize());
            goal_value.setText(settingSharedData.getWaterGoal()+" ml");
        }
        else if(requestCode == 101 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            // A count change takes both count and goal from SettingSharedData without recomputing
            // the goal here.
            total_Glasses_water = settingSharedData.getWaterGlasses();
            goal_value.setText(settingSharedData.getWaterGoal()+" ml");
            totalGlasses.setText(total_Glasses_water==1?total_Glasses_water+" Glass":total_Glasses_water+" Glasses");
        }
        else if(requestCode == 102 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            cupSize_value.setText(settingSharedData.getGreenGlassSize()+" ml");
            // Same rebuild for tea, e.g. 4 cups × 200 ml = 800 ml.
            settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses()*settingSharedData.getGreenGlassSize());
            teagoal_value.setText(settingSharedData.getGreenGoal()+" ml");
        }
        else if(requestCode == 103 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            total_Glasses_green=settingSharedData.getGreenGlasses();
            teagoal_value.setText(settingSharedData.getGreenGoal()+" ml");
            totalCups.setText(total_Glasses_green==1?total_Glasses_green+" Cup":total_Glasses_green+" Cups");
        }

        else if(requestCode == 106 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            coffeecupSize_value.setText(settingSharedData.getcoffeeGlassSize()+" ml");
            // Same rebuild for coffee, e.g. 2 cups × 180 ml = 360 ml.
            settingSharedData.setcoffeeGoal(settingSharedData.getcoffeeGlasses()*settingSharedData.getcoffeeGlassSize());
            coffeegoal_value.setText(settingSharedData.getcoffeeGoal()+" ml");
        }
        else if(requestCode == 105 && resultCode == RESULT_OK)
        {
            AnalysisGraphFragment.refreshGraph=true;
            total_Glasses_coffee=settingSharedData.getcoffeeGlasses();
            coffeegoal_value.setText(settingSharedData.getcoffeeGoal()+" ml");
            totalcoffeeCups.setText(total_Glasses_coffee==1?total_Glasses_coffee+" Cup":total_Glasses_coffee+" Cups");
        }


    }

    /**
     * Action bar callbacks with no action on this screen.
     */
    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Saves the pending choices and closes the screen; both the back arrow and the system back key
     * end here. Only the final unit counts: toggling cm to feet and back to cm leaves the initial
     * and current values equal, so no conversion runs.
     */
    private void onBackButtonClicked()
    {
        // Stored height/weight are converted only when the selected unit really changed
        if(TextUtils.equals(initialHeightUnit, currentHeightUnit) && TextUtils.equals(initialWeightUnit, currentWeightUnit)){


            // With no unit change only the avatar is saved here; the level is saved below for both
            // branches.
            sharedData.setAvatar(workoutgender);

        }else {
            // Converted height or weight means charts need rebuilding.
            AnalysisGraphFragment.refreshGraph = true;

            if (!TextUtils.equals(initialHeightUnit, currentHeightUnit))
                setCurrentHeight(currentHeightUnit);

            if (!TextUtils.equals(initialWeightUnit, currentWeightUnit))
                setCurrentWeight(currentWeightUnit);

            sharedData.setAvatar(workoutgender);
            sharedData.setWorkoutPosition(workoutpovalue);
            MyLogger.println("check>>>>>>>workout>>"+sharedData.getWorkoutPosition());
        }

        // Runs on both branches, so the level is always saved, even when unchanged.
        sharedData.setWorkoutPosition(workoutpovalue);

        // Closes the activity directly rather than through the default back behaviour.
        finish();
    }

    /**
     * The action bar back arrow shares the save path with the system back key.
     */
    @Override
    public void onBackClick() {
        onBackButtonClicked();
    }

    /**
     * Action bar callback with no action on this screen.
     */
    @Override
    public void onBackHeadClick() {

    }


    /**
     * Converts the stored height by a fixed factor for the new unit, then records the unit.
     * Switching to cm multiplies by 2.54, e.g. 70 becomes 177.8. Switching to feet multiplies by
     * 0.393701, e.g. 180 becomes about 70.87. Any other unit leaves the number unchanged but still
     * stores the unit.
     */
    private void setCurrentHeight(String heightUnit){

        float profileHeight = UserDetailEntity.getInstance(this).getHeight();

        if(heightUnit.equalsIgnoreCase(AppConstants.CmsUnit)){
            profileHeight *= 2.54f;
        }else if(heightUnit.equalsIgnoreCase(AppConstants.feetUnit)){
            profileHeight *= 0.393701f;
        }
        UserDetailEntity.getInstance(this).setHeight(profileHeight,"DashboardUpdate");

        UserDetailEntity.getInstance(this).setHeightunit(heightUnit);
    }

    /**
     * Converts body weight and maps the weekly target between four fixed pairs. Kg multiplies by
     * 0.453592, e.g. 150 becomes about 68.04. Pounds multiplies by 2.20462, e.g. 70 becomes about
     * 154.32. Targets map 0.55↔0.25, 1.1↔0.5, 1.65↔0.75 and 2.2↔1.0; any other target is kept as
     * is.
     */
    private void setCurrentWeight(String weightUnit){


        // Weight is read and written through static UserDetailEntity methods, unlike the other
        // profile fields here.
        float profileWeight = UserDetailEntity.getWeight();
        float targetWeightVal = UserDetailEntity.getInstance(this).getTargetWeightPerWeek();

        if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)){
            profileWeight *= 0.453592f;
            // Exact float equality: only targets stored as exactly these float literals are
            // remapped.
            if(targetWeightVal == 0.55f)
                targetWeightVal = 0.25f;
            else if(targetWeightVal == 1.1f)
                targetWeightVal = 0.5f;
            else if(targetWeightVal == 1.65f)
                targetWeightVal = 0.75f;
            else if(targetWeightVal == 2.2f)
                targetWeightVal = 1.0f;
        }else if(weightUnit.equalsIgnoreCase(AppConstants.poundUnit)){
            profileWeight *= 2.20462f;
            // These four values are exact in binary, so comparing the float against double
            // literals still matches them.
            if(targetWeightVal == 0.25)
                targetWeightVal = 0.55f;
            else if(targetWeightVal == 0.5)
                targetWeightVal = 1.1f;
            else if(targetWeightVal == 0.75)
                targetWeightVal = 1.65f;
            else if(targetWeightVal == 1.0)
                targetWeightVal = 2.2f;
        }

        // The target unit is set to the new weight unit so it stays in step with the converted
        // value.
        UserDetailEntity.setWeight(profileWeight,"DashboardUpdate");
        UserDetailEntity.getInstance(this).setWeightunit(weightUnit);
        UserDetailEntity.getInstance(this).setTargetWeightPerWeek(targetWeightVal);
        UserDetailEntity.getInstance(this).setTargetWeightPerWeekUnit(weightUnit);
    }



    /**
     * Action bar callbacks with no action on this screen.
     */
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Skips the default back handling; onBackButtonClicked saves the pending choices and calls
     * finish() itself.
     */
    @Override
    public void onBackPressed() {

        onBackButtonClicked();
    }
}
