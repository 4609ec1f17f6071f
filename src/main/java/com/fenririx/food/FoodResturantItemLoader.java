/*
 * Sends a request for one food group's foods as soon as the loader is built, then turns each
 * element of the JSON array reply into a FoodGroupDataEntity with Gson and copies its id, name,
 * calories, serving and image into a FoodDetail. The details go into a new SearchFoodListAdapter,
 * which is handed to the callback. The selection listener is shared state: setfoodSelectionListner
 * and the reply handler can run in either order, and whichever runs second attaches the listener
 * to the adapter.
 */
package com.fenririx.food;

import android.app.Activity;

import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.WebServicesUrl;
import com.google.gson.Gson;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodGroupDataEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the foods of one restaurant (food group) and hands them to the caller as a search list
 * adapter. The selection listener may be set after the loader is built; it is passed on to the
 * adapter once the foods have arrived.
 */
public class FoodResturantItemLoader implements IResponseUpdater {

    /** Receives the adapter of the restaurant's foods. */
    public interface IResturantItemAdapter {
        void resturantAdapter(SearchFoodListAdapter adapter);
    }

    private final Activity activity;
    private final IResturantItemAdapter callback;
    private SearchFoodListAdapter.onFoodSelectChange foodSelectChange;
    private SearchFoodListAdapter adapter;

    public FoodResturantItemLoader(Activity activity, IResturantItemAdapter callback, long groupId) {
        this.activity = activity;
        this.callback = callback;
        JSONObject request = new JSONObject();
        try {
            request.put("groupId", String.valueOf(groupId));
            // The index is always the string "0"; no request for another index is made here.
            request.put("index", "0");
        } catch (Exception e) {
            MyLogger.println("Restaurant food request: " + e.getMessage());
        }
        // The request starts inside the constructor, so the reply can arrive before the caller has
        // set a listener.
        new VolleyClient(activity, this).makeRequest(WebServicesUrl.FOOD_GROUP_DATA, request.toString(), "FoodGroupData",
                true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    public void setfoodSelectionListner(SearchFoodListAdapter.onFoodSelectChange foodSelectChange) {
        this.foodSelectChange = foodSelectChange;
        // The adapter is null until the reply arrives; the stored listener is attached at that
        // point instead.
        if (adapter != null) {
            adapter.setfoodSelectionListner(foodSelectChange);
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        // The reply must be a JSON array of objects; anything else throws out of this method
        // before an adapter is built, and the callback is not called.
        JSONArray array = new JSONArray(response);
        Gson gson = new Gson();
        ArrayList<FoodDetail> list = new ArrayList<FoodDetail>();
        for (int i = 0; i < array.length(); i++) {
            FoodGroupDataEntity item = gson.fromJson(array.getJSONObject(i).toString(), FoodGroupDataEntity.class);
            FoodDetail detail = new FoodDetail();
            detail.setFoodId(item.getId());
            detail.setFoodName(item.getFood());
            detail.setCalories(item.getCalories());
            detail.setServing(item.getServing());
            detail.setImage(item.getImage());
            // Every item gets the same fixed food type.
            detail.setFoodType("Mevo");
            list.add(detail);
        }
        adapter = new SearchFoodListAdapter(activity, list);
        // The listener may still be null here if it has not been set yet; a later
        // setfoodSelectionListner call fills it in.
        adapter.setfoodSelectionListner(foodSelectChange);
        // Each successful reply hands the callback a new adapter.
        callback.resturantAdapter(adapter);
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // On error the callback is never called, so the caller receives no adapter.
        MyLogger.println("Restaurant foods not loaded: " + error);
    }
}
