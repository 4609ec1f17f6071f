/*
 * Hosts a set of small modal prompts inside one activity. The caller picks a prompt through the
 * promptTypes extra, and onCreate builds the matching Dialog and shows it. The user's answer goes
 * back through setResult and finish, or is written straight into the UserDetailEntity singleton,
 * shared settings or the food database. The height, weight, age and body-size pickers share one
 * layout with a unit toggle and two numeric wheels: the mode methods set range and start-index
 * fields, onUnitHeaderChange and initforClock build the wheel adapters from them, and onDoneClick
 * turns wheel indices back into values by adding the same minimums. The add-food prompt may start
 * a meal picker and finish its work in onActivityResult, so the entered texts stay in fields
 * across that round trip.
 */
package com.telvevel.mevo.challenges;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.food.FoodSearchNew;
import com.fenririx.server.utils.Utils;

/**
 * The activity's own layout is only a backdrop, and every prompt is a Dialog owned by it. Results
 * reach the caller when the activity finishes, not when a dialog is dismissed.
 */
public class TwoButtonDialog extends Activity {

    /**
     * Read from the promptTypes extra in onCreate, where each constant has its own branch that
     * builds one dialog. A missing or null value falls back to the plain two-button prompt.
     */
    public enum promptTypes {TwoButton, Gender, FillDataPrompt, ActivityLevelPrompt, WeightPerWeekPrompt, EditNamePrompt, MyNutrients, Sedentry, Help, BodyStatPrompt, OneButton, AddFood, RunTracker, TwoButtonWithDontShow, EnterName}

    /**
     * Selects which figure the nutrient prompt edits, which default it offers when the stored
     * figure is zero, and which setter the Done button calls.
     */
    public enum nutriTypes {Totalcalories, Protein, Carbs, Fats}

    ;

    /**
     * Selects the title and description string pair that the help prompt shows.
     */
    public enum infoTypes {lost_info, light_info, gesture_info, time_info, rem_info, message_info}

    ;

    /**
     * Public static, so it outlives this activity. It holds the last level written by the
     * activity-level prompt, using the stored spellings ("Sedentry", "Moderate", "Active",
     * "Intense") rather than the radio button labels.
     */
    public static String activityLevel = "Sedentry";
    /**
     * Set on Done from the raw wheel indices, not from converted values: 5 ft 7 in reads as feet
     * "4" and inch "7", because the first wheel starts at 1.
     */
    public static String feet;
    public static String inch;
    public static String initial;
    /**
     * Holds the text form of the last rate chosen in the weight-per-week prompt, for example
     * "0.50" or "2.20".
     */
    public static String weightPerWeek;

    /**
     * Receives body-size values and their unit strings when a body-stat picker is confirmed.
     */
    SettingSharedData settingShared;

    /**
     * Filled from the "title" extra. It is null when that extra is absent, and the null checks
     * then keep the layout's own text.
     */
    String title = "";

    String desc = "";

    /**
     * Label for the confirming button. It falls back to "Ok" only when the "buttonOne" key is
     * missing, not when the key is present with a null value.
     */
    String buttonOne = "";

    String buttonTwo = "";

    /**
     * The gender passed in by the caller. It only decides which option starts highlighted.
     */
    String initialGender = "";

    TextView txtCancel, txtOk, txtTitle, txtDescription;

    //	nutrition page
    TextView txtCancelName, txtDoneName;
    /**
     * Supplies the stored total-calorie figure that the calories prompt offers when the user has
     * none of their own.
     */
    AppSharedData sharedData;
    /**
     * Read from the singleton each time the nutrient prompt opens, then used to derive the macro
     * defaults.
     */
    int totalCalorieToConsume;
    /**
     * Views of the wheel picker layout. The same fields are rebound by both the fill-data and
     * body-stat builders, because mClick and the mode methods reach them through these fields.
     */
    TextView titleTextView, cancel, done, unitHeader1, unitHeader2, valueUnit1, valueUnit2;
    LinearLayout dialog_layout, unitHeaderLayout;
    LinearLayout iv_male, iv_female;
    ImageView male, female;
    TextView male_text, female_text;
    /**
     * Picker mode or body part, such as "height", "weight", "age", "idealWeight" or "waist". It
     * starts as an empty string, so the equalsIgnoreCase calls in the picker code always have a
     * receiver.
     */
    String from = "";
    /**
     * The two numeric wheels. value2 only shows for feet-and-inches height and stays hidden for
     * other modes.
     */
    AbstractWheel value1, value2;
    /**
     * selectedUnit is 1 for the left toggle (ft/in, kg or inches) and 2 for the right one (cm, lbs
     * or cm). value1Default and value2Default are wheel indices, not values. The MIN and MAX pairs
     * set each wheel's inclusive range, and item i shows MIN plus i.
     */
    int selectedUnit = 1, value1Default, value2Default, MIN_VALUE1 = 1, MAX_VALUE1 = 8, MIN_VALUE2 = 1, MAX_VALUE2 = 8;
    float scale_carbs = 0.5f, scale_protein = 0.20f, scale_fats = 0.30f;
    private boolean timeChanged = false;
    /**
     * Set true while a wheel is being dragged and false once scrolling stops.
     */
    private boolean timeScrolled = false;
    //	edit name page
    EditText edit_name, etFoodName, etEnterCalories;
    String initialActivity = "";
    /**
     * Replaced in onCreate by the promptTypes extra. A missing extra leaves it null, and onCreate
     * treats null the same as TwoButton.
     */
    promptTypes current = promptTypes.TwoButton;
    nutriTypes currentNutriTypes = nutriTypes.Protein;
    /**
     * Overwritten in onCreate and again in the help builder from the "currentInfoTypes" extra.
     */
    public infoTypes currentInfoTypes = infoTypes.lost_info;
    //	activity level prompt
    RadioGroup activity;
    RadioButton sedentary, active, lowActive, intenseActive;
    //	weight per week page
    RadioGroup weight;

    RadioButton one, two, three, four;
    /**
     * Targets of the help prompt's text, filled from the infoTypes choice.
     */
    TextView descView;
    TextView titleView;
    //	sedentary prompt

