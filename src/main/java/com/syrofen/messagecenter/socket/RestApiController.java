/*
 * Sends one message center request to the message server as a JSON POST and reports the reply
 * through a Response callback, tagged with the caller's request type. The constructor fixes the
 * server address once, from stored preferences when they say so. Each fetch call optionally shows
 * a blocking progress dialog, then runs one background Call. The Call's onPostExecute, on the main
 * thread, closes the dialog and routes the reply to exactly one of the two callbacks.
 */
package com.syrofen.messagecenter.socket;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.fenririx.appservercall.ServerHost;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.messagecenter.R;

import org.json.JSONObject;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one message center request (an outgoing bean as JSON) to the message server and hands the
 * reply to the Response on the main thread, tagged with the request type the caller chose.
 */
public class RestApiController {

    /**
     * Path appended to whichever base address the constructor settles on.
     */
    private static final String EXTENSION = "me_base/MessageCenter/messagecenter";

    /**
     * Default base, replaced in the constructor when "megobase_status" is active; no slash is
     * added between the stored base and EXTENSION.
     */
    private String URL = "http://base-api.example/" + EXTENSION;
    /**
     * Held weakly so a pending request does not keep a closed screen alive; a cleared reference
     * only means no dialog is shown.
     */
    private final WeakReference<Context> context;
    private final Response response;
    private final int requestType;
    private final boolean isProgressShow;
    private final boolean fromActivity;
    /**
     * Stays null unless fetchMessageCenter actually showed a dialog, which onPostExecute relies
     * on.
     */
    private SpotsDialog progress;

    public RestApiController(Context context, Response response, int requestType, boolean isProgressShow) {
        // Callers of this form are treated as coming from an activity.
        this(context, response, requestType, isProgressShow, true);
    }

    /** fromActivity is false for callers that can show no progress dialog, such as a service. */
    public RestApiController(Context context, Response response, int requestType, boolean isProgressShow, boolean fromActivity) {
        this.context = new WeakReference<Context>(context);
        this.response = response;
        this.requestType = requestType;
        this.isProgressShow = isProgressShow;
        this.fromActivity = fromActivity;
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        if (authorisedPreference.isActive("megobase_status")) {
            URL = authorisedPreference.getString("megobasekey") + EXTENSION;
        }
    }

    /** The history as the open chat screen asks for it. */
    public void fetchMessageCenterApp(Object request) {
        fetchMessageCenter(request);
    }

    public void fetchMessageCenter(Object request) {
        Context ctx = context.get();
        // All four conditions must hold, because showing a dialog over a screen that is finishing,
        // or over a non-activity context, can fail.
        if (isProgressShow && fromActivity && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            progress = new SpotsDialog(ctx, ctx.getString(R.string.megopublish_pleasewait));
            progress.setCancelable(false);
            progress.show();
        }
        // The request is turned into JSON here on the calling thread; each call starts its own
        // background task.
        new Call(new Gson().toJson(request)).execute();
    }

    private class Call extends AsyncTask<Void, Void, String> {
        private final String body;
        /**
         * Written on the background thread and read in onPostExecute; it is only meaningful when
         * the result is null.
         */
        private String error;

        Call(String body) {
            this.body = body;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // In new URL(...) the name is the java.net.URL type, while the argument URL is
                // this class's String field, passed through ServerHost.url first.
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(URL)).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                // Any status other than 200 ends here, e.g. a 500 reply reaches the callback as
                // the error text "HTTP 500".
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    error = "HTTP " + code;
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                    return text.toString("UTF-8");
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", so the error
                // callback never gets a null message.
                error = String.valueOf(e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            if (progress != null && progress.isShowing()) {
                // The dialog's screen may already be gone by the time the reply arrives, so
                // dismissing it can throw.
                try {
                    progress.dismiss();
                } catch (Exception ignored) {
                    // the screen has gone
                }
            }
            if (reply == null) {
                response.onErrorObtained(error, requestType);
                return;
            }
            boolean status;
            try {
                // Missing or non-boolean status reads as false; text that is not a JSON object,
                // such as an HTML page, goes to onErrorObtained as raw text.
                status = new JSONObject(reply).optBoolean("status");
            } catch (Exception notJson) {
                response.onErrorObtained(reply, requestType);
                return;
            }
            // The reply is passed as its raw JSON String, so the receiver parses it according to
            // requestType.
            response.onResponseObtained(reply, requestType, status);
        }
    }
}
