/*
 * Sets up a signed-in shop user for Robolectric tests. start brings up the test server and clears
 * cached singletons. It then writes a new user id and token, a saved profile, the publish config
 * with store and currency, and the cart fields. signInGuest replaces the stored profile with a
 * guest account obtained through the authorizer. Both set the static user. ledger reads user to
 * key a coin list that the server shares, and earn appends to that list, so one of the two
 * sign-ins must run first. item builds a cart line tagged with the application's store id.
 */
package com.syrofen.megowallet;

import android.app.Application;

import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.CouponPreference;
import com.syrofen.merchandising.utility.MePreference;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** A signed-in user of the MevoFit shop (store ST1001, INR) with an empty cart, as the dashboard sets it up. */
public final class ShopFixture {

    /** A new user for every test, so carts, orders and coins on the server start empty. */
    public static String user;

    private ShopFixture() {
    }

    public static Application start() throws Exception {
        TestEnv.startServer();
        // For each class, nulls every static field whose declared type is exactly that class,
        // which is the cached instance. The next getInstance then builds a new one instead of
        // returning one left over from an earlier test. Other static fields keep their values.
        for (Class<?> singleton : new Class<?>[]{MegoCartController.class, CartPrefrence.class, CouponPreference.class, MePreference.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The reset above has to come before any getInstance call below, or the old instances
        // would be used.
        Application app = RuntimeEnvironment.getApplication();
        MainApplication.init(app);
        AuthorisedPreference auth = new AuthorisedPreference(app);
        // nanoTime gives a different id on every call, so anything the server keys by user starts
        // with nothing stored for it.
        user = "M-SHOP-" + System.nanoTime();
        auth.setString("mewardid", user);
        auth.setString("tokenkey", "T-" + user);
        // The profile carries an email built from the id and one custom field with the value 165,
        // saved as the current user.
        ProfileDetailsResponse profile = new ProfileDetailsResponse();
        profile.email = user + "@mevofit.example";
        profile.firstname = "Asha";
        ProfileCustomField height = new ProfileCustomField();
        height.id = "U2UC5PI5N";
        height.name = "height";
        height.value = "165";
        profile.custom.add(height);
        new MegoUserDBase(app).saveUser(user, false, "", "email", profile);
        new MegoPublishConfig.Builder(app, "21").setStoreId("ST1001").setCurrencySymbol("₹").build();
        // Uses the same currency and store as the publish config built just above.
        MegoCartController.getInstance(app).setFields("INR", "INR", "ST1001", "", true, "2");
        new CartPrefrence(app).setAppDetail("Mevofit");
        return app;
    }

    /**
     * Signs this install in as a guest of the platform, as the app does on first start (authorized install, then a
     * guest account), instead of the stored profile; the shop's user is that guest.
     */
    public static void signInGuest(Application app) throws Exception {
        // Drops the profile that start saved, so the account that comes out of authorization is
        // the one the shop sees.
        new MegoUserDBase(app).clearUser();
        AuthorisedPreference auth = new AuthorisedPreference(app);
        auth.setString("dynamic_link", "https://hostlookup.example/host_manager/HostName/GetHostName");
        // Blanks the stored token before the install is authorized.
        auth.setString("tokenkey", "");
        MegoAuthorizer.pickFromString = true;
        // One flag serves both waits; it is reset before the second so the first success doesn't
        // end it.
        final AtomicBoolean done = new AtomicBoolean();
        MegoAuthorizer authorizer = new MegoAuthorizer(app);
        authorizer.initializeSdk();
        authorizer.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String version, String flavour, String response) {
                done.set(true);
            }

            // Failure is ignored here, so a refused authorization shows up as the 10000 ms wait
            // timing out and the AssertionError below.
            @Override
            public void onFailureAuthorization(String message) {
            }
        });
        if (!TestEnv.idleUntil(done::get, 10000)) {
            throw new AssertionError("install not authorized");
        }
        done.set(false);
        // The callback passes an error, and only null counts as success.
        MegoUser.getInstance(app).initializeAnonymous(e -> done.set(e == null));
        if (!TestEnv.idleUntil(done::get, 10000)) {
            throw new AssertionError("no guest account");
        }
        // The guest's id is read back from preferences, so ledger and the tests address the guest
        // rather than the start user.
        user = auth.getMewardId();
    }

    /**
     * Returns the live list the server reads, so entries added to it are visible to the server.
     * The map is created on first use, and a user seen for the first time gets an empty
     * synchronized list that is stored in the map.
     */
    public static List<JSONObject> ledger() {
        Map<String, List<JSONObject>> ledger = server.StandInServer.shared("coinLedger", ConcurrentHashMap::new);
        return ledger.computeIfAbsent(user, id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    public static void earn(int coins) throws Exception {
        // Adds one earn entry with a fixed time of 1; for example, earn(100000) gives the current
        // user 100000 coins.
        ledger().add(new JSONObject().put("type", "earn").put("coins", coins).put("event", "test").put("time", 1L));
    }

    /**
     * Builds a physical cart line priced per unit, tagged with the store id that MainApplication
     * reports at the time of the call.
     */
    public static CartItem item(String boxId, int quantity, float price) {
        CartItem item = new CartItem();
        item.cube_id = boxId;
        item.quantity = quantity;
        item.price = price;
        item.mode = "Physical";
        item.storeid = MainApplication.getStoreId();
        return item;
    }
}
