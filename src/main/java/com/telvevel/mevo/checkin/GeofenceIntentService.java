package com.telvevel.mevo.checkin;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.util.List;

/**
 * Receives transitions through GeofenceStore's PendingIntent and shows them as a notification.
 */
public class GeofenceIntentService extends IntentService {

    private final String TAG = getClass().getCanonicalName();

    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public GeofenceIntentService() {
        // Use the TAG to name the worker thread.
        super("GeofenceIntentService");
        Log.v(TAG, "Constructor.");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate");
        MyLogger.println("Geo Fence Service called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }



    @Override
    protected void onHandleIntent(Intent intent) {

        // Retrieve the Geofence data from the Intent.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        Log.v(TAG, "onHandleIntent");

        // If the Intent contains an error, ignore it.
        if (geofencingEvent.hasError()) {
            // Error events produce no notification.
            return;
        }


        // The Intent contains a valid Geofence.
        // Get the transition type from the Intent.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Ends up as the id of the last triggering geofence; earlier ids are only logged.
        String requestId = "";

        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            requestId = geofence.getRequestId();
            MyLogger.println("Geo Fence value are = "+requestId);
        }

        try{

            // Ids are built as "id@name", so dbid[1] is the name. If no geofence triggered,
            // requestId stays empty and dbid[1] throws; the catch below logs it and no
            // notification is posted.
            String[] dbid=requestId.split("@");

            //Switch on the transition type and provide sendNotification() with corresponding
            // message to display
            String transitionDetails = null;
            switch (geofenceTransition) {

                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    transitionDetails = "You Entered "+dbid[1];
                    Log.v(TAG, "Geofence Entered");
                    break;
                case Geofence.GEOFENCE_TRANSITION_EXIT:
                    transitionDetails = "You have exited from "+dbid[1];
                    Log.v(TAG, "Geofence Exited");
                    break;
                case Geofence.GEOFENCE_TRANSITION_DWELL:
                    transitionDetails = "You are in "+dbid[1];
                    Log.v(TAG, "Dwelling in Geofence ");
                    break;
                default:
                    transitionDetails = "Geofence Unknown";
                    break;

            }

            // The title names only the last geofence, while the text lists the names of all
            // triggering geofences.
            sendNotification(this,getTriggeringGeofences(intent),transitionDetails);
        }catch (Exception e){
            MyLogger.println("Exception at geofence intentservice = "+e.getMessage());
        }


    }// OnHandleIntent

    // Post a notification in the notification bar of the phone
    private void sendNotification(Context mContext,String locationEntered,String transitionDetails) {

        // The partial wake lock is held only while the notification is posted.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(transitionDetails)
                .setContentText(locationEntered)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(false);

        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);

        // Fixed id 0 makes each notification replace the previous one, including those from
        // WeatherNotificationService, which uses the same id.
        mNotificationManager.notify(0,builder.build());

        wl.release();
    }

    /**
     * Retrieves the Geofence related to the transitions in a String
     *
     * @param intent An {@link Intent} that is sent to the class from
     * when the Geofence boundary state is changed.
     */
    private String getTriggeringGeofences(Intent intent) {
        // Parses the intent again and joins the name part of each id. For example, "7@Cafe" and
        // "9@Deli" give "Cafe, Deli".
        GeofencingEvent  geofenceEvent = GeofencingEvent.fromIntent(intent);
        List<Geofence> triggeringGeofences = geofenceEvent.getTriggeringGeofences();
        String geofenceName[]=new String[triggeringGeofences.size()];
        for(int i=0;i<triggeringGeofences.size();i++) {
            geofenceName[i]=triggeringGeofences.get(i).getRequestId().split("@")[1];
        }
        return TextUtils.join(", ", geofenceName);
    }


}
