package com.telvevel.mevo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up the next test, the server stand-in's replies to the test before are let arrive, so that
 * they are dropped with that test's main looper rather than landing in the next test. Registered in META-INF/services.
 */
public class RepliesLandFirst implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!server.StandInServer.quietFor(100) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
