/*
 * Posts a bean as JSON to the server and reports the answer text, or the error message, to the
 * Response. Each report carries the caller's request type, so one Response can tell several
 * requests apart. All instances share one Volley queue that is built on first use. Each call
 * serialises its data, builds an uncached POST with a JSON body and adds it to that queue, whose
 * callbacks then call the Response.
 */
package com.syrofen.megopublish.socket;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.appservercall.ServerHost;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * Posts a catalogue request (the bean as JSON) to the server and hands the answer text, or the
 * error, to the Response with the request type.
 */
public class RestClient {

    private static final int TIMEOUT = 15000;
    /**
     * Shared by every RestClient and built once from the application context, so the queue holds
     * on to no single screen.
     */
    private static RequestQueue queue;

    private final Context context;
    private final Response response;

    public RestClient(Context context, Response response) {
        this.context = context;
        this.response = response;
    }

    public void Communicate(String url, Object data, final int type) {
        final String json = new Gson().toJson(data);
        // The lock stops two first calls on different threads from each building a queue.
        synchronized (RestClient.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        StringRequest request = new StringRequest(Request.Method.POST, ServerHost.url(url), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                response.onResponseObtained(answer, type, false);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null message into the text "null", so onErrorObtained
                // always gets a string.
                response.onErrorObtained(String.valueOf(error.getMessage()), type);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return json.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the platform's default charset, which runs only if UTF-8 is
                    // unsupported.
                    return json.getBytes();
                }
            }
        };
        // Each request waits up to 15000 ms and is sent once, with zero retries, so a slow answer
        // ends in onErrorObtained rather than a repeated post.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // every action posts to the same URL: uncached, so none waits behind another or gets another's answer
        request.setShouldCache(false);
        queue.add(request);
    }
}
