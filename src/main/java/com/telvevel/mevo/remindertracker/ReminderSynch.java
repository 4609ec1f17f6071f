/*
 * Keeps a user's reminder settings in step between a remote service, a bundled default asset and
 * the local reminder store. On login a settings JSON object is fetched with Volley, or read from
 * the asset when isDebug is set. It is parsed module by module into ReminderBean lists plus
 * per-module flags and values in ReminderPreference, then written through ReminderTracker by
 * deleteAllReminder followed by setReminder. On logout the stored reminders and preference values
 * are serialized with Gson into an upload request, and local reminders and preferences are then
 * cleared. One shared instance holds the context reference, the lazily built request queue and the
 * last asset text, so every caller works on the same state.
 */
package com.telvevel.mevo.remindertracker;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.telvevel.mevo.remindertracker.reminderbeans.CalorieChild;
import com.telvevel.mevo.remindertracker.reminderbeans.GetReminderDownloadRequest;
import com.telvevel.mevo.remindertracker.reminderbeans.GetReminderUploadRequest;
import com.telvevel.mevo.remindertracker.reminderbeans.ReminderJson;
import com.telvevel.mevo.remindertracker.reminderbeans.WeatherChild;
import com.telvevel.mevo.remindertracker.reminderbeans.WorkoutChild;
import com.fenririx.apputil.MyLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public entry points do their local work on the caller's thread. The Volley listeners run later,
 * after the method that queued the request has returned.
 */
public class ReminderSynch
{
    /**
     * A WeakReference does not keep the Context reachable. Every method dereferences it with
     * get(), which returns null once the Context is collected, so the Context passed in must stay
     * alive while work and network callbacks run.
     */
    private WeakReference<Context> context;
    /**
     * One instance per process, created on the first request. Later requests only swap its
     * context.
     */
    private static ReminderSynch remindersynch = null;
    /**
     * Text read from the asset by loadJSONFromAsset. Each default or debug load overwrites it and
     * reads it straight back, so no state is carried between calls.
     */
    private String response;
    /**
     * Built from the current context on the first network call in either direction and reused for
     * every later request.
     */
    private RequestQueue requestQueue;
    /**
     * When true, both the login and logout paths skip the network and parse the bundled asset
     * instead.
     */
    private boolean isDebug = false;

