/*
 * Waits out a toast's display time on a background thread, then calls the stored OnToasterFinish.
 */
package com.privatro.toaster;

import android.app.Activity;
import android.widget.Toast;

public class ToasterRunnable implements Runnable {

    /**
     * Waits are in milliseconds: SHORT for Toast.LENGTH_SHORT and LONG for any other duration.
     */
    private static final int SHORT = 2500;
    private static final int LONG = 4000;
    protected String message;
    protected int duration;
    protected Activity activity;
    protected OnToasterFinish onToasterFinish;

    private static ToasterRunnable instance;

    public static ToasterRunnable getInstance(){
        if(instance == null){
            instance = new ToasterRunnable();
        }
        return instance;
    }

    @Override
    public void run() {
        // A new thread keeps the sleep off the UI thread. finish runs on that thread, and
        // onToasterFinish is read from the shared instance only after the wait.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(duration == Toast.LENGTH_SHORT ? SHORT : LONG);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                onToasterFinish.finish();
            }
        });
        thread.start();
    }

}
