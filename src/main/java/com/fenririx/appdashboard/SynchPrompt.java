/*
 * Shows a loading screen while the user's data syncs with the server, then opens the dashboard.
 * After a 100 ms delay, onCreate sends a SyncCounter request and starts a timer that checks the
 * static isSynced flag every 500 ms. The timer leaves for DashBoardDemo when the flag is set or
 * after 61 checks. Replies come back through onServerResponseSuccess. It passes the counter reply
 * to AppSyncer and saves dashboard, card configuration and food suggestion replies. After the
 * counter reply only, it requests card configuration and food suggestions while their
 * CacheSharedData entries still hold the default NA.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncer;
import com.telvevel.mevo.sync.SyncModuleCounter;
import com.fenririx.appcustomui.AVLoadingIndicatorView;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchPrompt extends Activity implements IResponseUpdater {

    public static final String SYNCING_ACTION = "com.telvevel.mevo.syncaction";
    AppSharedData sharedData;
    AVLoadingIndicatorView loader;

    /**
     * Counts timer ticks since the sync request was sent; it is reset in the delayed setup and
     * compared against 60 to end the wait.
     */
    int count = 0;
    /**
     * Static, so it is shared by every instance of this screen; the timer reads it from its own
     * background thread.
     */
    public static boolean isSynced = false;

    /**
     * Any broadcast this receiver gets only sets the static VolleyClient.isTimer flag; no state of
     * this screen changes.
     */
    BroadcastReceiver syncingReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            MyLogger.println("<<<< tv_searchList_nodata from synchprompt");
            VolleyClient.isTimer = true;
        }
    };
    CacheSharedData cacheData;
    /**
     * Created only in the delayed setup in onCreate; the follow-up requests in
     * onServerResponseSuccess reuse it, which works because replies only arrive after it made the
     * first request.
     */
    VolleyClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_synch_prompt);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);


        loader = (AVLoadingIndicatorView) findViewById(R.id.loader);
        cacheData = new CacheSharedData(this);
        loader.smoothToShow();

        // The setup runs 100 ms later on the main thread's looper; sharedData and client are
        // created only here, and the response branches below depend on both.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    sharedData = new AppSharedData(SynchPrompt.this);
                    checkPurchaseStatus();
                }
                catch (Exception ex) {
                }

                // Both values are reset before the request, so a true left by an earlier run of
                // this screen cannot end the wait on the first tick.
                isSynced= false;         count = 0;

                client = new VolleyClient(SynchPrompt.this, SynchPrompt.this);


                // The reply carries request id SyncCounter, which selects the AppSyncer branch in
                // onServerResponseSuccess and leads on to the card configuration and food
                // suggestion checks.
                client.makeRequest("https://srv.fitapp.example/api/v3.0/syncUserCounter",
                        Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(SynchPrompt.this).getEmail()), "SyncCounter", false, VolleyClient.PromptTypes.None, "");

                // Poll every 500 ms; open the dashboard once synced or after about 30 seconds
              final Timer tm= new Timer();
                // The first run is immediate, then one every 500 ms, on the Timer's own thread
                // rather than the UI thread. Worked count: the run at 0 ms makes count 1, and the
                // run at 30000 ms makes count 61, which passes the count > 60 test.
                tm.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        count++;

                        if (isSynced || (count > 60)){
                            // Cleared before leaving, so the flag starts false for the next wait.
                            isSynced = false;
                            Intent openIntent = new Intent(SynchPrompt.this, DashBoardDemo.class);
                            // If a DashBoardDemo is already in this task, the activities above it
                            // are closed and it receives this intent instead of a second copy
                            // being stacked.
                            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(openIntent);
                            if (tm != null) {
                                // Cancelling stops further ticks, so the dashboard is started only
                                // once; finish then removes this screen from the back stack.
                                tm.cancel();
                                tm.purge();
                                finish();
                            }
                        }
                    }
                }, 0,500);
            }
        }, 100);

    }

    /**
     * Chooses a branch by request id, compared ignoring case. Every branch except SyncCounter ends
     * with return, and the catch also returns after logging. The second try block therefore runs
     * only for a SyncCounter reply handled without an exception.
     */
    @Override
    public void onServerResponseSuccess(String requestId, String response) throws Exception {
        try {

            MyLogger.println("Onserver changes == " + requestId + "===" + response);
            if (requestId.equalsIgnoreCase("SyncCounter")){
                Gson gson = new Gson();
                // Gson maps the reply's JSON fields onto SyncModuleCounter, which AppSyncer uses
                // to fetch each module's data; a malformed reply throws and is only logged.
                SyncModuleCounter syncModuleCounter = gson.fromJson(response, SyncModuleCounter.class);
                AppSyncer syncer = new AppSyncer(getApplicationContext());
                syncer.fetchAllDataFromServer(syncModuleCounter);
            }else if (requestId.equalsIgnoreCase("SyncDashboard")){


                JSONObject jobject = new JSONObject(response);

                // A reply containing the text No data found is not saved, so sharedData keeps
                // whatever it held before.
                if (!response.contains("No data found")) {

                    if (!jobject.has("performanceAnalysis")){

                        jobject.put("performanceAnalysis", true);

                    }

                    // The raw reply text is what gets stored.
                    sharedData.setSynchedModuleResponse( response);
                }
                return;
            }else if (requestId.equalsIgnoreCase("DashboardConfiguration")) {
                if (response != null) {
                    if (requestId.equalsIgnoreCase("DashboardConfiguration")) {
                        // Parsing before saving means a reply that is not a JSON object throws,
                        // jumps to the catch and is never cached.
                        JSONObject jobjCard = new JSONObject(response);
                        cacheData.setCardConfiguration(response);

                        System.out.println("DashboardConfiguration saved onServerResponseSuccess= "+response);
                    }
                }
                return;
            }
            else if (requestId.equalsIgnoreCase("FoodSuggestion")) {
                if (response != null ) {
                    if (requestId.equalsIgnoreCase("FoodSuggestion")) {
                        MyLogger.println("Fetched FoodSuggestion is syncprompt=== " + response);
                        // As with the card configuration, a reply that is not a JSON array throws
                        // before setFoodSuggestion and leaves the cache unchanged.
                        JSONArray array = new JSONArray(response);
                        cacheData.setFoodSuggestion(response);

                        MyLogger.println("Fetched FoodSuggestion is syncprompt === " + array.length()+"==="+cacheData.getFoodSuggestion());
                    }
                }
                return;
            } else {
                return;
            }

        }catch (Exception ex){

            MyLogger.println("Exception recipe of day = "+ex.getMessage());
            return;
        }

        // Only a successful sync counter response reaches the follow-up requests
        try{
            // NA is the default CacheSharedData returns for an unset key, so each request is sent
            // only while nothing is cached for it; its reply comes back into the matching branch
            // above.
            if (cacheData.getCardConfiguration().equalsIgnoreCase("NA")) {
                client.makeRequest("https://srv.fitapp.example/api/v3.0/getDashboardCardConfig", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(SynchPrompt.this).getEmail()), "DashboardConfiguration", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_NONE);
            }
            if (cacheData.getFoodSuggestion().equalsIgnoreCase("NA")){
                client.makeRequest("https://srv.fitapp.example/api/v3.0/getFoodSuggestions", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(SynchPrompt.this).getEmail()), "FoodSuggestion", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
            }
        }catch (Exception exd){}
    }

    /**
     * Failures are only logged; the timer started in onCreate still opens the dashboard after its
     * 61 ticks.
     */
    @Override
    public void onServerResponseError(String requestId, String response) {

        MyLogger.println("Onserver changes == onServerResponseError" + requestId + "===" + response);
    }
    private void checkPurchaseStatus(){
    }
}