    private ReminderSynch(Context context)
    {
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Returns the shared instance. Every call after the first replaces its context, so later work
     * and callbacks use the newest Context passed here.
     */
    public static ReminderSynch getReminderSynchInstance(Context context)
    {
        if(remindersynch == null)
            remindersynch = new ReminderSynch(context);
        else
            remindersynch.context = new WeakReference<Context>(context);

        return remindersynch;
    }

    /**
     * Wraps the three credentials in a download request and starts the fetch. The method returns
     * at once; the result is applied in the Volley callback, or only rescheduling happens if a
     * config was already loaded.
     */
    public void doLogin(String deviceid, String userid, String apikey)
    {
        GetReminderDownloadRequest getReminderDownloadRequest = new GetReminderDownloadRequest(deviceid, userid, apikey);
        getReminderConfigDataFromServer(getReminderDownloadRequest);
    }

    /**
     * Uploads the current reminders, then calls deleteAllReminder, clears preferences and stops
     * the reminder service through its static helper.
     */
    public void doLogout(String deviceid, String userid, String apikey)
    {
        GetReminderUploadRequest getReminderUploadRequest = new GetReminderUploadRequest(deviceid, userid, apikey);
        // The upload body is built synchronously inside this call, before the clearing steps
        // below. It therefore still carries the stored reminders and preference values, even
        // though the request finishes later.
        updateReminderConfigDataToServer(getReminderUploadRequest);

        new ReminderTracker(context.get()).deleteAllReminder();
        ReminderPreference.getInstance(context.get()).clearAllPreferences();
        new ReminderTracker(context.get()).deleteAllReminder();
        MevoReminderService.stopMevoReminderService(context.get());

    }

    /**
     * Three outcomes. In debug mode the asset is parsed and saved. When ReminderPreference reports
     * no loaded config, the server is queried. Otherwise the server is not contacted and existing
     * alarms are only rescheduled.
     */
    public void getReminderConfigDataFromServer(GetReminderDownloadRequest getReminderDownloadRequest)
    {
        if(isDebug)
        {
            // The asset is treated as a full settings object and saved through
            // handleResponseReminderJson. The config-loaded flag is not set on this path.
            response = loadJSONFromAsset();
            try
            {
                this.handleResponseReminderJson(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {

            // This flag gates the request. Once a server reply has been applied without an
            // exception escaping, later logins go straight to rescheduling.
            if(!ReminderPreference.getInstance(context.get()).isConfigLoaded())
            {
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(context.get());

                // Volley sends a JsonObjectRequest that has a non-null body as a POST. The body is
                // the Gson form of the download request, and the address passes through
                // ServerHost.url first.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                        com.fenririx.appservercall.ServerHost.url("https://srv.reminderhost.example/api/v3.0/getUserReminderData"), getReminderRequestJson(getReminderDownloadRequest),
                        new com.android.volley.Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                MyLogger.println("1989 Response Reminder = " + response.toString());
                                try {

                                    // Preferences are cleared before anything is parsed, so module
                                    // flags and values come only from this reply or from the
                                    // defaults that replace it.
                                    ReminderPreference.getInstance(context.get()).clearAllPreferences();

                                    // This is a plain substring test over the serialized reply.
                                    // Any occurrence of the marker, in any field, selects the
                                    // bundled defaults instead of parsing.
                                    if(response.toString().contains("No data found"))
                                    {
                                        setAllDefaultReminders();
                                    }
                                    else
                                        handleResponseReminderJson(response.toString());

                                    // Reached only when no exception escaped. A JSONException or
                                    // IOException skips this line, so the next login asks the
                                    // server again.
                                    ReminderPreference.getInstance(context.get()).setisConfigLoaded(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // The reply could not be parsed as a whole, so the asset
                                    // defaults are applied instead. Errors inside a single module
                                    // are caught by the per-module parser and never reach this
                                    // catch.
                                    setAllDefaultReminders();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The flag stays unset, so the next login queries the server again.
                        setAllDefaultReminders();
                    }
                });

                // Turns off Volley's response cache so each login reaches the server instead of
                // replaying an earlier stored reply.
                jsonObjReq.setShouldCache(false);
                requestQueue.add(jsonObjReq);
            }
            else
            {
                // The config was applied on an earlier login. Stored reminders are left unchanged
                // and only their alarms are scheduled again.
                new ReminderTracker(context.get()).reScheduleAllAlarms();
            }
        }

    }



    /**
     * Sends the stored reminders to the server. In debug mode it instead reparses the asset and
     * overwrites the local reminders, and nothing is uploaded.
     */
    public void updateReminderConfigDataToServer(GetReminderUploadRequest getReminderUploadRequest)
    {
        if(isDebug)
        {
            response = loadJSONFromAsset();
            try
            {
                this.handleResponseReminderJson(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {

            // Shares the same lazily created queue with the download path.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context.get());


            // The JSON body is fixed when the request is constructed, so changes to the store
            // after this line are not uploaded.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    com.fenririx.appservercall.ServerHost.url("https://srv.reminderhost.example/api/v3.0/addUserReminderData"), getReminderJSON(getReminderUploadRequest),
                    new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            MyLogger.println("1989Response Reminder = " + response.toString());
                            if (response.toString().contains("Data has been saved")) {
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });


            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        }
    }

    /**
     * Parses only the given module from the asset and returns its beans without saving them. That
     * module's preference flags and values are still written as a side effect of parsing. If the
     * asset text is malformed, the empty list created above is returned.
     */
    public ArrayList<ReminderBean> setDefaultReminders(int modulecode)
    {
        ArrayList<ReminderBean> reminddata = new ArrayList<ReminderBean>();
        response = loadJSONFromAsset();
        try
        {
            reminddata = this.handleResponseReminderJson(response.toString(),modulecode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reminddata;
    }

    /**
     * Resets every module to the asset defaults: deletes stored reminders, then parses the asset
     * with the full-object parser, which saves any beans found.
     */
    public void setAllDefaultReminders()
    {
        // Deletion comes first and an empty parse result is never saved. An asset that yields no
        // beans therefore leaves the store empty rather than unchanged.
        new ReminderTracker(context.get()).deleteAllReminder();

        response = loadJSONFromAsset();

        try
        {
            this.handleResponseReminderJson(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bundled default settings file whole and decodes it as UTF-8. Any exception,
     * including one caused by a null context, makes it return null.
     */
    public String loadJSONFromAsset()
    {
        String json = null;
        try
        {
            InputStream is = context.get().getAssets().open("reminderdefault.json");
            // The buffer is sized from available() and filled by a single read before the stream
            // is closed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (Exception ex)
        {
            return null;
        }

        return json;
    }

    /**
     * Builds a listener that only logs the reply. It changes no reminders or preferences.
     */
    private Response.Listener<JSONObject> createResponseListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject json)
            {
                MyLogger.println("1989 gallery response " + json);
            }
        };
    }

    /**
     * Builds an error listener that logs the server's "Error" message when the failed response
     * carries a JSON body. Like the response listener above, it only logs.
     */
    private Response.ErrorListener createErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                String json = null;
                MyLogger.println("1234" + "error code = " + error.networkResponse);
                try {
                    // Decodes the body with the charset named in the response headers. A null
                    // networkResponse throws here and is handled by the catch.
                    String responseBody = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                    MyLogger.println("1234" + "gallery response is error " + responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);

                    json = jsonObject.getString("Error");

                } catch (Exception ex) {
                    // Any failure here, whether no response, a non-JSON body or no "Error" key,
                    // falls back to Volley's own error message.
                    json = error.getMessage();
                    ex.printStackTrace();
                }
                MyLogger.println("1234" + "gallery response is error " + json);
            }
        };
    }


    public ArrayList<ReminderBean> handleResponseReminderJson(String response,int modulecode) throws JSONException, IOException
    {
        // This parse is outside the try, so malformed text throws JSONException to the caller.
        return handleResponseReminderJson(new JSONObject(response.toString()), modulecode);
    }

    /**
     * The beans for one module code of a parsed settings object. Errors inside the module are
     * caught below: the beans added before one are kept, and the rest of the module is dropped.
     */
    private ArrayList<ReminderBean> handleResponseReminderJson(JSONObject data_deatail,int modulecode)
    {

        // This one preference instance receives every module-level flag and value written below.
        ReminderPreference reminderPreference = ReminderPreference.getInstance(context.get());

        ArrayList<ReminderBean> remindData = new ArrayList<ReminderBean>();

        try
        {
            // Each branch reads its own top-level key. A missing key throws JSONException, which
            // the outer catch turns into an empty or partial list.
            if(modulecode == ReminderTracker.CALORIE_TRACKER)
            {
                JSONObject calorie_detail = data_deatail.getJSONObject("calorie");
                boolean iscalorie_enable = calorie_detail.getBoolean("isenable");

                // The module flag is stored before any child is read, so it is kept even if a
                // later child is missing.
                reminderPreference.setcaloriestatus(iscalorie_enable);

                // Each child must have isenable, time, isrepeat, title and description. A missing
                // key throws, which drops this child and every child after it in the module.
                JSONObject breakfast_detail = calorie_detail.getJSONObject("breakfast");
                ReminderBean bean0 = new ReminderBean();
                bean0.remindrstatus = breakfast_detail.getBoolean("isenable");
                bean0.starttimemillis = breakfast_detail.getLong("time");
                bean0.reminder_isrepeat = breakfast_detail.getString("isrepeat");
                bean0.remindertitle = breakfast_detail.getString("title");
                bean0.reminderdescription = breakfast_detail.getString("description");
                bean0.remindermodtype = ReminderTracker.CALORIE_TRACKER;
                bean0.remindersubmodtype = ReminderTracker.CALORIE_BREAKFAST;
                remindData.add(bean0);

                JSONObject lunch_detail = calorie_detail.getJSONObject("lunch");
                ReminderBean bean1 = new ReminderBean();
                bean1.remindrstatus = lunch_detail.getBoolean("isenable");
                bean1.starttimemillis = lunch_detail.getLong("time");
                bean1.reminder_isrepeat = lunch_detail.getString("isrepeat");
                bean1.remindertitle = lunch_detail.getString("title");
                bean1.reminderdescription = lunch_detail.getString("description");
                bean1.remindermodtype = ReminderTracker.CALORIE_TRACKER;
                bean1.remindersubmodtype = ReminderTracker.CALORIE_LUNCH;
                remindData.add(bean1);

                // Beverages are added before dinner. List order does not affect which entries
                // are kept.
                JSONObject beverages_detail = calorie_detail.getJSONObject("beverages");
                ReminderBean bean4 = new ReminderBean();
                bean4.remindrstatus = beverages_detail.getBoolean("isenable");
                bean4.starttimemillis = beverages_detail.getLong("time");
                bean4.reminder_isrepeat = beverages_detail.getString("isrepeat");
                bean4.remindertitle = beverages_detail.getString("title");
                bean4.reminderdescription = beverages_detail.getString("description");
                bean4.remindermodtype = ReminderTracker.CALORIE_TRACKER;
                bean4.remindersubmodtype = ReminderTracker.CALORIE_BEVERAGES;
                remindData.add(bean4);


                JSONObject dinner_detail = calorie_detail.getJSONObject("dinner");
                ReminderBean bean2 = new ReminderBean();
                bean2.remindrstatus = dinner_detail.getBoolean("isenable");
                bean2.starttimemillis = dinner_detail.getLong("time");
                bean2.reminder_isrepeat = dinner_detail.getString("isrepeat");
                bean2.remindertitle = dinner_detail.getString("title");
                bean2.reminderdescription = dinner_detail.getString("description");
                bean2.remindermodtype = ReminderTracker.CALORIE_TRACKER;
                bean2.remindersubmodtype = ReminderTracker.CALORIE_DINNER;
                remindData.add(bean2);

                JSONObject snack_detail = calorie_detail.getJSONObject("snacks");
                ReminderBean bean3 = new ReminderBean();
                bean3.remindrstatus = snack_detail.getBoolean("isenable");
                bean3.starttimemillis = snack_detail.getLong("time");
                bean3.reminder_isrepeat = snack_detail.getString("isrepeat");
                bean3.remindertitle = snack_detail.getString("title");
                bean3.reminderdescription = snack_detail.getString("description");
                bean3.remindermodtype = ReminderTracker.CALORIE_TRACKER;
                bean3.remindersubmodtype = ReminderTracker.CALORIE_SNACKS;
                remindData.add(bean3);
            }

            // Two children, morning and evening, each carrying the same five fields as the calorie
            // children.
            if(modulecode == ReminderTracker.WEATHER_NOTIFICATION)
            {
                JSONObject weather_detail = data_deatail.getJSONObject("weather");
                boolean isweather_enable = weather_detail.getBoolean("isenable");
                reminderPreference.setWeatherstatus(isweather_enable);

                JSONObject morning = weather_detail.getJSONObject("morning");
                ReminderBean bean0 = new ReminderBean();
                bean0.remindrstatus = morning.getBoolean("isenable");
                bean0.starttimemillis = morning.getLong("time");
                bean0.reminder_isrepeat = morning.getString("isrepeat");
                bean0.remindertitle = morning.getString("title");
                bean0.reminderdescription = morning.getString("description");
                bean0.remindermodtype = ReminderTracker.WEATHER_NOTIFICATION;
                bean0.remindersubmodtype = ReminderTracker.WEATHER_MORNING;
                remindData.add(bean0);

                JSONObject evening = weather_detail.getJSONObject("evening");
                ReminderBean bean1 = new ReminderBean();
                bean1.remindrstatus = evening.getBoolean("isenable");
                bean1.starttimemillis = evening.getLong("time");
                bean1.reminder_isrepeat = evening.getString("isrepeat");
                bean1.remindertitle = evening.getString("title");
                bean1.reminderdescription = evening.getString("description");
                bean1.remindermodtype = ReminderTracker.WEATHER_NOTIFICATION;
                bean1.remindersubmodtype = ReminderTracker.WEATHER_EVENING;
                remindData.add(bean1);
            }

            if(modulecode == ReminderTracker.WATER)
            {
                // Water yields a single reminder. Its enabled flag is stored only in preferences,
                // and its interval in minutes goes both to preferences and to the bean.
                JSONObject water_detail = data_deatail.getJSONObject("water");
                ReminderBean bean = new ReminderBean();
                reminderPreference.setwaterstatus(water_detail.getBoolean("isenable"));

                Calendar calendar = Calendar.getInstance();

                int minutes = water_detail.getInt("duration");
                reminderPreference.setwaterhours(minutes);
                bean.waterhours = minutes;

                bean.starttimemillis = water_detail.getLong("time");

                // time already passed: schedule one interval from now
                if(bean.starttimemillis/60000 < calendar.getTimeInMillis()/60000)
                {
                    // For example, with a duration of 90 the split is 1 hour and 30 minutes. If it
                    // is now 10:15 and the stored time is 09:00, the minute-truncated comparison
                    // is true and the start becomes 11:45. A stored time within the current minute
                    // is not moved, because the comparison is strict.
                    int hours = bean.waterhours/60;
                    int min = bean.waterhours%60;

                    calendar.add(Calendar.HOUR_OF_DAY,hours);
                    calendar.add(Calendar.MINUTE,min);

                    // Only the start time moves. The preference still holds the interval exactly
                    // as received.
                    bean.starttimemillis = calendar.getTimeInMillis();
                }

                bean.reminder_isrepeat = water_detail.getString("isrepeat");
                bean.remindertitle = water_detail.getString("title");
                bean.reminderdescription = water_detail.getString("description");
                bean.remindermodtype = ReminderTracker.WATER;
                // For single-reminder modules the sub-module code is the module code itself.
                bean.remindersubmodtype = ReminderTracker.WATER;
                remindData.add(bean);
            }

            // Four children, breakfast, lunch, dinner and snacks, parsed like the calorie children
            // but tagged with the meal plan codes.
            if(modulecode == ReminderTracker.MEALPLAN)
            {
                JSONObject mealplan_detail = data_deatail.getJSONObject("mealplan");
                boolean is_meal_ienbale = mealplan_detail.getBoolean("isenable");

                reminderPreference.setmealstatus(is_meal_ienbale);


                JSONObject breakfast_detail = mealplan_detail.getJSONObject("breakfast");
                ReminderBean bean0 = new ReminderBean();
                bean0.remindrstatus = breakfast_detail.getBoolean("isenable");
                bean0.starttimemillis = breakfast_detail.getLong("time");
                bean0.reminder_isrepeat = breakfast_detail.getString("isrepeat");
                bean0.remindertitle = breakfast_detail.getString("title");
                bean0.reminderdescription = breakfast_detail.getString("description");
                bean0.remindermodtype = ReminderTracker.MEALPLAN;
                bean0.remindersubmodtype = ReminderTracker.MEALPLAN_BREAKFAST;
                remindData.add(bean0);

                JSONObject lunch_detail = mealplan_detail.getJSONObject("lunch");
                ReminderBean bean1 = new ReminderBean();
                bean1.remindrstatus = lunch_detail.getBoolean("isenable");
                bean1.starttimemillis = lunch_detail.getLong("time");
                bean1.reminder_isrepeat = lunch_detail.getString("isrepeat");
                bean1.remindertitle = lunch_detail.getString("title");
                bean1.reminderdescription = lunch_detail.getString("description");
                bean1.remindermodtype = ReminderTracker.MEALPLAN;
                bean1.remindersubmodtype = ReminderTracker.MEALPLAN_LUNCH;
                remindData.add(bean1);

                JSONObject dinner_detail = mealplan_detail.getJSONObject("dinner");
                ReminderBean bean2 = new ReminderBean();
                bean2.remindrstatus = dinner_detail.getBoolean("isenable");
                bean2.starttimemillis = dinner_detail.getLong("time");
                bean2.reminder_isrepeat = dinner_detail.getString("isrepeat");
                bean2.remindertitle = dinner_detail.getString("title");
                bean2.reminderdescription = dinner_detail.getString("description");
                bean2.remindermodtype = ReminderTracker.MEALPLAN;
                bean2.remindersubmodtype = ReminderTracker.MEALPLAN_DINNER;
                remindData.add(bean2);

                JSONObject snack_detail = mealplan_detail.getJSONObject("snacks");
                ReminderBean bean3 = new ReminderBean();
                bean3.remindrstatus = snack_detail.getBoolean("isenable");
                bean3.starttimemillis = snack_detail.getLong("time");
                bean3.reminder_isrepeat = snack_detail.getString("isrepeat");
                bean3.remindertitle = snack_detail.getString("title");
                bean3.reminderdescription = snack_detail.getString("description");
                bean3.remindermodtype = ReminderTracker.MEALPLAN;
                bean3.remindersubmodtype = ReminderTracker.MEALPLAN_SNACKS;
                remindData.add(bean3);
            }

            // Five children, one for each weight interval key, each tagged with its own sub-module
            // code.
            if(modulecode == ReminderTracker.WEIGHT_REMINDER)
            {
                JSONObject mealplan_detail = data_deatail.getJSONObject("weightreminder");
                boolean is_weight_ienbale = mealplan_detail.getBoolean("isenable");

                reminderPreference.setWeightstatus(is_weight_ienbale);


                JSONObject everyday = mealplan_detail.getJSONObject("everyday");
                ReminderBean bean0 = new ReminderBean();
                bean0.remindrstatus = everyday.getBoolean("isenable");
                bean0.starttimemillis = everyday.getLong("time");
                bean0.reminder_isrepeat = everyday.getString("isrepeat");
                bean0.remindertitle = everyday.getString("title");
                bean0.reminderdescription = everyday.getString("description");
                bean0.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
                bean0.remindersubmodtype = ReminderTracker.WEIGHT_EVERYDAY;
                remindData.add(bean0);

                JSONObject threedays = mealplan_detail.getJSONObject("threedays");
                ReminderBean bean1 = new ReminderBean();
                bean1.remindrstatus = threedays.getBoolean("isenable");
                bean1.starttimemillis = threedays.getLong("time");
                bean1.reminder_isrepeat = threedays.getString("isrepeat");
                bean1.remindertitle = threedays.getString("title");
                bean1.reminderdescription = threedays.getString("description");
                bean1.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
                bean1.remindersubmodtype = ReminderTracker.WEIGHT_THREE_DAYS;
                remindData.add(bean1);

                JSONObject weekly = mealplan_detail.getJSONObject("weekly");
                ReminderBean bean2 = new ReminderBean();
                bean2.remindrstatus = weekly.getBoolean("isenable");
                bean2.starttimemillis = weekly.getLong("time");
                bean2.reminder_isrepeat = weekly.getString("isrepeat");
                bean2.remindertitle = weekly.getString("title");
                bean2.reminderdescription = weekly.getString("description");
                bean2.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
                bean2.remindersubmodtype = ReminderTracker.WEIGHT_WEEK;
                remindData.add(bean2);

                JSONObject fourteendays = mealplan_detail.getJSONObject("fourteendays");
                ReminderBean bean3 = new ReminderBean();
                bean3.remindrstatus = fourteendays.getBoolean("isenable");
                bean3.starttimemillis = fourteendays.getLong("time");
                bean3.reminder_isrepeat = fourteendays.getString("isrepeat");
                bean3.remindertitle = fourteendays.getString("title");
                bean3.reminderdescription = fourteendays.getString("description");
                bean3.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
                bean3.remindersubmodtype = ReminderTracker.WEIGHT_FOUTEEN_DAYS;
                remindData.add(bean3);


                JSONObject thirtydays = mealplan_detail.getJSONObject("thirtydays");
                ReminderBean bean4 = new ReminderBean();
                bean4.remindrstatus = thirtydays.getBoolean("isenable");
                bean4.starttimemillis = thirtydays.getLong("time");
                bean4.reminder_isrepeat = thirtydays.getString("isrepeat");
                bean4.remindertitle = thirtydays.getString("title");
                bean4.reminderdescription = thirtydays.getString("description");
                bean4.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
                bean4.remindersubmodtype = ReminderTracker.WEIGHT_THIRTY_DAYS;
                remindData.add(bean4);
            }

            if(modulecode == ReminderTracker.STEPS)
            {
                // The step goal and the enabled flag go only to preferences. The bean carries just
                // the schedule and the text.
                JSONObject steps_detail = data_deatail.getJSONObject("steps");
                ReminderBean bean = new ReminderBean();
                reminderPreference.setstepsstatus(steps_detail.getBoolean("isenable"));
                reminderPreference.setstepscount(steps_detail.getLong("steps"));
                bean.starttimemillis = steps_detail.getLong("time");
                bean.reminder_isrepeat = steps_detail.getString("isrepeat");
                bean.remindertitle = steps_detail.getString("title");
                bean.reminderdescription = steps_detail.getString("description");
                bean.remindermodtype = ReminderTracker.STEPS;
                bean.remindersubmodtype = ReminderTracker.STEPS;
                remindData.add(bean);
            }

            // Produces one bean per array entry. An empty array yields no workout beans, but the
            // module flag is still stored.
            if(modulecode == ReminderTracker.WORKOUT)
            {
                JSONObject workout_detial = data_deatail.getJSONObject("workouts");
                reminderPreference.setworkoutstatus(workout_detial.getBoolean("isenable"));

                JSONArray workout_list = workout_detial.getJSONArray("workoutlist");
                for(int i=0;i<workout_list.length();i++)
                {
                    JSONObject single_workout = workout_list.getJSONObject(i);
                    ReminderBean bean = new ReminderBean();
                    bean.starttimemillis = single_workout.getLong("time");
                    bean.reminder_isrepeat = single_workout.getString("isrepeat");
                    bean.remindertitle = single_workout.getString("title");
                    bean.reminderdescription = single_workout.getString("description");
                    bean.remindermodtype = ReminderTracker.WORKOUT;
                    // Sub-module codes depend on position, starting at 20: the first entry gets 20
                    // and the third gets 22. Reordering the array therefore changes the code of
                    // every entry that moves.
                    bean.remindersubmodtype = 20+i;
                    remindData.add(bean);
                }
            }
        }
        catch (Exception e)
        {
            // Only a stack trace is printed. The beans added before the failure are still
            // returned.
            e.printStackTrace();
        }

        return remindData;
    }

    /**
     * Parses a full settings payload and saves whatever beans it yields. It returns true whenever
     * the top-level text parses, however many modules produced beans.
     */
    public boolean handleResponseReminderJson(String response) throws JSONException, IOException
    {
        MyLogger.println("check<<<<<<"+response);

        // This is the only step whose failure reaches the caller as a JSONException.
        JSONObject data = new JSONObject(response.toString());

        // Accepts either a payload wrapped under "response" or a bare settings object.
        // optJSONObject gives null when the key is absent or its value is not an object.
        JSONObject data_deatail = data.optJSONObject("response");

        ArrayList<ReminderBean> remindData = new ArrayList<ReminderBean>();

        if(data_deatail == null)
            data_deatail = data;

        // Each module is parsed on its own, so an error in one drops only the rest of that module.
        for(int modulecode : new int[]{ReminderTracker.CALORIE_TRACKER, ReminderTracker.WEATHER_NOTIFICATION, ReminderTracker.WATER, ReminderTracker.MEALPLAN, ReminderTracker.WEIGHT_REMINDER, ReminderTracker.STEPS, ReminderTracker.WORKOUT})
            remindData.addAll(handleResponseReminderJson(data_deatail, modulecode));

        // An empty list never reaches saveReminderToDb. If no entry of any module parses, the
        // existing reminders stay in place instead of being wiped.
        if(remindData.size() > 0)
            saveReminderToDb(remindData);

        return true;
    }

    /**
     * Replaces the store rather than merging into it: everything stored is deleted before the new
     * list is written.
     */
    public void saveReminderToDb(ArrayList<ReminderBean> remindData)
    {
        ReminderTracker reminderTracker = new ReminderTracker(context.get());

        //here set all old reminder for delete

        reminderTracker.deleteAllReminder();

        //final saved data

        reminderTracker.setReminder(remindData);


    }

    /**
     * Rebuilds the upload body from the stored reminder list. Each bean is routed by module code
     * to its slot in a ReminderJson; module flags, the water interval and the step goal come from
     * preferences; the whole request is then serialized with Gson into a JSONObject.
     */
    public JSONObject getReminderJSON(GetReminderUploadRequest getReminderUploadRequest)
    {
        ReminderPreference reminderPreference = ReminderPreference.getInstance(context.get());

        ReminderTracker reminderTracker = new ReminderTracker(context.get());

        // Uses the stored list as it is. A module with no stored beans keeps whatever values
        // ReminderJson starts with.
        ArrayList<ReminderBean> remindData = reminderTracker.getReminderList();

        ReminderJson reminderJson = new ReminderJson();
        for(int i=0;i<remindData.size();i++)
        {
            // Beans whose module code matches no case are skipped.
            int mod_id = remindData.get(i).remindermodtype;

            switch (mod_id)
            {
                case ReminderTracker.CALORIE_TRACKER :
                {
                    // This is reassigned for every calorie bean, with the same preference value
                    // each time.
                    reminderJson.calorie.isenable = reminderPreference.getcaloriestatus();
                    CalorieChild calorieChild = new CalorieChild();
                    calorieChild.description = remindData.get(i).reminderdescription;
                    calorieChild.time = remindData.get(i).starttimemillis;
                    calorieChild.title = remindData.get(i).remindertitle;
                    calorieChild.isenable = remindData.get(i).remindrstatus;
                    calorieChild.isrepeat = remindData.get(i).reminder_isrepeat;


                    // The slot is chosen by sub-module code. A second bean with the same code
                    // overwrites the first, and an unknown code is dropped.
                    switch (remindData.get(i).remindersubmodtype)
                    {
                        case ReminderTracker.CALORIE_BREAKFAST:
                            reminderJson.calorie.breakfast = calorieChild;
                            break;
                        case ReminderTracker.CALORIE_LUNCH:
                            reminderJson.calorie.lunch = calorieChild;
                            break;
                        case ReminderTracker.CALORIE_DINNER:
                            reminderJson.calorie.dinner = calorieChild;
                            break;
                        case ReminderTracker.CALORIE_SNACKS:
                            reminderJson.calorie.snacks = calorieChild;
                            break;
                        case ReminderTracker.CALORIE_BEVERAGES:
                            reminderJson.calorie.beverages = calorieChild;
                            break;
                    }
                }
                break;

                case ReminderTracker.WEATHER_NOTIFICATION :
                {
                    reminderJson.weather.isenable = reminderPreference.getWeatherstatus();
                    WeatherChild weatherChild = new WeatherChild();
                    weatherChild.description = remindData.get(i).reminderdescription;
                    weatherChild.time = remindData.get(i).starttimemillis;
                    weatherChild.title = remindData.get(i).remindertitle;
                    weatherChild.isenable = remindData.get(i).remindrstatus;
                    weatherChild.isrepeat = remindData.get(i).reminder_isrepeat;


                    switch (remindData.get(i).remindersubmodtype)
                    {
                        case ReminderTracker.WEATHER_MORNING:
                            reminderJson.weather.morning = weatherChild;
                            break;
                        case ReminderTracker.WEATHER_EVENING:
                            reminderJson.weather.evening = weatherChild;
                            break;

                    }
                }
                break;

                // Water has one set of fields, so when several water beans are stored the last one
                // in the list wins.
                case ReminderTracker.WATER :
                {
                    reminderJson.water.isenable = reminderPreference.getwaterstatus();
                    reminderJson.water.duration = reminderPreference.getwaterhours();
                    reminderJson.water.description = remindData.get(i).reminderdescription;
                    reminderJson.water.title = remindData.get(i).remindertitle;
                    reminderJson.water.isrepeat = remindData.get(i).reminder_isrepeat;
                    reminderJson.water.time = remindData.get(i).starttimemillis;
                }
                break;

                case ReminderTracker.MEALPLAN :
                {
                    reminderJson.mealplan.isenable = reminderPreference.getmealstatus();
                    CalorieChild calorieChild = new CalorieChild();
                    calorieChild.description = remindData.get(i).reminderdescription;
                    calorieChild.time = remindData.get(i).starttimemillis;
                    calorieChild.title = remindData.get(i).remindertitle;
                    calorieChild.isenable = remindData.get(i).remindrstatus;
                    calorieChild.isrepeat = remindData.get(i).reminder_isrepeat;


                    switch (remindData.get(i).remindersubmodtype)
                    {
                        case ReminderTracker.MEALPLAN_BREAKFAST:
                            reminderJson.mealplan.breakfast = calorieChild;
                            break;
                        case ReminderTracker.MEALPLAN_LUNCH:
                            reminderJson.mealplan.lunch = calorieChild;
                            break;
                        case ReminderTracker.MEALPLAN_DINNER:
                            reminderJson.mealplan.dinner = calorieChild;
                            break;
                        case ReminderTracker.MEALPLAN_SNACKS:
                            reminderJson.mealplan.snacks = calorieChild;
                            break;


                    }
                }
                break;

                case ReminderTracker.WEIGHT_REMINDER :
                {
                    reminderJson.weightRemindPlan.isenable = reminderPreference.getWeightrstatus();
                    CalorieChild calorieChild = new CalorieChild();
                    calorieChild.description = remindData.get(i).reminderdescription;
                    calorieChild.time = remindData.get(i).starttimemillis;
                    calorieChild.title = remindData.get(i).remindertitle;
                    calorieChild.isenable = remindData.get(i).remindrstatus;
                    calorieChild.isrepeat = remindData.get(i).reminder_isrepeat;


                    switch (remindData.get(i).remindersubmodtype)
                    {
                        case ReminderTracker.WEIGHT_EVERYDAY:
                            reminderJson.weightRemindPlan.everyday = calorieChild;
                            break;
                        case ReminderTracker.WEIGHT_THREE_DAYS:
                            reminderJson.weightRemindPlan.threedays = calorieChild;
                            break;
                        case ReminderTracker.WEIGHT_WEEK:
                            reminderJson.weightRemindPlan.weekly = calorieChild;
                            break;
                        case ReminderTracker.WEIGHT_FOUTEEN_DAYS:
                            reminderJson.weightRemindPlan.fourteendays = calorieChild;
                            break;
                        case ReminderTracker.WEIGHT_THIRTY_DAYS:
                            reminderJson.weightRemindPlan.thirtydays = calorieChild;
                            break;

                    }
                }
                break;

                // The step goal comes from preferences. As with water, the last steps bean in the
                // list wins.
                case ReminderTracker.STEPS :
                {
                    reminderJson.steps.isenable = reminderPreference.getstepsstatus();
                    reminderJson.steps.steps = reminderPreference.getstepscount();
                    reminderJson.steps.description = remindData.get(i).reminderdescription;
                    reminderJson.steps.title = remindData.get(i).remindertitle;
                    reminderJson.steps.isrepeat = remindData.get(i).reminder_isrepeat;
                    reminderJson.steps.time = remindData.get(i).starttimemillis;
                }
                break;

                case ReminderTracker.WORKOUT :
                {
                    reminderJson.workouts.isenable = reminderPreference.getworkoutstatus();

                    WorkoutChild workoutChild = new WorkoutChild();
                    workoutChild.description = remindData.get(i).reminderdescription;
                    workoutChild.title = remindData.get(i).remindertitle;
                    workoutChild.isrepeat = remindData.get(i).reminder_isrepeat;
                    workoutChild.time = remindData.get(i).starttimemillis;

                    // Workouts are appended in list order. On the next download their positions
                    // become sub-module codes 20, 21 and so on.
                    reminderJson.workouts.workoutlist.add(workoutChild);
                }
                break;


            }
        }



        // Starts as an empty object so a failed serialization still returns a non-null value.
        JSONObject object = new JSONObject();
        Gson gson=new Gson();
        String paramObject = "";
        try
        {
            // Changes the caller's request object by attaching the built data to it before
            // serialization.
            getReminderUploadRequest.reminderData = reminderJson;
            paramObject = gson.toJson(getReminderUploadRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            // If this parse fails, the empty object created above is returned.
            object = new JSONObject(paramObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLogger.println("1234 hashmap createGetConfigStatusJson = " + object.toString());
        return object;
    }

    /**
     * Serializes the download request's fields with Gson and reparses them as a JSONObject for
     * Volley. If either step fails, an empty object is returned.
     */
    public JSONObject getReminderRequestJson(GetReminderDownloadRequest getReminderDownloadRequest)
    {
        JSONObject object = new JSONObject();
        Gson gson = new Gson();

        String paramObject = "";
        try
        {
            paramObject = gson.toJson(getReminderDownloadRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            object = new JSONObject(paramObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        MyLogger.println("1234 hashmap createGetConfigStatusJson = "+object.toString());
        return object;
    }

}
