/*
 * Keeps the restaurant group list as one raw JSON string in CacheSharedData, where "NA" means
 * there is nothing usable. The constructor either parses the cached string at once, so the
 * callback runs before the constructor returns, or asks the server. A server reply is cached
 * before it is parsed. If parsing fails, the cache is set to "NA" so the next load goes back to
 * the server.
 */
package com.fenririx.food;

import android.app.Activity;

import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.WebServicesUrl;
import com.google.gson.Gson;
import com.telvevel.mevo.model.FoodGroupEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the restaurant food groups, from the cached list when there is one, else from the server
 * (which the cache then keeps), and hands them to the caller as a group adapter.
 */
public class FoodResturantLoader implements IResponseUpdater {

    /** Receives the adapter of restaurants. */
    public interface IResturantAdapter {
        void resturantAdapter(FoodGroupAdapter groupadapter);
    }

    private final Activity activity;
    private final IResturantAdapter callback;
    private final CacheSharedData cacheData;

    public FoodResturantLoader(Activity activity, IResturantAdapter callback) {
        this.activity = activity;
        this.callback = callback;
        cacheData = new CacheSharedData(activity);
        String cached = cacheData.getFoodGroupRestaurant();
        // A null value and "NA" are treated the same way: both lead to a server request.
        if (cached != null && !cached.equalsIgnoreCase("NA")) {
            deliver(cached);
            // The cached list has already been delivered, so no request is sent.
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("type", "restaurant");
            request.put("index", "0");
        } catch (Exception e) {
            MyLogger.println("Restaurant request: " + e.getMessage());
        }
        new VolleyClient(activity, this).makeRequest(WebServicesUrl.FOOD_GROUP_NAME, request.toString(), "FoodGroup",
                true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    private void deliver(String groups) {
        try {
            JSONArray array = new JSONArray(groups);
            Gson gson = new Gson();
            ArrayList<FoodGroupEntity> list = new ArrayList<FoodGroupEntity>();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), FoodGroupEntity.class));
            }
            // The adapter is built only after every element has parsed; one bad element means no
            // adapter at all.
            FoodGroupAdapter adapter = new FoodGroupAdapter(activity);
            adapter.setData(list);
            callback.resturantAdapter(adapter);
        } catch (Exception e) {
            MyLogger.println("Restaurant groups not readable: " + e.getMessage());
            // Marks the cache as empty, so an unreadable list, whether cached or freshly fetched,
            // is not reused on the next load.
            cacheData.setFoodGroupRestaurant("NA");
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {
        // The raw reply is stored first; if deliver cannot read it, deliver overwrites it with
        // "NA".
        cacheData.setFoodGroupRestaurant(response);
        deliver(response);
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // A failed request leaves the cache untouched and never calls the callback.
        MyLogger.println("Restaurant groups not loaded: " + error);
    }
}
