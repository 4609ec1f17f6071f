/*
 * Shows each meal of a diet plan as a card listing its foods, and lets the user either log the
 * whole meal or go pick foods by hand. Binding fills each card with one inflated row per food, and
 * tapping a row's recipe icon opens the recipe screen. Tapping Yes sets the shared mealtype field
 * and sends one food-details request per food. Each reply comes back to onServerResponseSuccess,
 * which parses the nutrients, builds a FoodAddedEntity and inserts it into the local database. The
 * nutrient fields and mealtype are instance state: clicks and parsing write them, and each reply
 * reads them when it becomes a database row.
 */
package com.telvevel.mevo.dietplan;

import com.fenririx.appservercall.ServerHost;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.recipies.RecipieDetailNew;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.food.FoodProcessor;
import com.fenririx.food.FoodSearchNew;
import com.fenririx.server.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Serves as both the list adapter and the network callback for the requests it makes, so replies
 * return to this same instance.
 */
public class DietPlanDetailAdapter extends RecyclerView.Adapter<DietPlanDetailAdapter.MyViewHolder> implements IResponseUpdater {

    private ArrayList<DietPlanDetailModel> dietPlanDetailModelArrayList;
    private Context context;
    /**
     * Row id returned by the latest database insert; a value above zero counts as success.
     */
    long val;
    /**
     * Created once per adapter with this adapter as the callback, so every food request shares it.
     */
    VolleyClient client;
    FatToFitDB db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dietCalories, dietType;
        public LinearLayout foodItems;
        public TextView tvYes, tvNo;

