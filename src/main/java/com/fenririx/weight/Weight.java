/*
 * Shows the user's current weight, ideal weight, overweight and BMI, and lets three seek bars pick
 * a target weight, a weekly rate and a lifestyle. onCreateView inflates the layout and finds the
 * views, and init, called after it, fills in the figures and resets the target. Seek bar changes
 * save the target and activity level to the shared UserDetailEntity and update the labels. A
 * background thread steps the ProgressWheel toward the target at 30 units per kilogram. The
 * target, rate and wheel goal are static fields, so every instance of this fragment shares them.
 */
package com.fenririx.weight;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.BMICalculator;
import com.fenririx.profileSetup.SignUpDetail;
import com.fenririx.profileSetup.WeightScroller;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

public class Weight extends Fragment {
    View v;
    TextView currentWeight, currentTime, currentLifeStyle, goalPerWeek, bmi, bmiIdeal, weightCurrent, weightIdeal, weightOver;
    ProgressWheel circularBar;
    SeekBar weightSeekBar, timeSeekBar, lifeStyleSeekBar;
    Button calculate;
    private ObjectAnimator mProgressBarAnimator;
    /**
     * Value the wheel currently shows; the progress thread moves it one step at a time toward
     * PROGRESS_VALUE.
     */
    private int progress = 0;
    /**
     * Wheel value where the last progress thread stopped; zero until the first run.
     */
    int PREVIOUSE_PROGRESS = 0;
    /**
     * Seek bar positions plus one: weightProgress is the target in kilograms and timeProgress is
     * the snapped time position.
     */
    static int weightProgress, timeProgress;
    /**
     * Wheel units per kilogram of target: a 3 kg target gives a wheel goal of 90.
     */
    static final int EACH_VALUE = 30;
    // ProgressWheel Value Starts From 30.
    static int PROGRESS_VALUE = EACH_VALUE;
    /**
     * Set by calculateIdealWeight; getOverWeight and getIdealBMI read it, so it is 0 until that
     * has run.
     */
    float idealWeight;

