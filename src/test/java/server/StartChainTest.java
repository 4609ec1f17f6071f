package server;

import android.app.Application;
import android.content.Intent;

import com.fenririx.appdashboard.DashboardCardHandler;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.profileSetup.LoadingScreen;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.telvevel.mevo.sync.SyncingService;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.VersionStore;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.misc.VersionChecker;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.VersionContainerEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String email;

    @Before
    public void signedInUser() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        email = "ann" + System.nanoTime() + "@example.org";
        new AppSharedData(app).setMeUserDetail("{\"email\":\"" + email + "\",\"firstname\":\"Ann\",\"gender\":\"Female\"}", "test");
        UserDetailEntity.getInstance(app).setEmail(email, "test");
    }

    private void versionCheck() throws Exception {
        // Holds the current instance, because the wait compares by identity and passes only once
        // the checker has put a different instance in its place.
        VersionContainerEntity before = VersionContainerEntity.getInstance();
        new VersionChecker(app);
        assertTrue(TestEnv.idleUntil(() -> VersionContainerEntity.getInstance() != before, 20000));
        // the dashboard's cards, which a first check fetches, have come (then a short time for fetches that must not come)
        assertTrue(TestEnv.idleUntil(() -> !new CacheSharedData(app).getCardConfiguration().equals("NA"), 20000));
        // The condition never holds, so the result is ignored and the call only idles for 500 ms.
        TestEnv.idleUntil(() -> false, 500);
    }

    @Test
    public void prefetchesTheContentTheVersionCheckReports() throws Exception {
        versionCheck();
        CacheSharedData cache = new CacheSharedData(app);
        assertTrue(TestEnv.idleUntil(() -> !cache.getExerciseAllResponse().equals("NA")
                && !cache.getCommunityForum().equals("NA") && !cache.getFoodGroupSupermart().equals("NA"), 20000));
        // The stored card version must equal the version the server gives for that data file.
        assertEquals(StandInServer.dataVersion("dashboard_card_config.json"), new VersionStore(app).getCardConfigurationVersion());
        assertEquals("calorieBreakfast", new DashboardCardHandler(app).getCurrentModule().getModuleName());
        // No coupon was redeemed on the server for this user, so the trial flag stays 0.
        assertEquals(0, new AppSharedData(app).getCuponEnabled());
    }

    @Test
    public void fetchesNoSectionAgainWhoseVersionIsUnchanged() throws Exception {
        versionCheck();
        CacheSharedData cache = new CacheSharedData(app);
        // Puts a recognisable marker in the cache; a second check that fetched the unchanged
        // section again would overwrite it.
        cache.setCardConfiguration("{\"slot\":[],\"moduleDetail\":[]}");
        versionCheck();
        assertEquals("{\"slot\":[],\"moduleDetail\":[]}", cache.getCardConfiguration());
    }

    @Test
    public void takesTheTrialOnlyFromACouponRedeemedOnTheServer() throws Exception {
        // Seeds the server's record for this user with a redeemed coupon before the check reads
        // it.
        StartEndpoints.users().put(email, new JSONObject().put("email", email).put("couponEnable", 1));
        versionCheck();
        assertEquals(1, new AppSharedData(app).getCuponEnabled());
    }

    @Test
    public void mirrorsTheAccountAndKeepsTheSameReferralCode() throws Exception {
        AppSharedData shared = new AppSharedData(app);
        new MevoMegoUserSync(app);
        assertTrue(TestEnv.idleUntil(() -> !shared.getMyCode().equalsIgnoreCase("NA"), 20000));
        assertTrue(shared.isMegoUserSync());
        String code = shared.getMyCode();
        // The code starts with the upper-cased first name "ANN", then one letter and digits; the
        // code is passed as the failure message.
        assertTrue(code, code.matches("ANN[A-Z]\\d+"));

        // Clearing the code and syncing again checks that the server hands back the existing code
        // rather than issuing a new one.
        shared.setMyCode("NA");
        new MevoMegoUserSync(app);
        assertTrue(TestEnv.idleUntil(() -> !shared.getMyCode().equalsIgnoreCase("NA"), 20000));
        assertEquals(code, shared.getMyCode());
    }

    /**
     * Returns the first local diary entry named Apple, or null if there is none, so that a wait
     * can poll until the restore has inserted it.
     */
    private static FoodAddedEntity apple() {
        for (FoodAddedEntity food : new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded()) {
            if (food.getName().equals("Apple")) {
                return food;
            }
        }
        return null;
    }

    @Test
    public void uploadsTheDiaryAndAnotherPhoneGetsItBackAtStart() throws Exception {
        FoodAddedEntity food = new FoodAddedEntity();
        food.setName("Apple");
        food.setCalories("95");
        food.setType("1");
        food.setDate(System.currentTimeMillis() / 1000);
        food.setServing_size("1");
        food.setServing_size_unit("medium");
        // The returned local row id is used later to read the server id that the upload assigns.
        long id = new FatToFitDB(app).inserFoodAdded(food, true, false, "FoodSearch");
        // Starts the sync service directly with the "from" extra, using start flags 0 and start id
        // 1.
        Robolectric.buildService(SyncingService.class, new Intent().putExtra("from", "DashBoard")).create().startCommand(0, 1);
        assertTrue(TestEnv.idleUntil(() -> new AppSyncImpl(app).isSynced(11), 20000));
        long serverId = new FatToFitDB(app).getFoodAdded(id).getServerId();
        assertTrue(serverId > 0);

        // Dropping the database and zeroing the calorie sync time and counter leaves the state of
        // a phone with an empty diary that is signed in.
        app.deleteDatabase("MyFoodDB");
        AppSharedData shared = new AppSharedData(app);
        shared.setSyncTimeCalories(0);
        shared.setCounterCalorie(0);
        shared.setLoggedIn(true);
        LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> apple() != null, 20000));
        // The restored row carries the same server id, so it is the uploaded record and not a new
        // one.
        assertEquals(serverId, apple().getServerId());
        assertEquals("95", apple().getCalories());
        assertTrue(TestEnv.idleUntil(loading::isFinishing, 20000));
    }
}
