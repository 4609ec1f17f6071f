/*
 * Shows the workout reminders kept by ReminderTracker as a list of rows, each with a weekday, a
 * time and an on/off indicator, and lets the user change a reminder's time, delete it or add a new
 * one. setWorkoutList rebuilds every row from the tracker and tags each row with its index into
 * reminderBeanArrayList. A tap stores that index in currentpos and the row in currTimeView, then
 * shows the shared time picker, and onTimeSet uses both to change and save that reminder. A long
 * tap stores the index and opens a confirmation screen; an OK result makes onActivityResult delete
 * that reminder and rebuild the list.
 */
package com.telvevel.mevo.remindertracker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderWorkout extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener,ActionBarClicks {
    TextView calore_main_title,reminder_bottomtext;
    ShadowActionBar actionBar;
    LayoutInflater inflater;
    private ReminderTracker reminderTracker;
    /**
     * Reloaded by setWorkoutList; row tags and currentpos are indices into this list, so the list
     * must not change without the rows being rebuilt.
     */
    private ArrayList<ReminderBean> reminderBeanArrayList=new ArrayList<>();
/**
 * One picker instance, created in timePrompt and reused for every row; which reminder it edits is
 * decided by currentpos when it reports back.
 */
TimePickerDialog timePickerDialog;
    /**
     * Scratch calendar reused by onTimeSet to merge a new hour and minute into a stored start
     * time.
     */
    Calendar selectedCalendar;
    public static final String TIMEPICKER_TAG = "timepickerworkout";
    /**
     * Index of the row last tapped or long-tapped; onTimeSet and onActivityResult read it to pick
     * the reminder to change or delete.
     */
    public int currentpos;
    private ReminderPreference reminderPreference;

    /**
     * Request code for the add screen; onActivityResult also treats a result code of this value as
     * the signal to reload the list.
     */
    public static final int RESULTADDNEWREM=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_calorie);
        reminderTracker = new ReminderTracker(this);
        reminderPreference = ReminderPreference.getInstance(this);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.txt_workoutheader), false, false, false, false);

        initView();
    }

/**
 * The back arrow closes the screen, and the ripple button opens ReminderAddWorkout for a result.
 */
