/*
 * Tests MeUserSDKMevo against a server started by TestEnv: guest start, sign-up, login, profile
 * update and sign-out. setUp waits until MegoAuthorizer reports a successful authorization, then
 * gets the SDK with a callback that puts each reply's type, exception and profile into answer.
 * await waits for that reply and clears it, so each reply is read once. signUp and logout wrap the
 * steps several tests share, and both assert success before returning.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.app.Application;

import com.syrofen.beans.BasicSetupMevo;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The user session: guest start, email sign-up and login, profile update, sign-out, and the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class MeUserSDKMevoTest {

    private Application app;
    /**
     * The last reply as {type, exception or null, profile}; null while no reply is waiting.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();
    private MeUserSDKMevo sdk;

    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        app = RuntimeEnvironment.getApplication();
        final AtomicBoolean authorized = new AtomicBoolean();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                authorized.set(true);
            }

            @Override
            public void onFailureAuthorization(String message) {
            }
        });
        authorizer.initializeSdk();
        // Every test starts only after the authorizer has called back with success within 20000
        // ms.
        assertTrue(TestEnv.idleUntil(authorized::get, 20000));
        sdk = MeUserSDKMevo.getInstance(app, (type, e, profile) -> answer.set(new Object[]{type, e, profile}));
    }

    private Object[] await() throws Exception {
        assertTrue(TestEnv.idleUntil(() -> answer.get() != null, 20000));
        // Clearing the slot makes the next await wait for a new reply instead of reading this one
        // again.
        return answer.getAndSet(null);
    }

    private String signUp(String email) throws Exception {
        BasicSetupMevo info = new BasicSetupMevo();
        info.email = email;
        info.password = "secret12";
        info.firstname = "Asha";
        info.gender = "Female";
        ProfileCustomField weight = new ProfileCustomField();
        weight.id = "HTOENW653";
        weight.name = "weight";
        weight.value = "62.0";
        weight.unit = "kg";
        ArrayList<ProfileCustomField> custom = new ArrayList<>();
        custom.add(weight);
        sdk.initialize(custom, MeUserSDKMevo.MegoUserType.EMAIL_REG, info);
        Object[] reply = await();
        assertNull(reply[1]);
        // The Meward id stored after sign-up identifies the account; tests compare it across
        // sign-up, logout and login.
        return new AuthorisedPreference(app).getMewardId();
    }

    private void logout() throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        MeUserSDKMevo.logout(app, (status, message) -> done.set(status));
        assertTrue(TestEnv.idleUntil(() -> done.get() != null, 20000));
        assertTrue(done.get());
    }

    @Test
    public void guestSignsUpKeepingTheAccountUpdatesTheProfileAndSignsOut() throws Exception {
        // Starts non-null so the wait ends only when the callback passes null, which marks
        // success.
        final AtomicReference<MegoUserException> guest = new AtomicReference<>(new MegoUserException("pending"));
        MegoUser.getInstance(app).initializeAnonymous(guest::set);
        assertTrue(TestEnv.idleUntil(() -> guest.get() == null, 20000));
        String guestId = new AuthorisedPreference(app).getMewardId();
        assertTrue(guestId.length() > 0);
        assertTrue(MegoUser.isAnonymous());
        // A guest has no stored email, yet the user object reports a default address.
        assertEquals("", MegoUserData.getInstance(app).getUserEmailId());
        assertEquals("default@default.com", sdk.getUserObject().email);

        // Signing up from a guest session keeps the guest's id instead of making a new account.
        assertEquals("the guest's account becomes the registered one", guestId, signUp("asha@example.com"));
        assertTrue(MegoUser.isLoggedIn(app));
        assertEquals("asha@example.com", MegoUserData.getInstance(app).getUserEmailId());
        assertEquals("62.0", new MegoUserDBase(app).fetchProfileCustomFields().get(0).value);

        sdk.updateProfileDetails(sdk.getUserObject().setFirstname("Asha R"), false);
        Object[] update = await();
        assertEquals(MeUserSDKMevo.MegoUserType.PROFILE_UPDATE, update[0]);
        assertEquals("Asha R", new MegoUserDBase(app).fetchUser().firstname);

        logout();
        // Logging out empties the stored id and removes the stored user.
        assertEquals("", new AuthorisedPreference(app).getMewardId());
        assertFalse(MegoUser.isLoggedIn(app));
        assertNull(new MegoUserDBase(app).fetchUser());
    }

    @Test
    public void emailLoginRefusesAWrongPasswordAndRestoresTheAccount() throws Exception {
        String account = signUp("ravi@example.com");
        logout();
        try {
            // A malformed email throws at once, so no reply is ever posted and answer stays null.
            sdk.initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, "ravi.example.com", "secret12");
            fail("a malformed email is refused before any request");
        } catch (MegoUserException expected) {
            assertNull(answer.get());
        }

        sdk.initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, "ravi@example.com", "wrong-one");
        Object[] refused = await();
        assertEquals("Invalid email or password", ((MegoUserException) refused[1]).getMessage());
        // Even a refused login hands back a profile object.
        assertNotNull("the screens read the profile even on errors", refused[2]);
        assertFalse(MegoUser.isLoggedIn(app));

        sdk.initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, "ravi@example.com", "secret12");
        Object[] loggedIn = await();
        assertNull(loggedIn[1]);
        assertEquals(account, new AuthorisedPreference(app).getMewardId());
        assertEquals("62.0", ((ProfileDetailsResponse) loggedIn[2]).custom.get(0).value);

        // Password reset fails for an unknown address and succeeds for the registered one.
        sdk.initialize(MeUserSDKMevo.MegoUserType.FORGOT_PASW, "nobody@example.com", "NA");
        assertNotNull(await()[1]);
        sdk.initialize(MeUserSDKMevo.MegoUserType.FORGOT_PASW, "ravi@example.com", "NA");
        assertNull(await()[1]);
    }

    @Test
    public void cancelledSocialSignInLeavesNobodySignedIn() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Social sign-in is started from an activity-based instance, not from the application.
        MeUserSDKMevo social = MeUserSDKMevo.getInstance(screen, (type, e, profile) -> answer.set(new Object[]{type, e, profile}));
        social.initialize(MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN, "NA", "NA");
        Object[] facebook = await();
        assertNotNull(facebook[1]);
        assertNotNull(facebook[2]);

        social.initialize(MeUserSDKMevo.MegoUserType.GOOGLE_REG, "NA", "NA");
        // A cancelled result for request code 9001 ends the Google sign-up; the reply carries an
        // error and no id is stored.
        social.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        Object[] google = await();
        assertEquals(MeUserSDKMevo.MegoUserType.GOOGLE_REG, google[0]);
        assertNotNull(google[1]);
        assertEquals("", new AuthorisedPreference(app).getMewardId());
    }
}
