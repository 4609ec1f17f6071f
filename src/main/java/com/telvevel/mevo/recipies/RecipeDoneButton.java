/*
 * Shows a confirmation screen after a recipe is logged as eaten, and reports back to the caller.
 * The screen reads the caller's intent extras: the meal code, an optional calorie text and an
 * optional recipe as JSON. It fills one description label from the recipe_calories format string.
 * Pressing Done or the back key both finish with RESULT_OK.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;

public class RecipeDoneButton extends Activity {



    RippleView done;
    Gson gson;
    static FoodAddedEntity foodAddedEntity;
    RecipeDetailEntity selectedEntity;
    FatToFitDB db;
    int meal_type;
    String t_calories;
    TextView description;
    /**
     * Holds the "calories" extra after initView. When the caller sent no such extra it is null,
     * and that null selects the fallback label branch below.
     */
    String eatingcalories = "";
    CaloriesTrackerImpl calorieDB;

    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_done_button);
        initView();
    }

    private void initView() {

        String recipesEntity = getIntent().getStringExtra("recipesEntity");

        foodAddedEntity = new FoodAddedEntity();
        db = new FatToFitDB(getApplicationContext());
        calorieDB = new CaloriesTrackerImpl(this);
        gson = new Gson();

        // FoodType is expected to be one of the codes that getMealType maps (1, 3, 5, 7). Any
        // other value leaves the meal name in the label empty.
        meal_type = getIntent().getExtras().getInt("FoodType");

        eatingcalories = getIntent().getExtras().getString("calories");

        // The recipe arrives as JSON text and is decoded with Gson only when that extra is
        // present, so selectedEntity stays null otherwise.
        if (getIntent().getStringExtra("recipesEntity") != null) {
            selectedEntity = gson.fromJson(getIntent().getStringExtra("recipesEntity"), RecipeDetailEntity.class);
        }

        done = (RippleView) findViewById(R.id.txtDone);
        description = (TextView) findViewById(R.id.txtDescription);

        try {
            // Without a "calories" extra, the count is read from the calorie text RecipieDetail
            // currently shows, so "250" becomes "250 calorie". If that static view is not
            // available, the exception is caught below and the label keeps its layout text.
            if (eatingcalories==null) {
                String calCount = RecipieDetail.nutritionCalorie.getText().toString() + " calorie";
                // The format string is filled with the calorie text and the meal name, in that
                // order. The result is parsed as HTML so its markup renders in the TextView.
                String htmlText = String.format(getResources().getString(R.string.recipe_calories), calCount, getMealType(meal_type));
                description.setText(Html.fromHtml(htmlText));
            } else {


                String htmlText = String.format(getResources().getString(R.string.recipe_calories), eatingcalories, getMealType(meal_type));
                description.setText(Html.fromHtml(htmlText));
            }

        } catch (Exception e) {
            MyLogger.println("<<<< adding eating to recipe exception in label : " + e);
        }

        done.setOnClickListener(mClick);


    }

    public String nutriValueFromName(String s, RecipeDetailEntity.Nutrition nutrition) {
        return "NA";

    }

    public void addFoodRecipeWithValue() {
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == done.getId()) {
                // The Done button and the back key both report RESULT_OK, so the caller cannot
                // tell them apart by result code.
                setResult(RESULT_OK);
                finish();

            }
        }
    };


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Maps the odd codes 1, 3, 5 and 7 to breakfast, lunch, snack and dinner. For example, 5
     * yields "snack", while 0, 2 or 8 reach the default branch and yield an empty string.
     */
    private String getMealType(int mealtype) {

        final String[] mealName = new String[]{
                "breakfast", "lunch", "snack", "dinner"};
        String mealType = "";
        switch (mealtype) {
            case 1:
                mealType = mealName[0];
                break;
            case 3:
                mealType = mealName[1];
                break;
            case 5:
                mealType = mealName[2];
                break;
            case 7:
                mealType = mealName[3];
                break;

            default:
                break;
        }
        return mealType;
    }

}
