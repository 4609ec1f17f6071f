/*
 * Posts one request bean to the social endpoint and reports the outcome through the Response
 * listener. The constructor picks the base address: the fixed default, or the stored megobasekey
 * plus EXTENSION when megobase_status is active. makemebasedRequest serialises the bean with Gson,
 * lets addSession put the session fields into that JSON, then queues a single POST on the shared
 * Volley queue. Every outcome, success or error, carries the requestCode given to the constructor,
 * so one Response can tell several controllers apart.
 */
package seltadex.app.com.mego_social_comment.server;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenririx.appservercall.ServerHost;
import com.google.gson.Gson;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;

import org.json.JSONException;
import org.json.JSONObject;

import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;

/**
 * Sends one social request (an outgoing bean as JSON, with the install's session added) to the
 * social server and hands the reply to the Response on the main thread, tagged with the request
 * code the caller chose. A reply whose status is not "success" is an error.
 */
public class RestApiController {

    private static final String EXTENSION = "me_base/MeSocial/social";

    /**
     * Default full endpoint. The stored key is joined directly to EXTENSION, which has no leading
     * slash, so that key must end with a slash for the path to be well formed.
     */
    private String URL = "http://base-api.example/" + EXTENSION;
    private final Context context;
    private final Response response;
    private final int requestCode;

    public RestApiController(Context context, Response response, int requestCode) {
        this.context = context;
        this.response = response;
        this.requestCode = requestCode;
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        if (authorisedPreference.isActive("megobase_status")) {
            URL = authorisedPreference.getString("megobasekey") + EXTENSION;
        }
    }

    public void makemebasedRequest(Object request) {
        JSONObject body;
        try {
            // Gson writes the bean's public fields under their annotated names, and JSONObject
            // parses that text. Gson drops null fields by default, so an unset field such as page
            // is simply absent from the body.
            body = new JSONObject(new Gson().toJson(request));
            // Session keys are put after serialisation, so a bean field with the same key would be
            // overwritten by the session value.
            addSession(body);
        } catch (JSONException e) {
            // A failed parse or put ends here and nothing is queued; String.valueOf turns a null
            // exception message into the text "null".
            response.onErrorObtained(String.valueOf(e.getMessage()), requestCode);
            return;
        }
        JsonObjectRequest call = new JsonObjectRequest(Request.Method.POST, ServerHost.url(URL), body,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject reply) {
                        // The comparison ignores case, so "Success" passes. A missing status reads
                        // as "" and takes the error branch.
                        if ("success".equalsIgnoreCase(reply.optString("status"))) {
                            response.onResponseObtained(reply, requestCode, true);
                        } else {
                            // Uses the server's message when the reply has one, otherwise the
                            // fixed retry text.
                            response.onErrorObtained(reply.optString("message", "Please try again"), requestCode);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every transport failure, including timeouts and non-2xx HTTP codes,
                        // reports the same connection text; the VolleyError itself is not
                        // inspected.
                        response.onErrorObtained("Please check your internet connection", requestCode);
                    }
                });
        // 30-second timeout with zero retries, so a timed-out POST is not sent a second time.
        call.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Replies are not cached, so each call reaches the server.
        call.setShouldCache(false);
        MegoAuthorizer.getVolleyRequestQueue("megosocialversionkey", context).add(call);
    }

    /**
     * Who asks: the install's token (posts belong to it), the user's meward id, name and picture,
     * and the social version and type this module runs with.
     */
    private void addSession(JSONObject body) throws JSONException {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        SocialPrefernce socialPrefernce = SocialPrefernce.getInstance(context);
        body.put("tokenkey", preference.getTokenKey());
        body.put("mewardid", preference.getMewardId());
        body.put("version", socialPrefernce.getString("socialversion"));
        body.put("social_type", socialPrefernce.getString("social_type"));
        ProfileDetailsResponse profile = new MegoUserDBase(context).fetchUser();
        String name = "";
        // Defaults used when no profile is stored: an empty name and the "NA" picture marker.
        String picture = "NA";
        if (profile != null) {
            // Joins the first and last names with a space, then trims. A null or "NA" last name is
            // left out: first "A" with last "NA" gives "A", and a null first name with last "B"
            // gives "B".
            name = ((profile.firstname == null ? "" : profile.firstname) + " "
                    + (profile.lastname == null || "NA".equals(profile.lastname) ? "" : profile.lastname)).trim();
            // An empty picture string keeps "NA" instead of sending "".
            if (profile.profilepic != null && !profile.profilepic.isEmpty()) {
                picture = profile.profilepic;
            }
        }
        body.put("user_name", name);
        body.put("user_pic", picture);
    }
}
