/*
 * Shows two lists. The juice item list is filled from the cached item JSON or, when there is none,
 * from a server request. The user's saved juices come from JuicerDaoImpl under the juice type.
 * showItems keeps juiceItems in the same order as the item rows, so makeJuice can map row i to
 * juiceItems.get(i) when it collects the ticked ingredients. Ticks in the saved juice list are
 * mirrored into selectedJuices by the adapter's callback. Logging needs a meal type in
 * FoodSearchNew.MEAL_TYPE; if none is set, AddRecipePrompt is opened first and its result sets the
 * type. saveToDiary then converts each selected juice into a diary entry dated from
 * CaloriesTrackerMain.dateValue and returns to the diary.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.WebServicesUrl;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.dao.MealJuiceType;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The juice maker, opened from a "juicemaker" notification. The user ticks juice ingredients
 * (the server's juice items, cached by the start-up prefetch), names the juice and makes it: it is
 * kept as a juice of the user's (synced like a meal). The user's juices are listed below; ticked
 * ones are logged to the diary as one entry each, with the nutrients of their ingredients added
 * up.
 */
public class JuiceActivity extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {

    /**
     * Request code for the meal prompt; onActivityResult matches it before saving.
     */
    private static final int MEAL_PROMPT = 203;

    ShadowActionBar actionBar;
    EditText juiceName;
    ListView itemList;
    ListView juiceList;
    TextView noJuice;
    JuicerDaoImpl juiceDB;
    CacheSharedData cacheData;
    JuiceHistoryAdapter juiceAdapter;
    ArrayList<FoodSuggestionEntity> juiceItems = new ArrayList<FoodSuggestionEntity>();
    /**
     * Holds the saved juices currently ticked, in tick order; makeJuice does not use it.
     */
    ArrayList<JuicerEntity> selectedJuices = new ArrayList<JuicerEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juice_activity);
        actionBar = new ShadowActionBar(this, this, getString(R.string.juice_maker), false, false, false, false);
        Utils.setstatusBarColor(R.color.calories_header_status, this);
        juiceDB = new JuicerDaoImpl(this);
        cacheData = new CacheSharedData(this);

        juiceName = (EditText) findViewById(R.id.et_juiceName);
        itemList = (ListView) findViewById(R.id.lv_juiceItems);
        // Multiple-choice mode is what lets makeJuice read each row's tick with isItemChecked.
        itemList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        juiceList = (ListView) findViewById(R.id.lv_myJuices);
        noJuice = (TextView) findViewById(R.id.tv_noJuice);
        findViewById(R.id.tv_makeJuice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeJuice();
            }
        });
        findViewById(R.id.tv_logJuice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logJuices();
            }
        });

        juiceAdapter = new JuiceHistoryAdapter(this);
        juiceAdapter.setfoodSelectionListner(new JuiceHistoryAdapter.onFoodSelectChange() {
            @Override
            public void updateFoodList(Object data, boolean isSelected, String from) {
                if (isSelected) {
                    selectedJuices.add((JuicerEntity) data);
                } else {
                    // remove matches with equals and drops only the first matching entry.
                    selectedJuices.remove(data);
                }
            }
        });
        juiceList.setAdapter(juiceAdapter);
        // The saved juices load from the local database straight away, independently of the juice
        // item request.
        refreshJuices();

        String cached = cacheData.getJuiceItem();
        // As with the other caches, "NA" counts as no cached data.
        if (cached != null && !cached.equalsIgnoreCase("NA")) {
            showItems(cached);
        } else {
            new VolleyClient(this, this).makeRequest(WebServicesUrl.JUICE_ITEMS,
                    Utils.getSingleKeyJson("email", ""), "JuiceItem", true,
                    VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    private void refreshJuices() {
        ArrayList<JuicerEntity> juices = juiceDB.getAllRecentData(MealJuiceType.TYPE_JUICE);
        juiceAdapter.setData(juices);
        // A null list is treated like an empty one, and the "no juice" text is shown.
        noJuice.setVisibility(juices == null || juices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Juice items come in the food-suggestion form: id, food, calories, serving, image, foodDetail; false if unreadable. */
    private boolean showItems(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Items are appended in array order, matching the row names built alongside, so list
            // position i is juiceItems.get(i).
            juiceItems.clear();
            ArrayList<String> names = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FoodSuggestionEntity entity = new FoodSuggestionEntity();
                // id, food, calories and foodDetail are required, and a missing one throws and
                // returns false. serving and image fall back to "", prompt to "NA", and isHealthy
                // to true.
                entity.setId(item.getLong("id"));
                entity.setFood(item.getString("food"));
                entity.setCalories(item.getString("calories"));
                entity.setServing(item.optString("serving"));
                entity.setImage(item.optString("image"));
                entity.setPrompt(item.optString("prompt", "NA"));
                entity.setHealthy(item.optBoolean("isHealthy", true));
                entity.setFoodDetail(item.getJSONObject("foodDetail").toString());
                juiceItems.add(entity);
                names.add(entity.getFood() + " (" + entity.getCalories() + " kcal)");
            }
            // Each row reads name plus calories; for example, food "Apple" with calories "52"
            // shows as "Apple (52 kcal)".
            itemList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
            return true;
        } catch (Exception e) {
            MyLogger.println("Juice items not readable: " + e.getMessage());
            return false;
        }
    }

    private void makeJuice() {
        String name = juiceName.getText().toString().trim();
        ArrayList<FoodSuggestionEntity> ingredients = new ArrayList<FoodSuggestionEntity>();
        for (int i = 0; i < juiceItems.size(); i++) {
            if (itemList.isItemChecked(i)) {
                ingredients.add(juiceItems.get(i));
            }
        }
        // A juice needs both a non-blank name, after trimming, and at least one ticked ingredient.
        if (name.length() == 0 || ingredients.isEmpty()) {
            Toast.makeText(this, getString(R.string.juice_missing), Toast.LENGTH_SHORT).show();
            return;
        }
        JuicerEntity juice = new JuicerEntity();
        juice.setJuiceName(name);
        juice.setType("juice");
        // The juice date is stored in seconds, not milliseconds.
        juice.setDate(System.currentTimeMillis() / 1000);
        juice.setIngredientList(ingredients);
        // Only a positive insert result counts as saved; otherwise the name and ticks stay so the
        // user can try again.
        if (juiceDB.insertJuice(juice, true) > 0) {
            juiceName.setText("");
            itemList.clearChoices();
            refreshJuices();
        }
    }

    private void logJuices() {
        // With no saved juice ticked, nothing is logged and no prompt opens.
        if (selectedJuices.isEmpty()) {
            return;
        }
        // MEAL_TYPE is a static value shared with FoodSearchNew; a value above zero means a meal
        // is already chosen.
        if (FoodSearchNew.MEAL_TYPE > 0) {
            saveToDiary();
        } else {
            Intent ask = new Intent(this, AddRecipePrompt.class);
            ask.putExtra("from", "caloriesearch");
            startActivityForResult(ask, MEAL_PROMPT);
        }
    }

    private void saveToDiary() {
        // A zero date is replaced by the current time in milliseconds and written back to the
        // shared static, so other screens see the same date.
        if (CaloriesTrackerMain.dateValue == 0) {
            CaloriesTrackerMain.dateValue = System.currentTimeMillis();
        }
        FatToFitDB db = new FatToFitDB(this);
        FoodSuggestionConveter converter = new FoodSuggestionConveter();
        for (JuicerEntity juice : selectedJuices) {
            FoodAddedEntity entry = converter.getFoodFromMixture(juice);
            // A juice that cannot be converted is skipped, and the rest are still saved.
            if (entry == null) {
                continue;
            }
            // dateValue is in milliseconds and the entry takes seconds; for example, 90,000,500
            // becomes 90,000.
            entry.setDate(CaloriesTrackerMain.dateValue / 1000);
            // Every logged entry is written with server id 0, whatever the converter set.
            entry.setServerId(0);
            db.inserFoodAdded(entry, true, false, "juice");
        }
        // Clearing the selection prevents a second log of the same juices.
        selectedJuices.clear();
        Intent diary = new Intent(this, CaloriesTrackerMain.class);
        // CLEAR_TOP removes any screens above an existing diary, and the "added" extra tells the
        // diary that new food was added.
        diary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        diary.putExtra("added", "newFoodAdded");
        startActivity(diary);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled prompt, or one without result data, saves nothing and leaves the juices
        // ticked.
        if (requestCode == MEAL_PROMPT && resultCode == RESULT_OK && data != null) {
            // A result without "mealtype" stores -1, and saveToDiary still runs with it.
            FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
            saveToDiary();
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {
        // Only a reply that parses is cached, so an unreadable reply is never stored.
        if (showItems(response)) {
            cacheData.setJuiceItem(response);
        }
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // On error the item list stays empty and the cache is left as it was.
        MyLogger.println("Juice items not loaded: " + error);
    }

    @Override
    public void onBackClick() {
        // Back closes the screen; the remaining action bar callbacks do nothing.
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onSearchClick() {
    }
}
