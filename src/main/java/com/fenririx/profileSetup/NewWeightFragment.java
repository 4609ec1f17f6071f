/*
 * Drives a profile-setup screen where the user picks a weekly weight-change rate and an activity
 * level on two four-position seek bars, then sees ideal and current weight, a time estimate, daily
 * calories and a nutrient breakdown. Each seek-bar move writes its choice into the shared
 * UserDetailEntity singleton and then refreshes figures. The weekly-goal bar only recalculates
 * calories, while the activity bar re-runs init, which rebuilds every label from the singleton and
 * CalorieCalculator and stores the calorie total in AppSharedData. initview must run once the
 * layout is inflated, because the listeners and init use the views it looks up. Two panels share
 * the screen, a weight page and a bottom nutrition panel, and they are swapped by the open button,
 * the back handler, onStop and the maintain/build goal check.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

/**
 * Holds the inflated root in v and every looked-up view in fields. The two seek bars are static,
 * so all instances share them, and onDestroyView clears them.
 */
public class NewWeightFragment extends Fragment {

    /**
     * Root view set in onCreateView; init returns early while it is still null.
     */
    View v;
    /**
     * Static, so this reference points at the most recently inflated bar until onDestroyView sets
     * it to null.
     */
    public static SeekBar weaklygoalseekbar;
    public static SeekBar lifestyle_seekbar;
    TextView weakgoal_value, lifestyle_type, idealweight_value, currentweight_value,
            approx_time, quaterKg, halfKg, threequaterKg, oneKg;
    TextView otherTextView;
    LinearLayout bottomLayout;
    TextView brkfstcarbs_value, brkfastfat_value, brkfstprotein_value;
    TextView lunchcarbs_value, lunchfat_value, lunchprotein_value;
    TextView snackscarbs_value, snacksfat_value, snackprotein_value;
    TextView dinnercarbs_value, dinnerfat_value, dinnerprotein_value;
    TextView sugar_value, cholestrole_value, sodium_value, fibre_value;
    TextView totalCaloriesLbl;

    ProgressWheel pw_fat, pw_cabs, pw_protein;
    /**
     * Both seek bars have max 15, so snapping to multiples of 5 leaves four positions: 0, 5, 10
     * and 15.
     */
    int stepSize = 5;

    /**
     * Kilocalories per gram for each macronutrient. setTableText divides a calorie share by these
     * to get grams, e.g. 600 kcal × 0.3 carbs / 4 = 45 g.
     */
    int energy_factor_carbs = 4;
    int energy_factor_protien = 4;
    int energy_factor_fat = 9;
    /**
     * Starts as nutrient names, but init overwrites the three entries with the computed fat, carb
     * and protein gram strings, in that order.
     */
    String[] mealType = {"Fats", "Carbs", "Protein"};

    /**
     * Built from the user singleton in initview, and built again in init if it is still null; both
     * callers ask it for the daily calorie total.
     */
    CalorieCalculator calorieCalc;
    Button openBottomLayout;
    /**
     * Looked up only inside init, so calculateCalories skips its label updates until init has run
     * once.
     */
    TextView caloriesperday_value;
    AppSharedData sharedData;
    LinearLayout progresswheellayout;
    LinearLayout weight_layout, otherLayout;
    ScrollView mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Macro nutrient scale factors
    float scale_carbs = 0.3f;
    /**
     * Together with scale_carbs, these shares of the daily calories (0.3, 0.35 and 0.25) are each
     * divided by that nutrient's kcal-per-gram factor to give grams.
     */
    float scale_protein = 0.35f;
    float scale_fats = 0.25f;
    /**
     * Per-kilocalorie multipliers for the daily micronutrient labels. At 2000 kcal they give fiber
     * 25, sodium 2400, cholesterol 300 and sugar 32.
     */
    float scale_fiber = 25f / 2000f;
    float scale_sodium = 1.2f;
    float scale_cholestrol = 0.15f;
    float scale_potassium = 1.75f;
    float scale_sugar = 0.016f;
    /**
     * Daily total cached by init and reused for the nutrient and meal rows. If the calculator
     * throws, the previous value (0 at first) is used instead.
     */
    int totalCalorie = 0;
    long lastShown = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes before initview because every findViewById there reads from v.
        v = inflater.inflate(R.layout.layout_mevoplaninitial, container, false);