    TextView size500, size350, size250, size100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_button_background);

        System.out.println("TwoButtonDialog.onCreate>>>>");

        // getExtras() returns null when the launching intent has no extras at all, so every caller
        // must pass at least one extra before these reads work.
        from = getIntent().getExtras().getString("from", "");

        title = getIntent().getExtras().getString("title");

        System.out.println("<<<< onCreateDialog title>>>>>: " + title);
        desc = getIntent().getExtras().getString("message");
        // Both button labels have defaults, so the text prompts show "Ok" and "Cancel" when the
        // caller supplies no labels.
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");

        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        sharedData = new AppSharedData(TwoButtonDialog.this);
        settingShared = new SettingSharedData(TwoButtonDialog.this);
        try {
            System.out.println("<<<< onCreateDialog 1111");
            // getSerializableExtra returns null for a missing key, which replaces the field
            // defaults. If any of the three casts throws, current is forced to TwoButton even when
            // its own cast succeeded. Fields not yet assigned by then keep their defaults.
            current = (promptTypes) getIntent().getSerializableExtra("promptTypes");
            currentNutriTypes = (nutriTypes) getIntent().getSerializableExtra("nutriTypes");
            currentInfoTypes = (infoTypes) getIntent().getSerializableExtra("currentInfoTypes");
        } catch (Exception e) {
            System.out.println("<<<< onCreateDialog 1111 e : " + e);
            current = promptTypes.TwoButton;
        }
        System.out.println("<<<< onCreateDialog 2222 : " + current);
        // Each branch shows one dialog and returns, so at most one prompt appears per launch. A
        // null current also lands here.
        if (current == promptTypes.TwoButton || current == null) {
            onCreateDialog().show();
            return;
        }

        if (current == promptTypes.Gender) {
            onCreateGenderDialog().show();
            return;
        }

        if (current == promptTypes.FillDataPrompt) {
            // Re-read without a default. When it is null, no dialog is shown and the activity
            // stays open on its backdrop.
            from = getIntent().getExtras().getString("from");
            if (from != null) {
                onCreateFillDataPromptDialog(from).show();
            }
            return;
        }

        if (current == promptTypes.EditNamePrompt) {
            onCreateEditNameDialog().show();
            return;
        }

        if (current == promptTypes.ActivityLevelPrompt) {
            onCreateActivityLevelDialog().show();
            return;
        }

        if (current == promptTypes.WeightPerWeekPrompt) {
            onCreateWeightperWeekDialog().show();
            return;
        }

        // Opens the single-field editor for calories, carbs, fats or protein, as chosen by the
        // nutriTypes extra.
        if (current == promptTypes.MyNutrients) {
            onCreateNutrientDialog().show();
            return;
        }

        if (current == promptTypes.MyNutrients) {
            onCreateNutrientDialog().show();
            return;
        }

        if (current == promptTypes.Sedentry) {
            onCreateSedentaryprompt().show();
            return;
        }

        if (current == promptTypes.Help) {
            onCreateHelpPrompt().show();
            return;
        }
        if (current == promptTypes.OneButton) {
            onCreateChallengeCompleteDialog().show();
            return;
        }
        // Quick food entry. It may chain into a meal picker before anything is saved.
        if (current == promptTypes.AddFood) {
            onCreateAddFoodDialog().show();
            return;
        }

        if (current == promptTypes.EnterName) {
            onAddNameNewDialog().show();
            return;
        }

        if (current == promptTypes.RunTracker) {
            onCreateRunTrackerDialog().show();
            return;
        }
        if (current == promptTypes.TwoButtonWithDontShow) {
            onCreateDialogWithDontShow().show();
            return;
        }

        if (current == promptTypes.BodyStatPrompt) {
            // Body-stat mode needs the body part in "from". As with the fill-data prompt, a null
            // value shows nothing.
            from = getIntent().getExtras().getString("from");

            if (from != null) {
                onCreateBodyStatDialog(from).show();
            }
            return;
        }

    }

    @Override
    public void onBackPressed() {
        // Only reached when no dialog is showing, because a showing dialog takes the back key and
        // cancels itself instead. The caller then gets whatever result was last set,
        // RESULT_CANCELED by default.
        super.onBackPressed();
        finish();
    }

    /**
     * Plain confirm/cancel prompt built from the title, message and button extras. OK returns
     * RESULT_OK with an empty Intent, while Cancel, the back key and an outside touch all return
     * RESULT_CANCELED.
     */
    protected Dialog onCreateDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        // Copies the window's current attributes before widening it, so only the size changes. The
        // dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        System.out.println("<<<< onCreateDialog 3333");

        // A null text leaves the layout's own text in place instead of blanking the view.
        if (title != null)
            txtTitle.setText(title);

        if (desc != null)
            txtDescription.setText(desc);

        if (buttonOne != null)
            txtOk.setText(buttonOne);
        if (buttonTwo != null)
            txtCancel.setText(buttonTwo);

        // An outside touch counts as a cancel, so it goes through the OnCancelListener below
        // rather than a button.
        dialog.setCanceledOnTouchOutside(true);

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty Intent is still returned, so the caller receives non-null data on OK.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
                dialog.dismiss();
            }
        });

        // Covers the back key and outside touches, which dismiss the dialog without a button, so
        // the activity still finishes with a cancelled result.
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Same confirm/cancel prompt as onCreateDialog, plus a check box whose state is returned to
     * the caller instead of being stored here.
     */
    protected Dialog onCreateDialogWithDontShow() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        // The shared layout contains this check box, and only the prompts that want it make it
        // visible.
        final CheckBox cbShowAgain = (CheckBox) dialog.findViewById(R.id.cbShowAgain);

        System.out.println("<<<< onCreateDialog 3333");

        cbShowAgain.setVisibility(View.VISIBLE);
        if (title != null)
            txtTitle.setText(title);

        if (desc != null)
            txtDescription.setText(desc);

        if (buttonOne != null)
            txtOk.setText(buttonOne);
        if (buttonTwo != null)
            txtCancel.setText(buttonTwo);

        dialog.setCanceledOnTouchOutside(true);

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads "dontshow" from the result data and decides whether to store
                // it. The Cancel path returns no data, so the box is ignored there.
                bundle.putBoolean("dontshow", cbShowAgain.isChecked());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Single-button notice that reuses the two-button layout with Cancel hidden.
     */
    protected Dialog onCreateChallengeCompleteDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        if (title != null)
            txtTitle.setText(title);

        if (desc != null)
            txtDescription.setText(desc);

        if (buttonOne != null)
            txtOk.setText(buttonOne);

        // GONE rather than INVISIBLE, so the remaining button takes up the freed space in the
        // layout.
        txtCancel.setVisibility(View.GONE);

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No Intent is attached, so the caller's data argument is null on this path.
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Single-button notice whose check box is written straight to shared data, instead of being
     * returned as in the don't-show prompt.
     */
    protected Dialog onCreateRunTrackerDialog() {
        // A separate instance from the sharedData field, captured by the click handler below.
        final AppSharedData mSharedData = new AppSharedData(TwoButtonDialog.this);
        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        final CheckBox cbShowAgain = (CheckBox) dialog.findViewById(R.id.cbShowAgain);
        cbShowAgain.setVisibility(View.VISIBLE);
        if (title != null)
            txtTitle.setText(title);

        if (desc != null)
            txtDescription.setText(desc);

        if (buttonOne != null)
            txtOk.setText(buttonOne);

        txtCancel.setVisibility(View.GONE);

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only a checked box writes anything. An unchecked box leaves a previously stored
                // true unchanged.
                if (cbShowAgain.isChecked()) {
                    mSharedData.setDontShow(true);
                }
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Quick food entry with a name and a calorie figure. If a meal slot is already known, the
     * entry is saved at once. Otherwise a meal picker runs first and onActivityResult saves the
     * entry.
     */
    protected Dialog onCreateAddFoodDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_food_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // Kept in fields rather than locals because onActivityResult reads their text after the
        // meal picker returns.
        etFoodName = (EditText) dialog.findViewById(R.id.etFoodName);
        etEnterCalories = (EditText) dialog.findViewById(R.id.etEnterCalories);

        TextView txtSave = (TextView) dialog.findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // matches("") is a regex that matches only the empty string, so any non-empty text
                // passes, including spaces. On empty input the method returns with the dialog
                // still open.
                if (etFoodName.getText().toString().matches("") || etEnterCalories.getText().toString().matches("")) {
                    return;
                }
                // Dismissed before branching. On the picker path the activity stays alive with no
                // dialog until the picker result arrives.
                dialog.dismiss();
                // A static meal slot of zero or less means none has been chosen yet. Request code
                // 110 ties the picker's answer to the branch in onActivityResult.
                if (FoodSearchNew.MEAL_TYPE <= 0) {

                    Intent intent = new Intent(TwoButtonDialog.this, AddRecipePrompt.class);
                    intent.putExtra("from", "dashboardQuick");
                    startActivityForResult(intent, 110);
                } else {

                    // The calories stay as the typed text and the meal slot is passed as a string.
                    // The date is the tracker's dateValue divided by 1000 with long division, so
                    // 5123 becomes 5.
                    FoodAddedEntity entity = new FoodAddedEntity(etFoodName.getText().toString(), etEnterCalories.getText().toString(), FoodSearchNew.MEAL_TYPE + "",
                            CaloriesTrackerMain.dateValue / 1000L);
                    // FoodNutrition is an inner class, so it needs an enclosing entity instance
                    // and is created through entity.new.
                    FoodAddedEntity.FoodNutrition foodNutrition = entity.new FoodNutrition();
                    foodNutrition.setCategory("user");
                    entity.setNutrition(foodNutrition);
                    entity.setServing_size("1");
                    entity.setServing_size_unit("Serving");
                    // A positive return from the insert is treated as success. Only then is the
                    // event logged and the tracker opened. CLEAR_TOP removes any activities
                    // stacked above an existing tracker instance.
                    if (new FatToFitDB(TwoButtonDialog.this).inserFoodAdded(entity, true, false, "foodOption") > 0) {
                        MegoUserEventLogger.initializeEvent(TwoButtonDialog.this, "LogDiary");
                        Intent intent = new Intent(TwoButtonDialog.this, CaloriesTrackerMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Finishes whether or not the insert succeeded. No result is set, so the
                    // caller sees RESULT_CANCELED.
                    finish();

                }

            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Asks for the user's name and writes it to three places: the UserDetailEntity singleton, the
     * DAO store, and the stored profile JSON. The name is also returned in the result under
     * "name".
     */
    protected Dialog onAddNameNewDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        etFoodName = (EditText) dialog.findViewById(R.id.etFoodName);

        TextView txtSave = (TextView) dialog.findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with no message, and any other text, even just
                // spaces, is accepted.
                if (etFoodName.getText().toString().matches("")) {
                    return;
                }
                dialog.dismiss();

                // The singleton is changed first and then passed to updateUserDetail, so the DAO
                // store receives the new name.
                UserDaoImpl userDao = new UserDaoImpl(TwoButtonDialog.this);
                UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(TwoButtonDialog.this);
                userDetailEntity.setName(etFoodName.getText().toString());
                userDao.updateUserDetail(UserDetailEntity.getInstance(TwoButtonDialog.this));

                Gson gson = new Gson();
                // Round-trips the stored profile through Gson, changing only firstname. Gson
                // returns null for null or empty JSON, so this path relies on a profile already
                // being stored.
                ProfileDetailsResponse response = gson.fromJson(new AppSharedData(TwoButtonDialog.this).getMeUserDetail(), ProfileDetailsResponse.class);
                response.firstname = etFoodName.getText().toString();
                new AppSharedData(TwoButtonDialog.this).setMeUserDetail(gson.toJson(response), "EditprofilemainNew1234s");

                Intent intent = new Intent();
                intent.putExtra("name", etFoodName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Unlike the other prompts, this one sets the result before finishing.
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                setResult(RESULT_CANCELED);
                dialog.dismiss();
                finish();
            }
        });

        return dialog;

    }

    /**
     * Lets the user pick a gender. The choice is written to the singleton and the activity ends
     * with RESULT_OK. The caller reads the gender from the singleton, because no data is returned.
     */
    private Dialog onCreateGenderDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gender_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        iv_male = (LinearLayout) dialog.findViewById(R.id.iv_male);
        iv_female = (LinearLayout) dialog.findViewById(R.id.iv_female);
        male = (ImageView) dialog.findViewById(R.id.male);
        female = (ImageView) dialog.findViewById(R.id.female);
        male_text = (TextView) dialog.findViewById(R.id.male_text);
        female_text = (TextView) dialog.findViewById(R.id.female_text);

        // Matched without regard to case. A value other than Male or Female, or none at all,
        // leaves both options unhighlighted.
        initialGender = getIntent().getStringExtra("gender");

        if (initialGender != null) {
            if (initialGender.equalsIgnoreCase("Male")) {
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(getResources().getColor(R.color.yescolor));
            } else if (initialGender.equalsIgnoreCase("Female")) {
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(getResources().getColor(R.color.yescolor));
            }
        }

        iv_male.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Written before finishing, so the caller sees the new gender as soon as its
                // onActivityResult runs.
                UserDetailEntity.getInstance(TwoButtonDialog.this).setGender("Male");

                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(getResources().getColor(R.color.yescolor));

                female.setImageResource(R.drawable.profile_female);
                female_text.setTextColor(getResources().getColor(R.color.text_grey_color));

                // The images are swapped just before the activity ends. The highlight only shows
                // for the instant before the window closes.
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });

        iv_female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserDetailEntity.getInstance(TwoButtonDialog.this).setGender("Female");

                male.setImageResource(R.drawable.profile_male);
                male_text.setTextColor(getResources().getColor(R.color.text_grey_color));

                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(getResources().getColor(R.color.yescolor));

                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }

        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Wheel picker for height, weight, age or ideal weight. The mode method first sets the ranges
     * and start indices, then the wheels are built. mClick handles Cancel, Done and the unit
     * toggle.
     */
    private Dialog onCreateFillDataPromptDialog(String from) {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filluserdata_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        done = (TextView) dialog.findViewById(R.id.txtDone);
        unitHeaderLayout = (LinearLayout) dialog.findViewById(R.id.unitLayout);
        unitHeader1 = (TextView) dialog.findViewById(R.id.unit1);
        unitHeader2 = (TextView) dialog.findViewById(R.id.unit2);
        valueUnit1 = (TextView) dialog.findViewById(R.id.valueUnit1);
        valueUnit2 = (TextView) dialog.findViewById(R.id.valueUnit2);
        titleTextView = (TextView) dialog.findViewById(R.id.title);
        dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);

        value1 = (AbstractWheel) dialog.findViewById(R.id.value1);
        value2 = (AbstractWheel) dialog.findViewById(R.id.value2);

        // One listener serves every view here and tells them apart by view id. A tap on
        // dialog_layout matches none of its branches, so nothing happens.
        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
        unitHeader1.setOnClickListener(mClick);
        unitHeader2.setOnClickListener(mClick);
        dialog_layout.setOnClickListener(mClick);

        System.out.println("<<<< two button dialog 0000 : " + from);

        // An unmatched mode skips every branch, and the wheels are then built with the field
        // defaults of 1 to 8.
        if (from.equalsIgnoreCase("height")) {
            onHeight();
        } else if (from.equalsIgnoreCase("weight")) {
            onWeight();
        } else if (from.equalsIgnoreCase("age")) {
            onAge();
        } else if (from.equalsIgnoreCase("idealWeight")) {
            onIdealWeight();
        }

        // Height, weight and ideal weight already built the wheels inside onUnitHeaderChange, so
        // this call rebuilds them with the same settings. For age, this is the only place the
        // wheels are built.
        initforClock();
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Single-wheel picker for one body measurement, such as waist or chest. The caller supplies
     * the starting value and unit, and the answer comes back as "Value" and "Unit" extras and is
     * also saved in settings.
     */
    private Dialog onCreateBodyStatDialog(String from) {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filluserdata_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        done = (TextView) dialog.findViewById(R.id.txtDone);
        unitHeaderLayout = (LinearLayout) dialog.findViewById(R.id.unitLayout);
        unitHeader1 = (TextView) dialog.findViewById(R.id.unit1);
        unitHeader2 = (TextView) dialog.findViewById(R.id.unit2);
        valueUnit1 = (TextView) dialog.findViewById(R.id.valueUnit1);
        valueUnit2 = (TextView) dialog.findViewById(R.id.valueUnit2);
        titleTextView = (TextView) dialog.findViewById(R.id.title);
        dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);

        value1 = (AbstractWheel) dialog.findViewById(R.id.value1);
        value2 = (AbstractWheel) dialog.findViewById(R.id.value2);

        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
        unitHeader1.setOnClickListener(mClick);
        unitHeader2.setOnClickListener(mClick);
        dialog_layout.setOnClickListener(mClick);

        // With the toggle hidden, the unit can only come from the "currentUnit" extra or from
        // onBodyStatCustom's default.
        unitHeaderLayout.setVisibility(View.GONE);

        // Defaults to 1 when absent, which places the wheel on its first item.
        int currentValue = getIntent().getIntExtra("currentValue", 1);
        System.out.println("<<<< two button dialog 0000 : " + from);

        onBodyStatCustom(from);

        initforClock();

        String currentUnit = getIntent().getStringExtra("currentUnit");
        if (currentUnit != null) {
            if (currentUnit.equalsIgnoreCase("inches")) {
                // "inches" selects the left unit and "cms" the right one, the same strings
                // onDoneClick returns. Any other value keeps the unit onBodyStatCustom chose from
                // the stored height unit.
                onUnitHeaderChange(1);
            } else if (currentUnit.equalsIgnoreCase("cms")) {
                onUnitHeaderChange(2);
            }
        }
        // Runs after the unit is applied, replacing the height-based default. Both body-stat
        // ranges start at 1, so a value of 32 puts the wheel on index 31, and Done reports "32".
        value1.setCurrentItem(currentValue - 1);

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Reuses the glass-size layout as a reminder-interval chooser. Each option returns its minutes
     * in the "duration" extra.
     */
    private Dialog onCreateSedentaryprompt() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.water_glass_size_prompt);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Wraps both dimensions, unlike most prompts here, which span the screen width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        cancel = (TextView) dialog.findViewById(R.id.txtCancel);

        size500 = (TextView) dialog.findViewById(R.id.tv_500_value);
        size350 = (TextView) dialog.findViewById(R.id.tv_350_value);
        size250 = (TextView) dialog.findViewById(R.id.tv_250_value);
        size100 = (TextView) dialog.findViewById(R.id.tv_100_value);

        // The largest option becomes 60 minutes and the smallest 15. sedentryClick maps the same
        // views to the same numbers.
        size500.setText("60");
        size350.setText("45");
        size250.setText("30");
        size100.setText("15");

        cancel.setOnClickListener(sedentryClick);
        size500.setOnClickListener(sedentryClick);
        size350.setOnClickListener(sedentryClick);
        size250.setOnClickListener(sedentryClick);
        size100.setOnClickListener(sedentryClick);

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Shows one title and description pair chosen by infoTypes, with a single OK button.
     */
    private Dialog onCreateHelpPrompt() {
        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settings_help);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        descView = (TextView) dialog.findViewById(R.id.desc);
        titleView = (TextView) dialog.findViewById(R.id.title);

        try {
            // A null value matches none of the branches below, so the layout's own title and
            // description stay.
            currentInfoTypes = (infoTypes) getIntent().getSerializableExtra("currentInfoTypes");
        } catch (Exception e) {
            System.out.println("<<<< onCreateDialog 1111 e : " + e);
            currentInfoTypes = infoTypes.lost_info;
        }

        if (currentInfoTypes == infoTypes.lost_info) {
            titleView.setText(getResources().getString(R.string.lost_title));
            descView.setText(getResources().getString(R.string.lost_desc));
        } else if (currentInfoTypes == infoTypes.light_info) {
            titleView.setText(getResources().getString(R.string.light_title));
            descView.setText(getResources().getString(R.string.light_desc));
        } else if (currentInfoTypes == infoTypes.gesture_info) {
            titleView.setText(getResources().getString(R.string.wrist_title));
            descView.setText(getResources().getString(R.string.wrist_desc));
        } else if (currentInfoTypes == infoTypes.time_info) {
            titleView.setText(getResources().getString(R.string.time_title1));
            descView.setText(getResources().getString(R.string.time_desc));
        } else if (currentInfoTypes == infoTypes.rem_info) {
            titleView.setText(getResources().getString(R.string.sedentry_title));
            descView.setText(getResources().getString(R.string.sedentry_desc));
        } else if (currentInfoTypes == infoTypes.message_info) {
            titleView.setText(getResources().getString(R.string.notifications_title));
            descView.setText(getResources().getString(R.string.notifications_desc));
        }

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes without setting a result, so the caller receives the default
                // RESULT_CANCELED for OK as well as for a cancel.
                finish();
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Edits one of calories, carbs, fats or protein. The field is prefilled with the stored value,
     * or with a figure derived from total calories when the stored value is zero. Done writes the
     * number to the singleton.
     */
    protected Dialog onCreateNutrientDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editnutrientdialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        edit_name = (EditText) dialog.findViewById(R.id.edit_name);
        txtCancelName = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDoneName = (TextView) dialog.findViewById(R.id.txtDone);

        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        // Zero when no calorie figure is stored, which makes all three derived macro defaults
        // zero.
        totalCalorieToConsume = UserDetailEntity.getInstance(TwoButtonDialog.this).getMycalories();

        // The arithmetic is done in int and truncated before widening to float. For 2000 calories,
        // carbs are 90000/400 = 225, protein is 70000/400 = 175, and fat is 40000/900 = 44.
        float carbsKcal = (totalCalorieToConsume * 45 / 400);
        float proteinKcal = (totalCalorieToConsume * 35 / 400);
        float fatKcal = (totalCalorieToConsume * 20 / 900);

        if (currentNutriTypes == nutriTypes.Carbs) {
            txtTitle.setText("Input Carbs Value");
            edit_name.setHint("Enter Carbs");
            // A stored zero means unset, so the derived default is shown. Any other value is shown
            // as stored.
            if (UserDetailEntity.getInstance(this).getMycarbs() == 0) {
                edit_name.setText((int) carbsKcal + "");
            } else {
                edit_name.setText(UserDetailEntity.getInstance(this).getMycarbs() + "");
            }
        } else if (currentNutriTypes == nutriTypes.Fats) {
            txtTitle.setText("Input Fats Value");
            edit_name.setHint("Enter Fats");
            if (UserDetailEntity.getInstance(this).getMyfat() == 0) {
                edit_name.setText((int) fatKcal + "");
            } else {
                edit_name.setText(UserDetailEntity.getInstance(this).getMyfat() + "");
            }
        } else if (currentNutriTypes == nutriTypes.Protein) {
            txtTitle.setText("Input Proteins Value");
            edit_name.setHint("Enter Protein");
            if (UserDetailEntity.getInstance(this).getMyprotein() == 0) {
                edit_name.setText((int) proteinKcal + "");
            } else {
                edit_name.setText(UserDetailEntity.getInstance(this).getMyprotein() + "");
            }
        } else if (currentNutriTypes == nutriTypes.Totalcalories) {
            txtTitle.setText("Enter your own calories");
            edit_name.setHint("Enter Calories");
            if (UserDetailEntity.getInstance(this).getMycalories() == 0) {
                // For total calories, the fallback is the figure kept in shared data rather than a
                // derived one.
                edit_name.setText(sharedData.getTotalCalories() + "");
            } else {
                edit_name.setText(UserDetailEntity.getInstance(this).getMycalories() + "");
            }
        }

        // Puts the cursor after the prefilled text so typing appends to it.
        edit_name.setSelection(edit_name.getText().length());

        txtCancelName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ends without dismissing. The dialog window closes together with its activity.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        txtDoneName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty text shows a toast and leaves the dialog open for another try.
                if (!edit_name.getText().toString().equalsIgnoreCase("")) {
                    if (currentNutriTypes == nutriTypes.Carbs) {
                        // The text is parsed as an int and written through the singleton setter
                        // that matches the current type.
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMycarbs(Integer.parseInt(edit_name.getText().toString()));
                    } else if (currentNutriTypes == nutriTypes.Fats) {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMyfat(Integer.parseInt(edit_name.getText().toString()));
                    } else if (currentNutriTypes == nutriTypes.Protein) {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMyprotein(Integer.parseInt(edit_name.getText().toString()));
                    } else if (currentNutriTypes == nutriTypes.Totalcalories) {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMycalories(Integer.parseInt(edit_name.getText().toString()));
                    }
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                } else {
                    Toast.makeText(TwoButtonDialog.this, "Enter some value for the nutrient", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Edits either the user's name or, when "from" is "MyMeal", a meal name that is only returned
     * to the caller under "name". The caller's title is shown only in the meal case.
     */
    protected Dialog onCreateEditNameDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editname_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        edit_name = (EditText) dialog.findViewById(R.id.edit_name);
        txtCancelName = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDoneName = (TextView) dialog.findViewById(R.id.txtDone);
        // A local that hides the txtTitle field, so the field keeps whatever an earlier builder
        // bound.
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        if (from.equalsIgnoreCase("MyMeal")) {
            edit_name.setText("");
            txtTitle.setText(title);
        } else {
            edit_name.setText(UserDetailEntity.getInstance(this).getName());
        }

        edit_name.setSelection(edit_name.getText().length());

        txtCancelName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
            }
        });

        txtDoneName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimmed first, so input of only spaces counts as empty and shows the toast. The
                // text saved or returned is untrimmed.
                if (!edit_name.getText().toString().trim().equalsIgnoreCase("")) {
                    // Meal names are handed back without touching the singleton. Otherwise the
                    // singleton's name changes and no data is returned.
                    if (from.equalsIgnoreCase("MyMeal")) {
                        Intent intent = new Intent();
                        intent.putExtra("name", edit_name.getText().toString());
                        setResult(RESULT_OK, intent);
                    } else {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setName(edit_name.getText().toString());
                        setResult(RESULT_OK);
                    }

                    finish();
                    dialog.dismiss();
                } else {
                    Toast.makeText(TwoButtonDialog.this, "Enter your name", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Radio list of four activity levels. Picking one stores it in the singleton and in the static
     * activityLevel, then ends with RESULT_OK.
     */
    protected Dialog onCreateActivityLevelDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activitylevel_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        activity = (RadioGroup) dialog.findViewById(R.id.rg_activityLevel);
        sedentary = (RadioButton) dialog.findViewById(R.id.rb_sedentary);
        active = (RadioButton) dialog.findViewById(R.id.rb_active);
        lowActive = (RadioButton) dialog.findViewById(R.id.rb_lowActive);
        intenseActive = (RadioButton) dialog.findViewById(R.id.rb_intenseActive);

        // Preselects by comparing the extra with each button's displayed label. This runs before
        // the listener is attached, so it stores nothing.
        initialActivity = getIntent().getStringExtra("activity");

        if (initialActivity != null) {
            if (initialActivity.equalsIgnoreCase(sedentary.getText().toString())) {
                sedentary.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(active.getText().toString())) {
                active.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(lowActive.getText().toString())) {
                lowActive.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(intenseActive.getText().toString())) {
                intenseActive.setChecked(true);
            }
        }

        // RadioGroup reports only changes, so tapping the already checked button neither stores
        // anything nor closes the prompt.
        activity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The stored spelling differs from the button names: sedentary stores "Sedentry",
                // active stores "Moderate", lowActive stores "Active", and intenseActive stores
                // "Intense".
                if (checkedId == sedentary.getId()) {
                    activityLevel = "Sedentry";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel, "LevelPrompt");
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                } else if (checkedId == active.getId()) {
                    activityLevel = "Moderate";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel, "LevelPrompt");
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                } else if (checkedId == lowActive.getId()) {
                    activityLevel = "Active";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel, "LevelPrompt");
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                } else if (checkedId == intenseActive.getId()) {
                    activityLevel = "Intense";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel, "LevelPrompt");
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                }

            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Radio list of weekly weight-change rates in the user's weight unit. The choice is stored in
     * the singleton as a float together with its unit.
     */
    protected Dialog onCreateWeightperWeekDialog() {

        final Dialog dialog = new Dialog(TwoButtonDialog.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.weightperweek_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        weight = (RadioGroup) dialog.findViewById(R.id.rg_weight);
        one = (RadioButton) dialog.findViewById(R.id.rb_one);
        two = (RadioButton) dialog.findViewById(R.id.rb_two);
        three = (RadioButton) dialog.findViewById(R.id.rb_three);
        four = (RadioButton) dialog.findViewById(R.id.rb_four);

        // kg shows 0.25 to 1. Any other unit shows the pound figures 0.55 to 2.20.
        if (UserDetailEntity.getInstance(TwoButtonDialog.this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            one.setText("0.25");
            two.setText("0.50");
            three.setText("0.75");
            four.setText("1");
            // Checks the option whose number equals the stored rate. If none matches, nothing is
            // checked.
            if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.25) {
                one.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.5) {
                two.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.75) {
                three.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1.0f) {
                four.setChecked(true);
            }
        } else {
            one.setText("0.55");
            two.setText("1.10");
            three.setText("1.65");
            four.setText("2.20");
            if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.55) {
                one.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1.1) {
                two.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1.65) {
                three.setChecked(true);
            } else if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 2.2) {
                four.setChecked(true);
            }
        }

        // Attached after the preselection, so opening the prompt never stores the preselected
        // value.
        weight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The unit is read at click time, so the stored rate unit always matches the
                // labels just shown.
                String weightUnit = UserDetailEntity.getInstance(TwoButtonDialog.this).getWeightunit();
                if (checkedId == one.getId()) {
                    String unit = "";
                    if (weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.25";
                        unit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "0.55";
                        unit = AppConstants.poundUnit;
                    }
                    // The text form is parsed back to a float, so "0.50" is stored as 0.5 and
                    // "1.10" as 1.1.
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(unit);
                    setResult(RESULT_OK);
                    // No dismiss here: finishing the activity closes its dialog too.
                    finish();
                } else if (checkedId == two.getId()) {
                    String unit = "";
                    if (weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.50";
                        unit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "1.10";
                        unit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(unit);
                    setResult(RESULT_OK);
                    finish();
                } else if (checkedId == three.getId()) {
                    String unit = "";
                    if (weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.75";
                        unit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "1.65";
                        unit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(unit);
                    setResult(RESULT_OK);
                    finish();
                } else if (checkedId == four.getId()) {
                    String unit = "";
                    if (weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "1";
                        unit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "2.20";
                        unit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(unit);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

                finish();
                setResult(RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Age picker on one wheel from 1 to 100. This mode never calls onUnitHeaderChange, so these
     * ranges stay as set.
     */
    private void onAge() {
        unitHeaderLayout.setVisibility(View.GONE);
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.year));
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 100;

        titleTextView.setText("Set your age");
        System.out.println("<<<< two button dialog 1111 : age 1 : " + getIntent().getIntExtra("age", 21));
        int age = getIntent().getIntExtra("age", 21);
        System.out.println("<<<< two button dialog 1111 : age 1 : " + age);
        // Index equals age minus one because the wheel starts at 1. The default age of 21 gives
        // index 20, and onDoneClick adds the one back.
        value1Default = age - 1;
    }

    private void onWeight() {

        unitHeader1.setText(getResources().getString(R.string.weightkg));
        unitHeader2.setText(getResources().getString(R.string.weightlbs));
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.weightkg));
        // This range is overwritten by onUnitHeaderChange below, which sets 30 to 200 for kg or 70
        // to 440 for lb.
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 200;

        titleTextView.setText("Set your weight");

        // Truncated to a whole number, because the wheel shows only integers.
        int selectedWeight = (int) UserDetailEntity.getWeight();
        String unit = UserDetailEntity.getInstance(TwoButtonDialog.this).getWeightunit();
        if (unit.equalsIgnoreCase(AppConstants.kgUnit)) {
            onUnitHeaderChange(1);
        } else {
            onUnitHeaderChange(2);
        }

        if (unit.equalsIgnoreCase(AppConstants.kgUnit)) {
            onUnitHeaderChange(1);
            // The offsets match the wheel minimums, 30 kg or 70 lb. So 72 kg starts on index 42,
            // 160 lb on index 90, and onDoneClick adds the same offset back.
            value1Default = selectedWeight - 30;
        } else {
            onUnitHeaderChange(2);
            value1Default = selectedWeight - 70;
        }

    }

    private void onIdealWeight() {

        unitHeader1.setText(getResources().getString(R.string.weightkg));
        unitHeader2.setText(getResources().getString(R.string.weightlbs));
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.weightkg));
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 200;

        titleTextView.setText("Set your ideal weight");

        // With the toggle hidden, the unit always follows the stored weight unit.
        unitHeaderLayout.setVisibility(View.GONE);

        // The computed ideal weight is used unless a non-zero ideal weight is already stored.
        int idealWeight = (int) Utils.getIdealWeight(TwoButtonDialog.this);

        if (UserDetailEntity.getInstance(TwoButtonDialog.this).getIdealWeight() != 0)
            idealWeight = (int) UserDetailEntity.getInstance(TwoButtonDialog.this).getIdealWeight();

        if (UserDetailEntity.getInstance(TwoButtonDialog.this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            onUnitHeaderChange(1);
            value1Default = idealWeight - 30;
        } else {
            onUnitHeaderChange(2);
            value1Default = idealWeight - 70;
        }

    }

    /**
     * Height picker. Feet and inches use two wheels, and centimetres use one. The ranges set here
     * are replaced by onUnitHeaderChange: 1 to 8 ft and 0 to 12 in, or 1 to 260 cm.
     */
    private void onHeight() {

        unitHeader1.setText(getResources().getString(R.string.ft));
        unitHeader2.setText(getResources().getString(R.string.cm));
        valueUnit1.setText(getResources().getString(R.string.fts));
        valueUnit2.setText(getResources().getString(R.string.inch));
        MIN_VALUE1 = 0;
        MAX_VALUE1 = 8;
        MIN_VALUE2 = 0;
        MAX_VALUE2 = 12;

        titleTextView.setText("Set your height");
        // In the feet unit, the stored height is total inches. 67 gives 5 ft 7 in, so the first
        // wheel starts at index 4 (it begins at 1 ft) and the second at index 7 (it begins at 0).
        if (UserDetailEntity.getInstance(TwoButtonDialog.this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)) {
            int inches = (int) UserDetailEntity.getInstance(TwoButtonDialog.this).getHeight();
            int ft = inches / 12;
            inches = inches % 12;
            value1Default = ft - 1;
            value2Default = inches;
            onUnitHeaderChange(1);
        } else {
            // In centimetres the wheel starts at 1, so 170 cm starts on index 169.
            value1Default = (int) UserDetailEntity.getInstance(TwoButtonDialog.this).getHeight() - 1;
            onUnitHeaderChange(2);
        }

    }

    /**
     * Sets labels and start indices for a body-measurement picker from the stored height.
     * onCreateBodyStatDialog then replaces the start index with the caller's value.
     */
    private void onBodyStatCustom(String from) {

        unitHeader1.setText(getResources().getString(R.string.inch));
        unitHeader2.setText(getResources().getString(R.string.cm));
        valueUnit1.setText(getResources().getString(R.string.fts));
        valueUnit2.setText(getResources().getString(R.string.inches));
        MIN_VALUE1 = 0;
        MAX_VALUE1 = 8;
        MIN_VALUE2 = 0;
        MAX_VALUE2 = 12;

        // Builds the title from the body part, for example "Set your waist size".
        titleTextView.setText("Set your " + from + " size");
        if (UserDetailEntity.getInstance(TwoButtonDialog.this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)) {
            int inches = (int) UserDetailEntity.getInstance(TwoButtonDialog.this).getHeight();
            int ft = inches / 12;
            inches = inches % 12;
            value1Default = ft - 1;
            value2Default = inches;
            onUnitHeaderChange(1);
        } else {
            value1Default = (int) UserDetailEntity.getInstance(TwoButtonDialog.this).getHeight() - 1;
             onUnitHeaderChange(2);
        }

    }

    /**
     * Switches the toggle between units and sets the wheel ranges for the current mode. It then
     * rebuilds the wheels, which move to the stored start indices. Any value other than 1 selects
     * the right-hand unit.
     */
    private void onUnitHeaderChange(int which) {

        if (which == 1) {
            selectedUnit = 1;
            unitHeader1.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader2.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_s);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_us);
            // Weight modes use 30 to 200 kg, with the matching lb range in the other branch.
            if (from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("idealWeight")) {
                valueUnit1.setText(getResources().getString(R.string.weightkg));
                MIN_VALUE1 = 30;
                MAX_VALUE1 = 200;
            } else if (from.equalsIgnoreCase("height")) {
                valueUnit1.setText(getResources().getString(R.string.fts));
                valueUnit2.setText(getResources().getString(R.string.inch));
                // Only feet-and-inches height shows the second wheel. The right-hand branch hides
                // it again for centimetres.
                value2.setVisibility(View.VISIBLE);
                valueUnit2.setVisibility(View.VISIBLE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 8;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;
            } else if (from.equalsIgnoreCase("waist") || from.equalsIgnoreCase("chest") || from.equalsIgnoreCase("arms")
                    || from.equalsIgnoreCase("forearms") || from.equalsIgnoreCase("shoulder") || from.equalsIgnoreCase("calves")
                    || from.equalsIgnoreCase("thighs")) {
                // Body measurements use one wheel: 1 to 50 inches here, and 1 to 150 cm in the
                // right-hand branch.
                valueUnit1.setText(getResources().getString(R.string.inch));
                valueUnit2.setVisibility(View.GONE);
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 50;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;

            }
        } else {
            selectedUnit = 2;
            unitHeader2.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader1.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_us);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_s);
            if (from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("idealWeight")) {
                valueUnit1.setText(getResources().getString(R.string.weightlbs));
                MIN_VALUE1 = 70;
                MAX_VALUE1 = 440;
            } else if (from.equalsIgnoreCase("height")) {
                valueUnit1.setText(getResources().getString(R.string.cm));
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 260;
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
            } else if (from.equalsIgnoreCase("waist") || from.equalsIgnoreCase("chest") || from.equalsIgnoreCase("arms")
                    || from.equalsIgnoreCase("forearms") || from.equalsIgnoreCase("shoulder") || from.equalsIgnoreCase("calves")
                    || from.equalsIgnoreCase("thighs")) {
                valueUnit1.setText(getResources().getString(R.string.cm));
                valueUnit2.setVisibility(View.GONE);
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 150;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;

            }
        }

        // Adapters are rebuilt so a new range takes effect at once, including when the user taps
        // the toggle.
        initforClock();

    }

    /**
     * Builds both wheel adapters from the current range fields, turns on wrap-around, and moves
     * each wheel to its start index. It must run after the range and default fields are set.
     */
    private void initforClock() {
        NumericWheelAdapter adapter;
        // These are static fields on the adapter class, so they set the text style for every
        // adapter created afterwards, not only these two.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

        // Item i shows MIN_VALUE1 plus i, zero-padded to two digits, so 5 shows as "05". A cyclic
        // wheel wraps from the last item back to the first.
        adapter = new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d");
        value1.setViewAdapter(adapter);
        value1.setCyclic(true);

        adapter = new NumericWheelAdapter(this, MIN_VALUE2, MAX_VALUE2, "%02d");
        value2.setViewAdapter(adapter);
        value2.setCyclic(true);

        // Positions are indices into the range, not the values shown. onDoneClick relies on this
        // when it adds the offsets back.
        value1.setCurrentItem(value1Default);
        value2.setCurrentItem(value2Default);

        // add listeners
        addListener(value1, 1);
        addListener(value2, 1);

    }

    /**
     * Adds a scroll listener that keeps timeScrolled true while the given wheel is being dragged.
     */
    private void addListener(AbstractWheel hourWheel, final int selectedAmbition) {

        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };
        hourWheel.addScrollingListener(scrolledListener);

    }

    /**
     * Shared click handler for the wheel pickers. Cancel and Done wait 500 ms before finishing,
     * and the unit toggle rebuilds the wheels in place.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == cancel.getId()) {
                // The delay keeps the activity open for half a second before it ends with
                // RESULT_CANCELED.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                }, 500);

            } else if (v.getId() == done.getId()) {

                // These static fields get the raw indices, not the converted values (see feet and
                // inch above).
                feet = value1.getCurrentItem() + "";
                inch = value2.getCurrentItem() + "";
                // Body-measurement modes set their result and finish inside onDoneClick. The
                // delayed runnable finishes only the four profile modes, which return no data
                // because their values are already in the singleton.
                onDoneClick();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (from.equalsIgnoreCase("height") || from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("age") || from.equalsIgnoreCase("idealWeight")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                }, 500);

            } else if (v.getId() == unitHeader1.getId()) {
                // Toggle taps change selectedUnit, and onDoneClick later uses it to choose the
                // unit and offset.
                onUnitHeaderChange(1);
            } else if (v.getId() == unitHeader2.getId()) {
                onUnitHeaderChange(2);
            }

        }
    };
    /**
     * Click handler for the interval chooser. It returns 15, 30, 45 or 60 in "duration", matching
     * the labels set in onCreateSedentaryprompt.
     */
    View.OnClickListener sedentryClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == cancel.getId()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                }, 500);

            } else if (v.getId() == size100.getId()) {
                // The smallest option maps to 15 minutes and size500 to 60, mirroring the
                // relabelling in the builder.
                Intent intent = new Intent();
                intent.putExtra("duration", 15);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == size250.getId()) {
                Intent intent = new Intent();
                intent.putExtra("duration", 30);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == size350.getId()) {
                Intent intent = new Intent();
                intent.putExtra("duration", 45);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == size500.getId()) {
                Intent intent = new Intent();
                intent.putExtra("duration", 60);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    /**
     * Turns the wheel indices back into values for the current mode. Profile values go into the
     * UserDetailEntity singleton, while body measurements are returned to the caller and saved in
     * settings.
     */
    private void onDoneClick() {
        System.out.println("<<<< values are 12345 : " + value1.getCurrentItem() + " selectedUnit " + selectedUnit + " from " + from);
        if (from.equalsIgnoreCase("weight")) {
            // Pounds is the default, and the left unit overrides it with kg. Index 42 gives 72 kg
            // in kg mode, while the same index gives 112 lb in pound mode.
            float weight = value1.getCurrentItem() + 70;
            UserDetailEntity.getInstance(TwoButtonDialog.this).setWeightunit(AppConstants.poundUnit);
            if (selectedUnit == 1) {
                weight = value1.getCurrentItem() + 30;
                UserDetailEntity.getInstance(TwoButtonDialog.this).setWeightunit(AppConstants.kgUnit);
            }
            UserDetailEntity.setWeight(weight, "fillprompt");
        } else if (from.equalsIgnoreCase("height")) {
            float height = 0;
            if (selectedUnit == 1) {
                // Feet and inches are turned back into total inches: indices 4 and 7 give
                // (4+1)*12+7 = 67. In centimetres the result is the index plus one.
                height = ((value1.getCurrentItem() + 1) * 12) + value2.getCurrentItem();
                UserDetailEntity.getInstance(TwoButtonDialog.this).setHeightunit(AppConstants.feetUnit);
            } else {
                height = value1.getCurrentItem() + 1;
                UserDetailEntity.getInstance(TwoButtonDialog.this).setHeightunit(AppConstants.CmsUnit);
            }
            UserDetailEntity.getInstance(TwoButtonDialog.this).setHeight(height, "FillPrompt");
        } else if (from.equalsIgnoreCase("idealWeight")) {
            float weightVar = value1.getCurrentItem() + 70;
            UserDetailEntity.getInstance(TwoButtonDialog.this).setWeightunit(AppConstants.poundUnit);
            if (selectedUnit == 1) {
                weightVar = value1.getCurrentItem() + 30;
                UserDetailEntity.getInstance(TwoButtonDialog.this).setWeightunit(AppConstants.kgUnit);
            }
            // The chosen ideal weight is also stored as the target weight, together with the unit
            // set just above.
            UserDetailEntity.getInstance(TwoButtonDialog.this).setIdealWeight(weightVar, "twobuttondialog2");
            UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetweight(weightVar, "twobuttondialog2");
        } else if (from.equalsIgnoreCase("age")) {
            // The wheel starts at 1, so index 20 stores age 21.
            UserDetailEntity.getInstance(TwoButtonDialog.this).setAge(value1.getCurrentItem() + 1);
        } else if (from.equalsIgnoreCase("waist")) {
            Intent intent = new Intent();
            // Every body-measurement range starts at 1, so the value is the index plus one.
            // "inches" and "cms" are the same strings that onCreateBodyStatDialog reads back as
            // currentUnit.
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            // finish() only schedules the activity's end, so the settings writes below still run.
            finish();
            settingShared.setWaistValue("" + (value1.getCurrentItem() + 1));
            settingShared.setWaistUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("chest")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setChestValue("" + (value1.getCurrentItem() + 1));
            settingShared.setChestUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("arms")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setArmsValue("" + (value1.getCurrentItem() + 1));
            settingShared.setArmsUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("forearms")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setForeArmsValue("" + (value1.getCurrentItem() + 1));
            settingShared.setForeArmsUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("thighs")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setThighValue("" + (value1.getCurrentItem() + 1));
            settingShared.setThighUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("shoulder")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setshoulderValue("" + (value1.getCurrentItem() + 1));
            settingShared.setshoulderUnit(selectedUnit == 1 ? "inches" : "cms");
        } else if (from.equalsIgnoreCase("calves")) {
            Intent intent = new Intent();
            intent.putExtra("Value", "" + (value1.getCurrentItem() + 1));
            intent.putExtra("Unit", selectedUnit == 1 ? "inches" : "cms");
            setResult(RESULT_OK, intent);
            finish();
            settingShared.setCalvesValue("" + (value1.getCurrentItem() + 1));
            settingShared.setCalvesUnit(selectedUnit == 1 ? "inches" : "cms");
        }

    }

    /**
     * Finishes the quick food entry after the meal picker started with request code 110 returns.
     * Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110 && resultCode == RESULT_OK) {

            // On RESULT_OK, data must be non-null. A missing "mealtype" gives -1. The static slot
            // is updated for the whole app, so a later quick entry with a positive slot skips the
            // picker.
            FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
            // Rebuilt from the fields kept from the add-food dialog, in the same way as the
            // direct-save path.
            FoodAddedEntity entity = new FoodAddedEntity(etFoodName.getText().toString(), etEnterCalories.getText().toString(), FoodSearchNew.MEAL_TYPE + "",
                    CaloriesTrackerMain.dateValue / 1000L);
            FoodAddedEntity.FoodNutrition foodNutrition = entity.new FoodNutrition();
            foodNutrition.setCategory("user");
            entity.setNutrition(foodNutrition);
            entity.setServing_size("1");
            entity.setServing_size_unit("Serving");
            // Unlike the direct path, this one reports the insert outcome to the caller: RESULT_OK
            // on success and RESULT_CANCELED otherwise.
            if (new FatToFitDB(this).inserFoodAdded(entity, true, false, "foodOption") > 0) {
                MegoUserEventLogger.initializeEvent(this, "LogDiary");
                Intent intent = new Intent(this, CaloriesTrackerMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == 110) {
            // A cancelled or failed picker ends this activity too, with nothing saved.
            setResult(RESULT_CANCELED);
            finish();
        }

    }

}
