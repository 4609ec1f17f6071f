/*
 * Shows and edits the meal-plan reminders as four rows: breakfast, lunch, snacks, and a row
 * labelled beverage that holds the MEALPLAN_DINNER reminder. Each row has a time label and an
 * on/off switch, and the dinner rows and lines of the shared layout are hidden. onCreate builds a
 * ReminderTracker and then runs initView, which binds the views, creates one shared
 * TimePickerDialog, attaches all listeners and finally calls loadmealData to fill the rows from
 * the tracker's MEALPLAN list. Tapping a row stores its sub-module in currentsubmodule and shows
 * the dialog, and onTimeSet then uses that value to pick which bean to change, save and relabel.
 * Switch changes go straight to en_Dis_SubModuleReminder for the matching sub-module.
 */
package com.telvevel.mevo.remindertracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.SwitchButton;
import com.fenririx.server.utils.Utils;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * OnTimeSetListener lets the single shared dialog report the picked time back to onTimeSet, and
 * ActionBarClicks receives the ShadowActionBar callbacks, since this activity is passed to it as
 * the listener.
 */
public class ReminderMeal extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener,ActionBarClicks {
    /**
     * Every row shows the same dialog instance under this one tag.
     */
    public static final String TIMEPICKER_TAG = "timepickermeal";
    /**
     * Source and sink for the meal reminder beans: read in loadmealData, written when a time is
     * picked or a switch is toggled.
     */
    private ReminderTracker reminderTracker;
    private ReminderPreference reminderPreference;
    /*
    Intializa the action bar of the application
    */
    ShadowActionBar actionBar;
    /*
    Various parameters for layout which changes dynamically as per user interaction with application
     */
    TextView calore_main_title,reminder_bottomtext,cal_breakfast_time,cal_lunch_time,cal_snacks_time,cal_beverage_time;
    SwitchButton calbreakfast_selector,callunch_selector,calsnacks_selector,calbeverage_selector;

    /*
    Initialize the various list which is being used in the Activity
     */
    private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<ReminderBean>();


