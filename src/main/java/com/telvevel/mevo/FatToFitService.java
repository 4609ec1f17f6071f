/*
 * A sticky background service that, once started, checks about once a minute whether the current
 * time matches any stored water reminder time, and plays a sound prompt when it does. A Timer
 * thread does the checks. It re-reads the reminder setting on every tick and skips prompts while
 * the static call flag set by CallReceiver is true.
 */
package com.telvevel.mevo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvevel.mevo.model.WaterDetail;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MyMediaPlayer;
import com.fenririx.water.Utility;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FatToFitService extends Service {

    private Calendar calendar;
    private MyMediaPlayer  myPlayer;
    private String prompt;
    private FatToFitDB fatToFitDB;
    private List<WaterDetail> waterList;
    private Timer timer = null;
    /**
     * Written by CallReceiver and read on the timer thread; it is true while a call is ringing or
     * off hook.
     */
    public static boolean isIncomingOutgoingCall;
    private boolean isWaterReminderAlert;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        calendar = Calendar.getInstance();
        fatToFitDB = new FatToFitDB(getBaseContext());
        myPlayer = new MyMediaPlayer(getBaseContext());
        isWaterReminderAlert = SharedData.get_Water_Reminder_Alert(getBaseContext());
        loadPromptMedia();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doInBackground();
        // START_STICKY lets the system restart the service after it is killed; repeated start
        // commands reuse the existing timer because doInBackground checks for null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myPlayer != null) {
            myPlayer.releaseMedia();
        }
        super.onDestroy();
    }

    private void doInBackground() {
        if (timer == null) {
            timer = new Timer();
            // checks every minute whether a water reminder time matches the current time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                        calendar = Calendar.getInstance();
                        // Re-read on every tick, so turning the setting off stops prompts without
                        // restarting the service.
                        isWaterReminderAlert = SharedData.get_Water_Reminder_Alert(getBaseContext());
                        if (waterList != null && waterList.size() != 0 &&
                                isWaterReminderAlert && !isIncomingOutgoingCall) {


                            for (int i = 0; i < waterList.size(); i++) {
                                // Both times go through Utility.getTime, so a match depends only
                                // on the fields that format keeps. The first tick runs after 1 s
                                // and later ticks 60 s apart.
                                if (Utility.getTime(calendar.getTimeInMillis()).equalsIgnoreCase(
                                        Utility.getTime(waterList.get(i).getWaterTime()))) {
                                    // Runs once for each matching entry; each call releases the
                                    // previous media before loading the prompt again.
                                    playPromptFunction("PROMPT");
                                }
                            }

                        }
                }
            }, 1000L, 60000L);
        }
    }

    private void loadPromptMedia(){
        String path = "";
        try{
            // Only assigns a fixed android.resource URI string, which is later passed to
            // loadMediaURI.
            path = "android.resource://mig.app.mevocoach/2131689477";
            prompt = path;
        }
        catch (Exception e){
            MyLogger.println("Exception in the uri of sound");
        }
    }

    private void playPromptFunction(String VoiceTo){
        if(myPlayer != null) {
            myPlayer.releaseMedia();
        }
        if(VoiceTo.equals("PROMPT")){
            myPlayer.loadMediaURI(prompt);
            myPlayer.startMedia();
        }
    }
}
