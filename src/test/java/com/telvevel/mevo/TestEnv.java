package com.telvevel.mevo;

import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start command share: the server stand-in and running the main looper. */
public final class TestEnv {

    private TestEnv() {
    }

    /** Starts the server stand-in in this JVM once and points the app's hosts at it. */
    public static String startServer() throws java.io.IOException {
        return server.StandInServer.start();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; false on timeout. */
    public static boolean idleUntil(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        ShadowLooper looper = shadowOf(getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }
}
