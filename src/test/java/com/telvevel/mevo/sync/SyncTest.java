/*
 * Robolectric tests of the upload and pull with TestEnv's server for water, coffee, juice, green
 * tea and body stats. Records written through the DAOs with true as the last argument queue rows
 * that AppSyncImpl.isSynced reports per module number. The tests wait on 15 for water, 21 for
 * coffee and 8 for body stats. SyncingService started with "from" set to "DashBoard" pushes the
 * queue. AppSyncer.fetchAllDataFromServer then pulls the modules set in a SyncModuleCounter, after
 * the local database is deleted to play a fresh install.
 */
package com.telvevel.mevo.sync;

import android.content.Context;
import android.content.Intent;

import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.google.gson.Gson;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-way sync of the trackers with the app server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void freshProcess() {
        // Runs before each test, so every test begins from the state TestEnv sets up.
        TestEnv.freshProcess();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void waterLoggedOnThePhoneIsUploadedAndComesBackOnAnotherInstall() throws Exception {
        TestEnv.startServer();
        UserDetailEntity.getInstance(context).setEmail("sync@mail.example", "test");
        WaterDaoImpl water = new WaterDaoImpl(context);
        // Passing true queues the new row, which the isSynced(15) check below confirms.
        long id = water.insertWater(new WaterLogsEntity().new WaterEntity("500", "1709577000"), true);
        // Idling for a second lets the work the insert posted run before the queue is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AppSyncImpl queue = new AppSyncImpl(context);
        assertFalse(queue.isSynced(15));

        // The dashboard starts the upload service each time it shows.
        Robolectric.buildIntentService(SyncingService.class, new Intent(context, SyncingService.class).putExtra("from", "DashBoard"))
                .create().handleIntent();
        assertTrue(TestEnv.idleUntil(() -> queue.isSynced(15), 20000));
        final long serverId = water.getWaterDetail(id).getServerId();
        // A non-zero server id shows the server's reply was written back onto the local row.
        assertNotEquals(0, serverId);

        // A fresh install of the same account pulls the day back from the server.
        context.deleteDatabase("MyTelveVelCaloriesDB");
        final WaterDaoImpl fresh = new WaterDaoImpl(context);
        // isWaterExist returns 0 when the day is absent and a row id otherwise. The coffee test
        // passes that id on to getCoffeeDetail.
        assertEquals(0, fresh.isWaterExist(1709577000));
        SyncModuleCounter counter = new SyncModuleCounter();
        // A counter of 1 for water asks only for the water module's data.
        counter.setCounterWater(1);
        new AppSyncer(context).fetchAllDataFromServer(counter);
        assertTrue(TestEnv.idleUntil(() -> fresh.isWaterExist(1709577000) != 0, 20000));
        assertEquals("500", fresh.getWaterDetailByDate(1709577000).getWaterVolume());
    }

    @Test
    public void aDayChangedOnAnotherInstallIsUpdatedOnThePhoneThatUploadedIt() throws Exception {
        TestEnv.startServer();
        // A unique account keeps other runs' rows out of this one's pull.
        String email = "resync" + System.nanoTime() + "@mail.example";
        UserDetailEntity.getInstance(context).setEmail(email, "test");
        WaterDaoImpl water = new WaterDaoImpl(context);
        long id = water.insertWater(new WaterLogsEntity().new WaterEntity("500", "1709577000"), true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AppSyncImpl queue = new AppSyncImpl(context);
        uploadFromTheDashboard();
        assertTrue(TestEnv.idleUntil(() -> queue.isSynced(15), 20000));

        // Another install of the account, holding the day under the same row id, makes it 750.
        WaterLogsEntity.WaterEntity changed = water.getWaterDetail(id);
        changed.setWaterVolume("750");
        // The change is posted as another client would send it: module 15, the same localId and
        // operation 3, with the changed row as its JSON value.
        TestEnv.post("/api/v3.0/syncClientToServer", new JSONObject().put("email", email).put("sync", new JSONArray().put(new JSONObject()
                .put("moduleName", 15).put("localId", id).put("operationType", 3).put("value", new Gson().toJson(changed)))).toString());
        SyncModuleCounter counter = new SyncModuleCounter();
        // The server's water count is now 2, after the upload and this update. The pull is done
        // once the phone's own water counter reaches 2.
        counter.setCounterWater(2);
        new AppSyncer(context).fetchAllDataFromServer(counter);
        assertTrue(TestEnv.idleUntil(() -> new AppSharedData(context).getCounterWater() == 2, 20000));
        assertEquals("750", water.getWaterDetailByDate(1709577000).getWaterVolume());
    }

    private static CoffeeEntity coffee() {
        CoffeeEntity coffee = new CoffeeEntity();
        coffee.setDate("1709577000");
        coffee.setGreenTeaVolume("200");
        // Three cups of 120 give the coffee goal of 360 checked after the pull.
        coffee.setCupNumber(3);
        coffee.setCupVolume("120");
        return coffee;
    }

    /**
     * Starts the upload the same way the water test does.
     */
    private void uploadFromTheDashboard() {
        Robolectric.buildIntentService(SyncingService.class, new Intent(context, SyncingService.class).putExtra("from", "DashBoard"))
                .create().handleIntent();
    }

    @Test
    public void coffeeLoggedOnThePhoneIsUploadedAndComesBackOnAnotherInstall() throws Exception {
        TestEnv.startServer();
        UserDetailEntity.getInstance(context).setEmail("coffee" + System.nanoTime() + "@mail.example", "test");
        new CoffeeDaoImpl(context).insertCoffee(coffee(), true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AppSyncImpl queue = new AppSyncImpl(context);
        // Coffee is pushed near the end of the upload, after the weight tracker's step.
        uploadFromTheDashboard();
        assertTrue(TestEnv.idleUntil(() -> queue.isSynced(21), 20000));

        context.deleteDatabase("MyTelveVelCaloriesDB");
        final CoffeeDaoImpl fresh = new CoffeeDaoImpl(context);
        SyncModuleCounter counter = new SyncModuleCounter();
        counter.setCounterCoffee(1);
        new AppSyncer(context).fetchAllDataFromServer(counter);
        assertTrue(TestEnv.idleUntil(() -> fresh.isCoffeeExist(1709577000) != 0, 20000));
        assertEquals("200", fresh.getCoffeeDetail(fresh.isCoffeeExist(1709577000)).getGreenTeaVolume());
        // The pulled cups set the coffee goal, not green tea's.
        assertEquals(360, new SettingSharedData(context).getcoffeeGoal());
    }

    @Test
    public void aJuiceDeletedBeforeTheUploadDoesNotStopTheRestOfIt() throws Exception {
        TestEnv.startServer();
        UserDetailEntity.getInstance(context).setEmail("juice" + System.nanoTime() + "@mail.example", "test");
        JuicerEntity juice = new JuicerEntity();
        juice.setJuiceName("Morning");
        juice.setIngredientList(new ArrayList<>());
        JuicerDaoImpl juices = new JuicerDaoImpl(context);
        long juiceId = juices.insertJuice(juice, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The juice is queued and then deleted before any upload.
        juices.deleteMyMeal(juices.getJuiceByID(juiceId), true);
        // Green tea, pushed just before juice, makes the juice step run from a server reply.
        GreenEntity tea = new GreenEntity();
        tea.setDate("1709577000");
        tea.setGreenTeaVolume("300");
        new GreenTeaDaoImpl(context).insertGreen(tea, true);
        new CoffeeDaoImpl(context).insertCoffee(coffee(), true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AppSyncImpl queue = new AppSyncImpl(context);
        uploadFromTheDashboard();
        // Coffee is pushed after juice, so reaching synced on module 21 shows the upload went on
        // past the deleted juice.
        assertTrue(TestEnv.idleUntil(() -> queue.isSynced(21), 20000));
    }

    @Test
    public void bodyStatsLoggedOnThePhoneComeBackOnAnotherInstallUnderTheirOwnSyncState() throws Exception {
        TestEnv.startServer();
        UserDetailEntity.getInstance(context).setEmail("stats" + System.nanoTime() + "@mail.example", "test");
        BodyStatsEntity stats = new BodyStatsEntity();
        stats.setDate(1709577000);
        stats.setStats("[]");
        new BodyStatsImpl(context).insertBodyStats(stats, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AppSyncImpl queue = new AppSyncImpl(context);
        uploadFromTheDashboard();
        assertTrue(TestEnv.idleUntil(() -> queue.isSynced(8), 20000));

        context.deleteDatabase("MyTelveVelCaloriesDB");
        final AppSharedData shared = new AppSharedData(context);
        SyncModuleCounter counter = new SyncModuleCounter();
        // A counter of 1 for body stats pulls that module alone. The shared counter reaching 1
        // marks the pull done.
        counter.setCounterBodyStats(1);
        new AppSyncer(context).fetchAllDataFromServer(counter);
        assertTrue(TestEnv.idleUntil(() -> shared.getCounterBodyStats() == 1, 20000));
        // The stats string comes back exactly as stored, "[]".
        assertEquals("[]", new BodyStatsImpl(context).getBodyStatsDetailByDate(1709577000).getStats());
        // The band's sleep keeps its own sync time and counter.
        assertEquals(0, shared.getSyncTimeBandSleep());
        assertEquals(0, shared.getCounterBandSleep());
    }
}
