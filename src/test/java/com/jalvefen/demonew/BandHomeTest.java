/*
 * Drives the band home screen, MainWristActivity, and the screens its cards open, against a
 * BandSimulator wired in by BandLink.attach. Tests either connect the band and let the app pull
 * its counts, or fill the sleep store directly, then read views on the day pages. dayPage finds
 * those pages among the added WristMainItemListFragmentNew fragments by their date argument.
 * Opening a screen is checked by taking the next started intent and building that activity from
 * it. Waits go through TestEnv.idleUntil with a time limit, and every test begins from
 * TestEnv.freshProcess.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenririx.appdb.AppSharedData;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.util.ShadowActionBar;
import com.jalvefen.demonew.version2.SleepDetailActNew;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.misc.AnalysisHistoryActivity;
import com.telvevel.mevo.misc.NewDashBoardMeBandGraph;
import com.telvevel.mevo.Tracker.AnalysisBandGraphFragment;
import com.fenririx.server.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import bandsim.BandSimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WB3, WB4, WB5, WB6, WB9, WB11: the band home and what its cards open. */
@RunWith(RobolectricTestRunner.class)
public class BandHomeTest {

    @Before
    public void freshProcess() {
        // Clears the app state left by the previous test before BandLink resets the band
        // singletons.
        TestEnv.freshProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Attaches the band, asks the app's WristBandDevice to connect to its name and address, and
     * fails the test if the link is not up within 20 s.
     */
    private BandSimulator connectedBand() throws Exception {
        BandSimulator band = BandLink.attach();
        WristBandDevice.getInstance(app).connect(new WristBand(BandLink.NAME, BandLink.ADDRESS, -60));
        assertTrue(TestEnv.idleUntil(() -> WristBandDevice.getInstance(app).isConnected(), 20000));
        return band;
    }

    private static View todayPage(MainWristActivity home) {
        return dayPage(home, "Today");
    }

    /**
     * Only added fragments count. After a recreate, fragments that are no longer added could
     * otherwise match the same date and return a stale view. With no match, the test fails with an
     * AssertionError naming the date.
     */
    private static View dayPage(MainWristActivity home, String date) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof WristMainItemListFragmentNew && page.isAdded() && date.equals(page.getArguments().getString("date"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page for " + date);
    }

    /**
     * The click runs synchronously, so the started intent is already recorded when the shadow is
     * read.
     */
    private static Intent clickAndNext(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stepsCardOpensTheBandHomeWhereSyncShowsTodaysStepsAndTheirHistory() throws Exception {
        BandSimulator band = connectedBand();
        // The walk is held on the band: the home page still shows 0 steps until its sync button
        // asks for it.
        band.walk(3000, 20);
        // Marking the band as connected at some point before is what the steps card checks when
        // deciding where to go.
        new AppSharedData(app).setBandConnectedEver(true);
        Activity dashboard = BandLink.dashboard();
        assertTrue(TestEnv.idleUntil(() -> dashboard.findViewById(R.id.steps_card) != null, 20000));
        // The connection broadcast, followed by a 200 ms idle with a condition that never holds,
        // lets the dashboard's receivers run before the click.
        app.sendBroadcast(new Intent("COM.ACTION.CONNECTION").putExtra("connectionstatus", true));
        TestEnv.idleUntil(() -> false, 200);
        dashboard.findViewById(R.id.steps_card).performClick();
        Intent open = TestEnv.started(MainWristActivity.class, 20000);
        assertNotNull(open);
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, open).setup().get();
        assertEquals("Today", ((TextView) home.findViewById(R.id.band_day)).getText().toString());
        // Before a sync, today's page shows 0 even though the band has 3000 steps.
        assertEquals("0", ((TextView) todayPage(home).findViewById(R.id.tvSteps)).getText().toString());

        todayPage(home).findViewById(R.id.flSync).performClick();
        // The sync button pulls the band's counts, and the page updates asynchronously, so the
        // test waits for 3000.
        assertTrue(TestEnv.idleUntil(() -> "3000".equals(((TextView) todayPage(home).findViewById(R.id.tvSteps)).getText().toString()), 20000));
        // The calories line begins with the kilocalories reported for the 3000-step walk.
        assertTrue(((TextView) todayPage(home).findViewById(R.id.tvCalories)).getText().toString().startsWith("120 kcal"));

        // The history screen is told which data to show through the module extra.
        Intent history = clickAndNext(home, todayPage(home).findViewById(R.id.stepsLayout));
        assertEquals("Band Steps", history.getStringExtra("module"));
        Activity list = Robolectric.buildActivity(AnalysisHistoryActivity.class, history).setup().get();
        ExpandableListView weeks = (ExpandableListView) list.findViewById(R.id.historyList);
        ExpandableListAdapter days = weeks.getExpandableListAdapter();
        boolean found = false;
        // Only the first week group is scanned. Today's 3000 may be any of its day rows.
        for (int child = 0; child < days.getChildrenCount(0); child++) {
            View row = days.getChildView(0, child, false, null, weeks);
            found |= "3000".equals(((TextView) row.findViewById(R.id.value)).getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void sleepCardAndShortcutShowTheNightByStageAndStepBackADay() throws Exception {
        BandLink.attach();
        BandSleepDaoImpl store = new BandSleepDaoImpl(app);
        // Type 3 from minute 60 to 150 is 90 minutes of deep sleep. Type 4 from 150 to 330 is 180
        // minutes of light sleep.
        store.insertSleepData(night(3, 60, 150), false, "band");
        store.insertSleepData(night(4, 150, 330), false, "band");
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        // 90 + 180 = 270 minutes, shown on the card as 4 hours 30 mins.
        assertTrue(((TextView) todayPage(home).findViewById(R.id.tvSleep)).getText().toString().startsWith("4 hours 30 mins"));

        Intent open = clickAndNext(home, todayPage(home).findViewById(R.id.cvSleep));
        Activity sleep = Robolectric.buildActivity(SleepDetailActNew.class, open).setup().get();
        assertEquals("90 mins", text(sleep, R.id.tvDeepSleepValue));
        assertEquals("180 mins", text(sleep, R.id.tvLightSleepValue));
        assertEquals("270 mins", text(sleep, R.id.tvSleepValue));
        // Stepping back one day shows 0, since both stretches were stored for today only.
        sleep.findViewById(R.id.ivLeft).performClick();
        assertEquals("0 mins", text(sleep, R.id.tvSleepValue));

        // The home's sleep shortcut opens the older SleepDetailAct, which shows the same stage
        // totals under its own view ids.
        home.findViewById(R.id.id_sleep).performClick();
        Activity shortcut = Robolectric.buildActivity(com.jalvefen.demonew.version2.SleepDetailAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("90 mins", text(shortcut, R.id.deep_sleep));
        assertEquals("180 mins", text(shortcut, R.id.light_sleep));
    }

    @Test
    public void sleepOpenedFromYesterdaysPageStepsBackToTheDayBefore() throws Exception {
        BandLink.attach();
        // Subtracting 2 × 1440 minutes places the 90-minute deep stretch two days back, one day
        // before Yesterday's page.
        new BandSleepDaoImpl(app).insertSleepData(night(3, 60 - 2 * 1440, 150 - 2 * 1440), false, "band");
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        Intent open = clickAndNext(home, dayPage(home, "Yesterday").findViewById(R.id.cvSleep));
        Activity sleep = Robolectric.buildActivity(SleepDetailActNew.class, open).setup().get();
        // Opened from Yesterday, one step back reaches the day before it, where the stored stretch
        // sits.
        sleep.findViewById(R.id.ivLeft).performClick();
        assertEquals("90 mins", text(sleep, R.id.tvSleepValue));
    }

    @Test
    public void theBandHomeShowsItsDaysAgainAfterARotation() throws Exception {
        BandLink.attach();
        ActivityController<MainWristActivity> home = Robolectric.buildActivity(MainWristActivity.class).setup();
        // recreate rebuilds the activity as a rotation does, and todayPage must then find the new,
        // added Today page.
        home.recreate();
        assertEquals("0", ((TextView) todayPage(home.get()).findViewById(R.id.tvSteps)).getText().toString());
    }

    /**
     * Builds one sleep stretch whose start and end are minute offsets passed to
     * Utils.getDateFromMinute with the current time, stored in seconds and tagged with the band's
     * name.
     */
    private static BandSleepEntity night(int type, int startMinute, int endMinute) {
        BandSleepEntity stretch = new BandSleepEntity();
        stretch.setSleepType(type);
        stretch.setStartTime(Utils.getDateFromMinute(System.currentTimeMillis(), startMinute) / 1000);
        stretch.setEndTime(Utils.getDateFromMinute(System.currentTimeMillis(), endMinute) / 1000);
        stretch.setBandId(BandLink.NAME);
        return stretch;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theBandHistoryOpensOnTodayWhileItSyncs() {
        CurrentHistory history = Robolectric.buildActivity(CurrentHistory.class).setup().get();
        // The history opens on today's date, formatted month first, with its progress view visible
        // while it syncs.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), text(history, R.id.txt_date));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_progress).getVisibility());
    }

    @Test
    public void theBandBarsSearchButtonOpensItsSearchLayout() throws Exception {
        BandLink.attach();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        // The action bar is built by both constructors, one taking 0 and one taking false as its
        // last argument, and both must wire the search button.
        searchOpens(home, new ShadowActionBar(home, home, "Steps", true, false, false, 0));
        searchOpens(home, new ShadowActionBar(home, home, "Steps", true, false, false, false));
    }

    private static void searchOpens(MainWristActivity home, ShadowActionBar bar) {
        bar.search.performClick();
        // Search swaps the custom action bar's layouts: the search header becomes visible and the
        // normal bar is gone.
        View custom = home.getSupportActionBar().getCustomView();
        assertEquals(View.VISIBLE, custom.findViewById(R.id.rl_headSearchLayout).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.actionbarLayout).getVisibility());
    }

    @Test
    public void graphCardOpensTheBandGraphs() throws Exception {
        BandLink.attach();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        Intent graphs = clickAndNext(home, todayPage(home).findViewById(R.id.cvGraph));
        NewDashBoardMeBandGraph screen = Robolectric.buildActivity(NewDashBoardMeBandGraph.class, graphs).setup().get();
        // The graph screen hosts AnalysisBandGraphFragment in its dashboard container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ln_dashContainer) instanceof AnalysisBandGraphFragment);
    }

    @Test
    public void cameraCardPutsTheBandInSelfieModeAndItsKeyTakesAPictureThatDoneSaves() throws Exception {
        BandSimulator band = connectedBand();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        Intent camera = clickAndNext(home, todayPage(home).findViewById(R.id.cvCamera));
        CaptureImage capture = Robolectric.buildActivity(CaptureImage.class, camera).setup().get();
        // Opening the camera screen must switch the connected band into selfie mode before its key
        // means anything.
        assertTrue(TestEnv.idleUntil(band::selfie, 20000));

        band.pressKey();
        // The band's key press takes a picture, after which the finalize layout appears.
        assertTrue(TestEnv.idleUntil(() -> capture.findViewById(R.id.finalize_layout).getVisibility() == View.VISIBLE, 20000));
        capture.findViewById(R.id.done).performClick();
        // Done writes the picture to capture.file, so the test waits up to 5 s for a non-empty
        // file.
        assertTrue(TestEnv.idleUntil(() -> capture.file != null && capture.file.length() > 0, 5000));
    }

    @Test
    public void alarmSetOnThePhoneIsWrittenToTheBandAndSwitchedOff() throws Exception {
        BandSimulator band = connectedBand();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        Intent open = clickAndNext(home, todayPage(home).findViewById(R.id.cvReminder));
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();

        alarms.findViewById(R.id.add_alarm).performClick();
        // The add button starts the editor for a result, so its intent comes from the for-result
        // queue.
        Intent add = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmEditActivity edit = Robolectric.buildActivity(AlarmEditActivity.class, add).setup().get();
        TimePicker picker = (TimePicker) edit.findViewById(R.id.alarm_time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        // Repeat must be turned on before a weekday toggle counts.
        edit.findViewById(R.id.repeat_alarm).performClick();
        edit.findViewById(R.id.toggle_mon).performClick();
        edit.findViewById(R.id.alarm_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> band.alarm(0) != null, 20000));
        // Saving writes alarm slot 0 to the band, and the array carries the picked hour and
        // minute, 7 and 30.
        assertArrayEquals(new int[]{1, 0xC0, 7, 30}, band.alarm(0));

        // The editor's result is handed back by hand, so the list screen reloads the saved alarm.
        shadowOf(alarms).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = (ListView) alarms.findViewById(R.id.alarm_list);
        // The ListView has no real layout under Robolectric, so its rows are created explicitly
        // before getChildAt.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("Repeat : Mon", ((TextView) row.findViewById(R.id.repeatDays)).getText().toString());
        row.findViewById(R.id.recycler_item_sb).performClick();
        // The row's switch turns the alarm off: the band's slot goes to 0 in its first value, and
        // the remaining values are zero too.
        assertTrue(TestEnv.idleUntil(() -> band.alarm(0)[0] == 0, 20000));
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(band.alarm(0)[1], band.alarm(0)[2], band.alarm(0)[3]));
    }

    @Test
    public void daysTickedInTheAlarmListGoToTheBandWhenTheAlarmIsSwitchedOn() throws Exception {
        BandSimulator band = connectedBand();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        // Stores an alarm at 7:30 with Monday as its repeat day in the #-separated form the alarm
        // list reads.
        AppPreference.getInstance(app).setAlarmDetail(0, "false#" + time.getTimeInMillis() + "#true#192#Mon");
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        Intent open = clickAndNext(home, todayPage(home).findViewById(R.id.cvReminder));
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
        ListView list = (ListView) alarms.findViewById(R.id.alarm_list);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        // Ticking Tuesday in the list row changes only the stored days, so nothing is sent yet.
        row.findViewById(R.id.toggle_tue).performClick();
        row.findViewById(R.id.recycler_item_sb).performClick();
        assertTrue(TestEnv.idleUntil(() -> band.alarm(0) != null, 20000));
        // Switching the alarm on sends both days: the second value is 0xE0, where the Monday-only
        // alarm above sent 0xC0.
        assertArrayEquals(new int[]{1, 0xE0, 7, 30}, band.alarm(0));
    }
}
