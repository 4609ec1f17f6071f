/*
 * Robolectric tests for the check-in location service, the geofence transition service and the
 * weather alert service. The first test runs the whole path: a simulated GPS fix, the restaurant
 * fetch from the test server, a second fix inside a fetched restaurant, the GeofenceIntentService
 * start that follows, and the notification it posts. Two other tests bypass the network by calling
 * onServerResponseSuccess directly with the "FetchResturant" tag and a JSON payload, and they pass
 * as long as nothing throws. The weather test feeds temperature strings to onReponse and checks
 * that only one of them raises an alert. Each test begins from TestEnv.freshProcess.
 */
package com.telvevel.mevo.checkin;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenririx.appdb.AppSharedData;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The check-in alerts: restaurants near the user become geofences, and walking into one notifies. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Builds a GPS fix with 5 m accuracy, stamped with both the wall clock and the
     * elapsed-realtime clock, so it reads as current by either clock.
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

    @Test
    public void walkingIntoANearbyRestaurantNotifiesItsName() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the service is created; the no-permission case is covered
        // separately by the third test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(at(51.5000, -0.1300));

        // The service is created and started with flags 0 and start id 1, as the system would
        // deliver a first start.
        ServiceController<CheckInService> service = Robolectric.buildService(CheckInService.class).create().startCommand(0, 1);
        AppSharedData shared = new AppSharedData(app);
        // A nonzero last-fetch time is the signal that the restaurant list has arrived; the wait
        // is bounded at 20000 ms.
        assertTrue("the nearby restaurants are fetched", TestEnv.idleUntil(() -> shared.getLastAreaFetchedTime() > 0, 20000));
        // Running the main looper for 500 ms lets main-thread work queued after the fetch finish
        // before the next fix arrives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        // The second fix is a short distance from the first, and the test expects it to fall
        // inside one of the fetched restaurants and trigger a service start.
        shadowOf(locations).simulateLocation(at(51.50741, -0.12781));
        assertTrue(TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedService() != null, 20000));
        // getNextStartedService removes the intent from Robolectric's queue, whereas the wait
        // above only peeked at it.
        Intent transition = shadowOf(app).getNextStartedService();
        assertEquals(GeofenceIntentService.class.getName(), transition.getComponent().getClassName());

        GeofenceIntentService alerts = Robolectric.buildService(GeofenceIntentService.class, transition).create().get();
        // Robolectric does not run the service's background handling by itself, so the captured
        // transition intent is passed to onHandleIntent by hand.
        alerts.onHandleIntent(transition);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(0);
        assertNotNull(shown);
        // The title joins "You Entered " with the name of the restaurant the test server returned.
        assertEquals("You Entered Green Bowl Salad Bar", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        service.destroy();
    }

    @Test
    public void theServiceStopsCleanlyAfterAFetchWithNoRestaurants() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<CheckInService> service = Robolectric.buildService(CheckInService.class).create();
        // A fetch with one restaurant followed by an empty fetch, then destroy: the test has no
        // assertion and passes only if none of these steps throws.
        service.get().onServerResponseSuccess("FetchResturant",
                "[{\"id\":\"1\",\"name\":\"Green Bowl\",\"latitude\":\"51.5\",\"longitude\":\"-0.13\"}]");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        service.get().onServerResponseSuccess("FetchResturant", "[]");
        service.destroy();
    }

    @Test
    public void withoutLocationPermissionTheFetchedRestaurantsAreSkippedWithoutACrash() throws Exception {
        // No location permission is granted here, so this checks that handling a fetched
        // restaurant does not throw without it.
        CheckInService service = Robolectric.buildService(CheckInService.class).create().get();
        service.onServerResponseSuccess("FetchResturant",
                "[{\"id\":\"1\",\"name\":\"Green Bowl\",\"latitude\":\"51.5\",\"longitude\":\"-0.13\"}]");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAPleasantTemperatureRaisesTheWalkAlert() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherNotificationService weather = Robolectric.buildService(WeatherNotificationService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both 31.5 and 12 must be rejected; neither posts a notification or records the alert
        // time.
        weather.onReponse("31.5");
        weather.onReponse("12");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The alert time stays 0, so rejected readings do not count as the day's alert.
        assertEquals(0, new AppSharedData(app).getLastWeatherNotificationTime());

        // Of the three readings, only 21 is accepted: it posts "Go For Walk" and records a nonzero
        // alert time.
        weather.onReponse("21");
        assertEquals("Go For Walk", shadowOf(notifications).getNotification(0).extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue("today's alert is noted", new AppSharedData(app).getLastWeatherNotificationTime() > 0);
    }
}