    /**
     * Weekly rate in kilograms, set by the time seek bar to 0.25, 0.5, 0.75 or 1.0; starts at
     * 0.25.
     */
    public static float weightPerWeek = 0.25f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.weight_loss, container, false);
        initView();
        return v;

    }

    /**
     * All three seek bars share one listener, which tells them apart by view id.
     */
    private void initView() {
        circularBar = (ProgressWheel) v.findViewById(R.id.pw_steps);
        weightSeekBar = (SeekBar) v.findViewById(R.id.sb_weight);
        timeSeekBar = (SeekBar) v.findViewById(R.id.sb_time);
        lifeStyleSeekBar = (SeekBar) v.findViewById(R.id.sb_lifestyle);
        weightSeekBar.setOnSeekBarChangeListener(mSeekListner);
        timeSeekBar.setOnSeekBarChangeListener(mSeekListner);
        lifeStyleSeekBar.setOnSeekBarChangeListener(mSeekListner);

        currentWeight = (TextView) v.findViewById(R.id.tv_current_weight);
        currentTime = (TextView) v.findViewById(R.id.tv_current_time);
        currentLifeStyle = (TextView) v.findViewById(R.id.tv_current_lifestyle);
        goalPerWeek = (TextView) v.findViewById(R.id.tv_goalWeight);
        weightCurrent = (TextView) v.findViewById(R.id.tv_pro_weight_current);
        weightIdeal = (TextView) v.findViewById(R.id.tv_pro_weight_ideal);
        weightOver = (TextView) v.findViewById(R.id.tv_pro_weight_over);
        bmi = (TextView) v.findViewById(R.id.tv_pro_weight_bmi);
        bmiIdeal = (TextView) v.findViewById(R.id.tv_pro_weight_bmi_ideal);
        calculate = (Button) v.findViewById(R.id.btn_pro_calculate);
    }

    // Fills in the weight and BMI values and resets the progress state.
    public void init() {

        // Needs the views from onCreateView. The ideal weight line runs before the overweight and
        // ideal BMI lines because calculateIdealWeight sets the idealWeight field they read.
        weightCurrent.setText(Utils.formatString(getCurrentWeight()) + " kg");
        weightIdeal.setText(Utils.formatString(calculateIdealWeight(
                UserDetailEntity.getInstance(getActivity()).getHeight(),
                UserDetailEntity.getInstance(getActivity()).getGender())) + " kg");
        weightOver.setText(Utils.formatString(getOverWeight()) + " kg");

        bmi.setText("" + Utils.formatString(getBMI()));
        bmiIdeal.setText("" + Utils.formatString(getIdealBMI()));

        // Restarts the target at 1 kg, so the goal shows the chosen rate per day and the wheel moves
        // back to 30 from 0.
        weightProgress = 1;
        timeProgress = 1;
        PROGRESS_VALUE = EACH_VALUE;
        progress = 0;
        updateProgressWheel();
        updateGoalText(weightProgress, timeProgress);
        updateProgressText(weightProgress);
        calculate.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Moves the shared SignUpDetail pager to page index 6.
                SignUpDetail.pager.setCurrentItem(6);

            }
        });

    }

    private void updateProgressWheel() {
        // Each call starts a new thread, but run is synchronized, so overlapping threads take
        // turns and a later one carries on from wherever the earlier one left the wheel.
        new Thread(progressRunnable).start();
    }

    private int getCurrentProgressValue(SeekBar currentProgressBar) {
        return currentProgressBar.getProgress();
    }

    private void updateProgressText(int progress) {
        if (progress > 1)
            circularBar.setText("Target Weight \n" + progress + " \n Kgs");
        else
            circularBar.setText("Target Weight \n" + progress + " \n Kg");
    }

    /**
     * Gets the lifestyle bar's value already raised by one, and the bar snaps to 0, 10, 20 or 30,
     * so the snapped values arrive as 1, 11, 21 and 31. Any other value gives an empty label and
     * saves no activity level.
     */
    private String getLifeStyle(int progress) {
        String lStyle = "";
        switch (progress) {
            case 1:
                lStyle = "Sedentary";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Sedentry", "weightfragment");
                break;

            case 11:
                lStyle = "Moderate";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Moderate", "weightfragment");
                break;

            case 21:
                lStyle = "Active";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Active", "weightfragment");
                break;

            case 31:
                lStyle = "Intense Active";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Intense", "weightfragment");
                break;

            default:
                break;
        }
        return lStyle;
    }

    /**
     * The goal per day is the chosen weekly rate over its seven days, with two decimals: 0.5 kg a
     * week gives 0.07. A time of zero leaves the goal at 0.
     */
    private void updateGoalText(int weight, int time) {
        float goalValue = 0;
        if (time != 0)
            goalValue = weightPerWeek / 7;
        // Uses the plural unit only when the daily goal is above 1 kg.
        if (goalValue > 1) {
            goalPerWeek.setText("Goal per day " + Utils.formatString2Digit(goalValue) + " Kgs");
        } else
            goalPerWeek.setText("Goal per day " + Utils.formatString2Digit(goalValue) + " Kg");
    }

    /**
     * Falls back to WeightScroller.Weight_Temp when the stored weight is under 1, then converts
     * pounds to kilograms at 2.20462 and rounds up: 150 gives 68.04, returned as 69.
     */
    private float getCurrentWeight() {
        UserDetailEntity.getInstance(getActivity());
        float weight = UserDetailEntity.getWeight();
        if (weight < 1.0f) {
            weight = WeightScroller.Weight_Temp;
        }
        // The unit is only logged; the division below applies whatever the unit is.
        MyLogger.println("Value of weight = " + weight + "===" + UserDetailEntity.getInstance(getActivity()).getWeightunit());
        return (float) Math.ceil(weight / 2.20462f);
    }

    /**
     * Depends on idealWeight having been set by calculateIdealWeight first.
     */
    private float getOverWeight() {
        return getCurrentWeight() - idealWeight;
    }

    private float getBMI() {
        UserDetailEntity userdetails = UserDetailEntity.getInstance(getActivity());
        // getCurrentWeight and idealWeight are both in kilograms, whatever unit the user picked.
        return (float) (new BMICalculator().calculateBMI("" + userdetails.getHeight(), "" + getCurrentWeight(), userdetails.getHeightunit(), AppConstants.kgUnit));
    }

    private float getIdealBMI() {
        UserDetailEntity userdetails = UserDetailEntity.getInstance(getActivity());

        return (float) (new BMICalculator().calculateBMI("" + userdetails.getHeight(), "" + idealWeight, userdetails.getHeightunit(), AppConstants.kgUnit));

    }

    /**
     * Starts from 50, or 45.5 for a gender of Female in any letter case, and adds 2.3 per unit of
     * height above 60. A height of 70 gives 73, or 68.5 for Female. Heights of 60 or less give the
     * base alone. The result is also stored in idealWeight.
     */
    private float calculateIdealWeight(float height, String gender) {

        float base = 50;

        if (gender.equalsIgnoreCase("Female"))
            base = 45.5f;
        float inch = height > 60 ? height - 60 : 0;
        idealWeight = base + (inch > 0 ? inch * 2.3f : 0);
        return idealWeight;
    }


    /**
     * Moves the wheel one unit every 10 ms: from 30 to the 90 of a 3 kg target takes 60 steps,
     * about 0.6 s. The direction is picked once at the start, but each loop test reads
     * PROGRESS_VALUE again.
     */
    final Runnable progressRunnable = new Runnable() {

        @Override
        public synchronized void run() {
            MyLogger.println("Progress Wheel Values are == " + progress + "===" + PROGRESS_VALUE);
            if (PREVIOUSE_PROGRESS == 0)
                PREVIOUSE_PROGRESS = PROGRESS_VALUE;
            if (PROGRESS_VALUE < progress) {
                while (progress > PROGRESS_VALUE) {
                    circularBar.decrementProgress();
                    progress--;
                    try {
                        // An interrupt only prints the stack trace, and the loop keeps going.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                while (progress < PROGRESS_VALUE) {
                    circularBar.incrementProgress();
                    progress++;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            PREVIOUSE_PROGRESS = progress;
            return;
        }
    };
    public SeekBar.OnSeekBarChangeListener mSeekListner = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar Bar) {
            // The wheel animates only when a drag on the weight bar ends, not on every change.
            if (Bar.getId() == weightSeekBar.getId()) {
                updateProgressWheel();
            } else if (Bar.getId() == lifeStyleSeekBar.getId()) {
                // Rounds to the nearest multiple of 10: a release at 17 gives 1.7, which rounds to
                // 2 and becomes 20. setProgress then calls onProgressChanged, which shows Active
                // for 21.
                float progress = Bar.getProgress() / 10f;
                int progress1 = Math.round(progress);
                MyLogger.println("Progess bar = " + Bar.getProgress() + "===" + progress);
                Bar.setProgress(progress1 * 10);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Shifts every position up by one, so position 0 means a 1 kg target.
            progress++;
            MyLogger.println("Inside seekbar value = " + progress);
            if (seekBar.getId() == weightSeekBar.getId()) {
                updateProgressText(progress);
                weightProgress = progress;
                // Position 2 becomes a 3 kg target and a wheel goal of 90.
                PROGRESS_VALUE = weightProgress * EACH_VALUE;
                currentWeight.setText(progress + " Kgs");
                UserDetailEntity.getInstance(getActivity()).setTargetweight(progress, "weight.class");
                updateGoalText(weightProgress, timeProgress);
            } else if (seekBar.getId() == timeSeekBar.getId()) {

                // Reads the bar's own position, not the raised progress parameter.
                int time = timeSeekBar.getProgress();

                // Snaps time to 0/10/20/30, with rates of 0.25 to 1.0 kg. A position of 0 gives
                // 0.25. setProgress calls this listener again
                // with the snapped value.
                if (time >= 0 && time <= 5) {
                    timeSeekBar.setProgress(0);
                    weightPerWeek = 0.25f;
                } else if (time > 5 && time <= 15) {
                    timeSeekBar.setProgress(10);
                    weightPerWeek = 0.50f;
                } else if (time > 15 && time <= 25) {
                    timeSeekBar.setProgress(20);
                    weightPerWeek = 0.75f;
                } else if (time > 25) {

                    timeSeekBar.setProgress(30);
                    weightPerWeek = 1.0f;
                }

                currentTime.setText(weightPerWeek + " kg");
                // This is always at least 1 here, so updateGoalText never takes its zero case from
                // this call.
                timeProgress = timeSeekBar.getProgress() + 1;
                updateGoalText(weightProgress, timeProgress);
            } else if (seekBar.getId() == lifeStyleSeekBar.getId()) {
                currentLifeStyle.setText(getLifeStyle(progress));
            }

        }
    };

}
