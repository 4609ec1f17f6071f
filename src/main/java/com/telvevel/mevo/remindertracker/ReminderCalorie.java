/*
 * Shows the five calorie-tracker reminders (breakfast, lunch, snacks, beverages and dinner), each
 * with a time label and an on/off switch, and lets the user change them. onCreate builds the
 * ReminderTracker and the action bar. initView then binds the views, creates the shared time
 * picker and fills the rows through loadcalorieData. Tapping a row records its submodule in
 * currentsubmodule and opens the picker. onTimeSet later reads that field to decide which cached
 * reminder to move and which label to refresh. Switch changes go straight to
 * ReminderTracker.en_Dis_SubModuleReminder, while new times go to updateReminderTIme.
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
 * The activity is its own time-picker listener and its own action-bar callback receiver, so both
 * onTimeSet and onBackClick are delivered to this instance.
 */
public class ReminderCalorie extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, ActionBarClicks {

    TextView calore_main_title, reminder_bottomtext;
    SwitchButton calbreakfast_selector, callunch_selector, calsnacks_selector, calbeverage_selector, caldinner_selector;
    TextView cal_breakfast_time, cal_lunch_time, cal_snacks_time, cal_beverage_time, cal_dinner_time;
    /**
     * Holds the cached calorie-module reminders. loadcalorieData replaces the list, and onTimeSet
     * changes its entries in place. A row can only be rescheduled if it has an entry here.
     */
    private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<>();
    private ReminderTracker reminderTracker;
    /**
     * Created in timePrompt and reused by onTimeSet as scratch space when building a new start
     * time, so timePrompt must run before any time is picked.
     */
    Calendar selectedCalendar;
    /**
     * Records the submodule of the last tapped row. It is assigned just before the picker is shown
     * and read back in onTimeSet, which has no other way to know which row was tapped.
     */
    public  int currentsubmodule;
    private ReminderPreference reminderPreference;