        public MyViewHolder(View view) {
            super(view);
            dietCalories = (TextView) view.findViewById(R.id.dietCalories);
            dietType = (TextView) view.findViewById(R.id.dietType);
            foodItems = (LinearLayout) view.findViewById(R.id.foodItems);
            tvYes = (TextView) view.findViewById(R.id.tvYes);
            tvNo = (TextView) view.findViewById(R.id.tvNo);
        }
    }


    /**
     * The list is held by reference, not copied, so the caller's later changes to it show up after
     * a notify call.
     */
    public DietPlanDetailAdapter(Context context, ArrayList<DietPlanDetailModel> dietPlanDetailModelArrayList) {
        this.context = context;
        this.dietPlanDetailModelArrayList = dietPlanDetailModelArrayList;
        client = new VolleyClient(this.context, DietPlanDetailAdapter.this);
        db = new FatToFitDB(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dietplan_detail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DietPlanDetailModel dietPlanDetailModel = dietPlanDetailModelArrayList.get(position);
        holder.dietType.setText(dietPlanDetailModel.getTimePeriod());
        holder.dietCalories.setText(dietPlanDetailModel.getCalories() + " kcal");

        // Holders are recycled, so the food rows of the item bound here before must be removed
        // before new ones are added.
        holder.foodItems.removeAllViews();

        for (int i = 0; i < dietPlanDetailModel.getData().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate your custom layout
            final View addView = inflater.inflate(R.layout.item_food, null);
            final TextView tvFood = (TextView) addView.findViewById(R.id.food);
            final ImageView ivPlan = (ImageView) addView.findViewById(R.id.ivPlan);
            final ImageView ivRecipie = (ImageView) addView.findViewById(R.id.ivRecipie);
            final RelativeLayout rlFoodItem = (RelativeLayout) addView.findViewById(R.id.rlFoodItem);


            // Set the text in your TextView
            String foodName = dietPlanDetailModel.getData().get(i).getFoodName();
            tvFood.setText(foodName);
            // The tag carries the food's index so the click listener can find the matching food in
            // the list.
            ivRecipie.setTag(i);
            Picasso.with(context).load(ServerHost.url(dietPlanDetailModel.getData().get(i).getFoodImage())).placeholder(R.drawable.default_food).into(ivPlan);


            // Inserting at index i keeps the rows in the same order as the food list.
            holder.foodItems.addView(addView, i, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            ivRecipie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "NA" marks a food with no recipe, and such taps do nothing, matching the
                    // hidden icon below. Otherwise the recipe id must parse as a long for
                    // Long.valueOf, and context must be an Activity for the analytics cast.
                    if (!dietPlanDetailModel.getData().get((Integer) v.getTag()).getRecipeId().equals("NA"))
                    {
                        AppAnalytics.sendSingleLogEvent((Activity) context,"Diet Plans",dietPlanDetailModel.getData().get((Integer) v.getTag()).getFoodName(),"Recipes");
                        Intent intent = new Intent(context, RecipieDetailNew.class);
                        intent.putExtra("receipe_id", Long.valueOf(dietPlanDetailModel.getData().get((Integer) v.getTag()).getRecipeId()));
                        context.startActivity(intent);
                    }
                }
            });

            float dim = 5f;
            int substractValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dim, context.getResources().getDisplayMetrics());


            // The icon is shown only for foods whose recipe id is something other than "NA".
            if (!dietPlanDetailModel.getData().get(i).getRecipeId().equals("NA"))
                ivRecipie.setVisibility(View.VISIBLE);
            else
                ivRecipie.setVisibility(View.GONE);

        }


        // Logs every food in the meal with one request per food, so a three-food meal sends three
        // requests, and each successful insert opens the tracker screen.
        holder.tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < dietPlanDetailModel.getData().size(); i++) {

                    // Maps the meal's log time to a meal type code: breakfast 1, lunch 3, snacks
                    // 5, anything else 7. The field is read later, when each reply is stored, so
                    // at that moment it holds the value from the latest click.
                    if (dietPlanDetailModel.getLogTime().equals("breakfast"))
                        mealtype = 1;
                    else if (dietPlanDetailModel.getLogTime().equals("lunch"))
                        mealtype = 3;
                    else if (dietPlanDetailModel.getLogTime().equals("snacks"))
                        mealtype = 5;
                    else
                        mealtype = 7;


                    addFood(dietPlanDetailModel.getData().get(i).getFoodId(),
                            dietPlanDetailModel.getData().get(i).getFoodName());
                }
            }
        });

        // Instead of logging the plan, opens food search for the same meal type code, passed under
        // "foodType".
        holder.tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dietPlanDetailModel.getLogTime().equals("breakfast"))
                    mealtype = 1;
                else if (dietPlanDetailModel.getLogTime().equals("lunch"))
                    mealtype = 3;
                else if (dietPlanDetailModel.getLogTime().equals("snacks"))
                    mealtype = 5;
                else
                    mealtype = 7;

                Intent in = new Intent(context, FoodSearchNew.class);
                Bundle bndl = new Bundle();
                bndl.putInt("foodType", mealtype);
                in.putExtras(bndl);
                context.startActivity(in);
            }
        });
    }


    /**
     * The header key packs the name and id as "name,id", so the reply handler can rebuild both
     * without extra state. Nothing is sent when the client is null.
     */
    private void addFood(String food_id, String food_name) {
        if (client != null)
            client.makeRequest("http://srv.mealplanner.example/api/v3.0/getFoodApiDetails", Utils.getSingleKeyJson("id", food_id), food_name + "," + food_id, true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);

    }


    @Override
    public int getItemCount() {
        return dietPlanDetailModelArrayList.size();
    }

    @Override
    public void onServerResponseSuccess(String from, String response) throws Exception {
        setDataForMigitalFood(response, from);
    }

    /**
     * Nutrient values from the latest reply, kept as strings; the next reply overwrites each of
     * them.
     */
    String calories;
    String fat;
    String sodium;
    String carbohydrates;
    String fiber;
    String sugar;
    String cholestrol;
    String vitamineA;
    String vitamineC;
    String calcium;
    String saturatedFat;
    String polySaturated;
    String monsaturated;
    String transfat;
    String iron;
    private String protein;
    int mealtype;

    /**
     * Parses one food-details reply and stores it as a logged food for the current tracker date.
     * The reply must be valid JSON, since the JSONObject constructor throws otherwise.
     */
    private void setDataForMigitalFood(String result, String from) throws Exception {
        MyLogger.println("<<<checking setdatamigital : " + result);
        FoodProcessor foodProcessor = new FoodProcessor(result).parse();
        JSONObject jsonObj = new JSONObject(result);


        String foodName = jsonObj.optString("food_name");
        String foodbrand = jsonObj.optString("brand");
        String foodoginal_standard_serving_value = jsonObj.optString("quantity");
        String foodoginal_standard_serving_unit = jsonObj.optString("qtyUnity");
        String foodImage = foodProcessor.getImage();
        // The first entry of the parsed quantity list supplies the serving size and its unit.
        String serving_size = String.valueOf(foodProcessor.getQuantitylist().get(0).getQuantity());
        String serving_size_unit = foodProcessor.getQuantitylist().get(0).getQuantityUnit();
        calories = Utils.formatString(foodProcessor.getCalorie().getCalorie());
        fat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue());
        protein = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
        carbohydrates = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue());
        sodium = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());
        fiber = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue());
        sugar = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());
        cholestrol = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue());
        vitamineA = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue());
        vitamineC = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue());
        calcium = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());

        saturatedFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());
        polySaturated = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());
        monsaturated = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());
        transfat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());
        iron = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());

        // A date of zero means no date was chosen on the tracker, so the current time is used.
        if (CaloriesTrackerMain.dateValue == 0)
            CaloriesTrackerMain.dateValue = System.currentTimeMillis();

        // Keeps the chosen day but replaces its time of day with the current time. For example, a
        // chosen day at 00:00:00 logged at 14:30:05 becomes that day at 14:30:05. The result is
        // written back to the shared tracker date.
        Calendar secondCal = Calendar.getInstance();
        secondCal.setTimeInMillis(CaloriesTrackerMain.dateValue);
        Calendar cal = Calendar.getInstance();
        secondCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        secondCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        secondCal.set(Calendar.SECOND, cal.get(Calendar.SECOND));

        CaloriesTrackerMain.dateValue = secondCal.getTimeInMillis();


        // Insert the data in the database

        String[] keysArray = {from.substring(0, from.lastIndexOf(',')), from.substring(from.lastIndexOf(',') + 1)};
        // keysArray splits the header key at its last comma into the food name and the id. Using
        // the last comma keeps names with commas whole, so "Rice, boiled,42" gives "Rice, boiled"
        // and "42". The entity's date is stored in seconds.
        FoodAddedEntity entity = new FoodAddedEntity(keysArray[0], calories, "" + FoodSearchNew.MEAL_TYPE, CaloriesTrackerMain.dateValue / 1000);

        MyLogger.println("Added Food date is = " + entity.getDate() + "===" + serving_size_unit);

        // FoodNutrition is an inner class, so it is created through the entity it belongs to.
        FoodAddedEntity.FoodNutrition nutrition = entity.new FoodNutrition();
        entity.setServing_size(serving_size);
        entity.setServing_size_unit(serving_size_unit);
        // Each nutrient is set only when it passes shouldSetValue; any that fail stay unset on the
        // nutrition object.
        if (shouldSetValue(carbohydrates)) {
            nutrition.setCarbohydrate(carbohydrates);
        }

        if (shouldSetValue(protein)) {
            nutrition.setProtein(protein);
        }

        if (shouldSetValue(fat)) {
            nutrition.setFat(fat);
        }

        if (shouldSetValue(fiber)) {
            nutrition.setFiber(fiber);
        }


        if (shouldSetValue(sodium)) {
            nutrition.setSodium(sodium);
        }

        if (shouldSetValue(sugar)) {
            nutrition.setSugar(sugar);
        }

        if (shouldSetValue(cholestrol)) {
            nutrition.setCholestrol(cholestrol);
        }

        if (shouldSetValue(saturatedFat)) {
            nutrition.setSaturatedfat(saturatedFat);
        }

        if (shouldSetValue(polySaturated)) {
            nutrition.setPolyUnsaturatedFat(polySaturated);
        }

        if (shouldSetValue(monsaturated)) {
            nutrition.setMonoSaturatedFat(monsaturated);
        }

        if (shouldSetValue(transfat)) {
            nutrition.setTransFat(transfat);
        }

        if (shouldSetValue(iron)) {
            nutrition.setIron(iron);
        }



        entity.setNutrition(nutrition);

        entity.setFooduniqueId(keysArray[1]);
        // The meal type comes from the latest Yes click, not from the reply.
        entity.setType(mealtype+"");
        entity.setServerId(0);
        entity.setName(keysArray[0]);


        val = db.inserFoodAdded(entity, true, false,"dietplan");


        // Runs only after a successful insert. It logs a diary event and brings the tracker screen
        // to the top, clearing activities above it, with an extra telling it a food was added.
        if (val > 0) {
            entity.setId(val);
            MegoUserEventLogger.initializeEvent(context, "LogDiary");
            Intent intent = new Intent(context, CaloriesTrackerMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("added", "newFoodAdded");
            context.startActivity(intent);
        }

        MyLogger.println("<<<<<  value foodname = " + foodName);
    }

    //-------------------------------------------------------------------------

    private boolean shouldSetValue(String value) {
        // Rejects null, empty text and the text "null" in any case. String.valueOf turns a null
        // reference into "null", and this check catches that.
        return value != null && !value.equalsIgnoreCase("null") && value.length() > 0;
    }

    @Override
    public void onServerResponseError(String response, String error) {

    }
}
