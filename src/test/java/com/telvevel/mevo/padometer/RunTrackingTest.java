/*
 * Robolectric tests of run tracking: the background TrackerService, the GPS step service, and the
 * DashSteps run screen. Runs are fed location fixes made by at(), either through the shadow
 * LocationManager or by calling onLocationChanged directly. The tests then read back the distance
 * and flags kept in AppSharedData, the rows in the location and pedometer stores, and what the
 * server reports through runnersNear. The run-screen tests open DashSteps through openRunScreen
 * and drive it with its lock, stop, mode and camera keys. For the photo test, the in-memory
 * PhoneImages provider serves the media store.
 */
package com.telvevel.mevo.padometer;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.fenririx.appdb.AppSharedData;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.padometer.gps.FusedLocation;
import com.telvevel.mevo.padometer.run.TrackerService;
import com.telvevel.mevo.padometer.run.TrackingImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A run kept on in the background (TrackerService): the distance adds up from the location fixes. */
@RunWith(RobolectricTestRunner.class)
public class RunTrackingTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
        FusedLocation.fusedLoction = null;   // a new process has no fused-location client yet
    }

    /**
     * Each fix has 5 m accuracy and is stamped with the current wall-clock time and
     * elapsed-realtime nanos, so a fix made later in a test is newer on either clock.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** What another runner nearby is told by the server about the runners around (getPedoData, as FriendFinder asks). */
    private static String runnersNear(double lat, double lng) throws Exception {
        // Posts as a fixed other user at the given point and returns the server's raw reply;
        // callers only check whether a runner's name appears in it.
        return TestEnv.post("/api/v3.0/getPedoData", "{\"email\":\"other@example.com\",\"lat\":" + lat + ",\"lng\":" + lng + "}");
    }

    @Test
    public void runInTheBackgroundAddsUpTheDistanceAndSharesThePositionUntilItStops() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix makes the runner's name unique, so searching the server's reply
        // cannot match a runner left from another run.
        String name = "runner" + System.nanoTime();
        com.telvevel.mevo.model.UserDetailEntity.getInstance(app).setEmail(name + "@example.com", "test");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(51.5, -0.13));   // the run asks the weather there
        // One location row is already stored before the service starts.
        LocationEntity stored = new LocationEntity();
        stored.setLatitude(51.5);
        stored.setLongitude(-0.13);
        new LocationStorageImp(app).insertLocation(stored);

        // startCommand is called with flags 0 and startId 1, after create.
        org.robolectric.android.controller.ServiceController<TrackerService> service =
                Robolectric.buildService(TrackerService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The GPS notification must already be posted by the time startCommand returns.
        assertNotNull(shadowOf(notifications).getNotification(StepNotificationBar.NOTIFICATION_ID_GPS));
        // The condition is never true, so this simply idles for the whole 300 limit, giving the
        // service's start-up work time to run.
        TestEnv.idleUntil(() -> false, 300);

        // three fixes 100 m apart, northwards, 6 s apart; the first only sets where the run starts
        for (int i = 0; i < 3; i++) {
            if (i == 2) {   // the run has gone on for 3 minutes (System.currentTimeMillis is the real clock): the position is shared
                // Reflection moves the private last_fetch_time 181000 ms (181 s) into the past,
                // one second beyond the three minutes, for the third fix only.
                java.lang.reflect.Field sent = FusedLocation.class.getDeclaredField("last_fetch_time");
                sent.setAccessible(true);
                sent.setLong(FusedLocation.fusedLoction, System.currentTimeMillis() - 181000);
            }
            // Advances the looper clock 6 s before each fix; that clock is separate from
            // System.currentTimeMillis, which is why the fetch time above is moved by reflection.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Latitudes of 51.5, 51.500899 and 51.501798, each step the 100 m the comment above
            // names.
            shadowOf(locations).simulateLocation(at(51.5 + i * 0.000899, -0.13));
        }
        AppSharedData shared = new AppSharedData(app);
        assertTrue(TestEnv.idleUntil(() -> shared.getTotalDistanceTracked() > 0, 20000));
        // Three fixes hold two 100 m gaps, yet the expected total is one gap's worth, within 2 m.
        assertEquals(100, shared.getTotalDistanceTracked(), 2);
        assertEquals(3, new LocationStorageImp(app).getAllLocation().size());
        // The stored temperature must read as a number, such as "-3" or "12.5".
        assertTrue("the weather where the run is", TestEnv.idleUntil(() -> shared.getCurrentTemp().matches("-?\\d+(\\.\\d+)?"), 20000));
        assertTrue("runners nearby see this run", TestEnv.idleUntil(() -> runnersNear(51.51, -0.13).contains(name), 20000));

        // Reads Volley's private set of in-flight requests and waits for it to empty, so no late
        // position post can arrive after the stop; the check after destroy depends on this order.
        java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> sending = (java.util.Set<?>) current.get(com.fenririx.appservercall.AppController.getInstance().getRequestQueue());
        assertTrue("each position sent is answered before the run stops", TestEnv.idleUntil(sending::isEmpty, 20000));
        // Once the service is destroyed, the server must stop listing this runner.
        service.destroy();
        assertTrue("no longer once it stops", TestEnv.idleUntil(() -> !runnersNear(51.51, -0.13).contains(name), 20000));
    }

    @Test
    public void aRunServiceOnlyBoundAndUnboundStopsCleanly() throws Exception {
        TestEnv.startServer();
        // Binds and unbinds with no startCommand; the test passes as long as none of these
        // lifecycle steps throws.
        Robolectric.buildService(TrackerService.class).create().bind().unbind().destroy();
    }

    @Test
    public void theWayMadeWhileARunIsPausedAddsNoDistance() {
        // The service is created but never started, and fixes go straight to onLocationChanged,
        // bypassing the LocationManager.
        com.telvevel.mevo.padometer.gps.StepServiceGps gps =
                Robolectric.buildService(com.telvevel.mevo.padometer.gps.StepServiceGps.class).create().get();
        AppSharedData shared = new AppSharedData(RuntimeEnvironment.getApplication());
        gps.onLocationChanged(at(51.5, -0.13));
        gps.onLocationChanged(at(51.500899, -0.13));   // 100 m north
        shared.setStepPaused(true);
        gps.onLocationChanged(at(51.509890, -0.13));   // a kilometre on, paused
        shared.setStepPaused(false);
        gps.onLocationChanged(at(51.510789, -0.13));
        gps.onLocationChanged(at(51.511688, -0.13));
        // The legs are 100 m, then 1 km while paused, then 100 m and 100 m. The expected 200 m
        // means that neither the paused leg nor the leg ending at the first fix after the pause is
        // counted.
        assertEquals(200, shared.getTotalDistanceTracked(), 2);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePedometerLinkFindsARunnerNearbyAndPinsThemOnTheMap() throws Exception {
        // A runner is placed on the server at 51.51, -0.13 and the walker at 51.5. Opening the
        // share link, loading the map and tapping find-friends must pin exactly that runner.
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        com.telvevel.mevo.model.UserDetailEntity.getInstance(app).setEmail("walker" + System.nanoTime() + "@example.com", "test");
        String runner = "near" + System.nanoTime();
        TestEnv.post("/api/v3.0/insertPedoData", "{\"email\":\"" + runner + "@example.com\",\"lat\":51.51,\"lng\":-0.13}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The VIEW intent carries the share link, and the next activity SharingActivity starts is
        // the one used to build DashSteps.
        android.app.Activity link = Robolectric.buildActivity(com.fenririx.server.utils.SharingActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.fitapp.example/share?steps"))).setup().get();
        android.content.Intent open = shadowOf(link).getNextStartedActivity();
        // visible() attaches the activity's window, so the map fragment is laid out along with the
        // screen.
        com.fenririx.appdashboard.DashSteps screen = Robolectric.buildActivity(com.fenririx.appdashboard.DashSteps.class, open).setup().visible().get();
        shadowOf(locations).simulateLocation(at(51.5, -0.13));   // the walker's phone finds where it is
        // A one-element array lets the callback lambda store the map, since a captured local must
        // be effectively final.
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) screen.getSupportFragmentManager()
                .findFragmentById(com.telvevel.mevo.R.id.mymapv2)).getMapAsync(m -> map[0] = m);
        assertTrue(TestEnv.idleUntil(() -> map[0] != null, 20000));

        screen.findViewById(com.telvevel.mevo.R.id.iv_findFrens).performClick();
        // Reads the map's private markers list, then compares the pin's position with == against
        // the server's coordinates, so they must come through unchanged.
        java.lang.reflect.Field pins = com.google.android.gms.maps.GoogleMap.class.getDeclaredField("markers");
        pins.setAccessible(true);
        java.util.List<com.google.android.gms.maps.model.Marker> shown = (java.util.List<com.google.android.gms.maps.model.Marker>) pins.get(map[0]);
        assertTrue("the runner 1.1 km away is pinned where they are", TestEnv.idleUntil(() -> shown.size() == 1
                && shown.get(0).getPosition().latitude == 51.51 && shown.get(0).getPosition().longitude == -0.13, 20000));
    }

    @Test
    public void theStopKeyEndsTheRunAndKeepsItInTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenririx.appdashboard.DashSteps screen = openRunScreen(app);
        // Two taps on the lock key start the run and then show the pause and stop keys; stop must
        // then leave exactly one pedometer entry.
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // the run starts
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // pause and stop show
        screen.findViewById(com.telvevel.mevo.R.id.iv_stopKey).performClick();
        assertEquals(1, new com.telvevel.mevo.dao.PedometerDaoImpl(app).getAllPedo().size());
    }

    @Test
    public void aRunInStepSensorModeCountsWithTheStepService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenririx.appdashboard.DashSteps screen = openRunScreen(app);
        screen.findViewById(com.telvevel.mevo.R.id.ib_viewMode).performClick();   // GPS to step sensor
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // the run starts
        java.util.List<String> started = new java.util.ArrayList<>();
        // Pops every queued service start until none are left, keeping the class names to check
        // which step service the run used.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(StepService.class.getName()));
        assertTrue(started.toString(), !started.contains(com.telvevel.mevo.padometer.gps.StepServiceGps.class.getName()));
        // Ends the run the same way the stop-key test does.
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // pause and stop show
        screen.findViewById(com.telvevel.mevo.R.id.iv_stopKey).performClick();
    }

    @Test
    public void switchingToTheStepSensorDuringARunSavesTheRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenririx.appdashboard.DashSteps screen = openRunScreen(app);
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // the GPS run starts
        // Changing mode while a GPS run is going must save that run as one pedometer entry.
        screen.findViewById(com.telvevel.mevo.R.id.ib_viewMode).performClick();   // "Previous session saved"
        assertEquals(1, new com.telvevel.mevo.dao.PedometerDaoImpl(app).getAllPedo().size());
    }

    /** Signs a runner in, grants location, turns GPS on and opens the run screen. */
    private static com.fenririx.appdashboard.DashSteps openRunScreen(Application app) {
        // Gives each call a unique e-mail before DashSteps is built.
        com.telvevel.mevo.model.UserDetailEntity.getInstance(app).setEmail("runner" + System.nanoTime() + "@example.com", "test");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(com.fenririx.appdashboard.DashSteps.class).setup().get();
    }

    /** Stands in for the phone's media store: its images table, kept in memory. */
    public static class PhoneImages extends android.content.ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, which lasts as long as this
         * provider object.
         */
        private final android.database.sqlite.SQLiteDatabase images = android.database.sqlite.SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Only _id has a declared type; the other columns take values of any kind, as SQLite
            // allows untyped columns.
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data, title, datetaken, date_modified, description, _display_name, latitude, longitude)");
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The Uri is ignored; every query reads the one images table, with no grouping.
            return images.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // The new row id is appended to the given Uri; a failed insert returns -1, which would
            // end up as the Uri's last segment.
            return android.content.ContentUris.withAppendedId(uri, images.insert("images", null, values));
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String where, String[] args) {
            return images.update("images", values, where, args);
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void photosTakenDuringARunAreKeptInTheStepsGalleryAndListedForTheRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.telvevel.mevo.model.UserDetailEntity.getInstance(app).setEmail("runner" + System.nanoTime() + "@example.com", "test");
        // The camera permission is granted along with location, and external storage is mounted,
        // because the photos are written under the external storage directory.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers PhoneImages under MediaStore.AUTHORITY, so the app's media-store calls reach
        // its in-memory table.
        Robolectric.setupContentProvider(PhoneImages.class, MediaStore.AUTHORITY);
        com.fenririx.appdashboard.DashSteps screen = Robolectric.buildActivity(com.fenririx.appdashboard.DashSteps.class).setup().get();
        // Makes a bindService call for StepServiceGps return the binder of a separately created
        // service, so the run screen can bind during the run.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.telvevel.mevo.padometer.gps.StepServiceGps.class),
                Robolectric.buildService(com.telvevel.mevo.padometer.gps.StepServiceGps.class).create().get().onBind(null));   // the run's service, to bind to
        // Start and end are in seconds and bracket both photos, the range later passed to
        // getImagePathList.
        long start = System.currentTimeMillis() / 1000;
        screen.findViewById(com.telvevel.mevo.R.id.iv_LockKey).performClick();   // the run starts
        for (int i = 0; i < 2; i++) {
            Thread.sleep(1000);   // photos are named by the second
            screen.findViewById(com.telvevel.mevo.R.id.iv_camera).performClick();
            Intent capture = shadowOf(screen).getNextStartedActivity();
            while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {   // past the screen's permission asks
                capture = shadowOf(screen).getNextStartedActivity();
            }
            // The output Uri the screen handed to the camera; its last segment names the file.
            Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.telvevel.mevo.provider", photo.getAuthority());
            // the camera app writes the picture where the provider's steps_gallery path puts the Uri (its streams can't close here)
            try (java.io.OutputStream camera = new java.io.FileOutputStream(new java.io.File(
                    android.os.Environment.getExternalStorageDirectory(), "Mevo/Steps/Gallery/" + photo.getLastPathSegment()))) {
                // Four bytes are written, so the length checks below show that each listed path
                // points at the file written here.
                camera.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            // The data intent is null, so the screen must use the Uri it sent out, not anything
            // returned.
            shadowOf(screen).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        }
        long end = System.currentTimeMillis() / 1000;
        TrackingImages listing = new TrackingImages(screen);
        // Exactly two paths are expected for the run's time range: one per photo.
        assertTrue("the run lists both photos", TestEnv.idleUntil(() -> listing.getImagePathList(start, end).size() == 2, 20000));
        for (String path : listing.getImagePathList(start, end)) {
            assertEquals(path, 4, new java.io.File(path).length());
        }
    }
}
