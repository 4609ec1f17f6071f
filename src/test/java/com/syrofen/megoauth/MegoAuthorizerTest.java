/*
 * Drives the app's start sequence against the test server: the host lookup link stored in
 * preferences, SDK authorization, delivery of the user configuration and the stored update state
 * that the splash screen reads. setUp gives each test a fresh process, a running server and the
 * lookup link. The authorize helper waits for either callback and returns its outcome, so both
 * tests share the same start. One test checks the stored token, flags and field configuration, and
 * that a second start reuses the token. The other fakes an old app version and follows the update
 * screen to the store link.
 */
package com.syrofen.megoauth;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syrofen.activities.ConfigReceivedMeVo;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.megouser.MegoUser;
import com.syrofen.update.UpdateActivity;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's platform start: host lookup, authorization, the user SDK's configuration, the update gate. */
@RunWith(RobolectricTestRunner.class)
public class MegoAuthorizerTest {

    private Application app;
    private AuthorisedPreference preference;

    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        app = RuntimeEnvironment.getApplication();
        preference = new AuthorisedPreference(app);
        preference.setString("dynamic_link", "https://hostlookup.example/host_manager/HostName/GetHostName");
        // The flag is static, so it is set again before each test builds an authorizer.
        MegoAuthorizer.pickFromString = true;
    }

    private AtomicReference<String> authorize() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.initializeSdk();
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                result.set("ok");
            }

            @Override
            public void onFailureAuthorization(String message) {
                // The failure message is kept with a prefix, so a failed start shows its reason
                // where the caller compares the result with "ok".
                result.set("failed: " + message);
            }
        });
        assertTrue(TestEnv.idleUntil(() -> result.get() != null, 20000));
        return result;
    }

    @Test
    public void startAuthorizesTheInstallAndDeliversTheUserConfiguration() throws Exception {
        final AtomicBoolean configured = new AtomicBoolean();
        // Both the listener and initSDK come before authorize, so the configuration delivered
        // during the start reaches them.
        ConfigReceivedMeVo.getInstance().register(() -> configured.set(true));
        MegoUser.getInstance(app).initSDK();
        assertEquals("ok", authorize().get());
        assertTrue(TestEnv.idleUntil(configured::get, 20000));
        assertTrue(preference.getTokenKey().length() > 0);
        assertTrue(preference.isActive("megobase_status"));
        assertEquals("http://blogservice.example/", preference.getString("megoblogkey"));
        // A false status means the start did not flag this install for an update, the opposite of
        // the outdated-version test.
        assertFalse(preference.getBoolean("status"));
        assertTrue(TestEnv.idleUntil(() -> new MegoUserDBase(app).fetchFieldConfigIds().contains("HTOENW653"), 20000));

        // The token is saved before the second authorize, so the comparison holds the first
        // start's value.
        String token = preference.getTokenKey();
        authorize();
        assertEquals("a second start keeps the install's token", token, preference.getTokenKey());
    }

    @Test
    public void outdatedVersionOpensTheUpdateScreenWithTheStoreLink() throws Exception {
        // Lowering the installed versionCode makes the start treat this install as outdated, which
        // it records as status true.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 30;
        authorize();
        assertTrue(preference.getBoolean("status"));

        // the next start's splash screen reads the stored update state at once, before any server answer
        Robolectric.buildActivity(com.fenririx.profileSetup.LoadingScreen.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(preference.getString("androidlink"), intent.getStringExtra("link"));
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.mego_update_message)).getText().toString().contains("no longer supported"));
        screen.findViewById(R.id.mego_update_button).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(preference.getString("androidlink"), store.getDataString());
    }
}