        initview();

        MyLogger.println("<<<< newweightfragment initial : ");

        MyLogger.println("<<<<< scroll to height 0000 : " + (int) (progresswheellayout.getX()) + " ==== " + (int) (progresswheellayout.getY()));


        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The bottom panel is hidden and the weight page shown whenever the fragment stops.
        bottomLayout.setVisibility(View.GONE);
        weight_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static seek bars drops their hold on this destroyed view, and any other
        // reader sees null until the next onCreateView.
        weaklygoalseekbar = null;
        lifestyle_seekbar = null;
    }

    /**
     * For a maintain or build goal the weight page is skipped and the nutrition panel and the
     * extra calorie panel are shown instead. Other goal types leave visibility untouched.
     * getGoalType must not return null, since equalsIgnoreCase is called on it.
     */
    public void enableMaintainBuildCase() {

        if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain") || UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("build")) {
            weight_layout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up every view, wires the open button and both seek bars, then applies the
     * maintain/build check. It reads views from v, so it must run after inflation. It fills no
     * value labels itself; that happens in init, which the activity bar's listener calls.
     */
    public void initview() {
        calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));
        sharedData = new AppSharedData(getActivity());
        mainLayout = (ScrollView) v.findViewById(R.id.mainLayout);

        MyLogger.println("<<<< newweightfragment initial 0000 : ");
        weaklygoalseekbar = (SeekBar) v.findViewById(R.id.weaklygoalseekbar);
        lifestyle_seekbar = (SeekBar) v.findViewById(R.id.lifestyle_seekbar);
        otherTextView = (TextView) v.findViewById(R.id.tv_otherCalorie);
        lifestyle_type = (TextView) v.findViewById(R.id.lifestyle_type);
        weakgoal_value = (TextView) v.findViewById(R.id.weakgoal_value);
        idealweight_value = (TextView) v.findViewById(R.id.idealweight_value);
        currentweight_value = (TextView) v.findViewById(R.id.currentweight_value);
        approx_time = (TextView) v.findViewById(R.id.approx_time);
        quaterKg = (TextView) v.findViewById(R.id.quaterKg);
        halfKg = (TextView) v.findViewById(R.id.halfKg);
        threequaterKg = (TextView) v.findViewById(R.id.threequaterKg);
        oneKg = (TextView) v.findViewById(R.id.oneKg);
        bottomLayout = (LinearLayout) v.findViewById(R.id.bottomLayout);
        otherLayout = (LinearLayout) v.findViewById(R.id.ln_otherLayout);
        // Hidden by default. The enableMaintainBuildCase call at the end of this method shows it
        // again for maintain and build goals, so that call must stay after this line.
        otherLayout.setVisibility(View.GONE);

        progresswheellayout = (LinearLayout) v.findViewById(R.id.progresswheellayout);
        weight_layout = (LinearLayout) v.findViewById(R.id.weight_layout);
        openBottomLayout = (Button) v.findViewById(R.id.openBottomLayout);
        totalCaloriesLbl = (TextView) v.findViewById(R.id.tv_totalCaloriesLbl);
        // Max 15 with stepSize 5 gives the four positions the listeners switch on.
        weaklygoalseekbar.setMax(15);
        lifestyle_seekbar.setMax(15);

        brkfstcarbs_value = (TextView) v.findViewById(R.id.brkfstcarbs_value);
        lunchcarbs_value = (TextView) v.findViewById(R.id.lunchcarbs_value);
        snackscarbs_value = (TextView) v.findViewById(R.id.snackscarbs_value);
        dinnercarbs_value = (TextView) v.findViewById(R.id.dinnercarbs_value);

        brkfstprotein_value = (TextView) v.findViewById(R.id.brkfstprotein_value);
        dinnerprotein_value = (TextView) v.findViewById(R.id.dinnerprotein_value);
        lunchprotein_value = (TextView) v.findViewById(R.id.lunchprotein_value);
        snackprotein_value = (TextView) v.findViewById(R.id.snackprotein_value);

        brkfastfat_value = (TextView) v.findViewById(R.id.brkfastfat_value);
        lunchfat_value = (TextView) v.findViewById(R.id.lunchfat_value);
        snacksfat_value = (TextView) v.findViewById(R.id.snacksfat_value);
        dinnerfat_value = (TextView) v.findViewById(R.id.dinnerfat_value);


        sugar_value = (TextView) v.findViewById(R.id.sugar_value);
        cholestrole_value = (TextView) v.findViewById(R.id.cholestrole_value);
        sodium_value = (TextView) v.findViewById(R.id.sodium_value);
        fibre_value = (TextView) v.findViewById(R.id.fibre_value);

        pw_cabs = (ProgressWheel) v.findViewById(R.id.pw_cabs);
        pw_protein = (ProgressWheel) v.findViewById(R.id.pw_protein);
        pw_fat = (ProgressWheel) v.findViewById(R.id.pw_fat);

        // Swaps to the nutrition panel. The scroll to the top is posted to the view's queue, so it
        // runs after the visibility change has been handled.
        openBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.VISIBLE);
                weight_layout.setVisibility(View.GONE);
                mainLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });

        // Each position maps to a weekly rate in the user's weight unit: 0 → 0.25 kg or 0.55 lbs,
        // 5 → 0.50 or 1.10, 10 → 0.75 or 1.65, 15 → 1 or 2.20. The handler shows the rate and the
        // getTotalDays estimate, stores rate and unit in the singleton, then recalculates
        // calories.
        weaklygoalseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress
                    , boolean fromUser) {
                MyLogger.println("<<<<< progress 1 changed  : " + progress);
                // Snap to the nearest step
                progress = Math.round((float) progress / stepSize) * stepSize;
                MyLogger.println("<<<<< progress 01 changed  : " + progress);
                // Setting a different value re-enters this listener with the snapped value, which
                // rounds to itself: 7 → round(1.4) = 1 → 5, and 8 → round(1.6) = 2 → 10. The outer
                // call then runs its own case as well.
                seekBar.setProgress(progress);

                switch (progress) {
                    case 0:
                        weakgoal_value.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.25 kg" : "0.55 lbs");
                        approx_time.setText("" + (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? getTotalDays(0.25f) : getTotalDays(0.55f)));
                        approx_time.invalidate();
                        // Parsing the literal gives the stored rate, 0.25 for kg or 0.55 for lbs,
                        // so the label and the stored float carry the same digits.
                        final String val = UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.25" : "0.55";


                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeek(Float.parseFloat(val));
                        // The unit stored with the rate is the current weight unit, so the rate is
                        // never converted between units.
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeekUnit(UserDetailEntity.getInstance(getActivity()).getWeightunit());

                        MyLogger.println("<<<<< progress 0011 changed  : " + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek());
                        // AppSharedData is updated either way; the per-day labels change only
                        // after init has set caloriesperday_value.
                        calculateCalories();

                        break;
                    case 5:
                        weakgoal_value.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.50 kg" : "1.10 lbs");
                        approx_time.setText("" + (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? getTotalDays(0.5f) : getTotalDays(1.1f)));
                        approx_time.invalidate();
                        final String val1 = UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.50" : "1.10";
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeek(Float.parseFloat(val1));

                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeekUnit(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                        MyLogger.println("<<<<< progress 0011 changed  : " + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek());
                        calculateCalories();
                        break;
                    case 10:
                        weakgoal_value.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.75 kg" : "1.65 lbs");
                        approx_time.setText("" + (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? getTotalDays(0.75f) : getTotalDays(1.65f)));
                        approx_time.invalidate();
                        final String val2 = UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "0.75" : "1.65";
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeek(Float.parseFloat(val2));
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeekUnit(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                        MyLogger.println("<<<<< progress 0011 changed  : " + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek());
                        calculateCalories();
                        break;
                    case 15:
                        weakgoal_value.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "1 kg" : "2.20 lbs");
                        approx_time.setText("" + (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? getTotalDays(1f) : getTotalDays(2.2f)));
                        approx_time.invalidate();

                        final String val3 = UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) ? "1" : "2.20";
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeek(Float.parseFloat(val3));
                        UserDetailEntity.getInstance(getActivity()).setTargetWeightPerWeekUnit(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                        MyLogger.println("<<<<< progress 0011 changed  : " + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek());
                        calculateCalories();
                        break;
                }
            }
        });

        // Snaps like the weekly bar, stores the activity level through getLifeStyle, then calls
        // init so every calorie-dependent label is rebuilt.
        lifestyle_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress
                    , boolean fromUser) {
                MyLogger.println("<<<<< progress 2 changed  : " + progress);

                progress = Math.round((float) progress / stepSize) * stepSize;
                seekBar.setProgress(progress);
                // getLifeStyle writes the activity level to the singleton as a side effect, and
                // that write happens before init recalculates calories.
                lifestyle_type.setText(getLifeStyle(progress));

                init();

            }
        });


        // These three values feed only the log line below.
        float height = UserDetailEntity.getInstance(getActivity()).getHeight();
        UserDetailEntity.getInstance(getActivity());
        float weight = UserDetailEntity.getWeight();
        String sex = UserDetailEntity.getInstance(getActivity()).getGender();

        MyLogger.println("<<<< current plan vhalues are : " + height + " weight : " + weight + " gender : " + sex + " ideal weight : " + Utils.formatString(calculateIdealWeight(UserDetailEntity.getInstance(getActivity()).getHeight(), UserDetailEntity.getInstance(getActivity()).getGender())));

        enableMaintainBuildCase();

    }

    /**
     * Asks the calculator for the daily total and shows it in three labels once init has run. The
     * total is also stored in AppSharedData as both total and remaining calories. Any exception is
     * printed and swallowed, which leaves the earlier values in place.
     */
    private void calculateCalories() {
        try {
            int totalCaloriesRequiredNew = calorieCalc.getTotalCaloriesRequiredNew(getActivity());

            if (caloriesperday_value != null) {
                caloriesperday_value.setText("" + totalCaloriesRequiredNew);
                totalCaloriesLbl.setText(totalCaloriesRequiredNew + " Kcal");
                otherTextView.setText(totalCaloriesRequiredNew + " ");
            }

            sharedData.setTotalCalories(totalCaloriesRequiredNew);
            sharedData.setCaloriesRemaining("" + totalCaloriesRequiredNew);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every value on the screen from the singleton: unit labels, ideal and current
     * weight, time estimate, daily calories, micronutrients, macro grams and the per-meal table.
     * Each run also overwrites the stored target weight with the computed ideal weight. If the
     * view is not inflated, it returns right after the maintain/build check.
     */
    public void init() {

        MyLogger.println("<<<< newweightfragment : ");
        enableMaintainBuildCase();

        if (v == null)
            return;

        v.setVisibility(View.GONE);
        MyLogger.println("<<<< newweightfragment 0000 : ");

        // Created here if init runs before initview has set them.
        if (calorieCalc == null) {
            calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));
        }
        if (sharedData == null) {
            sharedData = new AppSharedData(getActivity());
        }
        v.setVisibility(View.VISIBLE);
        // Pound users get pound labels for the four bar positions; any other unit gets kilogram
        // labels.
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {

            quaterKg.setText("0.55lbs");
            halfKg.setText("1.10lbs");
            threequaterKg.setText("1.65lbs");
            oneKg.setText("2.20lbs");
            // The stored per-week target is already in pounds and is shown as it is; e.g. 0.55 →
            // 0.55.
            weakgoal_value.setText(Utils.formatString(UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek()) + " lbs");
        } else {
            quaterKg.setText("0.25kg");
            halfKg.setText("0.50kg");
            threequaterKg.setText("0.75kg");
            oneKg.setText("1kg");
            weakgoal_value.setText(Utils.formatString(UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek()) + " kg");
        }

        MyLogger.println("<<<< newweightfragment : 1111 ");
        // calculateIdealWeight works from height in inches, and realWeight treats its result as
        // kilograms, converting to pounds only for pound users; e.g. 73 → 160 lbs after
        // truncation.
        idealweight_value.setText(realWeight(calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender())));
        // The stored target replaces any earlier value on every init run.
        UserDetailEntity.getInstance(getActivity()).setTargetweight(calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender()), "NewWeightFragment");
        currentweight_value.setText(realWeight(getCurrentWeight()));
        // The stored per-week target is in the user's own unit, so it is the divisor in both units.
        approx_time.setText("" + getTotalDays(UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek()));

        try {
            // The only place this field is assigned; calculateCalories depends on it being
            // non-null.
            caloriesperday_value = (TextView) v.findViewById(R.id.caloriesperday_value);

            int totalCaloriesRequiredNew = calorieCalc.getTotalCaloriesRequiredNew(getActivity());
            caloriesperday_value.setText("" + totalCaloriesRequiredNew);
            totalCaloriesLbl.setText(totalCaloriesRequiredNew + " Kcal");
            otherTextView.setText("" + totalCaloriesRequiredNew);
            sharedData.setTotalCalories(totalCaloriesRequiredNew);
            sharedData.setCaloriesRemaining("" + totalCaloriesRequiredNew);


            MyLogger.println("<<<< values of calories is here : ");

        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.println("<<<< values of calories is exception : " + e);
        }


        try {
            // The calculator is asked again here. If it throws, totalCalorie keeps its previous
            // value and the rows below still use that value.
            totalCalorie = calorieCalc.getTotalCaloriesRequiredNew(getActivity());
            sugar_value.setText(Utils.formatString2Digit(totalCalorie * scale_sugar));
            sodium_value.setText(Utils.formatString2Digit(totalCalorie * scale_sodium));
            cholestrole_value.setText(Utils.formatString2Digit(totalCalorie * scale_cholestrol));
            fibre_value.setText(Utils.formatString2Digit(totalCalorie * scale_fiber));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Meal shares 0.3, 0.3, 0.3 and 0.1 cover the whole day. At 2000 kcal they give 600, 600,
        // 600 and 200, and the int cast drops any fraction.
        int calorieBreakfast = (int) ((float) totalCalorie * 0.3f);
        int calorieLunch = (int) ((float) totalCalorie * 0.3f);
        int calorieDinner = (int) ((float) totalCalorie * 0.3f);
        int calorieSnacks = (int) ((float) totalCalorie * 0.1f);

        // Grams = calorie share / kcal per gram. At 2000 kcal, fat is 2000 × 0.25 / 9 ≈ 55.56 g,
        // carbs 2000 × 0.3 / 4 = 150 g and protein 2000 × 0.35 / 4 = 175 g.
        String fat = Utils.formatString2Digit(((float) totalCalorie * scale_fats / 9f));
        String carbs = Utils.formatString2Digit(((float) totalCalorie * scale_carbs / 4f));
        String protein = Utils.formatString2Digit(((float) totalCalorie * scale_protein / 4f));

        pw_fat.setText(fat + " g");
        pw_protein.setText(protein + " g");
        pw_cabs.setText(carbs + " g");

        mealType[0] = fat;
        mealType[1] = carbs;
        mealType[2] = protein;


        // Each meal row applies the same shares to that meal's calories through setTableText. A
        // 600 kcal breakfast gives 45 g carbs, 52.5 g protein and ≈ 16.67 g fat.
        setTableText(brkfstcarbs_value, calorieBreakfast, NutrientType.Carbs);
        setTableText(brkfstprotein_value, calorieBreakfast, NutrientType.Protein);
        setTableText(brkfastfat_value, calorieBreakfast, NutrientType.Fats);

        setTableText(lunchcarbs_value, calorieLunch, NutrientType.Carbs);
        setTableText(lunchprotein_value, calorieLunch, NutrientType.Protein);
        setTableText(lunchfat_value, calorieLunch, NutrientType.Fats);

        setTableText(dinnercarbs_value, calorieDinner, NutrientType.Carbs);
        setTableText(dinnerprotein_value, calorieDinner, NutrientType.Protein);
        setTableText(dinnerfat_value, calorieDinner, NutrientType.Fats);

        setTableText(snackscarbs_value, calorieSnacks, NutrientType.Carbs);
        setTableText(snackprotein_value, calorieSnacks, NutrientType.Protein);
        setTableText(snacksfat_value, calorieSnacks, NutrientType.Fats);
    }


    /**
     * Base of 45.5 when sex is "Female" (ignoring case) and 50 for any other value, plus 2.3 per
     * inch above 60; heights of 60 or less get the base alone. E.g. 70 in male → 50 + 2.3 × 10 =
     * 73; 64 in female → 45.5 + 9.2 = 54.7. sex must not be null.
     */
    private float calculateIdealWeight(float height, String sex) {
        float dw = sex.equalsIgnoreCase("Female") ? 45.5f : 50f;
        float val = dw + (height > 60 ? 2.3f * (height - 60f) : 0);
        MyLogger.println("calculate ideal weight = " + height + "===" + sex + "===" + val);

        return val;

    }

    /**
     * Reads the static stored weight and falls back to WeightScroller.Weight_Temp when it is below
     * 1. It then divides by 2.20462 whatever the unit field holds, since wUnit is only logged; a
     * stored 176 becomes about 79.8.
     */
    private float getCurrentWeight() {
        UserDetailEntity.getInstance(getActivity());
        float weight = UserDetailEntity.getWeight();

        if (weight < 1) { // If weight is not updated
            weight = WeightScroller.Weight_Temp;
        }

        String wUnit = UserDetailEntity.getInstance(getActivity()).getWeightunit();
        MyLogger.println("Value of weight = " + weight + "===" + wUnit);

        return weight / 2.20462f;

    }

    /**
     * Maps the four bar positions to a display label and writes an activity level to the singleton
     * as a side effect. Any other value writes nothing and returns an empty string.
     */
    private String getLifeStyle(int value) {
        String val = "";
        switch (value) {
            case 0:
                val = "Sedentary";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Sedentry", "newweightfragment");
                break;
            case 5:
                val = "Moderate";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Moderate", "newweightfragment");
                break;
            case 10:
                val = "Active";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Active", "newweightfragment");
                break;
            case 15:
                val = "Intense";
                UserDetailEntity.getInstance(getActivity()).setActivity_level("Intense", "newweightfragment");
                break;
        }
        return val;
    }


    /**
     * Divides the gap between current and ideal weight by the weekly rate kgs, which callers pass
     * in the user's own unit. For pound users the gap is stored weight minus ideal converted by
     * Utils.toLbs; otherwise it is getCurrentWeight minus ideal. Each term goes through
     * Utils.toInt before subtracting: if getCurrentWeight gives 80 and ideal is 73, then 7 / 0.5 =
     * 14. A zero or negative result returns 0, and the other locals are only logged.
     */
    public int getTotalDays(float kgs) {

        float loosingweight = ((getCurrentWeight() - calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender())));
        float getCurrentWeight = getCurrentWeight();
        int getCurrentWeightInInt = Utils.toInt(getCurrentWeight());
        float getheight = heightInInch();
        String getheightunit = UserDetailEntity.getInstance(getActivity()).getHeightunit();
        float getweight = UserDetailEntity.getWeight();
        String getweightunit = UserDetailEntity.getInstance(getActivity()).getWeightunit();
        float calculateIdealWeight = calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender());
        int calculateIdealWeightInt = Utils.toInt(calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender()));

        MyLogger.println("<<<< get weeks ryt now are " + loosingweight + " ==== values ==== " + kgs + " ==== getCurrentWeight ==== " + getCurrentWeight + " ==== getCurrentWeightInInt ==== " + getCurrentWeightInInt
                + " ==== getheight ==== " + getheight + " ==== getheightunit ==== " + getheightunit + " ==== getweight ==== " + getweight + " ==== getweightunit ==== "
                + getweightunit + " ==== calculateIdealWeight ==== " + calculateIdealWeight + " ==== calculateIdealWeightInt ==== " + calculateIdealWeightInt);
        float val = 0;

        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
            val = (Utils.toInt(UserDetailEntity.getWeight()) - Utils.toInt(Utils.toLbs(calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender())))) / kgs;
        } else {
            val = (Utils.toInt(getCurrentWeight()) - Utils.toInt(calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender()))) / kgs;
        }
        MyLogger.println("<<<< get weeks ryt now are " + val + " ==== " + Math.ceil((double) val));
        return val > 0f ? Utils.toInt(val) : 0;
    }

    /**
     * Converts to inches only when the height unit equals the cm constant, e.g. 175 → ≈ 68.9. Any
     * other unit is returned as stored.
     */
    public float heightInInch() {
        if (UserDetailEntity.getInstance(getActivity()).getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit))
            return UserDetailEntity.getInstance(getActivity()).getHeight() / 2.54f;
        return UserDetailEntity.getInstance(getActivity()).getHeight();
    }


    /**
     * Takes kilograms and multiplies by 2.20462 for pound users. Both branches truncate with an
     * int cast, e.g. 79.8 → "79 Kgs".
     */
    public String realWeight(float value) {

        MyLogger.println("<<<< newweightfragment 2222 : ");
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
            return ((int) (value * 2.20462f)) + " lbs";
        }
        return ((int) (value)) + " Kgs";
    }

    /**
     * Macronutrient types give grams as calories × share / kcal per gram; the other four give
     * calories × their multiplier. Only Carbs, Protein and Fats are passed from init.
     */
    private void setTableText(TextView tv, int totalCalorie, NutrientType type) {
        switch (type) {
            case Carbs:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_carbs / (float) energy_factor_carbs));
                break;
            case Protein:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_protein / (float) energy_factor_protien));
                break;
            case Fats:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_fats / (float) energy_factor_fat));
                break;
            case Sugar:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_sugar));
                break;
            case Cholesterol:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_cholestrol));
                break;
            case Sodium:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_sodium));
                break;
            case Fiber:
                tv.setText(Utils.formatString2Digit((float) totalCalorie * scale_fiber));
                break;
            default:
                break;
        }

    }

    /**
     * Chooses which formula branch setTableText applies.
     */
    enum NutrientType {
        Carbs,
        Fats,
        Protein,
        Sugar,
        Cholesterol,
        Sodium,
        Fiber
    }

    /**
     * A back press while the nutrition panel shows returns to the weight page. Otherwise the pager
     * moves one page back.
     */
    public void BackPressed(CustomViewPager weightviewpager) {
        MyLogger.println("<<<< fargment 2222 : ");
        if (weight_layout.getVisibility() == View.GONE) {
            MyLogger.println("<<<< fargment 3333 : ");
            weight_layout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            weightviewpager.setCurrentItem(weightviewpager.getCurrentItem() - 1);
        }
    }

    /**
     * Returns how far the ideal weight is above the current weight, or −1 when the current weight
     * is higher. E.g. ideal 73 and current 65 → 8; current 80 → −1; equal weights give 0, not −1.
     */
    private float isWeightGainCase() {
        float difference = -1f;
        float goalWeight = calculateIdealWeight(heightInInch(), UserDetailEntity.getInstance(getActivity()).getGender());
        MyLogger.println("Weight gain diff is before= " + goalWeight);
        float currentWeight = getCurrentWeight();
        difference = (goalWeight - currentWeight);
        MyLogger.println("Weight gain diff is = " + difference + "===" + currentWeight + "===" + goalWeight);
        difference = (difference >= 0f) ? difference : -1f;

        return difference;
    }


}
