package com.telvevel.mevo;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * While Robolectric sets up the next test it runs the main looper before there is an ActivityThread, and a reply
 * still on its way from the test before (a server answer, a picture) can land there: it finds the application it was
 * sent from, as it would in a real process, where Robolectric's own shadow throws. Named in robolectric.properties.
 */
@Implements(className = "android.app.ActivityThread", isInAndroidSdk = false)
public class BetweenTestsActivityThreadShadow extends ShadowActivityThread {

    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        if (RuntimeEnvironment.getActivityThread() != null) {
            last = ShadowActivityThread.currentApplication();
        }
        return last;
    }
}
