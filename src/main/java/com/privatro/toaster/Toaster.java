/*
 * Shows a toast and arranges a callback once its display time has passed. makeText stores its
 * arguments on the shared ToasterRunnable, shows the toast, and then posts that runnable to the
 * activity's UI thread to start the wait.
 */
package com.privatro.toaster;

import android.app.Activity;
import android.widget.Toast;

public class Toaster {

    private static Toaster instance;

    public static Toaster getInstance(){
        if(instance == null){
            instance = new Toaster();
        }
        return instance;
    }

    public void makeText(Activity activity, String message, int duration, OnToasterFinish onToasterFinish){
        ToasterRunnable.getInstance().activity = activity;
        ToasterRunnable.getInstance().message = message;
        ToasterRunnable.getInstance().duration = duration;
        ToasterRunnable.getInstance().onToasterFinish = onToasterFinish;
        Toast.makeText(activity, message, duration).show();
        activity.runOnUiThread(ToasterRunnable.getInstance());
    }

}
