/*
 * Shows the popular foods for the tag passed in the "tagtype" extra, lets the user tick several of
 * them, and stores the ticked foods in the local food diary. onCreate builds the screen, then
 * initView asks the server for the popular foods through the VolleyClient, and the answer reaches
 * onServerResponseSuccess under the tag "FoodPapular", which fills the adapter. Each tick or
 * untick calls back into updateFoodList, which keeps selectionList and the bottom count bar in
 * step. The log button sends the ticked ids for full details under the tag "MultipleLog"; each
 * returned entry is parsed by setFoodDetail and inserted through the database, and then the
 * calories tracker screen opens. The meal type comes from the static FoodSearchNew.MEAL_TYPE, and
 * when it is not positive a prompt screen is started first to choose one.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;
import com.telvevel.mevo.remindertracker.ReminderRippleView;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.AppController;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the listener handed to ShadowActionBar, VolleyClient and the adapter, so
 * action-bar taps, server replies and tick changes all land in this class.
 */
public class FoodList extends AppCompatActivity implements ActionBarClicks,IResponseUpdater,PopularFoodListAdapter.onFoodSelectChange{
    ShadowActionBar actionBar;
    ListView foodList;
    LinearLayout nodata;
    String strTitle;
    PopularFoodListAdapter searchFoodListAdapter;
    /**
     * Rows parsed from the popular-food reply; created empty in initView and appended to on each
     * "FoodPapular" reply.
     */
    ArrayList<FoodDetail> suggestedFoodList;
    VolleyClient client;

    RelativeLayout itemCoutLayout;
    TextView itemCount;

    FoodProcessor processor;
    FoodAddedEntity addedFood;
    FatToFitDB db;

    /**
     * Scratch fields written by setFoodDetail for the food being stored; they are overwritten for
     * each food in a batch, so afterwards they hold the last food's values.
     */
    String fiber, sodium, sugar, cholestrol, vitamineA, vitamineC, calcium, saturatedFat, polySaturated, monsaturated,
            transfat, iron, potassium, calories,fat,protein,carbohydrates;

