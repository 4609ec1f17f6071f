/*
 * Shows five weight-reminder rows, each with a time label and an on/off switch backed by
 * ReminderTracker's weight module. onCreate creates the tracker and action bar and calls initView.
 * initView binds the views, builds the single shared time picker, attaches the row and switch
 * listeners, and then loads the stored reminders with loadmealData. A row tap stores its submodule
 * in currentsubmodule and opens the picker. onTimeSet uses that value to find the bean, change its
 * hour and minute, save it and refresh that row's label. Switch changes go straight to the
 * tracker.
 */
package com.telvevel.mevo.remindertracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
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

public class ReminderWeight extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, ActionBarClicks {
    TextView weight_everyday_time, weight_threedays_time, weight_week_time, weight_fourteendays_time, weight_thirtydays_time;
    SwitchButton weight_switch_everyday, weight_switch_three, weight_switch_week, weight_switch_fifteen, weight_switch_thirty;
    ShadowActionBar actionBar;
    private ReminderPreference reminderPreference;
    private ReminderTracker reminderTracker;
    TimePickerDialog timePickerDialog;
    Calendar selectedCalendar;
    public static final String TIMEPICKER_TAG = "timepickermeal";
    /**
     * Filled by loadmealData with the weight module's beans. onTimeSet edits the first bean that
     * matches currentsubmodule in place before saving it, so a row with no stored bean ignores
     * time picks.
     */
    private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<ReminderBean>();
    /**
     * Submodule of the row last tapped, set to 22 through 26 by the row handlers. onTimeSet uses
     * it to choose which reminder and label to update.
     */
    public int currentsubmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_weight_reminder);

        // Created before initView because its listeners and loadmealData use the tracker.
        reminderTracker = new ReminderTracker(this);
        reminderPreference = ReminderPreference.getInstance(this);

        // setstausbar color
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);

        // set actionbar
        actionBar = new ShadowActionBar(this, this, "Weight Reminder", false, false, false, false);

        initView();
    }

    private void initView() {
        weight_switch_everyday = (SwitchButton) findViewById(R.id.weight_switch_everyday);
        weight_switch_three = (SwitchButton) findViewById(R.id.weight_switch_three);
        weight_switch_week = (SwitchButton) findViewById(R.id.weight_switch_week);
        weight_switch_fifteen = (SwitchButton) findViewById(R.id.weight_switch_fifteen);
        weight_switch_thirty = (SwitchButton) findViewById(R.id.weight_switch_thirty);

        weight_everyday_time = (TextView) findViewById(R.id.weight_everyday_time);
        weight_threedays_time = (TextView) findViewById(R.id.weight_threedays_time);
        weight_week_time = (TextView) findViewById(R.id.weight_week_time);
        weight_fourteendays_time = (TextView) findViewById(R.id.weight_fourteendays_time);
        weight_thirtydays_time = (TextView) findViewById(R.id.weight_thirtydays_time);

        RelativeLayout everyday_time_selector = (RelativeLayout) findViewById(R.id.weight_everyday);
        RelativeLayout threedays_time_selector = (RelativeLayout) findViewById(R.id.weight_three_days);
        RelativeLayout week_time_selector = (RelativeLayout) findViewById(R.id.weight_week);
        RelativeLayout fifteen_time_selectors = (RelativeLayout) findViewById(R.id.weight_fourteendays);
        RelativeLayout thirty_time_selector = (RelativeLayout) findViewById(R.id.weight_thirtydays);

        // Runs before the ripple handlers are attached, so timePickerDialog exists by the time any
        // row is tapped.
        timePrompt();

        ((ReminderRippleView) everyday_time_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEIGHT_EVERYDAY;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) threedays_time_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule = ReminderTracker.WEIGHT_THREE_DAYS;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) week_time_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEIGHT_WEEK;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) fifteen_time_selectors).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEIGHT_FOUTEEN_DAYS;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        ((ReminderRippleView) thirty_time_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEIGHT_THIRTY_DAYS;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        // Unlike the weather screen's switches, these listeners do not touch the selected state.
        // Each one only forwards the new checked state for its submodule to the tracker.
        weight_switch_everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEIGHT_REMINDER,ReminderTracker.WEIGHT_EVERYDAY,isChecked);
            }
        });
        weight_switch_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEIGHT_REMINDER,ReminderTracker.WEIGHT_THREE_DAYS,isChecked);
            }
        });
        weight_switch_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEIGHT_REMINDER,ReminderTracker.WEIGHT_WEEK,isChecked);
            }
        });
        // weight_switch_fifteen controls the WEIGHT_FOUTEEN_DAYS submodule, matching the
        // fourteen-days row and the weight_fourteendays_time label.
        weight_switch_fifteen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEIGHT_REMINDER,ReminderTracker.WEIGHT_FOUTEEN_DAYS,isChecked);
            }
        });

        weight_switch_thirty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEIGHT_REMINDER,ReminderTracker.WEIGHT_THIRTY_DAYS,isChecked);
            }
        });
        // Called last so that the views and listeners exist. Because the switch listeners are
        // already attached, a setChecked that changes a switch fires its listener and sends the
        // stored status back to the tracker.
        loadmealData();

    }
    public void loadmealData()
    {
        // The five cases route each bean to its label and switch by submodule, and beans with any
        // other submodule change nothing. With duplicate submodules, the last bean decides what is
        // shown while onTimeSet edits the first. An empty list leaves the layout's defaults.
        reminderBeanArrayList =reminderTracker.getReminderListByModule(ReminderTracker.WEIGHT_REMINDER);
        for (int index=0;index<reminderBeanArrayList.size();index++){
         MyLogger.println("1989Reminder time = "+reminderBeanArrayList.get(index).starttimemillis+" type = "+reminderBeanArrayList.get(index).remindersubmodtype);
        switch (reminderBeanArrayList.get(index).remindersubmodtype){
            case ReminderTracker.WEIGHT_EVERYDAY:
                weight_everyday_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                weight_switch_everyday.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                break;
            case ReminderTracker.WEIGHT_THREE_DAYS:
                weight_threedays_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                weight_switch_three.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                break;
            case ReminderTracker.WEIGHT_WEEK:
                weight_week_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                weight_switch_week.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                break;
            case ReminderTracker.WEIGHT_FOUTEEN_DAYS:
                weight_fourteendays_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                weight_switch_fifteen.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                break;
            case ReminderTracker.WEIGHT_THIRTY_DAYS:
                weight_thirtydays_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                weight_switch_thirty.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                break;
        }
        }
    }
    /**
     * Creates the one picker shared by all five rows. It starts at the hour and minute current
     * when initView ran, not at a row's stored time. onTimeSet reuses selectedCalendar as scratch
     * space.
     */
    private void timePrompt() {
        selectedCalendar = Calendar.getInstance();
        int cureentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = selectedCalendar.get(Calendar.MINUTE);
        timePickerDialog = TimePickerDialog.newInstance(ReminderWeight.this
                , cureentHour, currentMinute, false, false);
    }
    /**
     * Finds the first bean for currentsubmodule and returns silently if there is none, so nothing
     * is saved or shown. Otherwise the stored millis supply the date, seconds and milliseconds,
     * and only the hour and minute are replaced, in the device's default zone. For example, a
     * three-days bean at 08:00:00 picked to 18:45 becomes 18:45:00 on the same date.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        MyLogger.println("INside here onTimeSet ==" + hourOfDay + "==" + minute);
        long lasttimemillis =0;
        int index=-1;
        for (int i = 0; i < reminderBeanArrayList.size(); i++) {
            if (reminderBeanArrayList.get(i).remindersubmodtype == currentsubmodule) {
                index=i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        lasttimemillis = reminderBeanArrayList.get(index).starttimemillis;
        selectedCalendar.setTimeInMillis(lasttimemillis);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        // The label text and the saved millis come from the same calendar value, so what is shown
        // matches what updateReminderTIme stores.
        String reminderTime = Utils.GetGMTTimeAsString(selectedCalendar.getTimeInMillis());
        reminderBeanArrayList.get(index).starttimemillis=selectedCalendar.getTimeInMillis();
        // The bean in reminderBeanArrayList is changed before saving. Later picks for the same row
        // therefore start from this new value, not from the one first loaded.
        reminderTracker.updateReminderTIme(reminderBeanArrayList.get(index));
        switch (currentsubmodule){
            case ReminderTracker.WEIGHT_EVERYDAY:
                weight_everyday_time.setText(reminderTime);
                break;
            case ReminderTracker.WEIGHT_THREE_DAYS:
                weight_threedays_time.setText(reminderTime);
                break;
            case ReminderTracker.WEIGHT_WEEK:
                weight_week_time.setText(reminderTime);
                break;
            case ReminderTracker.WEIGHT_FOUTEEN_DAYS:
                weight_fourteendays_time.setText(reminderTime);
                break;
            case ReminderTracker.WEIGHT_THIRTY_DAYS:
                weight_thirtydays_time.setText(reminderTime);
                break;

        }
    }

    /**
     * Only back closes the screen. The remaining ActionBarClicks callbacks have no effect here.
     */
    @Override
    public void onBackClick() {
        this.finish();
    }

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
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }
}
