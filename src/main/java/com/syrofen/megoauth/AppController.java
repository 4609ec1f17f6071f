package com.syrofen.megoauth;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.syrofen.mecomapp.MainApplication;

/**
 * The platform's base Application: the app's own Application extends it and supplies the Volley queue, the
 * image loader and the fonts; on creation it readies the platform modules' shared values.
 */
public abstract class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.init(this);
    }

    public abstract RequestQueue getRequestQueue();

    public abstract ImageLoader getImageLoader();

    public abstract <T> void addToRequestQueue(Request<T> req, String tag);

    public abstract <T> void addToRequestQueue(Request<T> req);

    public abstract void cancelPendingRequests(Object tag);

    public abstract void createFont();
}
