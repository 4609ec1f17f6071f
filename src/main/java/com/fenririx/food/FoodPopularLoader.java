package com.fenririx.food;

import android.app.Activity;

import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.WebServicesUrl;
import com.telvevel.mevo.model.FoodDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the popular foods (the server's list with no tag) and hands them, as a search list
 * adapter, to the caller. The selection listener may be set after the loader is built; it is
 * passed on to the adapter once the list has arrived.
 */
public class FoodPopularLoader implements IResponseUpdater {

    /** Receives the adapter of popular foods. */
    public interface IPopularAdapter {
        void popularAdapter(SearchFoodListAdapter adapter);
    }

    private final Activity activity;
    private final IPopularAdapter callback;
    private SearchFoodListAdapter.onFoodSelectChange foodSelectChange;
    private SearchFoodListAdapter adapter;

    public FoodPopularLoader(Activity activity, IPopularAdapter callback) {
        this.activity = activity;
        this.callback = callback;
        JSONObject request = new JSONObject();
        try {
            request.put("tags", "");
        } catch (Exception e) {
            MyLogger.println("Popular food request: " + e.getMessage());
        }
        new VolleyClient(activity, this).makeRequest(WebServicesUrl.FOOD_POPULAR, request.toString(), "FoodPopular",
                false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }

    public void setfoodSelectionListner(SearchFoodListAdapter.onFoodSelectChange foodSelectChange) {
        this.foodSelectChange = foodSelectChange;
        if (adapter != null) {
            adapter.setfoodSelectionListner(foodSelectChange);
        }
    }

    /** A reply of foods in the search form: id, food, calories, serving and, optionally, image, brand and isHealthy. */
    static ArrayList<FoodDetail> foods(String response) throws Exception {
        JSONArray foods = new JSONArray(response);
        ArrayList<FoodDetail> list = new ArrayList<FoodDetail>();
        for (int i = 0; i < foods.length(); i++) {
            JSONObject food = foods.getJSONObject(i);
            FoodDetail detail = new FoodDetail();
            detail.setFoodId(food.getString("id"));
            detail.setFoodName(food.getString("food"));
            detail.setCalories(food.getString("calories"));
            detail.setServing(food.getString("serving"));
            detail.setImage(food.optString("image"));
            detail.setBrand(food.optString("brand"));
            detail.setHealthy(food.optBoolean("isHealthy"));
            detail.setFoodType("Mevo");
            list.add(detail);
        }
        return list;
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        ArrayList<FoodDetail> list = foods(response);
        adapter = new SearchFoodListAdapter(activity, list);
        adapter.setfoodSelectionListner(foodSelectChange);
        callback.popularAdapter(adapter);
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        MyLogger.println("Popular foods not loaded: " + error);
    }
}
