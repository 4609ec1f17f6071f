/*
 * Shows the user's daily macronutrient targets in grams beside suggested values derived from a
 * stored calorie total, and lets the user edit each target through a dialog. onCreate reads the
 * calorie total from AppSharedData, binds the views and calls initValue to fill them. Tapping the
 * protein, fats or carbs row starts TwoButtonDialog for a result. An OK result sets a changed flag
 * and re-runs initValue, which re-reads the values from UserDetailEntity. On leaving by the back
 * key or the action bar's back button, that flag decides whether the caller receives RESULT_OK.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.profileSetup.CaloriesRequired;
import com.fenririx.server.utils.Utils;

/**
 * The ShadowActionBar calls back through ActionBarClicks; of those callbacks, only the back click
 * does anything here.
 */
public class MyNutrientsActivity extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    TextView myfats, mycarbs, myprotein, suggestedprotein, suggestedcarbs, suggestedfats;
    RelativeLayout fats_layout, carbs_layout, protein_layout, suggestedprotein_layout, suggestedfats_layout,
            suggestedcarbs_layout;
    AppSharedData sharedData;
    int totalCalorieToConsume;
    /**
     * Shares of the calorie total given to carbs, protein and fats. They sum to 1.0, and initValue
     * uses them for both the suggested values and the defaults.
     */
    float scale_carbs = (float) 0.5;
    float scale_protein = (float) 0.2;
    float scale_fats = (float) 0.3;
    /**
     * Request codes for startActivityForResult, so onActivityResult can tell which nutrient dialog
     * returned; they must stay distinct.
     */
    private final int REQUEST_CODE_PROTEIN = 1;
    private final int REQUEST_CODE_CARBS = 2;
    private final int REQUEST_CODE_FATS = 3;
    private final int PERCENT_CALORIE_CARBS = 45;
    private final int PERCENT_CALORIE_FATS = 20;
    private final int PERCENT_CALORIE_PROTEIN = 35;
    int totalCalories = 0;
    /**
     * Set when any dialog returns RESULT_OK and never cleared, so leaving the screen after any
     * edit reports RESULT_OK to the caller.
     */
    boolean saveChanges=false;



    /**
     * Same exit path as onBackClick: the result must be set before finish() for the caller to
     * receive it.
     */
    @Override
    public void onBackPressed() {
        if(saveChanges){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackClick() {
        if(saveChanges){
            setResult(RESULT_OK);
        }
        finish();

    }

    /**
     * Left empty, since only back navigation is handled on this screen.
     */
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

    @Override
    public void onPremiumClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynutrientlayout);
        Utils.setstatusBarColor(R.color.calories_header_status, MyNutrientsActivity.this);
        actionBar = new ShadowActionBar(MyNutrientsActivity.this, this, "Macro Nutrients", false, false, false, false);
        sharedData = new AppSharedData(MyNutrientsActivity.this);
        totalCalorieToConsume = sharedData.getTotalCalories();

        // Computes the requirement when the stored value is zero or negative. If that throws, the
        // exception is printed and totalCalories keeps the stored value.
        totalCalories = UserDetailEntity.getInstance(MyNutrientsActivity.this).getMycalories();
        if (totalCalories <= 0) {
            try {
                totalCalories = CaloriesRequired.getTotalCaloriesRequired(MyNutrientsActivity.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        myfats = (TextView) findViewById(R.id.myfats);
        mycarbs = (TextView) findViewById(R.id.mycarbs);
        myprotein = (TextView) findViewById(R.id.myprotein);
        suggestedprotein = (TextView) findViewById(R.id.suggestedprotein);
        suggestedcarbs = (TextView) findViewById(R.id.suggestedcarbs);
        suggestedfats = (TextView) findViewById(R.id.suggestedfats);

        fats_layout = (RelativeLayout) findViewById(R.id.fats_layout);
        carbs_layout = (RelativeLayout) findViewById(R.id.carbs_layout);
        protein_layout = (RelativeLayout) findViewById(R.id.protein_layout);
        suggestedprotein_layout = (RelativeLayout) findViewById(R.id.suggestedprotein_layout);
        suggestedfats_layout = (RelativeLayout) findViewById(R.id.suggestedfats_layout);
        suggestedcarbs_layout = (RelativeLayout) findViewById(R.id.suggestedcarbs_layout);

        // Only the user's own rows get a listener; the suggested rows are display-only.
        protein_layout.setOnClickListener(mClick);
        fats_layout.setOnClickListener(mClick);
        carbs_layout.setOnClickListener(mClick);

        // Must run after the findViewById calls, because it writes into those views.
        initValue();
    }

    /**
     * Fills the three suggested fields, then the three user fields; each user field shows its
     * UserDetailEntity value, or the suggestion when that value is 0. The division is integer and
     * happens before scaling: with 2000 kcal, carbs are 0.5*(2000/4) = 250, protein 0.2*500 = 100,
     * and fats 0.3*(2000/9) = 0.3*222 = 66.6, cast to 66.
     */
    public void initValue() {
        // Suggested grams: carbs and protein at 4 kcal/g, fats at 9 kcal/g
        suggestedcarbs.setText((int) (scale_carbs * (totalCalorieToConsume / 4)) + "");
        suggestedprotein.setText((int) (scale_protein * (totalCalorieToConsume / 4)) + "");
        suggestedfats.setText((int) (scale_fats * (totalCalorieToConsume / 9)) + "");
        // Zero means no value has been chosen yet, so the suggested grams are shown instead.
        if (UserDetailEntity.getInstance(MyNutrientsActivity.this).getMyfat() == 0) {
            myfats.setText((int) (scale_fats * (totalCalorieToConsume / 9)) + "");
        } else {
            myfats.setText(UserDetailEntity.getInstance(MyNutrientsActivity.this).getMyfat() + "");
        }
        if (UserDetailEntity.getInstance(MyNutrientsActivity.this).getMyprotein() == 0) {
            myprotein.setText((int) (scale_protein * (totalCalorieToConsume / 4)) + "");
        } else {
            myprotein.setText(UserDetailEntity.getInstance(MyNutrientsActivity.this).getMyprotein() + "");
        }
        if (UserDetailEntity.getInstance(MyNutrientsActivity.this).getMycarbs() == 0) {
            mycarbs.setText((int) (scale_carbs * (totalCalorieToConsume / 4)) + "");
        } else {
            mycarbs.setText(UserDetailEntity.getInstance(MyNutrientsActivity.this).getMycarbs() + "");
        }
    }

    /**
     * Dispatches by view id to one of three launches that differ only in the nutriTypes extra and
     * the request code.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == protein_layout.getId()) {
                Intent i = new Intent(MyNutrientsActivity.this, TwoButtonDialog.class);
                i.putExtra("promptTypes", TwoButtonDialog.promptTypes.MyNutrients);
                i.putExtra("nutriTypes", TwoButtonDialog.nutriTypes.Protein);
                startActivityForResult(i, REQUEST_CODE_PROTEIN);
            } else if (viewId == fats_layout.getId()) {
                Intent i = new Intent(MyNutrientsActivity.this, TwoButtonDialog.class);
                i.putExtra("promptTypes", TwoButtonDialog.promptTypes.MyNutrients);
                i.putExtra("nutriTypes", TwoButtonDialog.nutriTypes.Fats);
                startActivityForResult(i, REQUEST_CODE_FATS);
            } else if (viewId == carbs_layout.getId()) {
                Intent i = new Intent(MyNutrientsActivity.this, TwoButtonDialog.class);
                i.putExtra("promptTypes", TwoButtonDialog.promptTypes.MyNutrients);
                i.putExtra("nutriTypes", TwoButtonDialog.nutriTypes.Carbs);
                startActivityForResult(i, REQUEST_CODE_CARBS);
            }
        }
    };

    /**
     * On OK from any of the three dialogs, marks the screen changed and reloads the fields from
     * UserDetailEntity; the returned intent is not read. A cancel, or an unknown request code,
     * leaves every field and the flag unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("On Activity Result == " + requestCode + "==" + resultCode+"=="+ UserDetailEntity.getInstance(MyNutrientsActivity.this).getHeight());

        if (requestCode == REQUEST_CODE_PROTEIN && resultCode == Activity.RESULT_OK) {
            saveChanges=true;
            initValue();
        } else if (requestCode == REQUEST_CODE_CARBS && resultCode == Activity.RESULT_OK) {
            saveChanges=true;
            initValue();
        } else if (requestCode == REQUEST_CODE_FATS && resultCode == Activity.RESULT_OK) {
            saveChanges=true;
            initValue();
        }
    }
}