    /*
    Initialize the various object which associated with timepicker
     */
    public int currentsubmodule;
    /**
     * Created once in timePrompt and shared by all four rows; it stays null until initView has
     * reached timePrompt.
     */
    TimePickerDialog timePickerDialog ;
    /**
     * Created in timePrompt and reused in onTimeSet as scratch space to rebuild a reminder's start
     * time.
     */
    Calendar selectedCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_calorie);
        reminderTracker = new ReminderTracker(ReminderMeal.this);
        reminderPreference = ReminderPreference.getInstance(ReminderMeal.this);
        Utils.setstatusBarColor(R.color.dashboard_header_status, ReminderMeal.this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.txt_mealheader),
                false, false, false, false);
        // Must run after setContentView, because initView looks up every view in that layout.
        initView();
    }


    /*InitView will intialize the layout of the Reminder */
    private void initView() {
        /*Main Layout of activity reminder activity */
        calore_main_title = (TextView) findViewById(R.id.calore_main_title);
        reminder_bottomtext = (TextView) findViewById(R.id.reminder_bottomtext);

        /*
        Reminder switch button if user on and of the reminders
         */
        calbreakfast_selector = (SwitchButton) findViewById(R.id.calbreakfast_selector);
        callunch_selector = (SwitchButton) findViewById(R.id.callunch_selector);
        calsnacks_selector = (SwitchButton) findViewById(R.id.calsnacks_selector);
        calbeverage_selector = (SwitchButton) findViewById(R.id.calbeverage_selector);


        /* Layouts of time which will change as per Switch Button ON and OFF */
        cal_breakfast_time = (TextView) findViewById(R.id.cal_breakfast_time);
        cal_lunch_time = (TextView) findViewById(R.id.cal_lunch_time);
        cal_snacks_time = (TextView) findViewById(R.id.cal_snacks_time);
        cal_beverage_time = (TextView) findViewById(R.id.cal_beverage_time);

        //Relative layout for displaying layout
        final RelativeLayout cal_relative_breakfast = (RelativeLayout) findViewById(R.id.breakfast_calories);
        // These four rows are cast to ReminderRippleView further down, so the layout must declare
        // them as that type or the cast throws ClassCastException at runtime.
        RelativeLayout cal_relative_lunch = (RelativeLayout) findViewById(R.id.lunch_calories);
        RelativeLayout cal_relative_snacks = (RelativeLayout) findViewById(R.id.snacks_calories);
        RelativeLayout cal_relative_beverage = (RelativeLayout) findViewById(R.id.beverage_calories);

        //Dinner rows are not part of the meal reminders
        LinearLayout linear_dinner = (LinearLayout) findViewById(R.id.dinner_calories_main);
        LinearLayout linear_dinner1 = (LinearLayout) findViewById(R.id.dinner_calories2_main);
        LinearLayout linear_dinner2 = (LinearLayout) findViewById(R.id.dinner_calories1_main);
        linear_dinner.setVisibility(View.GONE);
        linear_dinner1.setVisibility(View.GONE);
        linear_dinner2.setVisibility(View.GONE);
        //Setting which line will shown in the layout
         findViewById(R.id.line_diner).setVisibility(View.GONE);
         findViewById(R.id.line_diner1).setVisibility(View.GONE);
         findViewById(R.id.line_diner2).setVisibility(View.GONE);

         /*
         Setting Header and Bottom text for the Activity SettingTime for the Reminder
          */
        calore_main_title.setText(getResources().getString(R.string.txt_mealheader));
        reminder_bottomtext.setText(getResources().getString(R.string.txt_mealbottom));

        /*Back Click functionality of the activity*/
        ImageView img_previous = (ImageView) findViewById(R.id.iv_previouse);
        img_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same effect as onBackClick: the activity closes and the previous screen shows
                // again.
                ReminderMeal.this.finish();
            }
        });
        /*
        Settting approx Date For the Time picker which is used for setting Time of the Alarm in
        the app
         */
        timePrompt();
        /*
        Funtionality of Setting time of alarm as per user preferences
         */
        //Breakfast click
        ((ReminderRippleView) cal_relative_breakfast).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                // currentsubmodule must be set before show, since onTimeSet has no other way to
                // know which row opened the shared dialog.
                currentsubmodule = ReminderTracker.MEALPLAN_BREAKFAST;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        //lunch click
        ((ReminderRippleView) cal_relative_lunch).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.MEALPLAN_LUNCH;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        //Snacks time
        ((ReminderRippleView) cal_relative_snacks).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.MEALPLAN_SNACKS;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        //Beverage Time
        ((ReminderRippleView) cal_relative_beverage).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                // The beverage row is bound to MEALPLAN_DINNER; loadmealData and onTimeSet both
                // route that type to cal_beverage_time, so all three places must change together.
                currentsubmodule = ReminderTracker.MEALPLAN_DINNER;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        //Calling on and of of the notification as per functionality of the reminder
        //Breakfast click
        calbreakfast_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new switch state is written through the tracker immediately on every change,
                // with no confirmation step.
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.MEALPLAN, ReminderTracker.MEALPLAN_BREAKFAST, isChecked);
            }
        });

        //lunch click
        callunch_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.MEALPLAN, ReminderTracker.MEALPLAN_LUNCH, isChecked);
            }
        });

        //Snacks Click
        calsnacks_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.MEALPLAN, ReminderTracker.MEALPLAN_SNACKS, isChecked);
            }
        });

        //Beverage Click
        calbeverage_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.MEALPLAN, ReminderTracker.MEALPLAN_DINNER, isChecked);
            }
        });

        // Runs after the switch listeners are attached, so if SwitchButton reports programmatic
        // changes, the setChecked calls in loadmealData also reach en_Dis_SubModuleReminder with
        // the stored status.
        loadmealData();


    }

    /**
     * Replaces the cached list with the tracker's MEALPLAN beans, then fills one row per bean by
     * its sub-module type: the label from starttimemillis via Utils.GetGMTTimeAsString and the
     * switch from remindrstatus. Types other than the four handled cases are skipped, and a row
     * with no bean keeps its layout text. If two beans share a type, the later one is what the
     * screen shows.
     */
    public void loadmealData(){
        //getlistof reminders and set them on ui
        reminderBeanArrayList = reminderTracker.getReminderListByModule(ReminderTracker.MEALPLAN);
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {

            MyLogger.println("1989Reminder time = " + reminderBeanArrayList.get(i).starttimemillis + " type = " + reminderBeanArrayList.get(i).remindersubmodtype);
            switch (reminderBeanArrayList.get(i).remindersubmodtype) {
                case ReminderTracker.MEALPLAN_BREAKFAST:
                    cal_breakfast_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calbreakfast_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;
                case ReminderTracker.MEALPLAN_LUNCH:
                    cal_lunch_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    callunch_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;
                case ReminderTracker.MEALPLAN_SNACKS:
                    cal_snacks_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calsnacks_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;
                case ReminderTracker.MEALPLAN_DINNER:
                    cal_beverage_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calbeverage_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;
            }
        }

    }

    /**
     * Initialize the time picker dailog for setting the time for reminder
     */
    private void timePrompt() {
        // The dialog's starting hour and minute come from the clock at this moment and are not
        // reset per row, so it opens on that time rather than on the tapped row's stored time.
        selectedCalendar = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(this, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), false, false);
    }


    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        MyLogger.println("INside here onTimeSet ==" + hourOfDay + "==" + minute);
        // Stays -1 when no bean matches currentsubmodule, and then nothing is changed.
        int selectedposition = -1;
        // Takes the first bean whose sub-module type matches the tapped row; the list is the one
        // loaded by loadmealData.
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {
            if (reminderBeanArrayList.get(i).remindersubmodtype == currentsubmodule) {
                selectedposition = i;
                break;
            }
        }
        if (selectedposition < 0) {
            return;
        }
        // Only the hour and minute are replaced, while the date, seconds and milliseconds come
        // from the stored start time in the default time zone. For example, a stored 07:30:20
        // picked as 8:15 becomes 08:15:20 on the same day.
        long starttime = reminderBeanArrayList.get(selectedposition).starttimemillis;
        selectedCalendar.setTimeInMillis(starttime);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        String timestring = Utils.GetGMTTimeAsString(selectedCalendar.getTimeInMillis());

        // The bean in the list is updated before saving, so a second pick in the same session
        // starts from the new value rather than the loaded one.
        reminderBeanArrayList.get(selectedposition).starttimemillis = selectedCalendar.getTimeInMillis();
        reminderTracker.updateReminderTIme(reminderBeanArrayList.get(selectedposition));


        // Chooses the label from currentsubmodule rather than the bean; a MEALPLAN_DINNER pick
        // updates the beverage label.
        switch (currentsubmodule) {
            case ReminderTracker.MEALPLAN_BREAKFAST:
                cal_breakfast_time.setText(timestring);
                break;
            case ReminderTracker.MEALPLAN_LUNCH:
                cal_lunch_time.setText(timestring);
                break;
            case ReminderTracker.MEALPLAN_DINNER:
                cal_beverage_time.setText(timestring);
                break;
            case ReminderTracker.MEALPLAN_SNACKS:
                cal_snacks_time.setText(timestring);
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Required by ActionBarClicks; this screen does nothing for these header actions.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }
}
