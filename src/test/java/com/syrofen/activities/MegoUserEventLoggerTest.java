/*
 * Checks that segment usage events logged before any user session stay in the local database, and
 * that they are sent once an anonymous sign-in completes. The session comes from the authorizer
 * callback: its success handler starts the anonymous sign-in. The test then logs one more event
 * and waits for the unsent list to drain.
 */
package com.syrofen.activities;

import android.app.Application;

import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** User events for the segments: kept until the user server has them, sent once a user is signed in. */
@RunWith(RobolectricTestRunner.class)
public class MegoUserEventLoggerTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void endedEventsWaitForASessionAndAreThenSent() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        MegoUserEventLogger.initializeEvent(app, "Food Tracker");
        MegoUserEventLogger.terminateEvent(app, true, "Food Tracker");
        // The condition never holds, so this idles for the whole second and lets background work
        // run before the stored count is read.
        TestEnv.idleUntil(() -> false, 1000);
        assertEquals("no session yet: the event waits", 1, new MegoUserDBase(app).fetchUnsentEvents().length());

        final AtomicBoolean signedIn = new AtomicBoolean();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                // Sign-in starts only after authorization succeeds, and the flag turns true only
                // when the callback reports no error.
                MegoUser.getInstance(app).initializeAnonymous(e -> signedIn.set(e == null));
            }

            @Override
            public void onFailureAuthorization(String message) {
            }
        });
        authorizer.initializeSdk();
        assertTrue(TestEnv.idleUntil(signedIn::get, 20000));

        MegoUserEventLogger.terminateEvent(app, true, "Settings");
        // The wait covers both events, so the one held since before sign-in must also leave the
        // unsent list.
        assertTrue(TestEnv.idleUntil(() -> new MegoUserDBase(app).fetchUnsentEvents().length() == 0, 20000));
    }
}
