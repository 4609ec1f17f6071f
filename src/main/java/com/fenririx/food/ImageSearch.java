package com.fenririx.food;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.WebServicesUrl;
import com.telvevel.mevo.model.FoodDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Finds foods from a photo: the picture (from the gallery, or the file the camera wrote to) is
 * sent to the food server, which answers with the foods it recognises; the list goes to the
 * caller as search results.
 */
public class ImageSearch implements IResponseUpdater {

    /** Receives the foods found in the photo (an empty list when none). */
    public interface IUpdateFoodDetail {
        void onFoodListUpdate(ArrayList<FoodDetail> foodList);
    }

    private final Activity activity;
    private final IUpdateFoodDetail callback;

    public ImageSearch(Activity activity, IUpdateFoodDetail callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The file a camera picture is written to. */
    public File getCameraFile() {
        return new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "food_photo.jpg");
    }

    /** Sends the picture as base64 under "image". */
    public void uploadImage(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject request = new JSONObject();
            request.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            new VolleyClient(activity, this).makeRequest(WebServicesUrl.FOOD_FROM_IMAGE, request.toString(), "FoodFromImage",
                    true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        } catch (Exception e) {
            MyLogger.println("Food photo not sent: " + e.getMessage());
            callback.onFoodListUpdate(new ArrayList<FoodDetail>());
        }
    }

    /** The foods in the search form (see FoodPopularLoader.foods). */
    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        ArrayList<FoodDetail> list = FoodPopularLoader.foods(response);
        callback.onFoodListUpdate(list);
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        callback.onFoodListUpdate(new ArrayList<FoodDetail>());
    }
}
