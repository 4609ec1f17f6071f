/*
 * Builds the reminder settings screen, with one collapsible card per reminder kind: calorie,
 * water, meal, steps, weight and weather, plus a prompt switch. onCreate inflates the layout,
 * creates a ReminderTracker and ReminderPreference, and calls initView, which binds every card and
 * its switch and fills the summary text through the getXItem methods. Switch changes go to
 * ReminderTracker.enableDisableReminderModule; the prompt switch writes to ReminderPreference
 * instead. The water interval is edited in an in-place wheel dialog, while the other cards open
 * their own activities, and onResume rebuilds the summaries when the user returns. onDestroy
 * pushes the reminder configuration to the server.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.remindertracker.reminderbeans.GetReminderUploadRequest;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.apputil.SwitchButton;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

/**
 * Activity that also receives the shared action bar callbacks, because it passes itself as the
 * ActionBarClicks listener when building ShadowActionBar in onCreate.
 */
public class Mevo_Reminders extends AppCompatActivity implements ActionBarClicks {

    /**
     * Created in onCreate with this activity as both context and click listener, so the onXClick
     * methods at the end of the class receive its events.
     */
    ShadowActionBar actionBar;
    private ReminderTracker reminderTracker;
    SwitchButton cal_selector, water_selector, meal_selector, step_selector, work_selector, prompt_selector, weather_selector;
    RelativeLayout calreminder_module, waterreminder_module, mealreminder_module, stepreminder_module, workreminder_module,weatherreminder_module;
    RelativeLayout calreminder_module1, waterreminder_module1, mealreminder_module1, stepreminder_module1, workreminder_module1, weather_module1;
    LinearLayout calorie_main_layout, water_main_layout, meal_main_layout, step_main_layout, work_main_layout, weather_main_layout;
    LinearLayout prompt_main_layout;
    TextView reminder_modulenamecalorie, reminder_modulenamewater, reminder_modulenamemeal, reminder_modulenamestep, reminder_modulenamework, sub_list1,reminder_modulenameweather;
    TextView reminder_modulenameprompt;
    LinearLayout calorie_mainsubview, water_mainsubview, meal_mainsubview, step_mainsubview, work_mainsubview,weather_mainsubview;
    ImageView mevo_remindersocal, mevo_remindersowater, mevo_remindersomeal, mevo_remindersostep, mevo_remindersowork, mevo_remindersprompt,mevo_remindersweather;
    TextView caltime_main, watertime_main, mealtime_main, steptime_main, worktime_main, prompttime_main,weathertime_main;

    /**
     * Expand flags read by setOnRippleClickModule: false takes the branch that shows a card's
     * detail subview, and true takes the branch that hides it and resets the flag to false.
     * Nothing shown here sets any of them to true.
     */
    boolean iscaloriesub;
    boolean iswatersub;
    boolean ismealsub;
    boolean isstepsub;
    boolean isworksub;
    boolean isweathersub;
    float actualCalorie;
    /**
     * Water interval split into hours and minutes. getWaterItem, initforClock and the wheel change
     * listener all write these fields, and the dialog's OK handler reads them to rebuild the
     * "Every h:mm" text.
     */
    private int currhour;
    private int currmins;
    /**
     * Written by the wheel scroll listener in initforClock.
     */
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    /**
     * Water interval in whole minutes, taken from the two wheels as hours * 60 + minutes, so it
     * ranges from 0 to 1439. The OK handler stores it as the bean's waterhours.
     */
    int totalMin = 0;
    float weight = 50;
    /**
     * Opacity given to a card's time text, title, icon and, for most cards, subview while its
     * switch is off. Switching back on restores opacity 1.
     */
    private float alpha = (float) 0.4;

    /**
     * Shared scratch list that each getXItem method overwrites with its own module's reminders.
     * After setAllReminderView it holds whatever the last call, getWeatherItem, loaded.
     */
    private ArrayList<ReminderBean> reminderBeanArrayList;
    private ReminderPreference reminderPreference;
    public static final String TIMEPICKER_TAG = "timepickerwater";
    int width;
    /**
     * Latest water interval dialog. Each open replaces it, and the delayed cancel runnables in
     * initforClock read the field when they run, so they close whichever dialog is current at that
     * moment.
     */
    Dialog dialog;
    /**
     * Hour and minute wheels of the open water dialog. initforClock reassigns them, and the change
     * listener reads both of them on every change.
     */
    AbstractWheel hours, mins;
    private View line_last_water,line_last_steps;
    /**
     * Persistent store for the "don't show again" choice about the battery optimization prompt.
     */
    AppSharedData mSharedData;
    /**
     * Lets onResume skip its refresh on the first resume, because initView has already filled
     * every card during onCreate.
     */
    private boolean isFirstTime = true;

