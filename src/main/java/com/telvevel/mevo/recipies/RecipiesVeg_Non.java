/*
 * Shows a pageable list of recipes in a pull-to-refresh list and fetches each page by posting a
 * JSON filter body to one recipe endpoint. Each request body is built from the saved filter
 * preferences, the veg-only switch, and the search box and pager that RecipeMainFinal holds in
 * static fields, plus the index of the first item wanted. A new search clears the accumulated list
 * and cancels the request in flight, while a pull from the end asks for the next index. Replies
 * arrive in onServerResponseSuccess, where the request tag picks the parser; the parser appends
 * the recipes, hands them to the adapter, saves them in shared data and notifies the
 * RecipeDataLoaded listener. The list saved in shared data is put on screen first on each load,
 * before any reply arrives.
 */
package com.telvevel.mevo.recipies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.PremiumFeatures;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.model.FilterEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.shoppingList.ShoppingListMain;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.SwitchButton;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies through IResponseUpdater (success and error, each with the request tag)
 * and in-app purchase results through IPurchase.
 */
public class RecipiesVeg_Non extends Fragment implements IResponseUpdater, IPurchase {

    /**
     * Every request in this class is posted to this one endpoint; only the tag sent with it
     * ("RECIPE_VEGNON_SEARCH" or "RECIPE_VEGNON") decides which parser handles the reply.
     */
    private static final String RECIPES_URL = "https://srv.recipes.example/api/v3.0/getRecipe";

    AdsAdopter adsAdopter;
    SwitchButton showvegEnable;
    PullToRefreshListView vegNonGrid;
    LinearLayout filter, shopping_layout, no_data;
    RecipeDataLoaded recipeCallback;
    VolleyClient client;
    /**
     * recipieList holds every recipe fetched since the last new search, and its size is the index
     * for the next page; tempList is the copy handed to the adapter after each parse. recipieList
     * is only created in initView, so methods that touch it need onCreateView to have run first.
     */
    ArrayList<RecipieEntity> recipieList, tempList = new ArrayList<>();
    LoginAuthenticator authenticator;
    AppSharedData mSharedData;
    CacheSharedData cacheSharedData;
    /**
     * Read from the "pagetype" argument ("NA" when absent or unreadable) and passed to the
     * adapter.
     */
    public String pagetype;
    /**
     * Static, so the veg-only switch state is shared by every instance of this fragment and
     * outlives a single view. recipeFilterService and recipeFilterWithCondition read it to choose
     * "Veg" or "Everything" as the request preference.
     */
    private static boolean showtab;
    public static String responsemain = "";
    /**
     * Preference label passed on to recipeFilterService; it stays "NA" until initView replaces it
     * with "Veg" or "Everything" to match showtab.
     */
    private String filterrecipe = "NA";

    //mego varibles
    IABManager iabManager;

