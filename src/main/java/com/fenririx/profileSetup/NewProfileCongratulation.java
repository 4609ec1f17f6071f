/*
 * Fragment that shows a daily calorie plan for the current user. onCreateView inflates the layout
 * and calls initNew, which binds the views and calls initTableData. initTableData takes the day's
 * total from CalorieCalculator and splits it across meals. It shows macro grams in three progress
 * wheels and fills the per-meal table through setTableText. The scale fields are the shares or
 * multipliers applied to calories in both places.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

public class NewProfileCongratulation extends Fragment {

    View v;

    TextView brkfstcarbs_value,lunchcarbs_value,snackscarbs_value,dinnercarbs_value;
    TextView brkfstprotein_value,lunchprotein_value,snackprotein_value,dinnerprotein_value;
    TextView brkfastfat_value,lunchfat_value,snacksfat_value,dinnerfat_value;
    TextView sugar_value,cholestrole_value,sodium_value,fibre_value;
    ProgressWheel pw_cabs,pw_protein,pw_fat;
    /**
     * The initial labels are replaced in initTableData by the formatted gram amounts, in fat,
     * carbs, protein order.
     */
    String mealType[] = {"Fats","Carbs","Protein"};
    TextView totalCalories;

    AppSharedData sharedData;
    CalorieCalculator calorieCalc;

    /**
     * initTableData passes only Carbs, Protein and Fats. The other constants reach the remaining
     * scale fields through setTableText.
     */
    enum NutrientType
    {
        Carbs,
        Fats,
        Protein,
        Sugar,
        Cholesterol,
        Sodium,
        Fiber
    }

    /**
     * The carbs, protein and fats shares add up to 1.00, so together they split the full calorie
     * total.
     */
    float scale_carbs = (float).50 ;
    float scale_protein = (float).20;
    float scale_fats = (float).30 ;
    float scale_fiber = (float)0.0125 ;
    float scale_sodium = (float)1.2 ;
    float scale_cholestrol = (float)0.15 ;
    float scale_potassium = (float)1.75 ;
    float scale_sugar = (float)0.016 ;
    /**
     * Stays 0 if the calculation throws, and every derived value below is then 0.
     */
    int totalCalorie = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.layout_mevoplan, container, false);
        initNew();
        return v;
    }

    public void initNew() {

        sharedData = new AppSharedData(getActivity());
        calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));

        brkfstcarbs_value     = (TextView) v.findViewById(R.id.brkfstcarbs_value    );
        lunchcarbs_value      = (TextView) v.findViewById(R.id.lunchcarbs_value     );
        snackscarbs_value     = (TextView) v.findViewById(R.id.snackscarbs_value    );
        dinnercarbs_value     = (TextView) v.findViewById(R.id.dinnercarbs_value    );

        brkfstprotein_value   = (TextView) v.findViewById(R.id.brkfstprotein_value  );
        dinnerprotein_value   = (TextView) v.findViewById(R.id.dinnerprotein_value  );
        lunchprotein_value    = (TextView) v.findViewById(R.id.lunchprotein_value   );
        snackprotein_value    = (TextView) v.findViewById(R.id.snackprotein_value   );

        brkfastfat_value      = (TextView) v.findViewById(R.id.brkfastfat_value     );
        lunchfat_value        = (TextView) v.findViewById(R.id.lunchfat_value       );
        snacksfat_value       = (TextView) v.findViewById(R.id.snacksfat_value      );
        dinnerfat_value       = (TextView) v.findViewById(R.id.dinnerfat_value      );

        sugar_value           = (TextView) v.findViewById(R.id.sugar_value          );
        cholestrole_value     = (TextView) v.findViewById(R.id.cholestrole_value    );
        sodium_value          = (TextView) v.findViewById(R.id.sodium_value         );
        fibre_value           = (TextView) v.findViewById(R.id.fibre_value         );

        pw_cabs    = (ProgressWheel) v.findViewById(R.id.pw_cabs    );
        pw_protein = (ProgressWheel) v.findViewById(R.id.pw_protein );
        pw_fat     = (ProgressWheel) v.findViewById(R.id.pw_fat     );

        totalCalories =  (TextView) v.findViewById(R.id.tv_totalCalories );
        initTableData();
    }

    private void initTableData() {

        try {
            // The label text comes from the total stored in AppSharedData, not from the number
            // computed on the line above.
            totalCalorie = calorieCalc.getTotalCaloriesRequiredNew(getActivity());
            totalCalories.setText(sharedData.getTotalCalories());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Meal shares are 35/25/25/15 %, and the int casts truncate. 2000 gives 700, 500, 500 and
        // 300, but 1999 gives 699, 499, 499 and 299, which sum to 1996.
        int totalCalorieBreakFast = (int)(.35f*totalCalorie);
        int totalCalorieLunch = (int)(.25f*totalCalorie);
        int totalCalorieDinner = (int)(.25f*totalCalorie);
        int totalCalorieSnack = (int)(.15f*totalCalorie);

        // Converts calories to grams at 9 kcal per gram for fat and 4 for carbs and protein. For
        // 2000 kcal this is 600/9 = 66.67 before formatting, 1000/4 = 250 and 400/4 = 100.
        String amount_fats = Utils.formatString2Digit((scale_fats*totalCalorie)/9.0f);
        String amount_carbs = Utils.formatString2Digit((scale_carbs*totalCalorie)/4.0f);
        String amount_protein = Utils.formatString2Digit((scale_protein*totalCalorie)/4.0f);

        pw_fat.setText(amount_fats +" g");
        pw_protein.setText(amount_protein +" g");
        pw_cabs.setText(amount_carbs +" g");


        mealType[0] = amount_fats;
        mealType[1] = amount_carbs;
        mealType[2] = amount_protein;

        // Table cells get share × meal calories with no per-gram division. A 700 kcal breakfast
        // gives carbs 350, protein 140 and fats 210.
        setTableText(brkfstcarbs_value,totalCalorieBreakFast,NutrientType.Carbs);
        setTableText(brkfstprotein_value,totalCalorieBreakFast,NutrientType.Protein);
        setTableText(brkfastfat_value,totalCalorieBreakFast,NutrientType.Fats);

        setTableText(lunchcarbs_value,totalCalorieLunch,NutrientType.Carbs);
        setTableText(lunchprotein_value,totalCalorieLunch,NutrientType.Protein);
        setTableText(lunchfat_value,totalCalorieLunch,NutrientType.Fats);

        setTableText(dinnercarbs_value,totalCalorieDinner,NutrientType.Carbs);
        setTableText(dinnerprotein_value,totalCalorieDinner,NutrientType.Protein);
        setTableText(dinnerfat_value,totalCalorieDinner,NutrientType.Fats);

        setTableText(snackscarbs_value,totalCalorieSnack,NutrientType.Carbs);
        setTableText(snackprotein_value,totalCalorieSnack,NutrientType.Protein);
        setTableText(snacksfat_value,totalCalorieSnack,NutrientType.Fats);

    }
    /**
     * The switch covers all seven enum constants, so every call writes some text. The parameter
     * totalCalorie hides the field of the same name, and is the meal's calories here. For example,
     * Sodium with 300 shows 1.2 × 300 = 360.
     */
    private void setTableText(TextView textView,int totalCalorie,NutrientType nutrientType)
    {
        switch (nutrientType)
        {
            case Carbs:
                textView.setText(Utils.formatString2Digit(scale_carbs*totalCalorie));
                break;
            case Protein:
                textView.setText(Utils.formatString2Digit(scale_protein*totalCalorie));
                break;
            case Fats:
                textView.setText(Utils.formatString2Digit(scale_fats*totalCalorie));
                break;
            case Sugar:
                textView.setText(Utils.formatString2Digit(scale_sugar*totalCalorie));
                break;
            case Cholesterol:
                textView.setText(Utils.formatString2Digit(scale_cholestrol*totalCalorie));
                break;
            case Sodium:
                textView.setText(Utils.formatString2Digit(scale_sodium*totalCalorie));
                break;
            case Fiber:
                textView.setText(Utils.formatString2Digit(scale_fiber*totalCalorie));
                break;
        }

    }
}
