/*
 * Lists foods for a mode chosen by the "type" intent extra. Recently added foods and the user's
 * own foods come from the local database into a FoodSearchCategoryAdapter. Every other type shows
 * food groups in a FoodGroupAdapter, parsed from cached JSON or, when there is no cache, from a
 * server request whose reply arrives in onServerResponseSuccess. Tapping a row opens AddFood for a
 * food or GroupData for a group. A search field taken from the ShadowActionBar filters whichever
 * adapter the mode uses, and the action bar callbacks show, hide and clear that search.
 */
package com.fenririx.food;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodGroupEntity;
import com.telvevel.mevo.recipies.FlipListener;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodSearchCategory extends AppCompatActivity implements IResponseUpdater,ActionBarClicks {

    TextView title;
    ImageView back;
    ListView listView;
    FoodSearchCategoryAdapter adapter;
    FoodGroupAdapter groupAdapter;
    RelativeLayout createFood;
    VolleyClient client;
    /**
     * Mode string from the "type" intent extra; every branch below compares it case-insensitively
     * against recent, myfood, category, restaurant and supermart.
     */
    String type;
    JSONObject obj;
    /**
     * Full parsed group list; initData clears and refills it, and the text watcher hands it back
     * to groupAdapter when the search text becomes empty.
     */
    ArrayList<FoodGroupEntity> groupList;
    /**
     * Full list for the recent and myfood modes; the adapter copies it in setData, so filtering
     * narrows only the adapter's copy and this list can restore it.
     */
    ArrayList<FoodAddedEntity> foodAddArray;
    FatToFitDB db;
    ValueAnimator mFlipAnimator;
    InputMethodManager inputMethodManager;
    RelativeLayout headSearch;
    RelativeLayout headMain;
    ImageView search,iv_backHead;
    ImageButton clear, searchButton;
    EditText searchValue;
    ShadowActionBar actionBar;
    CacheSharedData cacheData;
    /**
     * Points at the live activity from onCreate until onDestroy clears it.
     */
    public static FoodSearchCategory instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setstatusBarColor(R.color.calories_header_status,this);
        setContentView(R.layout.food_search_category);
        cacheData = new CacheSharedData(getApplicationContext());
        instance =FoodSearchCategory.this;
        // initView must run before initFlipView because it builds actionBar, whose search bar
        // initFlipView wires up.
        initView();
        initFlipView();
    }

    private void initView() {
        // Every mode check below dereferences this value, so the starting Intent must carry a
        // "type" extra.
        type = getIntent().getStringExtra("type");
        db = new FatToFitDB(this);
        client = new VolleyClient(this, this);
        foodAddArray = new ArrayList<FoodAddedEntity>();
        groupList = new ArrayList<FoodGroupEntity>();
        title = (TextView) findViewById(R.id.tv_food);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new FoodSearchCategoryAdapter(this);
        adapter.setData(foodAddArray);
        groupAdapter = new FoodGroupAdapter(this);
        groupAdapter.setData(groupList);
        listView.setAdapter(adapter);
        createFood = (RelativeLayout) findViewById(R.id.rl_createFood);
        createFood.setVisibility(View.GONE);
        createFood.setOnClickListener(mClick);
        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(mClick);
        title.setText(getTitle(type));
        actionBar = new ShadowActionBar(FoodSearchCategory.this, FoodSearchCategory.this, getTitle(type), true,
                false, false, true);

        if (type.equalsIgnoreCase("recent")) {
            initAddedFoodList();
        } else if (type.equalsIgnoreCase("myfood")) {
            // Only the myfood mode shows the create-food row, which starts CustomFoodInfo for a
            // result.
            createFood.setVisibility(View.VISIBLE);
            initMyFood();
        } else {
            // "NA" doubles as the no-cache marker; it stays for a type that matches none of the
            // three group branches, which sends that type to the server.
            String data = "NA";
            if (type.equalsIgnoreCase("category")) {
                data = cacheData.getFoodGroupCategory();
            } else if (type.equalsIgnoreCase("restaurant")) {
                data = cacheData.getFoodGroupRestaurant();
            } else if (type.equalsIgnoreCase("supermart")) {
                data = cacheData.getFoodGroupSupermart();
            }

            // Cached JSON is shown without a network call; null or "NA" falls through to the
            // request.
            if(data != null && !data.equalsIgnoreCase("NA")){
                initData(data);
                // Swap to the group adapter, because the adapter set earlier in this method shows
                // foods.
                listView.setAdapter(groupAdapter);
                if (groupAdapter != null)
                    groupAdapter.notifyDataSetChanged();
                title.requestFocus();
            }else{
                // The request body carries the mode as "type" and an "index" of "0".
                try {
                    obj = new JSONObject();
                    obj.put("type", type);
                    obj.put("index", "0");
                } catch (JSONException e) {
                }
                // The activity is handed to the client as its IResponseUpdater, so the reply is
                // parsed in onServerResponseSuccess below.
                client.makeRequest("http://api.example/api/v3.0/getFoodGroupName", obj.toString(),
                        "FoodGroup", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLogger.println("<<<< checkin if same : " + type);
                // Rows in recent and myfood modes are FoodAddedEntity objects; anything else at
                // the position is skipped.
                if (type.equalsIgnoreCase("recent")) {
                    FoodAddedEntity foodAdded = null;
                    Object item = adapterView.getItemAtPosition(i);
                    if (item instanceof FoodAddedEntity) {
                        foodAdded = (FoodAddedEntity) item;
                    }
                    if (foodAdded != null) {
                        Intent in = new Intent(FoodSearchCategory.this, AddFood.class);
                        in.putExtra("from", "FoodSearch");
                        // The food takes the current meal type, converted to a string, before it
                        // goes into the Intent for AddFood.
                        foodAdded.setType(FoodSearchNew.MEAL_TYPE+"");
                        in.putExtra("object", foodAdded);
                        startActivity(in);
                    }
                } else if (type.equalsIgnoreCase("myfood")) {
                    FoodAddedEntity foodAdded = null;
                    Object item = adapterView.getItemAtPosition(i);
                    if (item instanceof FoodAddedEntity) {
                        foodAdded = (FoodAddedEntity) item;
                        // A myfood row gets a fresh FoodNutrition bound to that same entity before
                        // it is passed on.
                        FoodAddedEntity.FoodNutrition entity = foodAdded.new FoodNutrition();
                        foodAdded.setNutrition(entity);
                    }
                    if (foodAdded != null) {
                        Intent in = new Intent(FoodSearchCategory.this, AddFood.class);
                        in.putExtra("from", "FoodSearch");
                        foodAdded.setType(FoodSearchNew.MEAL_TYPE+"");
                        in.putExtra("object", foodAdded);
                        startActivity(in);
                    }
                } else {
                    // Group modes read the id from groupAdapter.getFilterData() at the tapped
                    // position rather than from groupList.
                    Intent in = new Intent(FoodSearchCategory.this, GroupData.class);
                    in.putExtra("groupId", groupAdapter.getFilterData().get(i).getGroupId());
                    in.putExtra("title", getTitle(type));
                    startActivity(in);
                }
            }
        });
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Of the views given this listener, only the create-food row is acted on; request code
            // 100 is matched in onActivityResult.
            if (v.getId() == createFood.getId()) {
                Intent in = new Intent(FoodSearchCategory.this, CustomFoodInfo.class);
                in.putExtra("isCustom", true);
                in.putExtra("FoodType", FoodSearchNew.MEAL_TYPE);
                startActivityForResult(in, 100);

            }
        }
    };

    @Override
    public void onServerResponseSuccess(String calledTag, String response) {
        MyLogger.println("Response from server == " + response);

        // calledTag is not checked; the only request made here is tagged FoodGroup, and its JSON
        // array takes the same path as cached data in initView.
        initData(response);
        listView.setAdapter(groupAdapter);
        if (groupAdapter != null)
            groupAdapter.notifyDataSetChanged();
        title.requestFocus();
    }

    @Override
    public void onServerResponseError(String calledTag, String response) {

    }

    private void initAddedFoodList() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Recent foods come from the database using a long array built from
        // CaloriesTrackerMain.dateValue; foodAddArray and the adapter are replaced, so the adapter
        // created in initView is dropped.
        long date[] = Utils.getInitialTime(CaloriesTrackerMain.dateValue, 1, -7);
        foodAddArray = db.getFoodAdded(date, 0);
        adapter = new FoodSearchCategoryAdapter(this);
        adapter.setData(foodAddArray);
        listView.setAdapter(adapter);
    }

    private void initMyFood() {
        // Loads the foods the database returns for "USER"; the same query refreshes the list after
        // CustomFoodInfo returns.
        foodAddArray = db.getFoodAddedOnClick("USER");
        MyLogger.println("My food food size is = " + foodAddArray.size());
        adapter = new FoodSearchCategoryAdapter(this);
        adapter.setData(foodAddArray);
        listView.setAdapter(adapter);
    }

    /**
     * Parses a JSON array of group objects with Gson into groupList, clearing it first so a reload
     * replaces rather than appends; an array of three objects leaves three entries. On a
     * JSONException the error is logged and groupList keeps whatever was added before the failure.
     */
    private void initData(String response) {
        try {
            JSONArray array = new JSONArray(response);
            Gson gson = new Gson();
            if (groupList != null)
                groupList.clear();
            for (int i = 0; i < array.length(); i++) {
                FoodGroupEntity entity = gson.fromJson(array.getJSONObject(i).toString(), FoodGroupEntity.class);
                groupList.add(entity);
            }
            groupAdapter.setData(groupList);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + e.getMessage());
        }
    }

    /**
     * Maps a mode to its localized title; an unrecognised mode is returned unchanged and shows as
     * raw text.
     */
    private String getTitle(String name) {
        if (name.equalsIgnoreCase("recent")) {
            name = getResources().getString(R.string.recent_new_s);
        } else if (name.equalsIgnoreCase("category")) {
            name = getResources().getString(R.string.categories_new_s);
        } else if (name.equalsIgnoreCase("restaurant")) {
            name = getResources().getString(R.string.restaurants_s);
        } else if (name.equalsIgnoreCase("supermart")) {
            name = getResources().getString(R.string.super_marts_s);
        } else if (name.equalsIgnoreCase("myfood")) {
            name = getResources().getString(R.string.my_food_new_s);
        }
        return name;
    }

    private void initFlipView() {
        headSearch = (RelativeLayout) findViewById(R.id.rl_headSearchLayout);
        headMain = (RelativeLayout) findViewById(R.id.ln_header);
        search = (ImageView) findViewById(R.id.iv_search);
        clear = (ImageButton) findViewById(R.id.iv_cross_icon);
        searchButton = (ImageButton) findViewById(R.id.iv_search_icon);
        iv_backHead = (ImageView) findViewById(R.id.iv_backHead);
        clear.setOnClickListener(mClick);
        searchButton.setOnClickListener(mClick);
        iv_backHead.setOnClickListener(mClick);
        search.setOnClickListener(mClick);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The search field belongs to the action bar, so actionBar must already exist here.
        searchValue = actionBar.getSearchBar();
        searchValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For food modes the full list is restored on every change, before
                // afterTextChanged filters, so each pass starts from all foods instead of the
                // previous matches; typing "ap" and then deleting back to "a" still finds foods
                // that match "a" but not "ap".
                if (type.equalsIgnoreCase("myfood") || type.equalsIgnoreCase("recent")) {
                    adapter.setData(foodAddArray);
                } else {
                    // Group modes restore the full group list only when the text becomes empty,
                    // because afterTextChanged runs no filter then.
                    if (s.length() <= 0) {
                        if (s.length() == 0) {
                            groupAdapter.setData(groupList);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text runs no filter; the restore in onTextChanged covers that case.
                if (editable.length() > 0) {
                    if (type.equalsIgnoreCase("myfood") || type.equalsIgnoreCase("recent")) {
                        adapter.getFilter().filter(editable);
                    } else {
                        groupAdapter.getFilter().filter(editable);
                    }
                }
            }
        });
    }

    /**
     * Animates from 0 to 1, giving FlipListener the main header and then the search header;
     * showheadLayoutFlip passes them in reverse order.
     */
    private void showSearchLayoutFlip() {
        mFlipAnimator = ValueAnimator.ofFloat(0, 1);
        mFlipAnimator.addUpdateListener(new FlipListener(headMain, headSearch));
        mFlipAnimator.start();
    }

    private void showheadLayoutFlip() {
        mFlipAnimator = ValueAnimator.ofFloat(0, 1);
        mFlipAnimator.addUpdateListener(new FlipListener(headSearch, headMain));
        mFlipAnimator.start();
    }

    /**
     * Hides the soft keyboard for the window that holds the search field.
     */
    private void hideKeyboardOnSearchClick() {
        inputMethodManager.hideSoftInputFromWindow(searchValue.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                // Code 100 is the CustomFoodInfo request; on RESULT_OK the user foods are
                // reloaded, and since setData ignores an empty list the rows change only when the
                // query returns at least one food.
                if(resultCode == RESULT_OK){
                    foodAddArray = db.getFoodAddedOnClick("USER");
                    if(adapter != null) {
                        adapter.setData(foodAddArray);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the static reference so it no longer holds this destroyed activity.
        instance = null;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open and focuses the search field, then hides the main header.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        searchValue.requestFocus();

        headMain.setVisibility(View.GONE);
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {
        // Clearing the text fires the watcher, which restores the unfiltered list; the length
        // check skips that pass when the field is already empty.
        Utils.hideKeyboard(FoodSearchCategory.this);
        headSearch.setVisibility(View.GONE);
        if(searchValue.getText().toString().length() != 0) {
            searchValue.setText("");
        }
    }

    @Override
    public void onCrossIconClick() {
        // Same clearing as onBackHeadClick, but the search header stays visible.
        if(searchValue.getText().toString().length() != 0) {
            searchValue.setText("");
        }
    }
}
