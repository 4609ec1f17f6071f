/*
 * Covers pairing a band through the dashboard's More tab down to the scanner, and
 * ConnectionService syncing a connected band into the local stores. The pairing test taps through
 * DashBoardDemo, DashboardBandInitial and ScannerActivity, advertises the BandSimulator to the
 * scan and checks the saved device. The sync test loads steps, sleep and heart rate onto the band,
 * starts the service twice, then reads BandDaoImpl, BandSleepDaoImpl and the AppSyncImpl upload
 * queue. The service is ended through BandLink.stop so that its polling thread does not outlive
 * the test.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenririx.appdashboard.DashboardBandInitial;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.sync.AppSyncImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Calendar;

import bandsim.BandSimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WB1 and WB2: pairing a band, and the connection service keeping it connected and storing what it counted. */
@RunWith(RobolectricTestRunner.class)
public class BandPairingAndSyncTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pairABandFromTheMoreTabsMevoFitDriveEntry() throws Exception {
        BandSimulator band = BandLink.attach();
        Activity dashboard = BandLink.dashboard();
        assertTrue(TestEnv.idleUntil(() -> dashboard.findViewById(R.id.tabLayout4) != null, 20000));
        dashboard.findViewById(R.id.tabLayout4).performClick();
        assertTrue(TestEnv.idleUntil(() -> dashboard.findViewById(R.id.menu) != null, 20000));
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.menu);
        // A RecyclerView binds its view holders only during a layout pass, so it is measured and
        // laid out at 1080 × 4000 to make position 2 available.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        // The third menu entry is the band entry this test opens.
        View entry = menu.findViewHolderForAdapterPosition(2).itemView;
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, at a point 5 px inside the entry, act as a tap
        // delivered through the RecyclerView.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, entry.getTop() + 5, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, entry.getTop() + 5, 0));
        Intent entered = TestEnv.started(DashboardBandInitial.class, 20000);
        assertNotNull(entered);
        Activity welcome = Robolectric.buildActivity(DashboardBandInitial.class, entered).setup().get();
        // Agreeing on the welcome card starts the scanner for a result.
        welcome.findViewById(R.id.btn_cardYes).performClick();
        Intent scan = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The advertisement reaches only scans already running, so the scanner must be set up
        // first.
        BandLink.advertise(band);
        ListView list = (ListView) scanner.findViewById(android.R.id.list);
        // Exactly one band is in range, so the list must settle at a single row.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
        // The list shows a shorter name than the one saved after pairing below.
        assertEquals("Drive B3C4", ((WristBand) list.getAdapter().getItem(0)).getName());
        shadowOf(list).populateItems();
        // Picking the row connects to the band, and the scanner finishes with RESULT_OK once the
        // link is up.
        shadowOf(list).performItemClick(0);

        assertTrue(TestEnv.idleUntil(scanner::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertTrue(WristBandDevice.getInstance(app).isConnected());
        WristBand saved = AppPreference.getInstance(app).getLastDevice();
        assertEquals(BandLink.ADDRESS, saved.getAddress());
        assertEquals("MevoFit Drive B3C4", saved.getName());

        // Passing the scanner's result back makes the welcome screen go on to the band home.
        shadowOf(welcome).receiveResult(scan, Activity.RESULT_OK, null);
        assertEquals(MainWristActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectionServiceStoresTheBandsStepsAndSleepAndQueuesThemForUpload() throws Exception {
        BandSimulator band = BandLink.attach();
        // The band counts 4200 steps, to be pulled by the service.
        band.walk(4200, 35);
        // yesterday's deep sleep (today's on a month's first day, whose earlier days the service drops)
        Calendar night = Calendar.getInstance();
        // On the 1st of the month the deep stretch goes on today instead, since the service drops
        // earlier days then. night is moved to match, for the check at the end.
        int back = night.get(Calendar.DATE) > 1 ? 1 : 0;
        night.add(Calendar.DATE, -back);
        band.sleep(back, 3, 60, 150);
        band.sleep(0, 4, 150, 330);
        band.heartRate(0, 7, 5, 64);
        // Saving the band as a known device lets the service find the address to connect to.
        AppPreference.getInstance(app).addDevice(new WristBand(BandLink.NAME, BandLink.ADDRESS, -60));
        Intent start = new Intent(app, ConnectionService.class).putExtra("connectionstatus", true);
        ServiceController<ConnectionService> service = Robolectric.buildService(ConnectionService.class, start).create().startCommand(0, 1);
        // The service must report a connection and WristBandDevice must be connected before the
        // clock step is watched.
        assertTrue(TestEnv.idleUntil(() -> service.get().connectionStatus && WristBandDevice.getInstance(app).isConnected(), 20000));
        // The first answers of a new day only set the band's clock; the next request, a few seconds on, is stored.
        assertTrue(TestEnv.idleUntil(() -> band.clockSetAt() > 0, 20000));
        // Waits until more than 5.5 s have passed since the band's clock was set, so the next
        // request counts as a later one.
        assertTrue(TestEnv.idleUntil(() -> System.currentTimeMillis() - band.clockSetAt() > 5500, 20000));
        // A second start command makes the service request again, and this time the answers are
        // stored.
        service.startCommand(0, 2);

        // Today's range is taken from MevoCalendar2, the same range the step row is looked up
        // with.
        long[] today = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");
        BandDaoImpl steps = new BandDaoImpl(app);
        assertTrue(TestEnv.idleUntil(() -> "4200".equals(steps.getWristDetailByDate(today).getSteps()), 20000));
        BandSyncDataEntity day = steps.getWristDetailByDate(today);
        // Distance and calories are stored as strings alongside the steps.
        assertEquals("2940", day.getDistance());
        assertEquals("168", day.getCalories());

        BandSleepDaoImpl sleepStore = new BandSleepDaoImpl(app);
        // Both stretches arrive, regardless of which day the deep one was put on.
        assertTrue(TestEnv.idleUntil(() -> sleepStore.getAllSleepLogs().size() == 2, 20000));
        ArrayList<BandSleepEntity> nights = sleepStore.getAllSleepLogs();
        assertEquals(BandLink.NAME, nights.get(0).getBandId());
        // The deep stretch starts 60 minutes after midnight of night's day, in seconds, and lasts
        // 90 minutes.
        assertEquals(Utils.getTodayInitialDate(night.getTimeInMillis()) + 60 * 60, nights.get(1).getStartTime());
        assertEquals(90 * 60, nights.get(1).getEndTime() - nights.get(1).getStartTime());

        // The day's step row and the first sleep row must each appear in the upload queue under
        // modules 14 and 9.
        assertTrue(TestEnv.idleUntil(() -> queued(14, day.getId()) && queued(9, nights.get(0).getId()), 20000));
        // Joining the polling thread keeps it from reconnecting to the band during the next test.
        BandLink.stop(service);
    }

    /**
     * Scans every queued row of the module for one carrying the given local id, returning false on
     * an empty queue.
     */
    private boolean queued(int module, long localId) {
        for (AppSyncEntity row : new AppSyncImpl(app).getAllDataToSync(module)) {
            if (row.getLocalId() == localId) {
                return true;
            }
        }
        return false;
    }
}
