/*
 * Stand-in for the Facebook SDK's LoginManager. Facebook login can't be had here: every login reports cancelled,
 * by calling onCancel (on the main thread) on the callback last registered.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager sInstance;
    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        reportCancelled();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        reportCancelled();
    }

    /** Nobody is signed in, so there is nothing to sign out. */
    public void logOut() {
    }

    private void reportCancelled() {
        final FacebookCallback<LoginResult> callback = mCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }
}
