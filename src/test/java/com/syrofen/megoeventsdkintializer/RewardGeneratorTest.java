/*
 * Follows a reward event from sign-in to credits. Authorization starts an anonymous sign-in, the
 * action SDK fetches reward rules to the device, and the generator sends three goal events whose
 * outcomes are collected in order. The user's step goal is set to 5000 through a dynamic ID, so
 * 4000 steps fall short, 6000 earns credits and 7000 is refused as a second earn on the same day.
 * The earn history fetched through the authorizer then holds only the one credited event.
 */
package com.syrofen.megoeventsdkintializer;

import android.app.Application;

import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoauth.history.HistoryData;
import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.syrofen.megouser.MegoUser;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reward events: rules fetched to the device, credits earned only when the rule's condition and limit allow, kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class RewardGeneratorTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void stepsGoalEventEarnsCreditsOnceADayAndShowsInTheHistory() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<String> signedIn = new AtomicReference<>();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                // String.valueOf turns a null error into "null", the value the assertion below
                // expects for a sign-in without error.
                MegoUser.getInstance(app).initializeAnonymous(e -> signedIn.set(String.valueOf(e)));
            }

            @Override
            public void onFailureAuthorization(String message) {
                // A failed authorization stores its message, so the wait ends and the equality
                // check shows why it failed.
                signedIn.set(message);
            }
        });
        authorizer.initializeSdk();
        assertTrue(TestEnv.idleUntil(() -> signedIn.get() != null, 20000));
        assertEquals("null", signedIn.get());

        ActionSdkIntializer sdk = new ActionSdkIntializer(app);
        sdk.intializeSdk();
        sdk.intializeDynamicId(new CustomProperty("OJ6JPK", 5000));
        // Rules must be on the device before events are judged, so this waits until one is stored
        // for this event ID and status.
        assertTrue(TestEnv.idleUntil(() -> !new MewardDbHandler(app).getEvent("85QYTYIKA", "Complete").isEmpty(), 20000));

        final List<Boolean> earned = new ArrayList<>();
        RewardGenerator generator = new RewardGenerator(app);
        for (int steps : new int[]{4000, 6000, 7000}) {
            generator.send(new MegoRewardHandler.MewardBuilders().setEventID("KVQMX3YK2").setEventStatus("Complete")
                    .setProperties(new CustomProperty("OJ6JPK", steps)).build(), (success, message) -> earned.add(success));
            // The expected count is taken right after each send, so every reply is awaited in turn
            // and the results line up with 4000, 6000 and 7000 steps.
            final int sent = earned.size() + 1;
            assertTrue(TestEnv.idleUntil(() -> earned.size() == sent, 20000));
        }
        assertFalse("below the user's goal", earned.get(0));
        assertTrue("goal reached", earned.get(1));
        assertFalse("once a day", earned.get(2));

        final AtomicReference<ArrayList<HistoryData>> history = new AtomicReference<>();
        authorizer.fetchHistoryData(MegoAuthorizer.HistoryType.EARN, history::set);
        assertTrue(TestEnv.idleUntil(() -> history.get() != null, 20000));
        assertEquals(1, history.get().size());
        assertEquals("Steps goal reached", history.get().get(0).title);
        // The single entry carries the 10 credits earned by the 6000-step event.
        assertEquals(10, history.get().get(0).coins);
    }
}