    /**
     * Order matters here: the tracker, the preference and the screen width must exist before
     * initView, because initView reads switch states and fills card texts. The battery
     * optimization prompt is offered last, only on API 23 and above, only when the app is not yet
     * exempt and only when the user has not ticked "don't show".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_main);
        MegoUserEventLogger.terminateEvent(this, true, "Reminders");

        // Starts empty; each getXItem call replaces it with the list for its module.
        reminderBeanArrayList = new ArrayList<ReminderBean>();

        actionBar = new ShadowActionBar(this, this, "Reminders", false, false, false, true);
        reminderTracker = new ReminderTracker(this);
        reminderPreference = ReminderPreference.getInstance(this);

        // Screen width in pixels. The water dialog is sized to this minus 70, for example 1080
        // gives a dialog 1010 px wide.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();

        mSharedData = new AppSharedData(Mevo_Reminders.this);

        Utils.setstatusBarColor(R.color.dashboard_header_status, Mevo_Reminders.this);
        initView();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The SDK check guards isIgnoringBatteryOptimizations, which exists only from API 23, one
        // level above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !(pm.isIgnoringBatteryOptimizations(packageName))) {
            if(!mSharedData.isReminderDontShow()){
                setToWhiteList();
            }
        }
    }


    /**
     * Launches TwoButtonDialog with request code 20 to ask whether the user wants to change
     * battery optimization for this app. The answer comes back through onActivityResult.
     */
    public void setToWhiteList(){

        Intent intent = new Intent(Mevo_Reminders.this, TwoButtonDialog.class);
        intent.putExtra("title", "Reminders");
        intent.putExtra("message", "In order to ensure smooth functioning of reminders, you need to disable the optimize battery settings in regards to this app.");
        intent.putExtra("buttonOne", "Yes");
        intent.putExtra("buttonTwo", "No");
        // This prompt type adds a "don't show" option, and its state is returned in the "dontshow"
        // extra that onActivityResult reads.
        intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.TwoButtonWithDontShow);
        startActivityForResult(intent, 20);
    }

    /**
     * Only resultCode is tested: on RESULT_OK it opens a battery optimization screen and then
     * saves the dialog's "dontshow" flag. The requestCode is only logged, and any other result
     * leaves both the settings and the flag untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("1989Onactivity Result Called = "+requestCode);
        if(resultCode== RESULT_OK) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                Intent intent = new Intent();
                String packageName = getPackageName();
                PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
                // If the app is already exempt, this builds the per-package request intent with a
                // "package:" URI. Otherwise it opens the general battery optimization settings
                // list.
                if (power.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                } else {
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                }
                MyLogger.println("1989Called Method = " + intent);
                startActivity(intent);
            }
            // Saved only on RESULT_OK, so the prompt in onCreate stays suppressed once the user
            // confirms with the box ticked.
            boolean dontshow =  data.getBooleanExtra("dontshow",false);
            mSharedData.setReminderDontShow(dontshow);
        }
    }

    /**
     * Before the activity is torn down, sends the current reminder configuration to the server
     * under the user's email, with the fixed platform "android" and "4.0". Any exception is
     * printed and swallowed, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            ReminderSynch.getReminderSynchInstance(
                    Mevo_Reminders.this).updateReminderConfigDataToServer(
                    new GetReminderUploadRequest(
                            UserDetailEntity.getInstance(Mevo_Reminders.this).getEmail(),
                            "android", "4.0"));
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();
    }

    /**
     * Binds every card in the layout, restores each switch from ReminderPreference, wires the
     * switch and row listeners, fills the summaries through setAllReminderView, expands the card
     * subviews, and scrolls when the screen is opened from the meal plan.
     */
    private void initView() {

        scroll_main = (ScrollView) findViewById(R.id.scroll_main);
        calorie_main_layout = (LinearLayout) findViewById(R.id.calorie_main_layout);
        water_main_layout = (LinearLayout) findViewById(R.id.water_main_layout);
        meal_main_layout = (LinearLayout) findViewById(R.id.meal_main_layout);
        step_main_layout = (LinearLayout) findViewById(R.id.step_main_layout);
        work_main_layout = (LinearLayout) findViewById(R.id.work_main_layout);
        prompt_main_layout = (LinearLayout) findViewById(R.id.prompt_main_layout);
        weather_main_layout = (LinearLayout) findViewById(R.id.weather_main_layout);

        // Each card reuses one row layout, so the same ids, such as calorie_mainsubview, are
        // looked up inside each card's container to get that card's own copy.
        calorie_mainsubview = (LinearLayout) calorie_main_layout.findViewById(R.id.calorie_mainsubview);
        water_mainsubview = (LinearLayout) water_main_layout.findViewById(R.id.calorie_mainsubview);
        meal_mainsubview = (LinearLayout) meal_main_layout.findViewById(R.id.calorie_mainsubview);
        step_mainsubview = (LinearLayout) step_main_layout.findViewById(R.id.calorie_mainsubview);
        work_mainsubview = (LinearLayout) work_main_layout.findViewById(R.id.calorie_mainsubview);
        weather_mainsubview = (LinearLayout) weather_main_layout.findViewById(R.id.calorie_mainsubview);

        calreminder_module = (RelativeLayout) calorie_main_layout.findViewById(R.id.reminder_module);
        waterreminder_module = (RelativeLayout) water_main_layout.findViewById(R.id.reminder_module);
        mealreminder_module = (RelativeLayout) meal_main_layout.findViewById(R.id.reminder_module);
        stepreminder_module = (RelativeLayout) step_main_layout.findViewById(R.id.reminder_module);
        workreminder_module = (RelativeLayout) work_main_layout.findViewById(R.id.reminder_module);
        weatherreminder_module = (RelativeLayout) weather_main_layout.findViewById(R.id.reminder_module);

        calreminder_module1 = (RelativeLayout) calorie_main_layout.findViewById(R.id.reminder_module1);
        waterreminder_module1 = (RelativeLayout) water_main_layout.findViewById(R.id.reminder_module1);
        mealreminder_module1 = (RelativeLayout) meal_main_layout.findViewById(R.id.reminder_module1);
        stepreminder_module1 = (RelativeLayout) step_main_layout.findViewById(R.id.reminder_module1);
        workreminder_module1 = (RelativeLayout) work_main_layout.findViewById(R.id.reminder_module1);
        weather_module1 = (RelativeLayout) weather_main_layout.findViewById(R.id.reminder_module1);

        reminder_modulenamecalorie = (TextView) calorie_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenamewater = (TextView) water_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenamemeal = (TextView) meal_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenamestep = (TextView) step_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenamework = (TextView) work_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenameprompt = (TextView) prompt_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenameweather = (TextView) weather_main_layout.findViewById(R.id.reminder_modulename);

        mevo_remindersocal = (ImageView) calorie_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersowater = (ImageView) water_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersomeal = (ImageView) meal_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersostep = (ImageView) step_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersowork = (ImageView) work_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersprompt = (ImageView) prompt_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersweather = (ImageView) weather_main_layout.findViewById(R.id.mevo_reminderso);


        // The toggle in every card has the id colorie_selector, whichever module the card belongs
        // to.
        cal_selector = (SwitchButton) calorie_main_layout.findViewById(R.id.colorie_selector);
        water_selector = (SwitchButton) water_main_layout.findViewById(R.id.colorie_selector);
        meal_selector = (SwitchButton) meal_main_layout.findViewById(R.id.colorie_selector);
        step_selector = (SwitchButton) step_main_layout.findViewById(R.id.colorie_selector);
        work_selector = (SwitchButton) work_main_layout.findViewById(R.id.colorie_selector);
        prompt_selector = (SwitchButton) prompt_main_layout.findViewById(R.id.colorie_selector);
        weather_selector = (SwitchButton) weather_main_layout.findViewById(R.id.colorie_selector);

        // caltime_all is the one-line summary in each card, for example the list of meal times or
        // the water interval.
        caltime_main = (TextView) calorie_main_layout.findViewById(R.id.caltime_all);
        watertime_main = (TextView) water_main_layout.findViewById(R.id.caltime_all);
        mealtime_main = (TextView) meal_main_layout.findViewById(R.id.caltime_all);
        steptime_main = (TextView) step_main_layout.findViewById(R.id.caltime_all);
        worktime_main = (TextView) work_main_layout.findViewById(R.id.caltime_all);
        prompttime_main = (TextView) prompt_main_layout.findViewById(R.id.caltime_all);
        weathertime_main = (TextView) weather_main_layout.findViewById(R.id.caltime_all);


        // Divider lines that setOnRippleClickModule shows or hides along with the water and steps
        // subviews.
        line_last_water = water_main_layout.findViewById(R.id.line_lastview);
        line_last_steps = step_main_layout.findViewById(R.id.line_lastview);


        // Only the prompt card keeps the title from its layout; the other six titles are set from
        // string resources here.
        reminder_modulenamecalorie.setText(getResources().getString(R.string.Food));
        reminder_modulenamewater.setText(getResources().getString(R.string.txt_waterheader));
        reminder_modulenamemeal.setText(getResources().getString(R.string.txt_mealheader));
        reminder_modulenamestep.setText(getResources().getString(R.string.steps_tracker_new_c));
        reminder_modulenamework.setText(getResources().getString(R.string.txt_workoutheader));
        reminder_modulenameweather.setText(getResources().getString(R.string.txt_weather_notifcation));

        ImageView previous = (ImageView) findViewById(R.id.iv_previouse);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyLogger.println("<<<<<<<<<<<<<<<<<<<<<checkreminders>>"+calorie_main_layout+"\t\t"+sub_list1);

        ((ReminderRippleView) waterreminder_module1).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                // Tapping the water card's header row opens the same interval wheel dialog as the
                // water row listeners in getWaterItem.
                dialog = new Dialog(Mevo_Reminders.this, R.style.telvevel1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View reminderClockCard = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);

                initforClock(reminderClockCard);

                dialog.setContentView(reminderClockCard);

                // The width is 70 px narrower than the screen, and the height wraps the wheel
                // layout.
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.show();
            }
        });
        ((ReminderRippleView) stepreminder_module1).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                // The steps header row opens the ReminderStep screen directly instead of expanding
                // anything.
                Intent in = new Intent(Mevo_Reminders.this, ReminderStep.class);
                startActivity(in);
            }
        });

        // Module ids: 1 calorie, 2 water, 3 meal, 6 steps, 18 weather, 21 weight
        MyLogger.println("check<<<<<<cal_selector="+reminderPreference.getcaloriestatus());
        // The saved state is applied before the listener is attached, so restoring the switch
        // never calls enableDisableReminderModule. A disabled module is only dimmed here.
        cal_selector.setChecked(reminderPreference.getcaloriestatus());
        if(!reminderPreference.getcaloriestatus()){

            caltime_main.setAlpha(alpha);
            reminder_modulenamecalorie.setAlpha(alpha);
            mevo_remindersocal.setAlpha(alpha);
            calorie_mainsubview.setAlpha(alpha);

        }
        // Each toggle mirrors its checked state into the selected state, sets opacity to alpha or
        // 1, and enables or disables the module in ReminderTracker. The same pattern repeats for
        // every switch below.
        cal_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    cal_selector.setSelected(false);
                    caltime_main.setAlpha(alpha);
                    reminder_modulenamecalorie.setAlpha(alpha);
                    mevo_remindersocal.setAlpha(alpha);
                    calorie_mainsubview.setAlpha(alpha);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.CALORIE_TRACKER,
                                    false);
                } else {
                    cal_selector.setSelected(true);
                    caltime_main.setAlpha(1);
                    reminder_modulenamecalorie.setAlpha(1);
                    mevo_remindersocal.setAlpha(1);
                    calorie_mainsubview.setAlpha(1);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.CALORIE_TRACKER,
                                    true);
                }
            }
        });

        MyLogger.println("check<<<<<<weather_selector="+reminderPreference.getWeatherstatus());
        // Weather follows the calorie pattern, dimming the subview as well as the time, title and
        // icon.
        weather_selector.setChecked(reminderPreference.getWeatherstatus());
        if(!reminderPreference.getWeatherstatus()){

            weathertime_main.setAlpha(alpha);
            reminder_modulenameweather.setAlpha(alpha);
            mevo_remindersweather.setAlpha(alpha);
            weather_mainsubview.setAlpha(alpha);

        }
        weather_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    weather_selector.setSelected(false);
                    weathertime_main.setAlpha(alpha);
                    reminder_modulenameweather.setAlpha(alpha);
                    mevo_remindersweather.setAlpha(alpha);
                    weather_mainsubview.setAlpha(alpha);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.WEATHER_NOTIFICATION,
                                    false);
                } else {
                    weather_selector.setSelected(true);
                    weathertime_main.setAlpha(1);
                    reminder_modulenameweather.setAlpha(1);
                    mevo_remindersweather.setAlpha(1);
                    weather_mainsubview.setAlpha(1);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.WEATHER_NOTIFICATION,
                                    true);
                }
            }
        });


        // Unlike calorie, meal, weather and weight, the water card dims only its time, title and
        // icon; water_mainsubview keeps full opacity in both states.
        water_selector.setChecked(reminderPreference.getwaterstatus());
        if(!reminderPreference.getwaterstatus()){

            watertime_main.setAlpha(alpha);
            reminder_modulenamewater.setAlpha(alpha);
            mevo_remindersowater.setAlpha(alpha);

        }
        water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    water_selector.setSelected(false);
                    watertime_main.setAlpha(alpha);
                    reminder_modulenamewater.setAlpha(alpha);
                    mevo_remindersowater.setAlpha(alpha);
                    reminderTracker.enableDisableReminderModule(
                            ReminderTracker.WATER, false);
                } else {
                    water_selector.setSelected(true);
                    watertime_main.setAlpha(1);
                    reminder_modulenamewater.setAlpha(1);
                    mevo_remindersowater.setAlpha(1);

                    reminderTracker.enableDisableReminderModule(
                            ReminderTracker.WATER, true);
                }

            }
        });


        MyLogger.println("check<<<<<<meal_selector="+reminderPreference.getmealstatus());
        meal_selector.setChecked(reminderPreference.getmealstatus());
        if(!reminderPreference.getmealstatus()){

            mealtime_main.setAlpha(alpha);
            reminder_modulenamemeal.setAlpha(alpha);
            mevo_remindersomeal.setAlpha(alpha);
            meal_mainsubview.setAlpha(alpha);

        }
        meal_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    meal_selector.setSelected(false);
                    mealtime_main.setAlpha(alpha);
                    reminder_modulenamemeal.setAlpha(alpha);
                    mevo_remindersomeal.setAlpha(alpha);
                    meal_mainsubview.setAlpha(alpha);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.MEALPLAN,
                                    false);
                } else {
                    meal_selector.setSelected(true);
                    mealtime_main.setAlpha(1);
                    reminder_modulenamemeal.setAlpha(1);
                    mevo_remindersomeal.setAlpha(1);
                    meal_mainsubview.setAlpha(1);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.MEALPLAN,
                                    true);
                }
            }
        });
        // Steps also leaves its subview at full opacity when off, like water.
        step_selector.setChecked(reminderPreference.getstepsstatus());
        if(!reminderPreference.getstepsstatus()){

            steptime_main.setAlpha(alpha);
            reminder_modulenamestep.setAlpha(alpha);
            mevo_remindersostep.setAlpha(alpha);

        }
        step_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    step_selector.setSelected(false);
                    steptime_main.setAlpha(alpha);
                    reminder_modulenamestep.setAlpha(alpha);
                    mevo_remindersostep.setAlpha(alpha);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.STEPS,
                                    false);
                } else {
                    step_selector.setSelected(true);
                    steptime_main.setAlpha(1);
                    reminder_modulenamestep.setAlpha(1);
                    mevo_remindersostep.setAlpha(1);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.STEPS,
                                    true);
                }
            }
        });
        // This card's fields are named "work", but it is bound to the weight reminder:
        // getWeightrstatus on start and WEIGHT_REMINDER on toggle.
        work_selector.setChecked(reminderPreference.getWeightrstatus());
        if(!reminderPreference.getWeightrstatus()){

            worktime_main.setAlpha(alpha);
            reminder_modulenamework.setAlpha(alpha);
            mevo_remindersowork.setAlpha(alpha);
            work_mainsubview.setAlpha(alpha);

        }
        work_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    work_selector.setSelected(false);
                    worktime_main.setAlpha(alpha);
                    reminder_modulenamework.setAlpha(alpha);
                    mevo_remindersowork.setAlpha(alpha);
                    work_mainsubview.setAlpha(alpha);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.WEIGHT_REMINDER,
                                    false);
                } else {
                    work_selector.setSelected(true);
                    worktime_main.setAlpha(1);
                    reminder_modulenamework.setAlpha(1);
                    mevo_remindersowork.setAlpha(1);
                    work_mainsubview.setAlpha(1);
                    reminderTracker
                            .enableDisableReminderModule(
                                    ReminderTracker.WEIGHT_REMINDER,
                                    true);
                }
            }
        });
        // The prompt switch has no ReminderTracker module. Its state lives only in
        // ReminderPreference through setispromptenabled.
        prompt_selector.setChecked(reminderPreference.ispromptenabled());
        if(!reminderPreference.ispromptenabled()){

            prompttime_main.setAlpha(alpha);
            mevo_remindersprompt.setAlpha(alpha);
            reminder_modulenameprompt.setAlpha(alpha);

        }
        prompt_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!isChecked) {

                    prompt_selector.setSelected(false);
                    prompttime_main.setAlpha(alpha);
                    mevo_remindersprompt.setAlpha(alpha);
                    reminder_modulenameprompt.setAlpha(alpha);
                    reminderPreference.setispromptenabled(false);
                } else {
                    prompt_selector.setSelected(true);
                    prompttime_main.setAlpha(1);
                    mevo_remindersprompt.setAlpha(1);
                    reminder_modulenameprompt.setAlpha(1);
                    reminderPreference.setispromptenabled(true);
                }
            }
        });

        // Both flags are false here and the others default to false, so every
        // setOnRippleClickModule call below takes its first branch and shows each card's subview
        // expanded.
        iscaloriesub = false;
        isweathersub = false;
        setAllReminderView();

        // Only these six modules are expanded; the prompt card has no subview.
        setOnRippleClickModule(ReminderTracker.CALORIE_TRACKER);
        setOnRippleClickModule(ReminderTracker.WATER);
        setOnRippleClickModule(ReminderTracker.MEALPLAN);
        setOnRippleClickModule(ReminderTracker.WEIGHT_REMINDER);
        setOnRippleClickModule(ReminderTracker.STEPS);
        setOnRippleClickModule(ReminderTracker.WEATHER_NOTIFICATION);

        try
        {
            // When opened from the meal plan, scroll past the calorie, water and step sections
            if(getIntent().getBooleanExtra("isFromMealPlan",false))
            {
               // Each card is measured with its current width as EXACTLY and an UNSPECIFIED
               // height, so getMeasuredHeight reports its full content height. The three heights
               // are summed, for example 300 + 200 + 250 gives height_small = 750.
               int curW = calorie_main_layout.getMeasuredWidth();
                calorie_main_layout.measure(View.MeasureSpec.makeMeasureSpec(curW, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height_small =  calorie_main_layout.getMeasuredHeight();

                curW = water_main_layout.getMeasuredWidth();
                water_main_layout.measure(View.MeasureSpec.makeMeasureSpec(curW, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height_small +=   water_main_layout.getMeasuredHeight();

                curW = step_main_layout.getMeasuredWidth();
                step_main_layout.measure(View.MeasureSpec.makeMeasureSpec(curW, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height_small +=  step_main_layout.getMeasuredHeight();

                MyLogger.println("1989height = "+height_small);

                // The scroll runs 500 ms later on the main thread instead of immediately, and it
                // brings y = height_small to the top, for example 750 px. Any exception in this
                // block is swallowed and the screen opens unscrolled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scroll_main != null)
                            scroll_main.smoothScrollTo(0,height_small);
                    }
                }, 500);
            }
        }catch (Exception e){}

    }
    /**
     * Scroll offset in pixels computed by the meal plan branch of initView and read by the delayed
     * scroll runnable.
     */
    int height_small = 0;

    /**
     * Expands or collapses one card by module id. A false flag shows the detail subview and hides
     * the summary text or enlarges it, while a true flag does the reverse and resets the flag. Any
     * id not matched by a case changes no view.
     */
    public void setOnRippleClickModule(int module) {
        // Whatever the module, each call first builds a bean stamped with the current time and
        // passes it to ReminderStatusChecker.getMealPlanTracker before the switch runs.
        ReminderStatusChecker statusChecker = new ReminderStatusChecker(Mevo_Reminders.this);
        ReminderBean bean = new ReminderBean();
        bean.starttimemillis = System.currentTimeMillis();
        statusChecker.getMealPlanTracker(bean);

        switch (module) {
            case ReminderTracker.CALORIE_TRACKER:
                // Calorie, meal and weather swap the summary line out for the subview. Water and
                // steps keep the summary visible and only change its text size.
                if (!iscaloriesub) {
                    calorie_mainsubview.setVisibility(View.VISIBLE);
                    caltime_main.setVisibility(View.GONE);

                    mevo_remindersocal.setImageResource(R.drawable.remind_calorie);
                } else {
                    calorie_mainsubview.setVisibility(View.GONE);
                    caltime_main.setVisibility(View.VISIBLE);
                    iscaloriesub = false;
                    mevo_remindersocal.setImageResource(R.drawable.reminder_arrow);
                }


                break;

            case ReminderTracker.WATER:
                if (!iswatersub) {
                    water_mainsubview.setVisibility(View.VISIBLE);
                    // Text size is given in pixels from the sp14 dimension resource, and
                    // collapsing uses sp13, so the expanded water summary is drawn slightly
                    // larger.
                    watertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
                    line_last_water.setVisibility(View.VISIBLE);
                    mevo_remindersowater.setImageResource(R.drawable.remind_water);
                } else {
                    water_mainsubview.setVisibility(View.GONE);
                    watertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
                    line_last_water.setVisibility(View.GONE);
                    mevo_remindersowater.setImageResource(R.drawable.reminder_arrow);
                }

                break;

            case ReminderTracker.MEALPLAN:
                if (!ismealsub) {
                    meal_mainsubview.setVisibility(View.VISIBLE);
                    mealtime_main.setVisibility(View.GONE);
                    mevo_remindersomeal.setImageResource(R.drawable.remind_meal_plan);
                } else {
                    meal_mainsubview.setVisibility(View.GONE);
                    mealtime_main.setVisibility(View.VISIBLE);
                    ismealsub = false;
                    mevo_remindersomeal.setImageResource(R.drawable.reminder_arrow);
                }
                break;

            case ReminderTracker.WEIGHT_REMINDER:
                // The expand branch for weight leaves the icon as it is; only collapsing sets
                // reminder_arrow.
                if (!isworksub) {
                    work_mainsubview.setVisibility(View.VISIBLE);
                    worktime_main.setVisibility(View.GONE);
                } else {
                    work_mainsubview.setVisibility(View.GONE);
                    worktime_main.setVisibility(View.VISIBLE);
                    isworksub = false;
                    mevo_remindersowork.setImageResource(R.drawable.reminder_arrow);
                }
                break;

            case ReminderTracker.WEATHER_NOTIFICATION:
                if (!isweathersub) {
                    weather_mainsubview.setVisibility(View.VISIBLE);
                    weathertime_main.setVisibility(View.GONE);
                    // The expanded weather card reuses the calorie icon drawable.
                    mevo_remindersweather.setImageResource(R.drawable.remind_calorie);
                } else {
                    weather_mainsubview.setVisibility(View.GONE);
                    weathertime_main.setVisibility(View.VISIBLE);
                    isweathersub = false;
                    mevo_remindersweather.setImageResource(R.drawable.reminder_arrow);
                }
                break;

            case ReminderTracker.STEPS:
                if (!isstepsub) {
                    step_mainsubview.setVisibility(View.VISIBLE);
                    steptime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
                    line_last_steps.setVisibility(View.VISIBLE);
                    // Steps is the only card whose expanded icon is reminder_arrow_open.
                    mevo_remindersostep.setImageResource(R.drawable.reminder_arrow_open);
                } else {
                    step_mainsubview.setVisibility(View.GONE);
                    steptime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
                    isstepsub = false;
                    line_last_steps.setVisibility(View.GONE);
                    mevo_remindersostep.setImageResource(R.drawable.reminder_arrow);
                }
                break;
        }

    }

    /**
     * Refreshes every card's summary and row listeners from stored reminders. Each call overwrites
     * reminderBeanArrayList, so the list ends up holding the weather reminders.
     */
    public void setAllReminderView() {

        getCalorieItem();
        getWaterItem();
        getStepItem();
        getMealItem();
        getWeightItem();
        getWeatherItem();
    }

    /**
     * Runs after onCreate and again on every return from the ReminderCalorie, ReminderMeal,
     * ReminderStep, ReminderWeight or ReminderWeather screens, so times edited there show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirstTime)
        {
            setAllReminderView();
        }
        // Cleared after the first check, so only the second and later resumes refresh.
        isFirstTime = false;
    }

    /**
     * Fills the calorie card. It loads CALORIE_TRACKER reminders, seeding defaults if none exist,
     * writes each reminder's time into its row, builds the summary line, hides rows 6 and 7, and
     * sends both the subview and the change-time row to ReminderCalorie.
     */
    public void getCalorieItem() {

        ReminderRippleView main_calorie = (ReminderRippleView) calorie_main_layout
                .findViewById(R.id.calorie_subview);
        RelativeLayout calorieset = (RelativeLayout) calorie_main_layout
                .findViewById(R.id.reminder_subview6);
        RelativeLayout weightset = (RelativeLayout) calorie_main_layout
                .findViewById(R.id.reminder_subview7);
        RelativeLayout calchangetime = (RelativeLayout) calorie_main_layout
                .findViewById(R.id.calchangetime);
        TextView reminderlabel = (TextView) calorie_main_layout
                .findViewById(R.id.sub_list1);
        TextView reminderlabel1 = (TextView) calorie_main_layout
                .findViewById(R.id.sub_list2);
        TextView reminderlabel2 = (TextView) calorie_main_layout
                .findViewById(R.id.sub_list3);
        TextView reminderlabel3 = (TextView) calorie_main_layout
                .findViewById(R.id.sub_list4);
        TextView reminderlabel4 = (TextView) calorie_main_layout
                .findViewById(R.id.sub_list5);
        TextView breakfast_time = (TextView) calorie_main_layout
                .findViewById(R.id.calbreakfast_time);
        TextView lunch_time = (TextView) calorie_main_layout
                .findViewById(R.id.callunch_time);
        TextView snacks_time = (TextView) calorie_main_layout
                .findViewById(R.id.calsnacks_time);
        TextView beverage_time = (TextView) calorie_main_layout
                .findViewById(R.id.calbeverages_time);
        TextView dinner_time = (TextView) calorie_main_layout
                .findViewById(R.id.caldinner_time);

        // One slot per sub-type, in summary order: breakfast, lunch, beverages, snacks, dinner. A
        // sub-type with no reminder leaves its slot empty, so it drops out of the summary.
        String[] calval = new String[]{"", "", "", "", ""};
        reminderBeanArrayList = reminderTracker
                .getReminderListByModule(ReminderTracker.CALORIE_TRACKER);
        MyLogger.println("1989 data = "+this.reminderBeanArrayList.size());
        // Fall back to the default reminders when none are stored yet
        if(this.reminderBeanArrayList == null || this.reminderBeanArrayList.size() < 1)
        {
            ReminderSynch.getReminderSynchInstance(this).setAllDefaultReminders();
            reminderBeanArrayList = reminderTracker
                    .getReminderListByModule(ReminderTracker.CALORIE_TRACKER);
        }

        // Reminders are matched by remindersubmodtype, so list order does not matter. A later
        // duplicate of a sub-type overwrites the earlier one's time and slot, and any other
        // sub-type is ignored.
        for (int j = 0; j < reminderBeanArrayList.size(); j++) {
            switch (reminderBeanArrayList.get(j).remindersubmodtype) {

                case ReminderTracker.CALORIE_BREAKFAST:
                    String breakfastTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    breakfast_time.setText(breakfastTime);
                    // Every slot except dinner ends with ", ". With all five present the line
                    // reads "Breakfast t1, Lunch t2, Beverages t3, Snacks t4, Dinner t5". Without
                    // dinner it keeps a trailing ", ".
                    calval[0] = getResources().getString(R.string.txt_breakfast)+ " " + breakfastTime + ", ";
                    break;
                case ReminderTracker.CALORIE_LUNCH:
                    String launchTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    lunch_time.setText(launchTime);
                    calval[1] = getResources().getString(R.string.txt_lunch)+ " " + launchTime + ", ";
                    break;

                case ReminderTracker.CALORIE_DINNER:
                    String dinnerTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    dinner_time.setText(dinnerTime);
                    calval[4] = getResources().getString(R.string.txt_dinner)+ " " + dinnerTime ;
                    break;
                case ReminderTracker.CALORIE_SNACKS:
                    String refreshTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    snacks_time.setText(refreshTime);
                    calval[3] = getResources().getString(R.string.txt_snacks)+ " " + refreshTime + ", ";
                    break;
                case ReminderTracker.CALORIE_BEVERAGES:

                    String breakupTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    beverage_time.setText(breakupTime);
                    calval[2] = getResources().getString(R.string.txt_beverages)+ " " + breakupTime + ", ";
                    break;


            }
        }

        // The summary order comes from the slot indices: beverages, slot 2, comes before snacks,
        // slot 3, even though the row labels below list snacks first.
        caltime_main.setText(calval[0]+calval[1]+calval[2]+calval[3]+calval[4]);

        // The five-row subview stays visible, while the extra rows reminder_subview6 and
        // reminder_subview7 are hidden for this card.
        main_calorie.setVisibility(View.VISIBLE);
        weightset.setVisibility(View.GONE);
        calorieset.setVisibility(View.GONE);

        reminderlabel.setText(getResources().getString(R.string.txt_breakfast));
        reminderlabel1.setText(getResources().getString(R.string.txt_lunch));
        reminderlabel2.setText(getResources().getString(R.string.txt_snacks));
        reminderlabel3.setText(getResources().getString(R.string.txt_beverages));
        reminderlabel4.setText(getResources().getString(R.string.txt_dinner));
        MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime" + calchangetime);

        // Both the subview and the change-time row open ReminderCalorie. The listeners are set
        // again on every refresh.
        main_calorie
                .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {
                        MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                        Intent in = new Intent(Mevo_Reminders.this,
                                ReminderCalorie.class);
                        startActivity(in);
                    }

                });
        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                Intent in = new Intent(Mevo_Reminders.this,
                        ReminderCalorie.class);
                startActivity(in);

            }
        });

    }
    /**
     * Builds the weather card from WEATHER_NOTIFICATION reminders, using only the first two rows
     * of the shared layout for morning and evening. Defaults are seeded when the list is empty, as
     * in the calorie card.
     */
    public void getWeatherItem() {

        ReminderRippleView main_calorie = (ReminderRippleView) weather_main_layout
                .findViewById(R.id.calorie_subview);


        RelativeLayout mealset = (RelativeLayout) weather_main_layout
                .findViewById(R.id.reminder_subview6);

        RelativeLayout weightset = (RelativeLayout) weather_main_layout
                .findViewById(R.id.reminder_subview7);

        RelativeLayout mealset1 = (RelativeLayout) weather_main_layout
                .findViewById(R.id.reminder_subview5);

        RelativeLayout mealset3 = (RelativeLayout) weather_main_layout
                .findViewById(R.id.reminder_subviewsnacks);

        RelativeLayout calchangetime = (RelativeLayout) weather_main_layout
                .findViewById(R.id.calchangetime);
        TextView reminderlabel = (TextView) weather_main_layout
                .findViewById(R.id.sub_list1);

        TextView reminderlabel1 = (TextView) weather_main_layout
                .findViewById(R.id.sub_list2);

        TextView breakfast_time = (TextView) weather_main_layout
                .findViewById(R.id.calbreakfast_time);
        TextView lunch_time = (TextView) weather_main_layout
                .findViewById(R.id.callunch_time);

        // Two slots: 0 for morning and 1 for evening. Both end in ", ", so a full summary reads
        // "Morning t1, Evening t2, " including the trailing separator.
        String[] calval = new String[]{"", ""};
        reminderBeanArrayList = reminderTracker
                .getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION);
        MyLogger.println("1989 data =weather== "+this.reminderBeanArrayList.size());
        // Fall back to the default reminders when none are stored yet
        if(this.reminderBeanArrayList == null || this.reminderBeanArrayList.size() < 1)
        {
            ReminderSynch.getReminderSynchInstance(this).setAllDefaultReminders();
            reminderBeanArrayList = reminderTracker
                    .getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION);
        }
        // Any sub-type other than WEATHER_MORNING or WEATHER_EVENING is logged but leaves the card
        // unchanged.
        for (int j = 0; j < reminderBeanArrayList.size(); j++) {

            MyLogger.println("1989Reminder time = "+reminderBeanArrayList.get(j).starttimemillis+" type = "+reminderBeanArrayList.get(j).remindersubmodtype);


            switch (reminderBeanArrayList.get(j).remindersubmodtype) {

                case ReminderTracker.WEATHER_MORNING:
                    String breakfastTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    breakfast_time.setText(breakfastTime);
                    calval[0] = getResources().getString(R.string.txt_weather_morning)+ " " + breakfastTime + ", ";
                    break;
                case ReminderTracker.WEATHER_EVENING:
                    String launchTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(j).starttimemillis);
                    lunch_time.setText(launchTime);
                    calval[1] = getResources().getString(R.string.txt_weather_evening)+ " " + launchTime + ", ";
                    break;

            }
        }
        // Hides the shared layout's fifth, snacks, sixth and seventh rows, leaving the breakfast
        // and lunch rows that are relabelled morning and evening below.
        mealset1.setVisibility(View.GONE);
        mealset3.setVisibility(View.GONE);
        weathertime_main.setText(calval[0] + calval[1]);

        main_calorie.setVisibility(View.VISIBLE);
        mealset.setVisibility(View.GONE);
        weightset.setVisibility(View.GONE);
        reminderlabel.setText(getResources().getString(R.string.txt_weather_morning));
        reminderlabel1.setText(getResources().getString(R.string.txt_weather_evening));

        // Both the subview and the change-time row open ReminderWeather.
        main_calorie
                .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {
                        MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                        Intent in = new Intent(Mevo_Reminders.this,
                                ReminderWeather.class);
                        startActivity(in);
                    }

                });
        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");

                Intent in = new Intent(Mevo_Reminders.this,
                        ReminderWeather.class);
                startActivity(in);

            }
        });

    }

    /**
     * Shows the water interval, which ReminderPreference stores in minutes, as "Every h:mm
     * hour(s)" and wires both water rows to the interval dialog. Its subview is hidden, so the
     * change-time row is the visible way to open the dialog from this card.
     */
    public void getWaterItem() {

        int waterHours = reminderPreference.getwaterhours();

        // Worked example: 90 minutes gives currhour 1 and currmins 30, and 125 gives 2 and 5.
        currhour = waterHours / 60;
        currmins = waterHours % 60;
        String Stringmins = "";
        Stringmins = "" + currmins;
        // Minutes under 10 get a leading zero, so 125 minutes shows as 2:05, not 2:5.
        Stringmins = (currmins < 10 ? "0" + currmins : Stringmins);
        String initaltime = currhour + ":" + Stringmins;

        // The plural is chosen from the hour count alone: 1:30 reads "Every 1:30 hour", 2:05 reads
        // "Every 2:05 hours", and 0:45 reads "Every 0:45 hour".
        if(currhour>1){
            watertime_main.setText("Every "+ initaltime+" hours");
        }
        else{
            watertime_main.setText("Every "+ initaltime+" hour");
        }

        ReminderRippleView main_water = (ReminderRippleView) water_main_layout
                .findViewById(R.id.calorie_subview);
        // main_water is hidden right after lookup, so the listener set on it below is registered
        // on a view that is not shown.
        main_water.setVisibility(View.GONE);
        RelativeLayout calchangetime = (RelativeLayout) water_main_layout
                .findViewById(R.id.calchangetime);
        main_water
                .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {

                        dialog = new Dialog(Mevo_Reminders.this, R.style.telvevel1_ThemeWithCorners);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View reminderClockCard = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);

                        initforClock(reminderClockCard);
                        dialog.setContentView(reminderClockCard);

                        dialog.getWindow().setLayout(width-70, ViewGroup.LayoutParams.WRAP_CONTENT);

                        dialog.show();
                    }

                });

        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                // Each tap creates a new Dialog and replaces the dialog field, then initforClock
                // binds the new view's wheels and buttons before the dialog is shown.
                dialog = new Dialog(Mevo_Reminders.this, R.style.telvevel1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View reminderClockCard = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);

                initforClock(reminderClockCard);
                dialog.setContentView(reminderClockCard);

                dialog.getWindow().setLayout(width-70, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.show();
            }
        });

    }

    /**
     * Sets up the water interval dialog inside rootView. It loads the stored interval into an hour
     * wheel (0 to 23) and a minute wheel (0 to 59), keeps totalMin, currhour and currmins in step
     * as the wheels change, and on OK saves totalMin through ReminderTracker.updateReminderTIme
     * and updates the card text.
     */
    private void initforClock(View rootView) {

        RippleView ok = (RippleView) rootView.findViewById(R.id.txtOk);
        RippleView cancel = (RippleView) rootView.findViewById(R.id.txtCancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is cancelled 400 ms after the tap, not at once. The runnable reads
                // the dialog field when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog!=null)
                            dialog.cancel();
                    }
                }, 400);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // OK starts the same delayed cancel but stores the value right away, so the save
                // below does not wait for the 400 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog!=null)
                            dialog.cancel();
                    }
                }, 400);

                // Uses the same formatting and plural rule as getWaterItem, with currhour and
                // currmins as last set by the wheel change listener.
                String Stringmins = "";
                Stringmins = "" + currmins;
                Stringmins = (currmins < 10 ? "0" + currmins : Stringmins);
                String initaltime = currhour + ":" + Stringmins;

                if(currhour>1){
                    watertime_main.setText("Every "+ initaltime+" hours");
                }
                else{
                    watertime_main.setText("Every "+ initaltime+" hour");
                }

                // Only waterhours and remindermodtype are set on the new bean. The value is
                // totalMin, for example 3 h 15 min gives 195.
                ReminderBean bean = new ReminderBean();
                bean.waterhours = totalMin;
                bean.remindermodtype = ReminderTracker.WATER;
                reminderTracker.updateReminderTIme(bean);

            }
        });

        // These are static fields on the adapter class, so the colour and size of 40 are shared
        // process-wide rather than set for these two wheels only.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 40;

        hours = (AbstractWheel) rootView.findViewById(R.id.hour);
        // Cyclic wheels wrap around, so scrolling past 23 comes back to 00 and past 59 to 00.
        // "%02d" shows one-digit values with a leading zero.
        hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
        hours.setCyclic(true);

        mins = (AbstractWheel) rootView.findViewById(R.id.mins);
        mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        mins.setCyclic(true);

        // Starts from the stored interval, so the wheels open on the saved value. For example 125
        // minutes sets the hour wheel to 2 and the minute wheel to 5.
        totalMin = reminderPreference.getwaterhours();

        currhour = totalMin / 60;
        currmins = totalMin % 60;

        hours.setCurrentItem(currhour);
        mins.setCurrentItem(currmins);

        // Adds listeners that recompute totalMin from both wheels on every change, so the fields
        // are current whenever OK is tapped.
        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            }
        };

        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);

        // Tapping a visible item makes it the current item of that wheel.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        hours.addClickingListener(click);
        mins.addClickingListener(click);

        // Marks timeScrolled while either wheel is being dragged.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

            }

        };

        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);

    }

    /**
     * Registers a change listener on one wheel that recomputes the interval from both wheels'
     * current items, whichever one moved. The label argument is not read.
     */
    private void addChangingListener(final AbstractWheel wheel, final String label) {

        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {

                // Both wheels are read directly instead of using newValue, so a change on either
                // wheel gives the combined value.
                int mValues = Integer
                        .parseInt((mins.getCurrentItem()) + "");
                int hValues = Integer.parseInt(hours.getCurrentItem()
                        + "");
                // Example: hour item 1 and minute item 45 give totalMin 105, then currhour 1 and
                // currmins 45. Because the minute wheel is capped at 59, the split always gives
                // back the wheel values.
                totalMin = mValues + hValues * 60;
                currhour = totalMin / 60;
                currmins = totalMin % 60;

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime"+totalMin);

            }
        });

    }

    /**
     * Fills the meal card from MEALPLAN reminders, four rows for breakfast, lunch, snacks and
     * dinner, and sends both the subview and the change-time row to ReminderMeal. Unlike calorie
     * and weather, an empty list seeds no defaults and simply leaves every slot blank.
     */
    public void getMealItem() {

        reminderBeanArrayList = reminderTracker
                .getReminderListByModule(ReminderTracker.MEALPLAN);

        ReminderRippleView main_meal = (ReminderRippleView) meal_main_layout
                .findViewById(R.id.calorie_subview);

        TextView reminderlabel = (TextView) meal_main_layout
                .findViewById(R.id.sub_list1);

        TextView reminderlabel1 = (TextView) meal_main_layout
                .findViewById(R.id.sub_list2);

        TextView reminderlabel2 = (TextView) meal_main_layout
                .findViewById(R.id.sub_list3);

        TextView reminderlabel3 = (TextView) meal_main_layout
                .findViewById(R.id.sub_list4);
        RelativeLayout calchangetime = (RelativeLayout) meal_main_layout
                .findViewById(R.id.calchangetime);


        TextView breakfast_time = (TextView) meal_main_layout
                .findViewById(R.id.calbreakfast_time);
        TextView lunch_time = (TextView) meal_main_layout
                .findViewById(R.id.callunch_time);
        TextView snack_time = (TextView) meal_main_layout
                .findViewById(R.id.calsnacks_time);
        TextView dinner_time = (TextView) meal_main_layout
                .findViewById(R.id.calbeverages_time);

        // Slots in summary order: 0 breakfast, 1 lunch, 2 snacks, 3 dinner. All but dinner end
        // with ", ".
        String[] mealval = new String[]{"", "", "", ""};

        // Matched by remindersubmodtype; the default case ignores any other sub-type.
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {
            switch (reminderBeanArrayList.get(i).remindersubmodtype) {
                case ReminderTracker.MEALPLAN_BREAKFAST:
                    String breakfastTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(i).starttimemillis);
                    breakfast_time.setText(breakfastTime);
                    mealval[0] = getResources().getString(R.string.txt_breakfast)+ " " + breakfastTime + ", ";
                    break;
                case ReminderTracker.MEALPLAN_LUNCH:

                    String launchTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(i).starttimemillis);
                    lunch_time.setText(launchTime);
                    mealval[1] = getResources().getString(R.string.txt_lunch)+ " " + launchTime + ", ";
                    break;

                case ReminderTracker.MEALPLAN_DINNER:

                    String dinnerTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(i).starttimemillis);
                    // Dinner time goes into the row whose TextView id is calbeverages_time, which
                    // is the fourth row, labelled dinner below.
                    dinner_time.setText(dinnerTime);
                    mealval[3] = getResources().getString(R.string.txt_dinner)+ " " + dinnerTime ;
                    break;
                case ReminderTracker.MEALPLAN_SNACKS:
                    String beveragesTime = Utils
                            .GetGMTTimeAsString(reminderBeanArrayList
                                    .get(i).starttimemillis);
                    snack_time.setText(beveragesTime);
                    mealval[2] = getResources().getString(R.string.txt_snacks)+ " " + beveragesTime + ", ";
                    break;

                default:
                    break;
            }

        }

        // With all four present the line reads "Breakfast t1, Lunch t2, Snacks t3, Dinner t4".
        mealtime_main.setText(mealval[0]+mealval[1]+mealval[2]+mealval[3]);
        RelativeLayout mealset1 = (RelativeLayout) meal_main_layout
                .findViewById(R.id.reminder_subview5);
        RelativeLayout mealset2 = (RelativeLayout) meal_main_layout
                .findViewById(R.id.reminder_subview6);
        RelativeLayout mealset3 = (RelativeLayout) meal_main_layout
                .findViewById(R.id.reminder_subview7);
        // The shared layout's extra rows 5, 6 and 7 are hidden, leaving four rows.
        main_meal.setVisibility(View.VISIBLE);
        mealset1.setVisibility(View.GONE);
        mealset2.setVisibility(View.GONE);
        mealset3.setVisibility(View.GONE);
        reminderlabel.setText(getResources().getString(R.string.txt_breakfast));
        reminderlabel1.setText(getResources().getString(R.string.txt_lunch));
        reminderlabel2.setText(getResources().getString(R.string.txt_snacks));
        reminderlabel3.setText(getResources().getString(R.string.txt_dinner));
        main_meal
                .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {
                        MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                        Intent in = new Intent(Mevo_Reminders.this,
                                ReminderMeal.class);
                        startActivity(in);

                    }

                });
        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");

                Intent in = new Intent(Mevo_Reminders.this,
                        ReminderMeal.class);

                startActivity(in);

            }
        });



    }

    /**
     * Builds the one-line steps summary from the stored step count and the first STEPS reminder's
     * time, and routes the change-time row to ReminderStep. An empty list clears the text, and
     * only the first reminder's time is used.
     */
    public void getStepItem() {

        reminderBeanArrayList = reminderTracker
                .getReminderListByModule(ReminderTracker.STEPS);
        if (reminderBeanArrayList.size() > 0) {

            // For example a stored count of 5000 gives "Notify me when completed 5000 steps at "
            // followed by the reminder's time from Utils.GetGMTTimeAsString.
            steptime_main.setText("Notify me when completed "
                    + reminderPreference.getstepscount() + " steps at "
                    + Utils.GetGMTTimeAsString(reminderBeanArrayList.get(0).starttimemillis));
        } else {
            steptime_main.setText("");
        }
        ReminderRippleView main_step = (ReminderRippleView) step_main_layout
                .findViewById(R.id.calorie_subview);
        RelativeLayout calchangetime = (RelativeLayout) step_main_layout
                .findViewById(R.id.calchangetime);

        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");

                Intent in = new Intent(Mevo_Reminders.this,
                        ReminderStep.class);

                startActivity(in);

            }
        });
        // The detail subview is hidden, so this card shows only its summary and change-time row.
        main_step.setVisibility(View.GONE);

    }

    /**
     * Sets up the weight card as a list of frequency labels, from every day to monthly, and sends
     * both the subview and the change-time row to ReminderWeight. The WEIGHT_REMINDER list is
     * loaded and its size logged, but no reminder times are written into this card here.
     */
    public void getWeightItem() {

        reminderBeanArrayList = reminderTracker
                .getReminderListByModule(ReminderTracker.WEIGHT_REMINDER);

        MyLogger.println("check>>>>>>>weightreminder>>>>>>"+reminderBeanArrayList.size());

        ReminderRippleView main_weight = (ReminderRippleView) work_main_layout
                .findViewById(R.id.calorie_subview);
        RelativeLayout calchangetime = (RelativeLayout) work_main_layout
                .findViewById(R.id.calchangetime);

        TextView reminderlabel = (TextView) work_main_layout
                .findViewById(R.id.sub_list1);

        TextView reminderlabel1 = (TextView) work_main_layout
                .findViewById(R.id.sub_list2);

        TextView reminderlabel2 = (TextView) work_main_layout
                .findViewById(R.id.sub_list3);

        TextView reminderlabel3 = (TextView) work_main_layout
                .findViewById(R.id.sub_list5);

        TextView reminderlabel4 = (TextView) work_main_layout
                .findViewById(R.id.sub_list6);

        TextView breakfast_time = (TextView) work_main_layout
                .findViewById(R.id.calbreakfast_time);
        TextView lunch_time = (TextView) work_main_layout
                .findViewById(R.id.callunch_time);

        TextView snack_time = (TextView) work_main_layout
                .findViewById(R.id.calsnacks_time);

        TextView dinner_time = (TextView) work_main_layout
                .findViewById(R.id.caldinner_time);
        TextView dinner_time6 = (TextView) work_main_layout
                .findViewById(R.id.caldinner_time6);

        RelativeLayout workset = (RelativeLayout) work_main_layout
                .findViewById(R.id.reminder_subview7);

        // Row 7 is hidden. Labels go to sub_list1, 2, 3, 5 and 6, and sub_list4 keeps its layout
        // text.
        main_weight.setVisibility(View.VISIBLE);
        workset.setVisibility(View.GONE);
        reminderlabel.setText(getResources().getString(R.string.txt_everyday));
        reminderlabel1.setText(getResources().getString(R.string.txt_threedays));
        reminderlabel2.setText(getResources().getString(R.string.txt_week));
        reminderlabel3.setText(getResources().getString(R.string.txt_fortnight));
        reminderlabel4.setText(getResources().getString(R.string.txt_remindmonth));

        // Both the subview and the change-time row open ReminderWeight.
        main_weight.setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                Intent in = new Intent(Mevo_Reminders.this, ReminderWeight.class);
                startActivity(in);
            }
        });
        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {

                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime");
                Intent in = new Intent(Mevo_Reminders.this, ReminderWeight.class);
                startActivity(in);

            }
        });

    }
    /**
     * Main scroll container, found at the start of initView and used by the delayed scroll for
     * meal plan entry. The runnable checks it for null before scrolling.
     */
    private ScrollView scroll_main;
    /**
     * The action bar back button closes the screen, the same as the iv_previouse image in
     * initView.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Empty: this screen does nothing for the premium action bar callback.
     */
    @Override
    public void onPremiumClick() {

    }

    /**
     * Empty: the cross icon action has no effect on this screen.
     */
    @Override
    public void onCrossIconClick() {

    }

    /**
     * Empty: only onBackClick handles back navigation here.
     */
    @Override
    public void onBackHeadClick() {

    }

    /**
     * Empty: this screen offers no filtering.
     */
    @Override
    public void onFilterClick() {

    }

    /**
     * Empty: this screen offers no search.
     */
    @Override
    public void onSearchClick() {

    }
}
