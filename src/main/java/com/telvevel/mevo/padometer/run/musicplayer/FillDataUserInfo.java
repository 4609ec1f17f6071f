/*
 * Collects the user's gender, birth date and weight for the shared UserDetailEntity instance and
 * shows them on one screen. Tapping the male or female button swaps which one is highlighted,
 * tracked by checkgender. Tapping the age opens a date picker preselected from initialCalendar;
 * the chosen date updates initialCalendar, the entity's age and date of birth, and the age text.
 * Each onResume calls updateValues, which recomputes the age from initialCalendar and shows the
 * entity's weight in kg or lbs.
 */
package com.telvevel.mevo.padometer.run.musicplayer;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.Calendar;

public class FillDataUserInfo extends AppCompatActivity {
    /**
     * False while male is highlighted and true while female is; it starts false to match the
     * colours set in onCreate.
     */
    boolean checkgender = false;
    TextView done;
    Button btnmale, btnfemale;
    TextView ageValue, id_weight;
    Calendar initialCalendar;
    private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
    private final int REQUEST_CODE_HEIGHT = 3;
    /**
     * onActivityResult reacts only to this code, and only with RESULT_OK, by recolouring the
     * weight text.
     */
    private final int REQUEST_CODE_WEIGHT = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_userdate_new);
        btnmale = (Button) findViewById(R.id.male_id);
        btnfemale = (Button) findViewById(R.id.female_id);
        ageValue = (TextView) findViewById(R.id.id_age);
        done = (TextView) findViewById(R.id.btn_done);
        id_weight = (TextView) findViewById(R.id.id_weight);
        btnmale.setOnClickListener(mClick);
        btnfemale.setOnClickListener(mClick);
        ageValue.setOnClickListener(mClick);
        id_weight.setOnClickListener(mClick);
        ((GradientDrawable) btnmale.getBackground()).setColor(getResources().getColor(R.color.exercise_header));
        ((GradientDrawable) btnfemale.getBackground()).setColor(getResources().getColor(R.color.grey));
        // Birth date used to preselect the picker and, in updateValues, to compute the shown age;
        // the picker's listener overwrites it.
        initialCalendar = Calendar.getInstance();
        // Default birth date: January 1st, 25 years ago
        int year = Calendar.getInstance().get(Calendar.YEAR);
        initialCalendar.set(year - 25, 0, 1);

    }

    /**
     * Chooses the action by comparing the clicked view's id with each field's id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == btnmale.getId()) {
                // Only acts when female is selected, so tapping male again leaves the colours and
                // flag unchanged.
                if (checkgender) {
                    ((GradientDrawable) btnmale.getBackground()).setColor(getResources().getColor(R.color.exercise_header));
                    ((GradientDrawable) btnfemale.getBackground()).setColor(getResources().getColor(R.color.grey));
                    checkgender = false;
                }
            } else if (view.getId() == btnfemale.getId()) {
                // Mirror of the male branch: repeated taps on female do nothing.
                if (!checkgender) {
                    ((GradientDrawable) btnfemale.getBackground()).setColor(getResources().getColor(R.color.exercise_header));
                    ((GradientDrawable) btnmale.getBackground()).setColor(getResources().getColor(R.color.grey));
                    checkgender = true;
                }
            } else if (view.getId() == ageValue.getId()) {
                setDateHere();
            } else if (view.getId() == id_weight.getId()) {
                String from = getResources().getString(R.string.weightlbs);
                // The unit label defaults to lbs and switches to kg only when the stored unit
                // matches kgUnit, ignoring case.
                if (UserDetailEntity.getInstance(FillDataUserInfo.this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
                    from = getResources().getString(R.string.weightkg);
                }


                String checkvalue = id_weight.getText().toString().trim().trim();
                MyLogger.println("checkvalue<<<<<<<<<" + checkvalue);

                // The field shows a unit or a placeholder, so it may not be a plain number
                try {
                    // With the text updateValues writes, such as "70 kg" or "  -  ", this throws
                    // NumberFormatException, which the catch only logs.
                    int chkweight = Integer.parseInt(checkvalue);
                } catch (NumberFormatException e) {
                    MyLogger.println("checkvalue not a number: " + checkvalue);
                }


            }
        }
    };

    public void setDateHere() {
        final CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Keeping the picked date here makes the next picker open on it and lets
                        // onResume show the matching age.
                        initialCalendar.set(year, monthOfYear, dayOfMonth);
                        UserDetailEntity.getInstance(FillDataUserInfo.this).setAge(getAge(year, monthOfYear, dayOfMonth));
                        ageValue.setText(getAge(year, monthOfYear, dayOfMonth) + "");
                        ageValue.setTextColor(getResources().getColor(R.color.exercise_header));
                        Calendar cal = Calendar.getInstance();
                        // Only year, month and day are set, so cal keeps the current time of day.
                        cal.set(year, monthOfYear, dayOfMonth);
                        // Stored in seconds
                        UserDetailEntity.getInstance(FillDataUserInfo.this).setDateofbirth(cal.getTimeInMillis() / 1000);
                    }
                });
        cdp.setDoneText("DONE");
        cdp.setThemeLight();
        cdp.setCancelText("CANCEL");
        // Calendar.DATE is the day of the month, and the month is zero-based as the picker
        // expects.
        cdp.setPreselectedDate(initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DATE)).show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    /**
     * Whole years from the given date to today. One year is taken off when today's month and day
     * are before the birth date's. Example: today is day 100 of 2024 and the birth date is day 150 of
     * 1990, so 34 - 1 = 33.
     */
    private int getAge(int year, int month, int date) {
        MyLogger.println("<<<< hell getAge 1111 :  year " + year + " month " + month + " day : " + date);
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(year, month, date);
        MyLogger.println("<<<< hell getAge 2222 :  getTime in milis " + c.getTimeInMillis() + " year " + c.get(Calendar.YEAR) + " month " + c.get(Calendar.MONTH) + " day : " + c.get(Calendar.DAY_OF_YEAR));
        int age = today.get(Calendar.YEAR) - c.get(Calendar.YEAR);
        MyLogger.println("<<<< hell getAge 3333 : " + age);
        // Compares month, then day of month. Example: today is March 5 and the birth date is March
        // 10 of 1990, so the months are equal, 5 < 10, and 34 becomes 33.
        if (today.get(Calendar.MONTH) < c.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == c.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH))) {
            --age;
        }
        MyLogger.println("<<<< hell getAge 4444 : " + age);
        MyLogger.println("<<<< hell getAge 5555 : " + age);
        return age;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WEIGHT && resultCode == RESULT_OK) {
            id_weight.setTextColor(getResources().getColor(R.color.exercise_header));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the age and weight are redrawn after returning from another
        // screen.
        updateValues();

    }

    private void updateValues() {
        UserDetailEntity vo = UserDetailEntity.getInstance(FillDataUserInfo.this);
        String getgender = vo.getGender();
        if (getgender.equalsIgnoreCase("Male")) {
        } else if (getgender.equalsIgnoreCase("Female")) {
        }
        System.out.println("<<<< hell getAge : " + initialCalendar.get(Calendar.YEAR) + " month : " + initialCalendar.get(Calendar.MONTH) + " day " + initialCalendar.get(Calendar.DATE));
        int age = getAge(initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DATE));
        // A birth date less than a year ago gives 0 and is shown as a dash; a date in a later year
        // gives a negative number, shown as is.
        if (age == 0) {
            ageValue.setText("   - ");
        } else {
            ageValue.setText(age + " ");
        }
        // Weight is read through a static getter while the unit comes from the instance; 0 means
        // no weight and shows a dash.
        if (UserDetailEntity.getWeight() == 0) {
            id_weight.setText("  -  ");
        } else if (vo.getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            float wt = UserDetailEntity.getWeight();
            // The cast drops the fraction, so 70.9 kg is shown as "70 kg".
            int x = (int) wt;
            id_weight.setText(x + " " + getResources().getString(R.string.weightkg));
        } else {
            int x = (int) UserDetailEntity.getWeight();
            id_weight.setText(x + " " + getResources().getString(R.string.weightlbs));
        }
    }
}