private void initView(){
    MyLogger.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<checkworkoutreminder");
    inflater = LayoutInflater.from(getApplicationContext());
    LinearLayout reminder_calorie_mainitem = (LinearLayout) findViewById(R.id.reminder_calorie_mainitem);
    calore_main_title = (TextView) findViewById(R.id.calore_main_title);
    reminder_bottomtext = (TextView) findViewById(R.id.reminder_bottomtext);
    ImageView iv_previouse = (ImageView) findViewById(R.id.iv_previouse);
    ReminderRippleView addWorkout = (ReminderRippleView) findViewById(R.id.add_workout);
    addWorkout.setVisibility(View.VISIBLE);
    iv_previouse.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    addWorkout.setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
        @Override
        public void onComplete(ReminderRippleView rippleView) {
            Intent newIntent = new Intent(ReminderWorkout.this, ReminderAddWorkout.class);
            startActivityForResult(newIntent, RESULTADDNEWREM);
        }
    });
    // Must run before any row can be tapped, because the row click handlers call methods on
    // timePickerDialog.
    timePrompt();
    // The calorie block of this layout is not used for workouts and is hidden.
    reminder_calorie_mainitem.setVisibility(View.GONE);
    calore_main_title.setText(getResources().getString(R.string.txt_workoutheader));

    reminder_bottomtext.setText(getResources().getString(R.string.txt_workoutbottom));
    setWorkoutList();
}
    /**
     * Row last tapped; onTimeSet finds its time label through it, so the text changes without a
     * rebuild of the whole list.
     */
    public View currTimeView;

    /**
     * Clears the container and inflates one row per workout reminder, so calling it again after a
     * change leaves no stale rows or tags.
     */
    private void setWorkoutList() {
        reminderBeanArrayList = reminderTracker.getReminderListByModule(ReminderTracker.WORKOUT);
        LinearLayout main_Workout_layout = (LinearLayout) findViewById(R.id.main_workout_layout);
        main_Workout_layout.removeAllViews();
        for (int posi=0;posi<reminderBeanArrayList.size();posi++){
           View viewInflater=inflater.inflate(R.layout.reminder_workoutsubitem,null);
            TextView workoutname=(TextView) viewInflater.findViewById(R.id.work_item_name);
            TextView workouttime=(TextView) viewInflater.findViewById(R.id.work_item_time);
           Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(reminderBeanArrayList.get(posi).starttimemillis);
            // The row title is the weekday of the start time; for example, a time on a Monday
            // passes Calendar.MONDAY, which is 2, to Utils.getWeekName.
            workoutname.setText(Utils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
            workouttime.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(posi).starttimemillis));
            ImageView workitemselector=(ImageView) viewInflater.findViewById(R.id.work_item_selector);
            workitemselector.setTag(posi);
            // The selected state mirrors whether the reminder is switched on.
            workitemselector.setSelected(reminderBeanArrayList.get(posi).remindrstatus);

            RelativeLayout reminder_workoutmain=(RelativeLayout) viewInflater.findViewById(R.id.reminder_workoutmain);
            // The index in the tag tells the listeners below which reminder the row stands for.
            reminder_workoutmain.setTag(posi);
            reminder_workoutmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The picker opens 300 ms after the tap, and currentpos and currTimeView are
                    // set inside the delayed task just before show.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            timePickerDialog.setVibrate(true);
                            currentpos= (Integer) v.getTag();
                            currTimeView=v;
                            timePickerDialog.setCloseOnSingleTapMinute(false);
                            timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);

                        }
                    }, 300);
                }
            });
            // A long tap asks for confirmation with request code 20; the answer comes back to
            // onActivityResult, which acts on the currentpos set here.
            reminder_workoutmain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    currentpos= (Integer) v.getTag();
                    Intent popIntent=new Intent(ReminderWorkout.this, TwoButtonDialog.class);
                    popIntent.putExtra("title","Workout Reminder");
                    popIntent.putExtra("message","Do you want to delete this reminder?");
                    popIntent.putExtra("buttonOne","Yes");
                    popIntent.putExtra("buttonTwo","No");
                    popIntent.putExtra("promptType", 110);
                    startActivityForResult(popIntent, 20);

                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also open the time picker.
                    return true;
                }
            });
            main_Workout_layout.addView(viewInflater);
        }
    }

    /**
     * Branches on the result code alone. A result equal to RESULTADDNEWREM reloads the list
     * without deleting anything, and any other result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("1989Onactivity Result Called = " + requestCode);
        // RESULT_OK confirms deletion of the reminder at currentpos
        if (resultCode==RESULT_OK){
            reminderTracker.deleteReminderById(reminderBeanArrayList.get(currentpos)._id);
            // The rebuild re-tags the rows so that their indices match the shortened list again.
            setWorkoutList();
        }else if (resultCode==RESULTADDNEWREM){
            setWorkoutList();

        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The remaining action bar callbacks have no effect on this screen.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Creates the single picker preset to the current hour and minute, with this activity as the
     * listener that receives onTimeSet.
     */
    private void timePrompt() {

        selectedCalendar = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(ReminderWorkout.this, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), false, false);
    }
    /**
     * Keeps the date of the stored start time and replaces only the hour and minute; for example,
     * a reminder at Tuesday 07:30:00 set to 18:05 becomes 18:05:00 on the same Tuesday. The row's
     * label is updated in place, and the changed bean is saved through updateReminderTIme.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        MyLogger.println("INside here onTimeSet =="+hourOfDay+"=="+minute);
        long mainTime=reminderBeanArrayList.get(currentpos).starttimemillis;
        // Loading the stored time first keeps its date and seconds; starting from the current time
        // would move the reminder to today.
        selectedCalendar.setTimeInMillis(mainTime);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        reminderBeanArrayList.get(currentpos).starttimemillis=selectedCalendar.getTimeInMillis();
        TextView workouttime=(TextView) currTimeView.findViewById(R.id.work_item_time);
        workouttime.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(currentpos).starttimemillis));
        reminderTracker.updateReminderTIme(reminderBeanArrayList.get(currentpos));
    }
}