    /**
     * Tag under which the picker fragment is added to the support fragment manager each time a row
     * is tapped.
     */
    public static final String TIMEPICKER_TAG = "timepickercalorie";
    ShadowActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_calorie);
        // This one tracker instance is used both to read the reminders in loadcalorieData and to
        // write switch and time changes.
        reminderTracker = new ReminderTracker(ReminderCalorie.this);
        reminderPreference = ReminderPreference.getInstance(ReminderCalorie.this);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.reminders), false, false, false, false);
        // Besides binding views, initView also loads the stored reminders, so the screen is filled
        // by the end of onCreate.
        initView();

    }

    private void initView() {
        calore_main_title = (TextView) findViewById(R.id.calore_main_title);
        reminder_bottomtext = (TextView) findViewById(R.id.reminder_bottomtext);
        calbreakfast_selector = (SwitchButton) findViewById(R.id.calbreakfast_selector);
        callunch_selector = (SwitchButton) findViewById(R.id.callunch_selector);
        calsnacks_selector = (SwitchButton) findViewById(R.id.calsnacks_selector);
        calbeverage_selector = (SwitchButton) findViewById(R.id.calbeverage_selector);
        caldinner_selector = (SwitchButton) findViewById(R.id.caldinner_selector);

        cal_breakfast_time = (TextView) findViewById(R.id.cal_breakfast_time);
        cal_lunch_time = (TextView) findViewById(R.id.cal_lunch_time);
        cal_snacks_time = (TextView) findViewById(R.id.cal_snacks_time);
        cal_beverage_time = (TextView) findViewById(R.id.cal_beverage_time);
        cal_dinner_time = (TextView) findViewById(R.id.cal_dinner_time);

        RelativeLayout breakfastcalores = (RelativeLayout) findViewById(R.id.breakfast_calories);
        RelativeLayout luncfastcalores = (RelativeLayout) findViewById(R.id.lunch_calories);
        RelativeLayout snackscalores = (RelativeLayout) findViewById(R.id.snacks_calories);
        RelativeLayout beveragecalores = (RelativeLayout) findViewById(R.id.beverage_calories);
        RelativeLayout dinnerlcalores = (RelativeLayout) findViewById(R.id.dinner_calories);
        LinearLayout breaklast2 = (LinearLayout) findViewById(R.id.dinner_calories2_main);
        LinearLayout breaklast1 = (LinearLayout) findViewById(R.id.dinner_calories1_main);
        // These two containers from the shared layout are hidden, so this screen shows only the
        // five calorie rows.
        breaklast2.setVisibility(View.GONE);
        breaklast1.setVisibility(View.GONE);
        calore_main_title.setText(getResources().getString(R.string.txt_calorieheader));
        reminder_bottomtext.setText(getResources().getString(R.string.txt_caloriebottom));
        ((ReminderRippleView) breakfastcalores).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.CALORIE_BREAKFAST;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) luncfastcalores).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.CALORIE_LUNCH;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) snackscalores).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.CALORIE_SNACKS;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) beveragecalores).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.CALORIE_BEVERAGES;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) dinnerlcalores).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                currentsubmodule = ReminderTracker.CALORIE_DINNER;
                timePickerDialog.setVibrate(true);
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ImageView back_calorie = (ImageView) findViewById(R.id.iv_previouse);
        // Must run before any row can be tapped, because every ripple listener above calls into
        // timePickerDialog. It also creates the selectedCalendar that onTimeSet depends on.
        timePrompt();
        back_calorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // The switch's checked state is copied onto the view's selected state, and the new status
        // is then persisted for this submodule. The other four switch listeners follow the same
        // pattern with their own submodule constant.
        calbreakfast_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    calbreakfast_selector.setSelected(false);
                }else {
                    calbreakfast_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_BREAKFAST, isChecked);

            }
        });
        callunch_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    callunch_selector.setSelected(false);
                }else {
                    callunch_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_LUNCH, isChecked);
            }
        });
        calsnacks_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    calsnacks_selector.setSelected(false);
                }else {
                    calsnacks_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_SNACKS, isChecked);
            }
        });
        calbeverage_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    calbeverage_selector.setSelected(false);
                }else {
                    calbeverage_selector.setSelected(true);
                }
              reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_BEVERAGES, isChecked);
            }
        });
        caldinner_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    caldinner_selector.setSelected(false);
                }else {
                    caldinner_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_DINNER, isChecked);
            }
        });
        // Runs after the switch listeners are attached. Any setChecked call in loadcalorieData
        // that changes a switch therefore also fires that switch's listener, which sends the
        // stored status back through en_Dis_SubModuleReminder.
        loadcalorieData();
    }

    /**
     * Built once by timePrompt, starting at the hour and minute current at that moment. It is not
     * reset to a row's stored time before being shown.
     */
    TimePickerDialog timePickerDialog;

    /**
     * Replaces the cached list with the tracker's calorie reminders. Each entry's start time,
     * formatted by Utils.GetGMTTimeAsString, and its status are copied into the matching row.
     * Types outside the five cases are ignored. A row with no entry keeps its layout text and its
     * switch state. If two entries share a type, the later one is what the row shows.
     */
    public void loadcalorieData() {
        reminderBeanArrayList = reminderTracker.getReminderListByModule(ReminderTracker.CALORIE_TRACKER);
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {
            MyLogger.println("1989Reminder time = " + reminderBeanArrayList.get(i).starttimemillis + " type = " + reminderBeanArrayList.get(i).remindersubmodtype);
            switch (reminderBeanArrayList.get(i).remindersubmodtype) {
                 case ReminderTracker.CALORIE_BREAKFAST:

                    cal_breakfast_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calbreakfast_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;

                case ReminderTracker.CALORIE_LUNCH:

                    cal_lunch_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    callunch_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;

                case ReminderTracker.CALORIE_DINNER:
                    cal_dinner_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    caldinner_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;


                case ReminderTracker.CALORIE_SNACKS:
                    cal_snacks_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calsnacks_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);

                    break;
                case ReminderTracker.CALORIE_BEVERAGES:
                    cal_beverage_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis));
                    calbeverage_selector.setChecked(reminderBeanArrayList.get(i).remindrstatus);
                    break;
            }
        }
    }

    /**
     * Creates the single dialog instance shared by all five rows, starting at the device's current
     * hour and minute.
     */
    private void timePrompt(){
        selectedCalendar = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(this, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE),
                false, false);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        MyLogger.println("INside here onTimeSet ==" + hourOfDay + "==" + minute);
        int postion = -1;
        // Picks the first cached reminder whose type equals currentsubmodule. Any later duplicates
        // of that type are never rescheduled from this screen.
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {
            if (reminderBeanArrayList.get(i).remindersubmodtype == currentsubmodule) {
                postion = i;
                break;
            }
        }
        // If no reminder of this type is cached, the picked time is dropped: nothing is saved and
        // the label is left unchanged.
        if (postion < 0) {
            return;
        }
        // Starts from the stored start time, so the date, seconds and milliseconds stay as they
        // were and only the hour and minute change. For example, a reminder stored at 08:30:00 on
        // its day and picked as 19:05 becomes 19:05:00 on that same day.
        long milis = reminderBeanArrayList.get(postion).starttimemillis;
        selectedCalendar.setTimeInMillis(milis);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        String timeget = Utils.GetGMTTimeAsString(selectedCalendar.getTimeInMillis());
        // The cached bean is updated in place before being persisted, so a later onTimeSet for
        // this row starts from the new time rather than the old one.
        reminderBeanArrayList.get(postion).starttimemillis = selectedCalendar.getTimeInMillis();
        reminderTracker.updateReminderTIme(reminderBeanArrayList.get(postion));

        // Only the label of the row that opened the picker is refreshed, using the same formatted
        // string that was built from the saved time.
        switch (currentsubmodule) {
            case ReminderTracker.CALORIE_BREAKFAST:
                cal_breakfast_time.setText(timeget);
                break;
            case ReminderTracker.CALORIE_LUNCH:
                cal_lunch_time.setText(timeget);
                break;
            case ReminderTracker.CALORIE_DINNER:
                cal_dinner_time.setText(timeget);
                break;
            case ReminderTracker.CALORIE_SNACKS:
                cal_snacks_time.setText(timeget);
                break;
            case ReminderTracker.CALORIE_BEVERAGES:
                cal_beverage_time.setText(timeget);
                break;

        }

    }

    /**
     * The action-bar back button closes the screen, just like the image back button in initView.
     * The remaining ActionBarClicks callbacks do nothing on this screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
