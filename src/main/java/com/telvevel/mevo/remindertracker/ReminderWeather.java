/*
 * Shows two weather-reminder rows, morning and evening, each with a time label and an on/off
 * switch, and keeps them in step with ReminderTracker. onCreate creates the tracker and action
 * bar, then initView binds the views, builds the shared time picker, attaches listeners and loads
 * the stored reminders into reminderBeanArrayList. Tapping a row records its submodule in
 * currentsubmodule and opens the picker. onTimeSet then finds that submodule in the loaded list,
 * rewrites its hour and minute, saves it and refreshes the matching label. Toggling a switch
 * enables or disables that submodule through the tracker.
 */
package com.telvevel.mevo.remindertracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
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

public class ReminderWeather extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, ActionBarClicks {
    TextView weth_morning_time, weth_even_time;
    SwitchButton calbreakfast_selector, callunch_selector;
    ShadowActionBar actionBar;
    private ReminderPreference reminderPreference;
    private ReminderTracker reminderTracker;
    public static final String TIMEPICKER_TAG = "timepickercalorie";
    TimePickerDialog timePickerDialog;
    Calendar selectedCalendar;
    /**
     * Replaced as a whole by loadcalorieData. onTimeSet searches this list and edits the matching
     * bean in place before saving it, so a row with no bean here ignores time picks.
     */
    private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<ReminderBean>();
    /**
     * Set by the ripple handlers before the picker is shown, and read by onTimeSet to pick the
     * bean and label. Before any tap it is 0.
     */
    public int currentsubmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_weather);

        // Created before initView because its switch listeners and loadcalorieData call the
        // tracker.
        reminderTracker = new ReminderTracker(this);
        reminderPreference = ReminderPreference.getInstance(this);
        // setstausbar color
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.reminders), false, false, false, false);
        initView();
    }

    private void initView() {
        calbreakfast_selector = (SwitchButton) findViewById(R.id.calbreakfast_selector);
        callunch_selector = (SwitchButton) findViewById(R.id.callunch_selector);

        weth_morning_time = (TextView) findViewById(R.id.weth_morning_time);
        weth_even_time = (TextView) findViewById(R.id.weth_even_time);

        RelativeLayout morning_selector = (RelativeLayout) findViewById(R.id.weather_morning);
        RelativeLayout evening_selector = (RelativeLayout) findViewById(R.id.weather_evening);

        ((ReminderRippleView) morning_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEATHER_MORNING;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        ((ReminderRippleView) evening_selector).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                timePickerDialog.setVibrate(true);
                currentsubmodule=ReminderTracker.WEATHER_EVENING;
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        ImageView previouse = (ImageView) findViewById(R.id.iv_previouse);
        timePrompt();
        previouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderWeather.this.finish();
            }
        });
        // Keeps the view's selected state equal to its checked state, then sends the new state to
        // the tracker for the morning submodule. The evening switch below does the same for
        // WEATHER_EVENING.
        calbreakfast_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    calbreakfast_selector.setSelected(false);
                } else {
                    calbreakfast_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEATHER_NOTIFICATION,ReminderTracker.WEATHER_MORNING,isChecked);
            }
        });
        callunch_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    callunch_selector.setSelected(false);
                } else {
                    callunch_selector.setSelected(true);
                }
                reminderTracker.en_Dis_SubModuleReminder(ReminderTracker.WEATHER_NOTIFICATION,ReminderTracker.WEATHER_EVENING,isChecked);
            }
        });
        // Runs after the switch listeners are attached. A setChecked here that changes a switch
        // therefore fires its listener, which writes the same stored status back through the
        // tracker.
        loadcalorieData();
    }
    public void loadcalorieData()
    {
        // Beans whose submodule is neither morning nor evening change nothing. If two beans share
        // a submodule, the later one sets the label and switch, while onTimeSet edits the first
        // one. An empty list leaves the layout's default text and switch states.
        reminderBeanArrayList =reminderTracker.getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION);
        for (int index=0;index<reminderBeanArrayList.size();index++){
            MyLogger.println("1989Reminder time = "+reminderBeanArrayList.get(index).starttimemillis+" type = "+reminderBeanArrayList.get(index).remindersubmodtype);
            switch (reminderBeanArrayList.get(index).remindersubmodtype)
            {
                case ReminderTracker.WEATHER_MORNING:
                    weth_morning_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                    calbreakfast_selector.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                    break;
                case ReminderTracker.WEATHER_EVENING:
                    weth_even_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(index).starttimemillis));
                    callunch_selector.setChecked(reminderBeanArrayList.get(index).remindrstatus);
                    break;

            }
        }
    }
    /**
     * Builds the one picker shared by both rows, starting at the current hour and minute.
     * onTimeSet later reuses selectedCalendar as scratch space for the new time.
     */
    private void timePrompt() {
        selectedCalendar = Calendar.getInstance();
        int cureentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = selectedCalendar.get(Calendar.MINUTE);
        timePickerDialog = TimePickerDialog.newInstance(ReminderWeather.this
                , cureentHour, currentMinute, false, false);
    }



    /**
     * Finds the first bean for currentsubmodule and returns without any change if there is none.
     * Otherwise it keeps the bean's stored date, seconds and milliseconds and replaces only the
     * hour and minute, in the device's default time zone. For example, a bean stored at 07:30:00
     * with a pick of 21:05 becomes 21:05:00 on the same date. The bean is changed, saved, and its
     * row label is updated.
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
        String reminderTime = Utils.GetGMTTimeAsString(selectedCalendar.getTimeInMillis());
        reminderBeanArrayList.get(index).starttimemillis=selectedCalendar.getTimeInMillis();
        reminderTracker.updateReminderTIme(reminderBeanArrayList.get(index));
        MyLogger.println("INside here onTimeSet ===" + currentsubmodule);
        switch (currentsubmodule){
            case ReminderTracker.WEATHER_MORNING:
                weth_morning_time.setText(reminderTime);
                break;

            case ReminderTracker.WEATHER_EVENING:
                weth_even_time.setText(reminderTime);
                break;
        }
    }

    /**
     * Only the back action does anything. The other ActionBarClicks callbacks are left empty.
     */
    @Override
    public void onBackClick() {
        this.finish();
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

    @Override
    public void onBackHeadClick() {

    }
}
