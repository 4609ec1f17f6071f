/*
 * Sends one JSON request per call through a Volley queue obtained from MegoAuthorizer and reports
 * the outcome to a BlogIResponse. Communicate serializes the request bean with Gson and attaches
 * listeners that carry the caller's request id. It then either answers from the queue's cache or
 * enqueues the request. Success goes to onResponseObtained, and any error or thrown exception goes
 * to onErrorObtained with an empty message. A static helper reads bundled JSON files from the
 * app's assets.
 */
package com.fenririx.app.blogsocket;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this will connect to the server and send requests adn Receive Requests
 * and handle requests
 */
public class BlogRestClient {

    /**
     * Held weakly so that a pending client does not keep an Activity alive; get() may return null
     * once the context has been collected.
     */
    public WeakReference<Context>  weakReference;
    private Object object;
    public BlogIResponse resp;

    public BlogRestClient(Context context,BlogIResponse resp) {
        weakReference = new WeakReference<Context>(context);
        this.resp=resp;
    }

    /**
     * The request id travels unchanged into both listeners and every callback, which lets one
     * BlogIResponse tell calls apart. With a non-null body, Volley's JsonObjectRequest sends a
     * POST; if getJsonObject returns null, it sends a GET.
     */
    public void Communicate(String url,Object object,final int RESPONCEID) {
        System.out.println("7869 response obtained id "  + RESPONCEID);
        this.object=object;
        try {
            RequestQueue requestQueue = MegoAuthorizer.getVolleyRequestQueue("megoblogkey", weakReference.get());
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, getJsonObject(object), createResponseListener(RESPONCEID), createErrorListener(RESPONCEID));
            // A twenty-second timeout with zero retries and a backoff multiplier of 1.0, so a
            // timed-out call goes once to the error listener instead of being resent.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,0, 1.0f));
            // Volley will not store this response, so this call never writes to the cache that
            // getCachedValue reads.
            jsonObjReq.setShouldCache(false);
            if(isCacheRequestApplicable(RESPONCEID)){
                String status = getCachedValue(requestQueue,jsonObjReq);
                System.out.println("65656 cache status is here " + status + " and " + RESPONCEID);
                System.out.println("7869 response obtained id "  + status);
                // A cached hit is delivered as a String, while network successes arrive as a
                // JSONObject, so the receiver must accept both types. Cache data that is empty or
                // one character long counts as a miss and goes to the network.
                if(status !=null && status.length() > 1)
                    resp.onResponseObtained(status, RESPONCEID, false);
                else
                    requestQueue.add(jsonObjReq);
            }else{
                requestQueue.add(jsonObjReq);
                System.out.println("json obtained is here " + url + " a,d " + jsonObjReq + " and ");
            }
        }catch(Exception e){
            e.printStackTrace();
            // Failures before enqueuing, such as a null context or a bad URL, are reported like
            // network errors, with an empty message and the same id.
            resp.onErrorObtained("", RESPONCEID);
        }
    }

    private Response.Listener<JSONObject> createResponseListener(final int id) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("7869 response obtained id "  + response);
                resp.onResponseObtained(response, id, false);
            }
        };
        return listener;
    }

    private Response.ErrorListener createErrorListener(final int id) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("response is here "+error);
                // The VolleyError is only printed; the listener receives an empty string.
                resp.onErrorObtained("",id);
            }
        };
        return errorListener;
    }

    /**
     * Converts any bean by a round trip through Gson text, so the bean's field names become JSON
     * keys. If that text is not a JSON object, for example Gson's "null" for a null argument, the
     * JSONException is printed and null is returned.
     */
    public JSONObject getJsonObject(Object obj) {
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("json obtaine d is here " + json);
        return jsonObject;

    }


    /**
     * Reads "<name>.json" from assets by allocating available() bytes and reading once, then
     * decodes the bytes as UTF-8. It returns null if the file cannot be opened or read.
     */
    public static String loadJSONFromAsset(Context context, String jsonObject) {
        System.out.println("45845 json retun is here" + jsonObject);
        String json = null;
        try {
            System.out.println("json retun is here" + jsonObject);
            InputStream is = context.getAssets().open(jsonObject + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.println("json retun is here" + json.length());
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("json retun is here" + ex);
            return null;
        }
        return json;
    }

    /**
     * cache status for the request
     */
    public String getCachedValue(RequestQueue requestQueue, JsonObjectRequest request) {

        Cache cache = requestQueue.getCache();
        // Looks up Volley's cache key for this request; any data found is decoded with the
        // platform default charset.
        Cache.Entry entry = cache.get(request.getCacheKey());
        System.out.println("78989 status of cache entry is here " + request.getCacheKey() );
        if (entry != null && entry.data != null) {
            return new String(entry.data);
        }
        return null;
    }

    /**
     * override for enabling cache for specific requests
     */
    public boolean isCacheRequestApplicable(int responseID) {
        // Returns false here, so Communicate always enqueues; a subclass can return true for
        // chosen ids to try the cache first.
        return false ;
    }

}
