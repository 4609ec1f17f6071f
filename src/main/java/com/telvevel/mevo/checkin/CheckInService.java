/*
 * Periodically fetches nearby places for the device's current location and turns them into
 * geofences. onStartCommand starts a timer that calls goForFreshRequest at once and then every
 * FETCH_INTERVAL. goForFreshRequest sends a server request only when the last successful fetch,
 * kept in AppSharedData, is old enough. The reply comes back through onServerResponseSuccess,
 * which tears down the previous GeofenceStore, rebuilds mGeofences with initFencing and hands them
 * to a new store.
 */
package com.telvevel.mevo.checkin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.model.NearByEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInService extends Service implements IResponseUpdater {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms (30 minutes); used as the timer period, the freshness window
     * and, minus 100,000, the geofence expiry.
     */
    long FETCH_INTERVAL = 30*60*1000;

    VolleyClient client;
    AppSharedData sharedData;

    Timer timer;

    ArrayList<Geofence>  mGeofences;

    private GeofenceStore mGeofenceStore;

    public CheckInService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mGeofences = new ArrayList<Geofence>();

        client=new VolleyClient(this,this);

        sharedData=new AppSharedData(this);
        timer=new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Cancelling any earlier timer keeps repeated start commands from running two fetch loops
        // at once.
        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }

        System.out.println("Service Started CheckIn");
        timer=new Timer();
        // Delay 0 runs the first check immediately; the try/catch inside run matters because an
        // exception escaping a TimerTask ends the Timer thread and stops all later runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    goForFreshRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },0,FETCH_INTERVAL);


        return START_STICKY;
    }

    private void goForFreshRequest() throws JSONException {

       // The stored time is set only after a successful FetchResturant response.
       long diffTime=System.currentTimeMillis()-sharedData.getLastAreaFetchedTime();

        System.out.println("Request Diff is == "+diffTime);

        // The one-minute slack keeps ticks from being skipped: if the fetch was recorded 2,000 ms
        // after a tick, the next tick sees a gap of 1,798,000, which exceeds 1,740,000 but would
        // fail a plain comparison against 1,800,000.
        if(diffTime>(FETCH_INTERVAL-60000)){

            LatLng latLng=Utils.getLocation(this);
            JSONObject obj=new JSONObject();
            obj.put("latitude",latLng.latitude);
            obj.put("longitude",latLng.longitude);

            // The "FetchResturant" tag is matched case-insensitively in onServerResponseSuccess,
            // where the reply is handled.
            client.makeRequest("https://server.example/api/v3.0/getNearByRestaurant",obj.toString(),"FetchResturant",false, VolleyClient.PromptTypes.None,"");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new NullPointerException();
    }



    /**
     * The request id "id@name" is split on "@" by GeofenceIntentService, which shows part [1].
     * Radius is 20 m. Expiry is 1,800,000 - 100,000 = 1,700,000 ms, so fences lapse before the
     * next fetch. DWELL fires after 30 s inside. Each call adds one geofence to mGeofences;
     * onServerResponseSuccess then registers them together in one store.
     */
    private void initFencing(NearByEntity entity) {


        mGeofences.add(new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(entity.getId()+"@"+entity.getName())

                .setCircularRegion(
                        Double.parseDouble(entity.getLatitude()),
                        Double.parseDouble(entity.getLongitude()),
                        20
                )
                .setExpirationDuration(FETCH_INTERVAL-100000)
                .setLoiteringDelay(30000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                        Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                .build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if(timer!=null){
            timer.cancel();
        }

        // The store is null when the last response held no places or none has arrived.
        if(mGeofenceStore!=null){
            mGeofenceStore.clearFencing();
        }
    }

    @Override
    public void onServerResponseSuccess(String taskType, String responseString) throws Exception {

        System.out.println(" = "+responseString);

        if(taskType.equalsIgnoreCase("FetchResturant")){

            // The reply is expected to be a JSON array of NearByEntity objects.
            ArrayList<NearByEntity> nearByEntities=new Gson().fromJson(responseString,new TypeToken<ArrayList<NearByEntity>>(){}.getType());

            // The old fences are removed and their client disconnected before the list is rebuilt.
            if(mGeofenceStore!=null){
                mGeofenceStore.clearFencing();
                mGeofenceStore=null;
            }

            mGeofences.clear();

            // Stamping here makes the next tick's freshness check count from this response.
            sharedData.setLastAreaFetchedTime(System.currentTimeMillis());
            for(NearByEntity entity : nearByEntities){

                initFencing(entity);

            }

            // With an empty result no store is created, so mGeofenceStore stays null and no fences
            // remain registered.
            if(!mGeofences.isEmpty()){
                mGeofenceStore = new GeofenceStore(this, mGeofences);
            }
        }




    }

    @Override
    public void onServerResponseError(String taskType, String responseString) {

    }
}
