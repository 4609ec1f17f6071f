/*
 * Posts at most one daily "go for a walk" notification when the forecast temperature falls in a
 * set range. onStartCommand starts a worker thread whose only job is to schedule a 6-second
 * fixed-rate timer. Each tick runs on the Timer's thread and returns early unless a minute has
 * passed since the last attempt. It also needs no notification yet today and a local hour from 10
 * to 20 before fetchWeather runs. WheatherHandler answers through onReponse, and only a sent
 * notification updates the stored time that blocks the rest of the day.
 */
package com.telvevel.mevo.checkin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.maps.model.LatLng;
import com.telvevel.mevo.R;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdashboard.WheatherHandler;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherNotificationService extends Service implements IApiUpdater {

    /**
     * Both bounds are inclusive on HOUR_OF_DAY, so checks run from 10:00 through 20:59.
     */
    private static final int TIME_MIN = 10;
    private static final int TIME_MAX = 20;
    /**
     * Compared as a float, inclusive: 26.0 qualifies, 26.5 does not.
     */
    private static final int TEMP_MIN = 15;
    private static final int TEMP_MAX = 26;

    Timer timer;
    AppSharedData sharedData;
    Thread workerThread;
    WheatherHandler weatherHandler;
    /**
     * Written and read only by the timer thread; it limits real checks to one per minute.
     */
    long lastRequestTime=0;

    private static final long WEATHER_CHECK_INTERVAL = 6*1000;
    Calendar calendar;

    public WeatherNotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sharedData=new AppSharedData(this);
        weatherHandler=new WheatherHandler(this,this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }
        timer=new Timer();
        // The task is scheduled on this local reference. If a later start command cancels this
        // timer first, scheduleAtFixedRate throws IllegalStateException, which is caught below.
        final Timer localTimer=timer;

        workerThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // The first tick comes after 5,000 ms. With 6,000 ms ticks and the 60,000 ms gate,
                // about every tenth tick gets past the gate.
                localTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        System.out.println("Inside weather fetch = ");

                        if((System.currentTimeMillis()-lastRequestTime)<60000){
                            return;
                        }

                        // This is set before the date and hour checks, so ticks outside the window
                        // also restart the one-minute gap.
                        lastRequestTime=System.currentTimeMillis();

                        // The stored time changes only in onReponse, so once a notification is
                        // sent, every later tick that day fails this test.
                        long todayDateLong=Utils.getTodayInitialDate(System.currentTimeMillis());
                        long lastDate=Utils.getTodayInitialDate(sharedData.getLastWeatherNotificationTime());
                        if (todayDateLong > lastDate){

                            calendar=Calendar.getInstance();
                            int hour=calendar.get(Calendar.HOUR_OF_DAY);
                            System.out.println("Hour value is = "+hour+"=="+calendar.get(Calendar.HOUR));
                            if(hour>=TIME_MIN && hour<=TIME_MAX){
                                fetchWeather();
                            }
                        }
                    }
                },5000,WEATHER_CHECK_INTERVAL);
                } catch (IllegalStateException e) {
                    MyLogger.println("Weather timer already cancelled = "+e);
                }
            }
        });

        workerThread.start();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(workerThread!=null){
            workerThread.interrupt();
        }
        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }

    }

    private void fetchWeather() {

        MyLogger.println("Latlng value are <><> = fetchWeather=");
        LatLng latLng=Utils.getLocation(this);
        MyLogger.println("Latlng value are <><> = "+latLng);
        // When no current location is available, the last saved "lat,lng" string is used instead,
        // with "na" meaning none is saved. A malformed value is caught and logged, so the tick
        // just ends.
        if(latLng!=null){
            weatherHandler.getWeatherForecast(latLng.latitude, latLng.longitude);
        }else{
            if(!new AppSharedData(this).getLastLocation().equalsIgnoreCase("na")){
                try{
                    String[] locations=new AppSharedData(this).getLastLocation().split(",");
                    MyLogger.println("Latlng value are 0000 = "+Double.parseDouble(locations[0])+" ==== "+Double.parseDouble(locations[1]));
                    weatherHandler.getWeatherForecast(Double.parseDouble(locations[0]),Double.parseDouble(locations[1]));
                }catch (Exception e){
                    MyLogger.println("Latlng value are exception = "+e);
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onReponse(String response) {
        System.out.println("Response value is =="+response);

        // A response that is not a number throws NumberFormatException here.
        float temp=Float.parseFloat(response);

        if(temp>=TEMP_MIN && temp<=TEMP_MAX){
            // Out-of-range temperatures leave the stored time unchanged, so checks keep repeating
            // each minute within the hour window.
            sharedData.setLastWeatherNotificationTime(System.currentTimeMillis());
            sendNotification("Weather seems to be perfect for jogging.So what you think!","Go For Walk");
        }
    }

    // Post a notification in the notification bar of the phone
    private void sendNotification(String contentText,String contentTitle) {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU awake only while the notification is built and
        // posted.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(false);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);

        // The geofence service also posts with id 0, so each notification replaces the other.
        mNotificationManager.notify(0,builder.build());

        wl.release();
    }
}
