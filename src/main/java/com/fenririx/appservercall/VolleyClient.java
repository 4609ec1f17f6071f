/*
 * Sends app server calls through Volley and Apache HTTP. makeRequest checks the URL, adds account
 * fields to a JSON body, POSTs it through the shared AppController request queue and reports the
 * result to an IResponseUpdater by request tag. makeBitmapRequest fetches images for an
 * IBitmapUpdater, and getData performs a blocking GET that returns text. A POST may first open a
 * progress-dialog activity chosen by PromptTypes; the listeners then set static progress flags in
 * AppSharedData, AppController and CustomDialogBackground and close the CustomDialogBackground
 * dialog. The constructor used decides which callback interface is set, so JSON calls need the
 * IResponseUpdater constructor and bitmap calls the IBitmapUpdater one.
 */
package com.fenririx.appservercall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class VolleyClient {


    /**
     * Selects which progress activity showCustomDialog starts; None matches no case there, so no
     * dialog is started.
     */
    public enum PromptTypes {
        OnlyCircle, CircleWithMesz, CircleWithBackground, None, CircleWithWait
    }

    private String TAG = "VolleyLog";
    IResponseUpdater responseUpdater = null;
    IBitmapUpdater bitmapUpdater = null;

    Context activity;

    boolean showProgressDialog = false;
    AppSharedData sharedData;

    String message = "";

    /**
     * Static, so it is shared by every instance: makeRequest clears it before opening a dialog,
     * and both listeners set it again once the call ends.
     */
    public static boolean isTimer;

    /**
     * Holds only the most recently built POST; each makeRequest call overwrites it, so
     * cancelRequest and the cancel check in onResponse refer to that latest request.
     */
    JsonObjectRequest reqeustJsonPost;

    //For bitmap response
    public VolleyClient(Activity activity, IBitmapUpdater bitmapUpdater) {
        // Leaves responseUpdater and sharedData null; makeRequest reads both, so it relies on the
        // other constructor.
        this.activity = activity;
        this.bitmapUpdater = bitmapUpdater;
    }

    //For json response
    public VolleyClient(Context context, IResponseUpdater responseUpdater) {

        this.activity = context;
        this.responseUpdater = responseUpdater;
        // sharedData is created only here; showToast and both request listeners read it.
        sharedData = new AppSharedData(context.getApplicationContext());

    }


    /**
     * Cancels only the request stored by the latest makeRequest call; its response listener then
     * returns before touching flags or callbacks.
     */
    public void cancelRequest() {
        if (reqeustJsonPost != null) {
            reqeustJsonPost.cancel();
        }
    }


    //  Sends a POST request with the given parameters
    public void makeRequest(String url, String requestParamters, final String requestTag, boolean showDialog, PromptTypes promptTypes, String label) {

        // Offline calls end here without any callback to responseUpdater, so the caller hears
        // nothing about the skipped request.
        if (!Utils.isOnline(activity)) {
            showToast();
            return;
        }


        final String requestUrl;
        try {
            // Converting through URI rejects malformed URLs. On failure the error callback
            // receives the message and nothing is sent.
            requestUrl = new URL(url).toURI().toString();
        } catch (Exception e) {
            MyLogger.println("volleyclient Inside Url Error Volleyclient=="+e.getMessage());
            e.printStackTrace();
            responseUpdater.onServerResponseError(requestTag, e.getMessage());
            return;
        }

        // The progress flags are cleared before the dialog activity starts and stay false until
        // one of the listeners sets them back to true.
        if (showDialog) {
            sharedData.setProgress(false);
            AppController.isProgress = false;
            isTimer = false;
            showCustomDialog(promptTypes);
        }

        //parsing the parameter into json format.
        JSONObject jsonObj = null;
        try {
            MyLogger.println("volleyclient Inside Volley Client Request Param before is == " +requestParamters);
            jsonObj = new JSONObject(requestParamters);
            // Every tag except ratingreview (matched ignoring case) gets the user's email, a fixed
            // app version and the OS name added to the body. If the parameter string is not valid
            // JSON, the exception is only logged, jsonObj stays null and the POST is still sent.
            if(!requestTag.equalsIgnoreCase("ratingreview") && sharedData != null) {
                jsonObj.put("email", UserDetailEntity.getInstance(activity).getEmail());
                jsonObj.put("appversion", "4.0");
                jsonObj.put("clientOS", "Android");
            }

            MyLogger.println("volleyclient Inside Request Param for "+requestTag+" jsonObj : ="+jsonObj+"= are ="+requestParamters+"==="+promptTypes+" ==== "+url);
        } catch (Exception e) {
            MyLogger.println("Volley Client exception 1=" + e.getMessage());
        }


        //web request
        reqeustJsonPost = new JsonObjectRequest(Request.Method.POST, ServerHost.url(requestUrl),
                jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyLogger.println("volleyclient Inside  on response==" + response);

                // A cancelled request delivers nothing, so the dialog and the progress flags are
                // left as they were.
                if (reqeustJsonPost != null && reqeustJsonPost.isCanceled()) {
                    return;
                }
                // The flags mark the call as finished before any callback runs, so a callback that
                // starts a new request sees them already reset.
                isTimer = true;
                sharedData.setProgress(true);
                CustomDialogBackground.isTimer = true;
                AppController.isProgress = true;
                hideProgressDialog();
                // ratingreview callers get the whole JSON object as text, without the "response"
                // unwrapping used for other tags.
                if(requestTag.equalsIgnoreCase("ratingreview")) {
                    try {
                        responseUpdater.onServerResponseSuccess(requestTag, response.toString());
                    } catch (Exception e) {

                        MyLogger.println("volleyclient<<<<<response 2 = " + e.getMessage() + "========" +requestTag);
                    }
                }
                else {
                    //parsing response into string.
                    String responseString = null;
                    try {

                        // Places API replies are passed on whole. Any other URL must have a
                        // "response" field; if it is missing, getString throws and the catch below
                        // reports it through onServerResponseError.
                        if (requestUrl.contains("https://maps.googleapis.com/maps/api/place/search/json?") || requestUrl.contains("https://maps.googleapis.com/maps/api/place/details/json?")) {
                            responseString = response.toString();
                        } else {
                            responseString = response.getString("response").toString();
                        }

                        MyLogger.println("volleyclient<<<<<response 1 = " + responseUpdater + " ==  " + responseString);
                        responseUpdater.onServerResponseSuccess(requestTag, responseString);
                        Log.d(TAG, response.toString());
                    } catch (Exception e) {
                        MyLogger.println("volleyclient<<<<<response 2 = " + e.getMessage() + "========" +requestTag);
                        int index = requestUrl.lastIndexOf("/");
                        e.printStackTrace();
                        MyLogger.println("volleyclient Inside Exception here at volleyclient response  = " + e.getMessage());
                        // If the success callback itself throws after responseString was set, no
                        // error callback follows, so one request never reports both success and
                        // error.
                        if (responseString == null) {
                            responseUpdater.onServerResponseError(requestTag, e.getMessage());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseString = "";
                // Unlike onResponse, this path leaves AppController.isProgress and
                // CustomDialogBackground.isTimer untouched.
                sharedData.setProgress(true);
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                MyLogger.println("volleyclient Inside Volley Error ===" + error);
                isTimer = true;
                hideProgressDialog();
                // Decodes any cache entry keyed by requestUrl as UTF-8 for logging; the error
                // callback still receives the Volley error message.
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                Cache.Entry entry = cache.get(requestUrl);
                MyLogger.println("volleyclient Inside Cache Response is Entry == " + entry);

                if (entry != null) {
                    try {
                        responseString = new String(entry.data, "UTF-8");
                        MyLogger.println("volleyclient Inside Cache Response is == " + responseString);
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }

                }

                // The analytics attribute is the last path segment: for a URL ending in
                // /api/login, index is the position of that last slash and the attribute becomes
                // login.
                int index = requestUrl.lastIndexOf("/");

                //Crashlytics logging...
                Answers.getInstance().logCustom(new CustomEvent("ServiceEvents")
                        .putCustomAttribute(requestUrl.substring(index + 1), "Error"));

                responseUpdater.onServerResponseError(requestTag, error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Replaces the request's header map with just the JSON content type.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(
                    NetworkResponse response) {
                // Runs on Volley's network thread before a listener is called; status 200 is
                // counted as Success and any other status reaching this method as Failure, under
                // the same path-segment key as the error event.
                int index = requestUrl.lastIndexOf("/");
                if (response.statusCode == 200) {
                    Answers.getInstance().logCustom(new CustomEvent("ServiceEvents")
                            .putCustomAttribute(requestUrl.substring(index + 1), "Success"));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("ServiceEvents")
                            .putCustomAttribute(requestUrl.substring(index + 1), "Failure"));
                }

                return super.parseNetworkResponse(response);
            }
        };

        // A 30-second timeout with zero retries, so a slow POST is not sent twice; with no retries
        // the backoff multiplier has no effect.
        reqeustJsonPost.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, 1.0f));
        // Adding request to request queue
        reqeustJsonPost.setShouldCache(false);

        // Copied to a final local so the thread enqueues this exact request even if a later
        // makeRequest call replaces the field first; requestTag becomes the queue tag.
        final JsonObjectRequest request = reqeustJsonPost;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                AppController.getInstance().addToRequestQueue(request, requestTag);

            }
        });
        thread.start();

    }

    private void showProgressDialog() {
    }

    private void hideProgressDialog() {
        MyLogger.println("progress dialog hide=="+CustomDialogBackground.customDialog);
        // Does nothing when no CustomDialogBackground instance is registered, so it can be called
        // after the dialog has already closed.
        if(CustomDialogBackground.customDialog != null) {
            CustomDialogBackground.customDialog.finish();
        }
    }

    public void makeBitmapRequest(String url, final String requestTag) {

        ImageLoader imageLoader =
                AppController.getInstance().getImageLoader();
        // Volley's ImageLoader may call onResponse first with a null bitmap while the image is
        // still loading, which is why success is reported only once a bitmap is present.
        imageLoader.get(ServerHost.url(url), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                bitmapUpdater.onServerBitmapError(requestTag, volleyError.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    bitmapUpdater.onServerBitmapSuccess(requestTag, response.getBitmap());
                }
            }
        });
    }

    public static void loadImage(ImageView imageView, int placeholderImage) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, placeholderImage, placeholderImage);
    }


    /**
     * http get for downloading file
     */
    public String getData(String uri) {

        BufferedReader reader = null;
        DefaultHttpClient client = null;
        // Performs network I/O on the calling thread, so it must run off Android's main thread;
        // connect and read timeouts are both 5000 ms.
        try {
            HttpGet get = new HttpGet(ServerHost.url(uri));

            BasicHttpParams basicHttpParams=new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 5000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 5000);

            client = new DefaultHttpClient();
            get.setParams(basicHttpParams);
            HttpResponse response = client.execute(get);
            HttpEntity resEntiy = response.getEntity();

            // A response without an entity returns null just as an IOException does, so callers
            // cannot tell the two cases apart.
            if (resEntiy != null) {
                Log.i("read", "nube");
                reader = new BufferedReader(new InputStreamReader(resEntiy.getContent()));
            } else {
                Log.i("read", "local");
                MyLogger.println("Unable to read:...");
                return null;
            }
            String line = "";
            String responseData = "";
            // readLine strips line breaks and the pieces are joined directly, so a body of "a\nb"
            // comes back as "ab".
            while ((line = reader.readLine()) != null) {
                responseData += line;
            }

            MyLogger.println("new data : " + responseData);
            return responseData;
        } catch (IOException e) {
            MyLogger.println("new data error link " + uri);
            MyLogger.println("new data error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early null return, so the stream and the client's
            // connections are released each time.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return null;
    }


    public void showCustomDialog(PromptTypes promptTypes) {


        // CircleWithMesz and CircleWithWait open the same activity, so they behave the same here.
        switch (promptTypes) {
            case OnlyCircle:
                Intent customDlg = new Intent(activity, CustomDialog.class);
                activity.startActivity(customDlg);
                break;
            case CircleWithMesz:
                Intent customDlg1 = new Intent(activity, CustomDialogMeassageWait.class);
                activity.startActivity(customDlg1);
                break;
            case CircleWithBackground:
                Intent customDlg2 = new Intent(activity, CustomDialogBackground.class);
                activity.startActivity(customDlg2);
                break;
            case CircleWithWait:
                Intent customDlg3 = new Intent(activity, CustomDialogMeassageWait.class);
                activity.startActivity(customDlg3);
                break;
        }


    }

    private void showToast() {
        long elapsedAlertTime = System.currentTimeMillis();

        // Throttles the offline notice: with the last alert stored at 10,000 ms and now 14,000 ms
        // the gap is 4,000, so nothing shows. The time is saved only when the toast is shown, and
        // non-activity contexts never show it.
        if (elapsedAlertTime - sharedData.getVolleyAlertTime() > 5000) {
            if (activity instanceof Activity) {
                Utils.showToast(activity, activity.getResources().getString(R.string.no_network));

                sharedData.setVolleyAlertTime(elapsedAlertTime);
            }
        }

    }

    private JSONObject JSONObject(String s) {
        return null;
    }

}
