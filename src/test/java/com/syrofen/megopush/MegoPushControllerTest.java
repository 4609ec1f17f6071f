/*
 * Runs a push from a reward rule end to end. Authorization and the action SDK start, an anonymous
 * sign-in completes, the push controller registers a push ID and the rules are fetched. The test
 * then asks the server to send the order-received push for one rule with an order number. It keeps
 * simulating app resumes until the registered push handler receives the push, whose body must
 * carry the order number.
 */
package com.syrofen.megopush;

import android.app.Application;

import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.ActionPerformer;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megopush.slave.advCallback.HandlePush;
import com.syrofen.megopush.slave.sdkpreference.SharedPreference;
import com.syrofen.megouser.MegoUser;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push registration, and a rule's push (order received) delivered when the app comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class MegoPushControllerTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void registeredInstallGetsTheOrderPushOnResume() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        final AtomicBoolean signedIn = new AtomicBoolean();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                MegoUser.getInstance(app).initializeAnonymous(e -> signedIn.set(e == null));
            }

            @Override
            public void onFailureAuthorization(String message) {
            }
        });
        authorizer.initializeSdk();
        new ActionSdkIntializer(app).intializeSdk();
        assertTrue(TestEnv.idleUntil(signedIn::get, 20000));

        MegoPushController controller = new MegoPushController(app);
        // The controller is built after sign-in, and the test waits for a push ID to appear in the
        // SDK preferences before going on.
        assertTrue(TestEnv.idleUntil(() -> new SharedPreference(app).getPushId().length() > 0, 20000));
        assertTrue(TestEnv.idleUntil(() -> !new MewardDbHandler(app).getEvent("85QYTYIKA", "Complete").isEmpty(), 20000));

        final List<String> delivered = new ArrayList<>();
        HandlePush.getInstance().register(push -> delivered.add(push.getPushBody()));
        // The rule ID is read from the stored rule, so the push request names the same rule the
        // server sent to the device.
        String rule = new MewardDbHandler(app).getEvent("85QYTYIKA", "Complete").get(0).ruleId;
        new ActionPerformer().sendPush(app, "85QYTYIKA", rule, new ArrayList<>(Collections.singletonList("ORD-77")));
        // the next app open after the server has queued it gets the push (the app is opened until then)
        assertTrue(TestEnv.idleUntil(() -> {
            controller.getAutomationController().registerOnResume();
            return TestEnv.idleUntil(() -> !delivered.isEmpty(), 2000);
        }, 20000));
        assertEquals("Your order #ORD-77 has been received.", delivered.get(0));
    }
}
