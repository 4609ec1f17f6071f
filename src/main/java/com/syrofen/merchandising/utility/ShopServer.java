package com.syrofen.merchandising.utility;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.appservercall.ServerHost;
import com.syrofen.megoauth.AuthorisedPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop server's coin service, which IABManager and CoinConversionManager talk to: a request
 * names its action and the user (meward id, token key); the answer comes on the main thread.
 */
public final class ShopServer {

    private static final String URL = "http://shop-api.example/me_merchandising/MeShop/coins";
    private static RequestQueue queue;

    public interface Answer {
        void onAnswer(JSONObject answer);

        void onError(String error);
    }

    private ShopServer() {
    }

    public static JSONObject request(Context context, String action) {
        JSONObject body = new JSONObject();
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        try {
            body.put("action", action);
            body.put("mewardid", authorisedPreference.getMewardId());
            body.put("tokenkey", authorisedPreference.getTokenKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public static void post(Context context, JSONObject body, final Answer answer) {
        synchronized (ShopServer.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerHost.url(URL), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answer.onAnswer(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer.onError(String.valueOf(error.getMessage()));
            }
        });
        // every action posts to the same URL: uncached, so none waits behind another or gets another's answer
        request.setShouldCache(false);
        queue.add(request);
    }

    /** Keeps the balance and the coin setting an answer carries. */
    public static void storeCoins(MePreference preference, JSONObject answer) {
        if (answer.has("total_coins")) {
            preference.setTotalCoins(answer.optInt("total_coins"));
        }
        if (answer.has("coins_per_unit")) {
            preference.setCoinSetting(answer.optInt("coins_per_unit"), answer.optInt("percentage_discount"));
        }
    }
}