    /**
     * Holds only the instance made by getInstance; instances the framework creates through
     * onCreateView are not stored here.
     */
    static RecipiesVeg_Non recipeMain;
    /**
     * The hosting activity, set in onCreateView before initView runs. setAllPremiumUser casts it
     * to Activity, and jsonForMevo passes it to the network check.
     */
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recipie_veg_non, container, false);
        // Must be assigned before initView, because initView calls setAllPremiumUser and
        // jsonForMevo, and both use mContext.
        mContext=getActivity();
        try {
            // Any failure here, including a fragment created without arguments, falls back to "NA"
            // instead of crashing view creation.
            pagetype = getArguments().getString("pagetype", "NA");
        } catch (Exception e) {
            pagetype = "NA";
        }
        initView(v);
        return v;
    }

    /**
     * Wires up the helpers, the list, the switch and the click listeners, then starts the first
     * load with jsonForMevo(0, true). The helpers and recipieList are created before the adapter
     * and before that first request, because both read them.
     */
    protected void initView(View view) {
        authenticator = new LoginAuthenticator(getActivity());
        mSharedData = new AppSharedData(getActivity());
        recipieList = new ArrayList<RecipieEntity>();
        client = new VolleyClient(getActivity(), this);
        cacheSharedData = new CacheSharedData(getActivity());
        iabManager = new IABManager(getActivity());
        iabManager.getPurchaseStatus(PremiumFeatures.getFeatureList(), RecipiesVeg_Non.this);
        // Called before setAllPremiumUser so that the counter it reads already reflects this
        // opening.
        mSharedData.setRecipeDialogCounter();
        setAllPremiumUser();
        filter = (LinearLayout) view.findViewById(R.id.filter);
        shopping_layout = (LinearLayout) view.findViewById(R.id.shopping_layout);
        showvegEnable = (SwitchButton) view.findViewById(R.id.showvegEnable);
        no_data = (LinearLayout) view.findViewById(R.id.no_data);
        vegNonGrid = (PullToRefreshListView) view.findViewById(R.id.gv_recipesVegNon);
        ViewCompat.setNestedScrollingEnabled(vegNonGrid, true);
        // Pulling is only allowed from the end of the list, so a refresh always means loading the
        // next page, never reloading the top.
        vegNonGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        vegNonGrid.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener<ListView>() {


            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 20 recipes loaded this logs 19, while the request below asks for index 20.
                System.out.println("<<<< index new is : " + (recipieList.size() - 1));
                // load the next page starting after the items already shown
                jsonForMevo(recipieList.size(),false);
            }

        });
        vegNonGrid.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        vegNonGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                System.out.println("<<<< scroll performed 0000 ");
                Utils.hideKeyboard(getActivity());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The adapter starts on recipieList; the parsers later replace its items with tempList.
        adsAdopter = new AdsAdopter(getActivity(), "recipeMain", pagetype);
        adsAdopter.setListItem(recipieList);
        vegNonGrid.setAdapter(adsAdopter);
        // setListener may have run before the view existed, so the stored callback is forwarded
        // here as well, and the two can happen in either order.
        if (recipeCallback != null) {
            adsAdopter.setListener(recipeCallback);
        }
        Utils.hideKeyboardActivityStarts(getActivity());
        // The first load is a new search: it clears the list and cancels anything in flight before
        // requesting index 0.
        jsonForMevo(0, true);
        filter.setOnClickListener(mClick);
        shopping_layout.setOnClickListener(mClick);
        vegNonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLogger.println("Position clicked in gallery is = " + position);

            }
        });


        // Restores the switch from the static showtab so a recreated view shows the last choice.
        // This runs before the change listener is attached below, so setting the switch here does
        // not fire a request.
        if (showtab) {
            showvegEnable.setChecked(true);
            filterrecipe = "Veg";
            MyLogger.println("showtab1check>>>>>>>" + showtab);
        } else {
            MyLogger.println("showtab2check>>>>>>>" + showtab);
            filterrecipe = "Everything";
            showvegEnable.setChecked(false);
        }

        showvegEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored first, because the request built below reads showtab, not filterrecipe,
                // to set the preference it sends.
                showtab = isChecked;
                MyLogger.println("Push showvegEnable1 == " + isChecked);
                MyLogger.println("Push showvegEnable2 == " + mSharedData.getRecipeFilter());
                FilterEntity entity = new FilterEntity();
                if (isChecked) {//Veg
                    TelvevelAnalytics.LogEvent(getActivity(), "Recipes", "Show Veg Dishes", "Click");
                    // When no filter has been saved yet, a default filter carrying only the
                    // preference is stored. Otherwise only the label changes, and the saved
                    // cuisines, allergies, categories and meals are kept.
                    if (mSharedData.getRecipeFilter() == null) {
                        mSharedData.setRecipeFilter(defaultVegJSON(entity));
                    } else {
                        filterrecipe = "Veg";
                    }
                } else {//Everything
                    if (mSharedData.getRecipeFilter() == null) {
                        mSharedData.setRecipeFilter(defaultEverythingJSON(entity));
                    } else {
                        filterrecipe = "Everything";
                    }
                }
                // Each toggle restarts from index 0 as a new search; any failure is only logged,
                // leaving the list empty until the next load.
                try {
                    if (recipieList != null) {
                        recipieList.clear();
                    }
                    recipeFilterService(filterrecipe, 0, true);
                } catch (Exception e) {
                    MyLogger.println("Push showvegEnable1=preference =Veg= " + e.toString());
                }

            }
        });
    }

    /**
     * Resets a FilterEntity to preference "Everything" with empty allergy, cuisine, category and
     * meal lists and workout 0, and returns its string form for storage. recipeFilterService later
     * parses the stored value as a JSON object and requires the keys cuisines, allergies, category
     * and meals as arrays and workout as an int. Any exception thrown while resetting is ignored,
     * and the string is returned anyway.
     */
    private String defaultEverythingJSON(FilterEntity entity) {
        try {

            entity.setPreference("Everything");
            if (entity.getAllergies().size() > 0) {
                entity.getAllergies().clear();
            }
            if (entity.getCuisines().size() > 0) {
                entity.getCuisines().clear();
            }
            if (entity.getCategory().size() > 0) {
                entity.getCategory().clear();
            }
            if (entity.getMeals().size() > 0) {
                entity.getMeals().clear();
            }
            entity.setAllergies(entity.getAllergies());
            entity.setCuisines(entity.getCuisines());
            entity.setCategory(entity.getCategory());
            entity.setMeals(entity.getMeals());
            entity.setWorkout(0);
        } catch (Exception e) {
        }
        return entity.toString();
    }

    /**
     * Same reset as defaultEverythingJSON, but with preference "Veg"; the switch listener stores
     * its result when the veg switch is turned on and no filter exists yet.
     */
    private String defaultVegJSON(FilterEntity entity) {
        try {
            entity.setPreference("Veg");
            if (entity.getAllergies().size() > 0) {
                entity.getAllergies().clear();
            }
            if (entity.getCuisines().size() > 0) {
                entity.getCuisines().clear();
            }
            if (entity.getCategory().size() > 0) {
                entity.getCategory().clear();
            }
            if (entity.getMeals().size() > 0) {
                entity.getMeals().clear();
            }
            entity.setAllergies(entity.getAllergies());
            entity.setCuisines(entity.getCuisines());
            entity.setCategory(entity.getCategory());
            entity.setMeals(entity.getMeals());
            entity.setWorkout(0);
        } catch (Exception e) {
        }
        return entity.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the host. dataLoaded is called after each reply has been parsed into the
     * list.
     */
    public interface RecipeDataLoaded {
        void dataLoaded();

        void itemClickled();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("OnResule inside recipe ==2");
        // The adapter is null if the view was never created, hence the check.
        if (adsAdopter != null) {
            adsAdopter.refreshOnPurchase();
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shopping bag opens only for registered users; for anyone else the click is
            // logged and ignored.
            if (v.getId() == shopping_layout.getId()) {
                AppAnalytics.sendSingleLogEvent(getActivity(), "Plus Icon", "Healthy Recipes", "Shopping bag");
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                {
                    //call shopping bag
                    TelvevelAnalytics.LogEvent(getActivity(), "Recipes", "Shopping Bag", "Click");
                    // Started from the fragment with request code 100, so its result comes back to
                    // this fragment's onActivityResult.
                    startActivityForResult(new Intent(getActivity(), ShoppingListMain.class), 100);
                }
            } else if (v.getId() == filter.getId()) {
                AppAnalytics.sendSingleLogEvent(getActivity(), "Plus Icon", "Healthy Recipes", "Filter");
                Intent i = new Intent(getActivity(), FilterPrompt.class);
                // Started through the activity rather than the fragment, so the result for code
                // 200 goes to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(i, 200);
            }
        }
    };

    /**
     * Parser for replies tagged "RECIPE_VEGNON_SEARCH". The reply must be a JSON array of recipe
     * objects, each mapped with Gson and appended to recipieList. A new search has already cleared
     * recipieList, so the result is the fresh page alone; a malformed reply is only logged and the
     * list stays as it was.
     */
    private void initDataNewList(String response) {
        try {
            JSONArray jsonImgArray = new JSONArray(response);
            Gson gson = new Gson();

            for (int j = 0; j < jsonImgArray.length(); j++) {
                JSONObject itemObj = jsonImgArray.getJSONObject(j);
                RecipieEntity event = gson.fromJson(itemObj.toString(), RecipieEntity.class);
                recipieList.add(event);
            }
            // tempList is rebuilt as a full copy of recipieList. Example: 20 shown plus 20 parsed
            // gives 40 in both lists.
            tempList.clear();
            for (int i = 0; i < recipieList.size(); i++) {
                tempList.add(recipieList.get(i));
            }

            if (tempList.size() > 0) {
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
            adsAdopter.setListItem(tempList);
            mSharedData.setRecipesList(tempList);
            adsAdopter.notifyDataSetChanged();

            // Unlike initData, this call is not guarded, so a listener must be set through
            // setListener before a search-tagged reply arrives.
            recipeCallback.dataLoaded();
        } catch (JSONException error) {
            error.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + error.getMessage());
        }
    }

    /**
     * Parser for replies tagged "RECIPE_VEGNON", used for next pages and other non-search loads.
     * It appends to the existing recipieList, so pages accumulate; otherwise it matches
     * initDataNewList, except that a missing or failing listener is only logged here.
     */
    private void initData(String response) {
        try {
            JSONArray jsonImgArray = new JSONArray(response);
            Gson gson = new Gson();

            for (int j = 0; j < jsonImgArray.length(); j++) {
                JSONObject itemObj = jsonImgArray.getJSONObject(j);
                RecipieEntity event = gson.fromJson(itemObj.toString(), RecipieEntity.class);
                recipieList.add(event);
            }
            tempList.clear();
            for (int i = 0; i < recipieList.size(); i++) {
                tempList.add(recipieList.get(i));
            }

            if (tempList.size() > 0) {
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
            adsAdopter.setListItem(tempList);
            mSharedData.setRecipesList(tempList);
            adsAdopter.notifyDataSetChanged();
            try {
                recipeCallback.dataLoaded();
            } catch (Exception e) {
                MyLogger.println("initData parsings json 1234=  ");
            }
        } catch (JSONException error) {
            error.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + error.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {
        MyLogger.println("Response from recipe vegnon===" + tag + " << response >> " + response);
        // The response is matched as plain text before any parsing, so a body containing "No
        // record found" is not parsed, and hides the list only when nothing is loaded yet.
        if (response.contains("No record found")) {
            Utils.showToast(getActivity(), getResources().getString(R.string.no_record_toast));
            vegNonGrid.onRefreshComplete();
            if (recipieList.isEmpty()) {
                no_data.setVisibility(View.VISIBLE);
                vegNonGrid.setVisibility(View.GONE);
            }
        } else {
            no_data.setVisibility(View.GONE);
            // The tag is the one passed to makeRequest, so a new search and a follow-up page go to
            // different parsers.
            if ("RECIPE_VEGNON_SEARCH".equals(tag)) {
                initDataNewList(response);
            } else {
                initData(response);
            }
            // Ends the pull-to-refresh spinner only after the parsed items are in the adapter.
            vegNonGrid.onRefreshComplete();
            vegNonGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerResponseError(String tag, String data) {
        // On failure only the spinner is stopped; the list and the no-data view keep their current
        // state.
        System.out.println("Response from recipe vegnon error === " + data);
        vegNonGrid.onRefreshComplete();
    }

    /**
     * Can be called before or after the view exists; the adapter gets the callback now if present,
     * and otherwise in initView.
     */
    public void setListener(RecipeDataLoaded recipeCallback) {
        this.recipeCallback = recipeCallback;
        if (adsAdopter != null) {
            adsAdopter.setListener(recipeCallback);
        }
    }

    /**
     * Builds and sends the request body for tab 0 of RecipeMainFinal.pager. With no saved filter
     * it sends default values; otherwise it expands the saved filter JSON. The preference sent
     * comes from showtab, not from the preferences argument. newSearch clears the accumulated list
     * and cancels the pending request, and it picks the search tag so the reply replaces the list
     * instead of extending it.
     */
    public void recipeFilterService(String preferences, int index, boolean newSearch) {
        tempList.clear();
        if (newSearch) {
            recipieList.clear();
            client.cancelRequest();
        }

        // Notified right after tempList is cleared, so the screen drops the old rows before the
        // reply arrives.
        adsAdopter.notifyDataSetChanged();
        JSONObject jsonObj = new JSONObject();
        MyLogger.println("<<<< search value with data 1111 : " + RecipeMainFinal.jsonarray);
        try {
            MyLogger.println("<<<< search value with data 1111 a: " + mSharedData.getRecipeFilter());
            //if Condition for mevo

            if (RecipeMainFinal.pager.getCurrentItem() == 0) {
                if (mSharedData.getRecipeFilter() == null) {

                    if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                        jsonObj.put("search", RecipeMainFinal.searchValue.getText().toString().trim());
                    } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                        jsonObj.put("search", "migidefault");
                    }
                    jsonObj.putOpt("preference", "Everything");
                    jsonObj.putOpt("allergies", "NA");
                    jsonObj.putOpt("workout", 0);
                    jsonObj.putOpt("cuisines", "NA");
                    jsonObj.put("index", index);
                } else {


                    // The saved filter is copied into the shared static RecipeMainFinal.jsonarray
                    // and then parsed. A missing key or a non-array value throws a JSONException,
                    // which skips straight to the catch below; the partly built body is still
                    // sent.
                    RecipeMainFinal.jsonarray = mSharedData.getRecipeFilter();

                    JSONObject returnCuisns = new JSONObject(RecipeMainFinal.jsonarray);
                    JSONArray Cuisines = returnCuisns.getJSONArray("cuisines");
                    JSONArray Allergies = returnCuisns.getJSONArray("allergies");
                    JSONArray Category = returnCuisns.getJSONArray("category");
                    JSONArray Meals = returnCuisns.getJSONArray("meals");
                    String preferences1 = "";
                    if (showtab) {
                        preferences1 = "Veg";
                    } else {
                        preferences1 = "Everything";
                    }

                    MyLogger.println("recipefilter>>>check>>>>" + preferences1 + "====" + showtab);
                    int work=returnCuisns.getInt("workout");
                    // An empty array is sent as the string "NA" instead of []. Example: cuisines
                    // [] and meals ["Lunch"] become cuisines "NA" and meals ["Lunch"].
                    if (Cuisines.length() >= 1) {
                        jsonObj.putOpt("cuisines", Cuisines);
                    } else {
                        jsonObj.putOpt("cuisines", "NA");
                    }
                    if (Meals.length() >= 1) {
                        jsonObj.putOpt("meals", Meals);
                    } else {
                        jsonObj.putOpt("meals", "NA");
                    }
                    if (Allergies.length() >= 1) {
                        jsonObj.putOpt("allergies", Allergies);
                    } else {
                        jsonObj.putOpt("allergies", "NA");
                    }
                    if (Category.length() >= 1) {
                        jsonObj.putOpt("category", Category);
                    } else {
                        jsonObj.putOpt("category", "NA");
                    }
                    jsonObj.put("preference", preferences1);
                    jsonObj.put("workout", work);
                    jsonObj.put("index", index);
                    // Only this branch adds the user's email; the no-filter branch above leaves it
                    // out.
                    jsonObj.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());
                }

            }
            //if Condition for user
            if (RecipeMainFinal.pager.getCurrentItem() == 1) {
            }

            // Runs after the tab-specific block and overwrites any "search" value set there. The
            // length check uses the untrimmed text, so a search box holding "  " passes the check
            // and sends the trimmed value "". Only a truly empty box sends "migidefault".
            if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                MyLogger.println("<<<< search value with data 2222 b : " + RecipeMainFinal.searchValue.getText());
                jsonObj.put("search", RecipeMainFinal.searchValue.getText().toString().trim());
            } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                MyLogger.println("<<<< search value with data no 2222 : " + RecipeMainFinal.searchValue.getText());
                jsonObj.put("search", "migidefault");
            }
        } catch (JSONException e) {
            MyLogger.println("<<<< search value with data error 1: " + e);
        }

        // Computed after the clearing above. When RecipeMainFinal.istrue is "mevo" in any letter
        // case and more than 15 recipes are held, it is false, for example with 16 items. The
        // value is only passed to makeRequest for new searches; page requests always pass true.
        boolean isLoading = true;
        if (RecipeMainFinal.istrue.equalsIgnoreCase("mevo")) {
            if (recipieList.size() > 15) {
                isLoading = false;
            } else {
                isLoading = true;
            }
        } else {
            isLoading = true;
        }
        MyLogger.println("<<<< search value with data 1111 b : " + jsonObj.toString());
        if (newSearch) {
            client.makeRequest(RECIPES_URL, jsonObj.toString(), "RECIPE_VEGNON_SEARCH", isLoading, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } else {
            client.makeRequest(RECIPES_URL, jsonObj.toString(), "RECIPE_VEGNON", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending request when the fragment leaves its activity; client is null if the
        // view was never created.
        if (client != null) {
            client.cancelRequest();
        }
    }

    /**
     * Page loader used when no filter has been saved; jsonForMevo calls it. tempList is cleared
     * and the adapter notified before anything is sent. With no saved filter on tab 0 it sends a
     * default body whose preference follows showtab; the tag depends only on the search text, so a
     * typed search is parsed as a new list. Once a filter is saved it delegates to
     * recipeFilterService as a page request. Tab 1 does nothing here.
     */
    public void recipeFilterWithCondition(int index) throws Exception {
        tempList.clear();
        adsAdopter.notifyDataSetChanged();
        //if Condition for mevo
        if (RecipeMainFinal.pager.getCurrentItem() == 0) {

            // Recreated if missing, so this method can run before initView has set mSharedData.
            if (mSharedData == null) {
                mSharedData = new AppSharedData(getActivity());
            }
            if (mSharedData.getRecipeFilter() == null) {
                JSONObject jsonObjFilter = new JSONObject();
                try {
                    if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                        jsonObjFilter.put("search", RecipeMainFinal.searchValue.getText().toString().trim());
                    } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                        jsonObjFilter.put("search", "migidefault");
                    }
                    if (showtab) {
                        jsonObjFilter.put("preference", "Veg");
                    } else {
                        jsonObjFilter.put("preference", "Everything");
                    }


                    jsonObjFilter.put("allergies", "NA");
                    jsonObjFilter.put("workout", 0);
                    jsonObjFilter.put("cuisines", "NA");
                    jsonObjFilter.put("index", index);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                    client.makeRequest(RECIPES_URL, jsonObjFilter.toString(), "RECIPE_VEGNON_SEARCH", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
                } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                    client.makeRequest(RECIPES_URL, jsonObjFilter.toString(), "RECIPE_VEGNON", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
                }

            } else {
                RecipeMainFinal.jsonarray = mSharedData.getRecipeFilter();

                // Passed newSearch false, so recipieList is kept and the reply is appended as the
                // next page.
                recipeFilterService(filterrecipe, index, false);
            }
        } else if (RecipeMainFinal.pager.getCurrentItem() == 1) {
            //if Condition for user
        }
    }

    /**
     * Variant that lets the caller force a new search. Without a saved filter the preference is
     * always "Everything", regardless of showtab. Unlike the one-argument form, it does not clear
     * tempList first, and on tab 1 it switches to the user request in jsonForUser.
     */
    public void recipeFilterWithCondition(int index, boolean newSearch) throws Exception {

        //if Condition for mevo
        if (RecipeMainFinal.pager.getCurrentItem() == 0) {

            if (mSharedData == null) {
                mSharedData = new AppSharedData(getActivity());
            }
            if (mSharedData.getRecipeFilter() == null) {
                JSONObject jsonObjFilter = new JSONObject();
                try {
                    if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                        jsonObjFilter.put("search", RecipeMainFinal.searchValue.getText().toString().trim());
                    } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                        jsonObjFilter.put("search", "migidefault");
                    }
                    jsonObjFilter.put("preference", "Everything");
                    jsonObjFilter.put("allergies", "NA");
                    jsonObjFilter.put("workout", 0);
                    jsonObjFilter.put("cuisines", "NA");
                    jsonObjFilter.put("index", index);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Either typed search text or newSearch true selects the search tag, which routes
                // the reply to initDataNewList.
                if (RecipeMainFinal.searchValue.getText().toString().length() >= 1 || newSearch) {
                    client.makeRequest(RECIPES_URL, jsonObjFilter.toString(), "RECIPE_VEGNON_SEARCH", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
                } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                    client.makeRequest(RECIPES_URL, jsonObjFilter.toString(), "RECIPE_VEGNON", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
                }

            } else {
                RecipeMainFinal.jsonarray = mSharedData.getRecipeFilter();
                recipeFilterService(filterrecipe, index, newSearch);
            }
        } else if (RecipeMainFinal.pager.getCurrentItem() == 1) {
            //if Condition for user
            jsonForUser();

        }
    }


    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static RecipiesVeg_Non getInstance() {
        if (recipeMain == null) {
            recipeMain = new RecipiesVeg_Non();
        }
        return recipeMain;
    }

    /**
     * Sends a body built only from default values, plus the index and the user's email. It is the
     * fallback jsonForMevo uses when building the filtered request throws. b picks the search tag;
     * jsonForMevo always passes false, so that fallback reply is appended by initData.
     */
    public void defaultValues(int index, boolean b) {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("search", "migidefault");

            jsonObj.put("preference", "Everything");

            jsonObj.put("allergies", "NA");

            jsonObj.put("workout", 0);

            jsonObj.put("cuisines", "NA");

            jsonObj.put("index", index);

            jsonObj.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());

            boolean isLoading = true;
            if (RecipeMainFinal.istrue.equalsIgnoreCase("mevo")) {
                if (recipieList.size() > 15) {
                    isLoading = false;
                } else {
                    isLoading = true;
                }
            } else {
                isLoading = true;
            }
            if (b) {
                client.makeRequest(RECIPES_URL, jsonObj.toString(), "RECIPE_VEGNON_SEARCH", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            } else {
                client.makeRequest(RECIPES_URL, jsonObj.toString(), "RECIPE_VEGNON", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on Recipe mevo = " + e.getMessage());
        }
    }

    /**
     * Request for the pager's tab 1. Any loaded recipes are dropped from the list, the adapter and
     * the saved copy, and the no-data view is shown before the request goes out. preference and
     * workout are sent as the string "NA", and no index is sent. The reply is tagged
     * "RECIPE_VEGNON", so initData parses it into the now-empty list.
     */
    public void jsonForUser() {
        if (recipieList != null && recipieList.size() > 0) {
            recipieList.clear();
            adsAdopter.setListItem(recipieList);
            mSharedData.setRecipesList(recipieList);
            no_data.setVisibility(View.VISIBLE);
        }

        JSONObject jsonObj = new JSONObject();
        try {


            if (RecipeMainFinal.searchValue.getText().toString().length() >= 1) {
                jsonObj.put("search", RecipeMainFinal.searchValue.getText().toString().trim());
            } else if (RecipeMainFinal.searchValue.getText().toString().length() <= 0) {
                jsonObj.put("search", "migidefault");
            }


            jsonObj.put("preference", "NA");

            jsonObj.put("allergies", "NA");

            jsonObj.put("workout", "NA");

            jsonObj.put("cuisines", "NA");

            jsonObj.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on Recipe user = " + e.getMessage());
        }
        boolean isLoading = true;
        if (RecipeMainFinal.istrue.equalsIgnoreCase("mevo")) {
            if (recipieList.size() > 15) {
                isLoading = false;
            } else {
                isLoading = true;
            }
        } else {
            isLoading = false;
        }
        // This call passes false directly as the flag argument, whatever the branch above
        // computed.
        client.makeRequest(RECIPES_URL, jsonObj.toString(), "RECIPE_VEGNON", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    /**
     * Entry point for the first load and for each pull from the end. The saved recipe list is
     * shown at once, then a request is sent only when the network is available. b true means a new
     * search: the list is cleared and the pending request cancelled before sending. With no saved
     * filter, recipeFilterWithCondition builds the body; otherwise recipeFilterService does. Any
     * exception falls back to defaultValues.
     */
    public void jsonForMevo(int index, boolean b) {
        // Fills the screen from the last saved list so it is not blank while the request is
        // pending.
        if (mSharedData.getRecipesList() != null) {
            ArrayList<RecipieEntity> recipesList = mSharedData.getRecipesList();
            adsAdopter.setListItem(recipesList);
            adsAdopter.notifyDataSetChanged();
        }

        //send request
        if (Utils.isNetworkAvailable(mContext)) {
            if (b) {
                recipieList.clear();
                client.cancelRequest();
            }
            try {

                if (mSharedData.getRecipeFilter() == null) {
                    recipeFilterWithCondition(index);
                } else {
                    RecipeMainFinal.jsonarray = mSharedData.getRecipeFilter();
                    recipeFilterService(filterrecipe, index, b);
                }

            } catch (Exception e) {

                // Index is kept, but the body falls back to all default values and the reply is
                // appended by initData.
                defaultValues(index, false);
            }
        }
    }

    @Override
    public void purchaseStatus(List<PurchaseItem> itemPurchased) {
        try {
            for (PurchaseItem item :
                    itemPurchased) {
                Gson gson = new Gson();
                String str = gson.toJson(item);
                MyLogger.println("Item Received: " + str);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorInfo(String s) {
        MyLogger.println("purchaseStatus error ==" + s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            MyLogger.println("check_veg===" + requestCode + "===" + resultCode);
        } catch (Exception error) {
            MyLogger.println("check_veg==Exception=" + error.toString());
        }
        // Only request code 10 with RESULT_OK triggers a reload from index 0. Other codes,
        // including 100 from the shopping bag, are only logged above.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    recipeFilterWithCondition(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These steps run right after the reload call returns and show recipieList as it
                // stands at that point. An exception from the reload is printed, and these steps
                // still run.
                adsAdopter.setListItem(recipieList);
                mSharedData.setRecipesList(recipieList);
                if (recipieList.size() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                adsAdopter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Only logs the adapter reference; it unlocks nothing itself.
     */
    public void unlockRecipe() {
        MyLogger.println("Ads adopter vgNon" + adsAdopter);
    }

    /**
     * Does nothing if the view, and with it the adapter, has not been created yet.
     */
    public void showPurchasePage() {
        if (adsAdopter != null) {
            adsAdopter.showPurchasePage();
        }
    }

    /**
     * Reveals recipieList in windows that grow by 20 after a one-second pause, and completes the
     * refresh spinner in onPostExecute.
     */
    private class GetDataTask extends AsyncTask<String, Void, ArrayList<RecipieEntity>> {

        @Override
        protected ArrayList<RecipieEntity> doInBackground(String... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // The window is the current tempList size plus 20. Example: with 20 shown and 50 in
            // recipieList, max is 40, so the first 40 recipes are copied.
            int currentlistSize = tempList.size();
            int max = currentlistSize + 20;
            tempList.clear();

            for (int i = 0; i < recipieList.size(); i++) {
                if (i < max) {
                    MyLogger.println("<<<< List Post 0000 : " + recipieList.get(i).getRecipesName());
                    tempList.add(recipieList.get(i));
                }
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(ArrayList<RecipieEntity> result) {
            // Runs on the main thread, so the adapter, the no-data view and the spinner are
            // updated here and not in doInBackground.
            adsAdopter.setListItem(result);
            if (result.size() > 0) {
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
            mSharedData.setRecipesList(result);
            adsAdopter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            vegNonGrid.onRefreshComplete();
            MyLogger.println("<<<< List Post : " + result.size());
            super.onPostExecute(result);
        }
    }

    private void setAllPremiumUser() {
        // Show the recipe prompt on every 5th opening (up to 15) while the feature is locked and not dismissed.
        if (new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked()) ;
        else if (mSharedData.isRecipeDontShow()) ;
        else if (mSharedData.getRecipeDialogCounter() == 0) ;
        else if (mSharedData.getRecipeDialogCounter() > 15) ;
        else if (mSharedData.getRecipeDialogCounter() % 5 != 0) ;
        else {
            // The Handler is created on the thread that runs initView and posts the prompt 2000 ms
            // later. Example: a counter of 10 passes every check and opens RecipesPromptActivity,
            // while 12 fails the multiple-of-5 check and 20 exceeds 15.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mIntent = new Intent(mContext, RecipesPromptActivity.class);
                    startActivity(mIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_up_activity, 0);
                }
            }, 2000);

        }
    }
}
