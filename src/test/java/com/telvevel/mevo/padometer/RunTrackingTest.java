package com.telvevel.mevo.padometer;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.fenririx.appdb.AppSharedData;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.padometer.run.TrackerService;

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
    }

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
    public void runInTheBackgroundAddsUpTheDistanceBetweenFixes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationEntity stored = new LocationEntity();
        stored.setLatitude(51.5);
        stored.setLongitude(-0.13);
        new LocationStorageImp(app).insertLocation(stored);

        Robolectric.buildService(TrackerService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(StepNotificationBar.NOTIFICATION_ID_GPS));
        TestEnv.idleUntil(() -> false, 300);

        // three fixes 100 m apart, northwards, 6 s apart; the first only sets where the run starts
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            shadowOf(locations).simulateLocation(at(51.5 + i * 0.000899, -0.13));
        }
        AppSharedData shared = new AppSharedData(app);
        assertTrue(TestEnv.idleUntil(() -> shared.getTotalDistanceTracked() > 0, 20000));
        assertEquals(100, shared.getTotalDistanceTracked(), 2);
        assertEquals(3, new LocationStorageImp(app).getAllLocation().size());
    }
}
