/*
 * Lets the user choose a weekday and a time of day for a new workout reminder and saves it. A
 * dialog listing the days sets current_pos, and the time picker sets current_millis. On Done,
 * setReminderData merges the chosen hour and minute into the fixed moment stored for the chosen
 * weekday in damillis. It then saves a WORKOUT ReminderBean through ReminderTracker, returns
 * RESULTADDNEWREM and closes.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Random;

public class ReminderAddWorkout extends FragmentActivity implements
TimePickerDialog.OnTimeSetListener {

    /**
     * Fragment tag under which the time picker is shown.
     */
    public static final String TIMEPICKER_TAG = "timepickerworkoutadd";
    TextView reminder_workday, reminder_worktime, reminderworkadd_done;
    RelativeLayout reminder_addworkday;
    RelativeLayout reminder_addworktime;
    TimePickerDialog timePickerDialog;
    int width;
    /**
     * Starts equal to damillis[0], so before any pick the screen shows that entry's time and
     * setReminderData uses its hour and minute.
     */
    private long current_millis = 1463313600000l;
    /**
     * Indexes both day and damillis, so the two arrays must keep the same length and weekday
     * order.
     */
    private int current_pos = 0;
    String[] day = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    /**
     * One moment per entry in day, in the same order. Only its date survives setReminderData, and
     * its weekday in the device's time zone decides on which days the service's workout check
     * passes.
     */
    long[] damillis = {1463313600000l, 1463400000000l, 1463486400000l, 1463572800000l,
            1463659200000l, 1463745600000l, 1463832000000l};
    private ReminderTracker reminderTracker;
    Calendar selectedCalendar;
    private int hour;
    private int minute;
    TimePickerDialog timePickerDialog1;
    /**
     * Kept in a field so the adapter's row listener can dismiss it after a day is picked.
     */
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_addworkout);
        reminderTracker = new ReminderTracker(this);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        initView();

    }


    private void initView() {
        reminder_addworkday = (RelativeLayout) findViewById(R.id.reminder_addworkday);
        reminder_addworktime = (RelativeLayout) findViewById(R.id.reminder_addworktime);
        reminder_workday = (TextView) findViewById(R.id.reminder_workday);
        reminder_worktime = (TextView) findViewById(R.id.reminder_worktime);
        reminderworkadd_done = (TextView) findViewById(R.id.reminderworkadd_done);
        ImageView iv_previouse = (ImageView) findViewById(R.id.iv_previouse);
        reminder_workday.setText(day[current_pos]);
        // Shows the default time before the user picks one.
        reminder_worktime.setText(Utils.GetGMTTimeAsString(current_millis));
        // Stored for sizing the day dialog 70 px narrower than the screen.
        width = getWindowManager().getDefaultDisplay().getWidth();
        // Builds the picker before any listener that shows it can fire.
        timePrompt();
        iv_previouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        reminderworkadd_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                setReminderData();
                // ReminderWorkout reads this result code to know a reminder was added.
                setResult(ReminderWorkout.RESULTADDNEWREM);

                finish();
            }
        });

        ((ReminderRippleView) reminder_addworktime).setOnRippleCompleteListener(
                new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {

                        timePickerDialog.setVibrate(true);
                        // Keeps the picker open after a minute is chosen, so the user confirms the
                        // time explicitly.
                        timePickerDialog.setCloseOnSingleTapMinute(false);
                        timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);

                    }
                });

        ((ReminderRippleView) reminder_addworkday)
                .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(ReminderRippleView rippleView) {
                        dialog = new Dialog(ReminderAddWorkout.this, R.style.telvevel1_ThemeWithCorners);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View dialogview = LayoutInflater.from(
                                getApplicationContext()).inflate(R.layout.reminder_addworkoutday,
                                null);

                        ListView reminder_singleselctday = (ListView) dialogview
                                .findViewById(R.id.reminder_adddaylist);
                        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(
                                ReminderAddWorkout.this,
                                R.layout.reminder_simple_list_item_2, R.id.text2, day);
                        reminder_singleselctday
                                .setAdapter(new DaysAdapter(ReminderAddWorkout.this));
                        dialog.setContentView(dialogview);
                        // Uses the width captured in initView, minus 70 px, with height wrapping
                        // the list.
                        dialog.getWindow().setLayout(width - 70,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.show();

                    }
                });
    }

    private void timePrompt() {
        selectedCalendar = Calendar.getInstance();

        // The picker opens at the current time of day, not at current_millis.
        timePickerDialog = TimePickerDialog.newInstance(this,
                selectedCalendar.get(Calendar.HOUR_OF_DAY),
                selectedCalendar.get(Calendar.MINUTE), false, false);

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

        MyLogger.println("INside here onTimeSet ==" + hourOfDay + "==" + minute);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        current_millis = selectedCalendar.getTimeInMillis();

        reminder_worktime.setText(Utils.GetGMTTimeAsString(current_millis));
    }

    public void setReminderData() {
        ReminderBean reminderbean = new ReminderBean();
        reminderbean.remindermodtype = ReminderTracker.WORKOUT;
        Random rand = new Random();
        // nextInt(100) yields 0 to 99, so the sub-module ranges from 4 to 103.
        reminderbean.remindersubmodtype = rand.nextInt(100) + 4;
        // Reads the hour and minute in the device's time zone, the same zone used to apply them to
        // the weekday entry below.
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(current_millis);
        hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        minute = selectedCalendar.get(Calendar.MINUTE);
        // apply the chosen time to the chosen weekday
        selectedCalendar = Calendar.getInstance();
        // Example: current_pos 2 picks damillis[2] (TUESDAY), and that moment's hour and minute
        // are then replaced by the chosen ones. Seconds keep the entry's value.
        selectedCalendar.setTimeInMillis(damillis[current_pos]);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        selectedCalendar.set(Calendar.MINUTE, minute);
        // New reminders are saved enabled, with empty texts that the service fills in when the
        // reminder fires.
        reminderbean.remindrstatus = true;
        reminderbean.remindertitle = "";
        reminderbean.reminderdescription = "";
        // reminder millis

        reminderbean.starttimemillis = selectedCalendar.getTimeInMillis();
        reminderTracker.setReminder(reminderbean);

    }


    /**
     * Lists the entries of the outer day array and writes the outer current_pos when a row is
     * tapped.
     */
    class DaysAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public DaysAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return day.length;
        }

        @Override
        public Object getItem(int position) {

            return day[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is fetched once, on the first row, and reused.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated for every position.
            convertView = inflater.inflate(R.layout.reminder_simple_list_item_2, null);
            TextView txttime = (TextView) convertView.findViewById(R.id.text2);
            txttime.setText(day[position]);

            RelativeLayout list_seperaterow = (RelativeLayout) convertView
                    .findViewById(R.id.rippleview);
            // The position is stored as the tag so the ripple listener knows which day was tapped.
            list_seperaterow.setTag(position);

            ((ReminderRippleView) list_seperaterow)
                    .setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {

                        @Override
                        public void onComplete(ReminderRippleView rippleView) {
                            // Updates only the day selection and its label. The chosen time is
                            // left unchanged.
                            current_pos = (Integer) rippleView.getTag();
                            reminder_workday.setText(day[current_pos]);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            return convertView;
        }

    }

}