    /* popular food dialog options */
    ReminderRippleView  logtoDiary;
    /**
     * Foods currently ticked, in tick order; created lazily by updateFoodList, and it is both the
     * batch that is logged and the key list used to read the "MultipleLog" reply.
     */
    ArrayList<FoodDetail> selectionList;
    /**
     * Created empty on the first "MultipleLog" reply; its size is added to the number shown in the
     * bottom bar.
     */
    ArrayList<FoodSuggestionEntity> foodItemList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodlist);
        // The same extra is the action bar title and the tag sent to the server, e.g. "Bread" when
        // opened from the category grid.
        strTitle = getIntent().getStringExtra("tagtype");
        actionBar = new ShadowActionBar(this,this,strTitle,false,false,false,false);
        MegoUserEventLogger.terminateEvent(this,true,"Exercise Tracker");
        Utils.setstatusBarColor(R.color.exercise_header_status, FoodList.this);
        ((AppController)getApplication()).getTracker(AppController.TrackerName.SCREEN_TRACKER)
                .enableAutoActivityTracking(true);

        // client and db must exist before initView, because initView starts the request at once
        // and later replies write through db.
        client = new VolleyClient(this,this);
        db = new FatToFitDB(this);
        initView();
    }

    private void initView(){
        foodList = (ListView) findViewById(R.id.lv_foodlist);
        nodata = (LinearLayout) findViewById(R.id.tv_nodataMesz);

        itemCoutLayout  = (RelativeLayout) findViewById(R.id.rl_itemLayout);
        itemCount = (TextView) findViewById(R.id.tv_itemCount);
        logtoDiary = (ReminderRippleView) findViewById(R.id.tv_logtodiary);
        logtoDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive meal type logs straight away; otherwise AddRecipePrompt is started
                // with request code 203 so onActivityResult can read the chosen meal type and then
                // log.
                if (FoodSearchNew.MEAL_TYPE > 0) {
                    logMultipleRecords();
                } else {
                    Intent go = new Intent(FoodList.this, AddRecipePrompt.class);
                    go.putExtra("from", "caloriesearch");
                    startActivityForResult(go, 203);
                }
            }
        });

        // The count bar stays hidden until something is ticked.
        itemCoutLayout.setVisibility(View.GONE);
        suggestedFoodList = new ArrayList<>();
        getPopularFood(strTitle);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }


    /**
     * Posts {"tags": tagtype} as JSON; the reply comes back asynchronously to
     * onServerResponseSuccess with the tag "FoodPapular". If putting the tag fails, the empty
     * object is still sent.
     */
    private void getPopularFood(String tagtype){
        JSONObject request = new JSONObject();
        try{
            request.put("tags",tagtype);
        }catch (Exception e){

        }

        String apitags="http://srv.foodapi.example/api/v3.0/"+"getPopularFood";
        client.makeRequest(apitags, request.toString(),"FoodPapular", true, VolleyClient.PromptTypes.CircleWithWait,"Loading...");


    }

    /**
     * Dispatches on the tag that was given to makeRequest: "FoodPapular" builds list rows and
     * "MultipleLog" stores the chosen foods.
     */
    @Override
    public void onServerResponseSuccess(String aTag, String response) throws Exception {
        MyLogger.println("papular_food>>>values>>>>onServerResponseSuccess" +response+">>>>>>>>>>"+aTag);
        if(aTag.equalsIgnoreCase("FoodPapular")){

            try {

                // Expects an array of objects with id, calories, food, isHealthy and serving; a
                // missing key throws, is caught below, and the rows parsed before it are kept.
                JSONArray jsonarray = new JSONArray(response);

                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    FoodDetail detail = new FoodDetail();
                    detail.setFoodId(jsonObject.getString("id"));
                    detail.setCalories(jsonObject.getString("calories"));
                    detail.setFoodName(jsonObject.getString("food"));
                    detail.setHealthy(jsonObject.getBoolean("isHealthy"));
                    detail.setServing(jsonObject.getString("serving"));
                    suggestedFoodList.add(detail);
                    System.out.println("Suggested Food == " + detail);
                }
                System.out.println("Option array size == " + suggestedFoodList.size());

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception here ar  = " + e.getMessage());
            }

            // The adapter is attached even after a parse error, so the list shows whatever rows
            // were parsed, possibly none.
            searchFoodListAdapter = new PopularFoodListAdapter(this, suggestedFoodList);
            searchFoodListAdapter.setfoodSelectionListner(this);
            foodList.setAdapter(searchFoodListAdapter);
            searchFoodListAdapter.notifyDataSetChanged();
        }else if (aTag.equalsIgnoreCase("MultipleLog")){
            try {
                // The reply is an object keyed by food id, e.g. ticking id "12" reads
                // jsonData["12"]. A missing id throws, stops the loop and the navigation, and
                // leaves the foods handled before it already stored.
                final JSONObject jsonData = new JSONObject(response);
                if (foodItemList == null) {
                    foodItemList = new ArrayList<>();
                }

                for (FoodDetail foods : selectionList) {
                    setFoodDetail(jsonData.getJSONObject(foods.getFoodId()).toString(), foods.getFoodName(),
                            foods.getCalories(), foods.getFoodId());
                }

                // CLEAR_TOP brings back an existing CaloriesTrackerMain in the back stack and
                // drops the activities above it; the "added" extra marks that a new entry was
                // made.
                Intent i = new Intent(FoodList.this, CaloriesTrackerMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("added", "newFoodAdded");
                startActivity(i);
                // The activity finishes one second later via a Handler on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FoodList.this.finish();
                    }
                }, 1000);
                // Resetting to -1 makes the next press of the log button go through the meal
                // prompt again.
                FoodSearchNew.MEAL_TYPE = -1;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onServerResponseError(String aTag, String serverResponse) {
        MyLogger.println("papular_food>>>values>>>>onServerResponseError" +serverResponse.toString()+">>>>>>>>>>"+aTag);

    }

    /**
     * Called by the adapter on each tick change: true appends the item, false removes the first
     * equal entry, and a null item only refreshes the bar. Ticking the same food twice adds it
     * twice.
     */
    @Override
    public void updateFoodList(Object selectedItem, boolean addOrRemove, String from) {
        System.out.println("Update food is from  = "+from+"=="+addOrRemove+"=="+selectedItem);
        FoodDetail foods = (FoodDetail) selectedItem;
        if (selectionList == null)
            selectionList = new ArrayList<>();
        if (foods != null) {
            if (addOrRemove) {
                selectionList.add(foods);
            } else {
                selectionList.remove(foods);
            }
        }
        refreshBottomCountView();
    }

    /**
     * The shown number is ticked foods plus foodItemList, e.g. three ticked and an empty
     * foodItemList show "3"; the bar hides whenever nothing is ticked, whatever foodItemList
     * holds.
     */
    private void refreshBottomCountView() {
        if (selectionList != null && selectionList.size() > 0) {
            itemCoutLayout.setVisibility(View.VISIBLE);
            int itemSizw = 0;
            if (selectionList != null)
                itemSizw = itemSizw + selectionList.size();
            if (foodItemList != null)
                itemSizw = itemSizw + foodItemList.size();
            itemCount.setText(itemSizw + "");
        }else {
              itemCoutLayout.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the meal prompt's result with extras is handled; returning without data leaves
        // MEAL_TYPE unchanged and logs nothing.
        if (requestCode != 203 || data == null || data.getExtras() == null)
            return;
        // A missing "mealtype" extra yields -1.
        FoodSearchNew.MEAL_TYPE = data.getExtras().getInt("mealtype", -1);
        logMultipleRecords();
    }

    /**
     * A null or empty selection sends no request.
     */
    private void logMultipleRecords() {
        if (selectionList != null && selectionList.size() > 0)
            logMultipleFood(selectionList);
    }

    /**
     * Builds {"id": [id1, id2, ...]} in selection order; the reply arrives under the tag
     * "MultipleLog".
     */
    private void logMultipleFood(ArrayList<FoodDetail> list) {
        JSONObject data = null;
        JSONArray list1 = new JSONArray();
        try {
            data = new JSONObject();
            for (FoodDetail entity : list) {
                list1.put(entity.getFoodId());
            }
            data.put("id", list1);
            String apitags = "http://srv.foodapi.example/api/v3.0/" + "getMultiFoodDetails";
            client.makeRequest(apitags, data.toString(), "MultipleLog", true,
                    VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_FETCHING);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses one food's detail JSON with FoodProcessor, builds a FoodAddedEntity from the given
     * name, the processor's calories, the current meal type and the selected date, attaches the
     * nutrient values and stores it. Parse errors propagate to the caller's catch.
     */
    private void setFoodDetail(String json,String foodname,String calorie,String foodid) throws Exception {

        MyLogger.println("<<<checking setdatamigital : " + json);

        processor = new FoodProcessor(json).parse();
        JSONObject jsonObject = new JSONObject(json);
        String foodName = jsonObject.optString("brand");
        String branded = jsonObject.optString("quantity");
        String servingUniy = jsonObject.optString("qtyUnity");

        String imageUrl = processor.getImage();

        // Only the first quantity entry supplies the serving size; an empty quantity list throws
        // here.
        String quantity = String.valueOf(processor.getQuantitylist().get(0).getQuantity());
        String quantityUnit = processor.getQuantitylist().get(0).getQuantityUnit();
        String formattedCalories = Utils.formatString(processor.getCalorie().getCalorie());

        fat = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue());

        protein = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());

        carbohydrates = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue());

        sodium = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());

        fiber = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue());

        sugar = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());

        cholestrol = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue());

        vitamineA = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue());

        vitamineC = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue());

        calcium = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());

        saturatedFat = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());

        polySaturated = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());

        monsaturated = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());

        transfat = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());

        iron = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());

        potassium = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Potassium).getValue());

        // A dateValue of 0 means no day has been chosen yet, so the current moment is used.
        if(CaloriesTrackerMain.dateValue == 0){
            CaloriesTrackerMain.dateValue= System.currentTimeMillis();
        }

        // Keep the selected day but stamp it with the current time of day
        Calendar notificationDate = Calendar.getInstance();
        // e.g. a selected day at 00:00 with the clock at 14:05:30 becomes that day at 14:05:30;
        // milliseconds are not reset and carry over from dateValue, and the result is written back
        // to the shared static.
        notificationDate.setTimeInMillis(CaloriesTrackerMain.dateValue);
        Calendar cal = Calendar.getInstance();
        notificationDate.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        notificationDate.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        notificationDate.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        CaloriesTrackerMain.dateValue = notificationDate.getTimeInMillis();

        // The entry's date is stored in seconds, so dateValue is divided by 1000.
        addedFood = new FoodAddedEntity(foodname, formattedCalories, FoodSearchNew.MEAL_TYPE + "",
                CaloriesTrackerMain.dateValue / 1000);
        addedFood.setFooduniqueId(foodid);
        MyLogger.println("Added Food date is = " + addedFood.getDate()+"==="+quantityUnit);
        FoodAddedEntity.FoodNutrition nutrition = addedFood.new FoodNutrition();
        addedFood.setServing_size(quantity);
        addedFood.setServing_size_unit(quantityUnit);

        // A nutrient is set only when its text is non-empty and not "null", the text
        // String.valueOf gives for a null reference.
        if (shouldSetValue(carbohydrates))
            nutrition.setCarbohydrate(carbohydrates);
        if (shouldSetValue(protein))
            nutrition.setProtein(protein);
        if (shouldSetValue(fat))
            nutrition.setFat(fat);
        if (shouldSetValue(fiber))
            nutrition.setFiber(fiber);
        if (shouldSetValue(sodium))
            nutrition.setSodium(sodium);
        if (shouldSetValue(sugar))
            nutrition.setSugar(sugar);
        if (shouldSetValue(cholestrol))
            nutrition.setCholestrol(cholestrol);
        if (shouldSetValue(saturatedFat))
            nutrition.setSaturatedfat(saturatedFat);
        if (shouldSetValue(polySaturated))
            nutrition.setPolyUnsaturatedFat(polySaturated);
        if (shouldSetValue(monsaturated))
            nutrition.setMonoSaturatedFat(monsaturated);
        if (shouldSetValue(transfat))
            nutrition.setTransFat(transfat);
        if (shouldSetValue(iron))
            nutrition.setIron(iron);
        if (shouldSetValue(potassium))
            nutrition.setPotassium(potassium);

        addedFood.setNutrition(nutrition);
        MyLogger.println("Added food nutrition value is == " + addedFood.getFooduniqueId()+"=="+addedFood.getNutrition());
        addFood(addedFood);

    }

    /**
     * True only for a non-null, non-empty string that is not "null" in any letter case; e.g. ""
     * and "NULL" return false, "0.0" returns true.
     */
    private boolean shouldSetValue(String value) {
        return value != null && !value.equalsIgnoreCase("null") && value.length() > 0;
    }

    /**
     * Inserts the entity with server id 0; a positive row id is only logged. Exceptions are caught
     * here, so one failed insert does not stop the rest of the batch in the caller's loop.
     */
    private void addFood(FoodAddedEntity addedfood){
        long id = 0;
        try{
            if (addedfood != null) {

                addedfood.setServerId(0l);
                id = db.inserFoodAdded(addedfood, true, false,"foodSearch1");
            }
            if( id > 0) {
                MyLogger.println("<<<< step 3333 : "+id+" addedfood : "+addedfood);
            }

        }catch (Exception e ){
            MyLogger.println("<<<< step exception : "+e);

        }


    }
}
