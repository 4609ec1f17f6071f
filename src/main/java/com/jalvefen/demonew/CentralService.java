/*
 * Keeps ConnectionService running from a sticky background service. It starts ConnectionService on
 * every start command, and from a repeating timer whenever this app's package is not the top task.
 * onCreate creates the Timer and registers a CentralReceiver for screen-on broadcasts. onDestroy
 * cancels that timer and unregisters that receiver, so the setup and teardown must stay paired.
 */
package com.jalvefen.demonew;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CentralService extends Service {

    Timer timer;
    /**
     * Interval in minutes; the schedule call converts it as 5 * 60 * 1000 = 300000 ms, with the
     * first run at delay 0.
     */
    private static final int FETCH_DURATION = 5;
    CentralReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {

                // This runs on the Timer's own background thread, not on the main thread.
                if (!isRunningInForeground()) {
                    // lastDevice is only logged; the start intent below carries no device data.
                    WristBand lastDevice = AppPreference.getInstance(CentralService.this).getLastDevice();
                    System.out.println("Inside central receiver " + lastDevice);
                    startService(new Intent(CentralService.this, ConnectionService.class));
                }
            }
        };
        // restart the connection service every FETCH_DURATION minutes while the app is in the background
        timer.scheduleAtFixedRate(doAsynchronousTask, 0, FETCH_DURATION * 60 * 1000);

        System.out.println("Inside central service ");
        receiver = new CentralReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The filter holds only ACTION_SCREEN_ON, so the receiver is called only for screen-on
        // broadcasts.
        registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(CentralService.this, ConnectionService.class));
        // START_STICKY asks the system to recreate the service after it is killed; the intent can
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (receiver != null) {
            // Pairs with the registerReceiver call in onCreate.
            unregisterReceiver(receiver);
        }
    }


    protected boolean isRunningInForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first, most recent task is examined; an empty list counts as being in the
        // background.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        String topActivity = tasks.get(0).topActivity.getPackageName();
        // The app counts as foreground when the top activity's package matches this package,
        // ignoring case.
        return topActivity.equalsIgnoreCase(getPackageName());
    }
}
