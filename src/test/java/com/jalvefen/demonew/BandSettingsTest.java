/*
 * Robolectric tests that drive the band settings, notification switches and sport goal screens
 * through real clicks, then check what a simulated band ends up holding. Most tests first call
 * bandThroughService, which pairs a BandSimulator, starts ConnectionService and binds it so the
 * screens reach that same instance; stopService shuts it down after each test. Screens are chained
 * by taking the intent one screen started, read through shadowOf, and building the next activity
 * from it. Results are handed back with receiveResult. Writes to the band happen later, so each
 * check is awaited with TestEnv.idleUntil, which is given a condition and a time limit and whose
 * result is asserted.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvefen.demonew.notification.NotificationService;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.version2.DurationPrompt;
import com.jalvefen.demonew.version2.SetGoalsAct;
import com.jalvefen.demonew.version2.Sport;
import com.jalvefen.demonew.version2.SportActivity;
import com.jalvefen.demonew.version2.UserConfig;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.demo.spinnerwheel.AbstractWheel;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import bandsim.BandSimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WB7, WB8, WB10: the band's settings, the texts it is sent, and sport goals. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * The application every screen, preference and service in these tests is built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the running connection service; it stays null in tests that attach no band, so
     * stopService then has nothing to stop.
     */
    private ServiceController<ConnectionService> service;

    /** The service's polling thread would go on into the next tests. */
    @After
    public void stopService() throws Exception {
        if (service != null) {
            BandLink.stop(service);
        }
    }

    /** The band paired and held by the connection service, which the settings screens bind to. */
    private BandSimulator bandThroughService() throws Exception {
        // The simulator is attached first, and the device is stored under BandLink's name and
        // address, before the service is started with the "connectionstatus" extra.
        BandSimulator band = BandLink.attach();
        AppPreference.getInstance(app).addDevice(new WristBand(BandLink.NAME, BandLink.ADDRESS, -60));
        service = Robolectric.buildService(ConnectionService.class,
                new Intent(app, ConnectionService.class).putExtra("connectionstatus", true)).create().startCommand(0, 1);
        // Fails the test unless the shared WristBandDevice reports a connection within 20000 ms.
        assertTrue(TestEnv.idleUntil(() -> WristBandDevice.getInstance(app).isConnected(), 20000));
        // Robolectric does not bind real services by itself; this registers the service's own
        // binder, so a screen that binds ConnectionService gets this running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionService.class), service.get().onBind(null));
        return band;
    }

    private SettingsActivity openSettings() {
        // Settings is reached the way a user reaches it, from the home screen's iv_premium button.
        // Its started-for-result intent is reused so SettingsActivity gets the same extras; if
        // nothing was started, reading .intent throws and the test fails.
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        home.findViewById(R.id.iv_premium).performClick();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    @Test
    public void settingsWriteTheGestureAndSedentaryAlertToTheBandAndUnpairIt() throws Exception {
        BandSimulator band = bandThroughService();
        SettingsActivity settings = openSettings();
        // Checked before any click, while the band is paired through the service.
        assertEquals("Unpair", ((android.widget.TextView) settings.findViewById(R.id.btn_release)).getText().toString());

        settings.findViewById(R.id.gesture).performClick();
        // The gesture click is awaited on settings index 1 becoming 1; index 0 must already carry
        // the stored light value alongside it.
        assertTrue(TestEnv.idleUntil(() -> band.settings()[1] == 1, 20000));
        assertEquals("the stored light setting (on) goes with it", 1, band.settings()[0]);
        // The switch is clicked twice. The test then waits for a sedentary write whose fourth
        // value is 30 and expects exactly {0, 8, 18, 30}.
        settings.findViewById(R.id.on_offswitch).performClick();
        settings.findViewById(R.id.on_offswitch).performClick();
        assertTrue(TestEnv.idleUntil(() -> band.sedentary() != null && band.sedentary()[3] == 30, 20000));
        assertArrayEquals(new int[]{0, 8, 18, 30}, band.sedentary());
        settings.findViewById(R.id.timeswitch).performClick();
        // The time switch opens the day picker for result; the picker is built from that intent so
        // it edits the same settings.
        Intent days = shadowOf(settings).getNextStartedActivityForResult().intent;
        SedentrySettingActivity sedentary = Robolectric.buildActivity(SedentrySettingActivity.class, days).setup().get();
        // An always-false condition only lets the looper and background work run for 200 ms; the
        // false result is ignored on purpose.
        TestEnv.idleUntil(() -> false, 200);
        sedentary.findViewById(R.id.toggle_mon).performClick();
        sedentary.findViewById(R.id.done).performClick();
        // Toggling Monday and pressing Done changes only the first sedentary value, from 0 to
        // 0xC0. The interval values 8, 18 and 30 must come through unchanged.
        assertTrue(TestEnv.idleUntil(() -> band.sedentary()[0] == 0xC0, 20000));
        assertArrayEquals("the days keep the interval set", new int[]{0xC0, 8, 18, 30}, band.sedentary());

        settings.findViewById(R.id.btn_release).performClick();
        // unpairing stops the connection service (which would connect again), and the system ends it
        Intent stopped;
        // Other services may have been stopped first, so the queue is drained until
        // ConnectionService appears. If the queue runs out, getNextStoppedService returns null and
        // the component lookup throws, failing the test.
        do {
            stopped = shadowOf(app).getNextStoppedService();
        } while (!ConnectionService.class.getName().equals(stopped.getComponent().getClassName()));
        // Under Robolectric, recording a stop does not shut the service down, so it is stopped
        // here. The field is then cleared so the @After hook does not stop it a second time.
        BandLink.stop(service);
        service = null;
        assertTrue(TestEnv.idleUntil(() -> !WristBandDevice.getInstance(app).isConnected(), 20000));
        // Unpairing must also forget the stored device, not only drop the connection.
        assertNull(AppPreference.getInstance(app).getLastDevice());
    }

    @Test
    public void theAntiLostSwitchLeavesTheBandsAutoSleepAsItWas() throws Exception {
        BandSimulator band = bandThroughService();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.id_switchAnti).performClick();
        // The anti-lost click is awaited on settings index 5 reaching 3. Index 4 must still be 0
        // afterwards, and the "antilogset" preference must read true.
        assertTrue(TestEnv.idleUntil(() -> band.settings()[5] == 3, 20000));
        assertEquals("auto sleep stays off", 0, band.settings()[4]);
        assertTrue(AppPreference.getInstance(app).getAntiLock("antilogset"));
    }

    /** With notification access granted, the band settings' notification row opens its switches. */
    private Activity notificationSettings() throws Exception {
        // Lists this app's package in the secure setting of enabled notification listeners, so the
        // settings screen treats notification access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x");
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.rl_message_notification).performClick();
        // Unlike the other screens, the notification switches are opened without a request for a
        // result, so getNextStartedActivity is read instead.
        return Robolectric.buildActivity(NotificationActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void callsReachTheBandOnceTheirNotificationSwitchIsOn() throws Exception {
        BandSimulator band = bandThroughService();
        Activity notifications = notificationSettings();
        notifications.findViewById(R.id.callcheck).performClick();
        // The switch's state is stored under the "call" key.
        assertTrue(AppPreference.getInstance(app).getNotificationAccess("call"));

        // Phone state can only be read with this permission, so it is granted before the ringing
        // state is set on the shadow TelephonyManager.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The broadcast is limited to this package and carries the ringing state and caller number
        // that a real incoming call would carry.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setPackage(app.getPackageName())
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550100"));
        // The band is expected to receive the number prefixed with "1:".
        assertTrue(TestEnv.idleUntil(() -> band.texts().contains("1:+15550100"), 20000));
    }

    @Test
    public void aTestNotificationCanBeSentFromTheNotificationSwitches() throws Exception {
        bandThroughService();
        Activity notifications = notificationSettings();
        notifications.findViewById(R.id.generateNotification).performClick();
        // The only check is that sending a test notification leaves the switches screen open.
        assertFalse(notifications.isFinishing());
    }

    @Test
    public void whatsAppNotificationsReachTheBandOnceTheirSwitchIsOn() throws Exception {
        BandSimulator band = bandThroughService();
        Activity notifications = notificationSettings();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // Binding with the listener service's own action is how the system connects a
        // NotificationListenerService before it posts to it.
        listener.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
        Notification message = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch?").build();
        // The notification is posted as if from the com.whatsapp package, with "Lunch?" as its
        // text.
        StatusBarNotification posted = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, 0, message, Process.myUserHandle(), 0);
        // This first post comes before the WhatsApp switch is on. The size check below proves it
        // sent nothing: only the post after the click reaches the band, as "2:Lunch?", so the band
        // holds exactly one text.
        listener.onNotificationPosted(posted);
        notifications.findViewById(R.id.wcheck).performClick();
        listener.onNotificationPosted(posted);
        assertTrue(TestEnv.idleUntil(() -> band.texts().contains("2:Lunch?"), 20000));
        assertEquals(1, band.texts().size());
    }

    @Test
    public void aSportGoalChosenFromTheBandsSportsIsWrittenToTheBand() throws Exception {
        BandSimulator band = bandThroughService();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        home.findViewById(R.id.id_sport).performClick();
        SportActivity sports = Robolectric.buildActivity(SportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The sports screen is told the band is connected by the same broadcast action the app
        // uses, then given 200 ms to act on it.
        sports.sendBroadcast(new Intent("COM.ACTION.CONNECTION").putExtra("connectionstatus", true));
        TestEnv.idleUntil(() -> false, 200);

        sports.findViewById(R.id.btn_add_sport).performClick();
        Intent add = shadowOf(sports).getNextStartedActivityForResult().intent;
        SetGoalsAct goals = Robolectric.buildActivity(SetGoalsAct.class, add).setup().get();
        ListView list = (ListView) goals.findViewById(R.id.sport_list);
        // The list of sports fills in later, so the test waits until it holds 6 entries; "push-up"
        // is at position 2.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 6, 20000));
        assertEquals("push-up", list.getAdapter().getItem(2));
        // Item views must exist before performItemClick can click one, so the list is populated
        // first.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);

        // As this test and the edit test show, wheel item n gives goal n + 10: item 40 becomes
        // goal 50 here, and item 50 becomes goal 60 there. The test that never picks a value saves
        // goal 10.
        pickGoal(goals, 40);
        goals.findViewById(R.id.save_goal).performClick();

        // Activities built separately do not pass results to each other, so the goal screen's
        // result code and intent are handed to the sports screen by hand.
        shadowOf(sports).receiveResult(add, shadowOf(goals).getResultCode(), shadowOf(goals).getResultIntent());
        assertTrue(TestEnv.idleUntil(() -> band.sportGoals() != null, 20000));
        // Across the sport tests only the fifth and last bytes change. They follow the saved goal
        // and the sport type: 50 and 3 here, 60 and 3 after the edit, 20 and 2 after the delete,
        // 10 and 3 when push-up is chosen again.
        assertArrayEquals(new byte[]{1, 0x10, 0x27, 1, 50, 0, 3}, band.sportGoals());
        // The stored form is "type#goal#name#...", the same form storeSports parses.
        assertEquals("3#50#push-up#null#1", AppPreference.getInstance(app).getTotalSports().get(0).toString());
    }

    /** Picks the goal at this wheel item through the goal prompt, as a tap on the goal value does. */
    private void pickGoal(SetGoalsAct goals, int item) {
        goals.findViewById(R.id.goal_value).performClick();
        Intent pick = shadowOf(goals).getNextStartedActivityForResult().intent;
        DurationPrompt prompt = Robolectric.buildActivity(DurationPrompt.class, pick).setup().get();
        ((AbstractWheel) prompt.findViewById(R.id.id_goalitems)).setCurrentItem(item);
        prompt.findViewById(R.id.txtDone).performClick();
        // The prompt's result is handed back by hand, just as the sports screen's result is.
        shadowOf(goals).receiveResult(pick, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }

    /** Sports already set on the phone, each in the stored form "type#goal#name#...". */
    private void storeSports(String... stored) {
        for (String one : stored) {
            // Each string is parsed into a Sport and stored with setSportGoal. Sports are stored
            // in the order given, which is the order their rows appear in.
            Sport sport = new Sport();
            sport.parse(one);
            AppPreference.getInstance(app).setSportGoal(sport);
        }
    }

    @Test
    public void aSportGoalEditedFromItsRowIsWrittenToTheBandAndShown() throws Exception {
        BandSimulator band = bandThroughService();
        storeSports("3#50#push-up#null#1");
        SportActivity sports = Robolectric.buildActivity(SportActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) sports.findViewById(R.id.ll_views);

        // Clicking a row opens the goal screen for that sport, for result.
        rows.getChildAt(0).performClick();
        Intent edit = shadowOf(sports).getNextStartedActivityForResult().intent;
        SetGoalsAct goals = Robolectric.buildActivity(SetGoalsAct.class, edit).setup().get();
        pickGoal(goals, 50);
        goals.findViewById(R.id.save_goal).performClick();
        shadowOf(sports).receiveResult(edit, shadowOf(goals).getResultCode(), shadowOf(goals).getResultIntent());

        assertTrue(TestEnv.idleUntil(() -> band.sportGoals() != null, 20000));
        assertArrayEquals(new byte[]{1, 0x10, 0x27, 1, 60, 0, 3}, band.sportGoals());
        // Editing replaces the row instead of adding one, and the row shows the new goal.
        assertEquals(1, rows.getChildCount());
        assertEquals("Goal: 60", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_sport_goal)).getText().toString());
        assertEquals("3#60#push-up#null#1", AppPreference.getInstance(app).getTotalSports().get(0).toString());
    }

    @Test
    public void deletingOneSportGoalLeavesTheOthersOnTheBand() throws Exception {
        BandSimulator band = bandThroughService();
        storeSports("2#20#sit-up#null#1", "3#50#push-up#null#1");
        SportActivity sports = Robolectric.buildActivity(SportActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) sports.findViewById(R.id.ll_views);

        // Row 1 is push-up, the second stored sport; deleting it leaves sit-up's goal 20 and type
        // 2 to be written to the band.
        rows.getChildAt(1).performClick();
        Intent edit = shadowOf(sports).getNextStartedActivityForResult().intent;
        SetGoalsAct goals = Robolectric.buildActivity(SetGoalsAct.class, edit).setup().get();
        goals.findViewById(R.id.delete_goal).performClick();
        shadowOf(sports).receiveResult(edit, shadowOf(goals).getResultCode(), shadowOf(goals).getResultIntent());

        assertTrue(TestEnv.idleUntil(() -> band.sportGoals() != null, 20000));
        assertArrayEquals(new byte[]{1, 0x10, 0x27, 1, 20, 0, 2}, band.sportGoals());
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void withFiveSportsNoneMoreCanBeAddedButEachCanBeEdited() throws Exception {
        // Five sports, types 1 to 5, each with goal 10 and the name UserConfig gives for its type.
        // This test attaches no band.
        for (int type = 1; type <= 5; type++) {
            storeSports(type + "#10#" + UserConfig.getSportName(type) + "#null#1");
        }
        SportActivity sports = Robolectric.buildActivity(SportActivity.class).setup().get();
        sports.sendBroadcast(new Intent("COM.ACTION.CONNECTION").putExtra("connectionstatus", true));
        TestEnv.idleUntil(() -> false, 200);

        sports.findViewById(R.id.btn_add_sport).performClick();
        // At five sports the add button starts no screen and shows a toast instead.
        assertNull(shadowOf(sports).getNextStartedActivityForResult());
        assertEquals("Only 5 sports are allowed", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) sports.findViewById(R.id.ll_views)).getChildAt(4).performClick();
        Intent edit = shadowOf(sports).getNextStartedActivityForResult().intent;
        // The fifth row still opens for editing, passing its sport as the "selected_sport" extra
        // in stored form.
        assertEquals("5#10#mountain-climbing#null#1", edit.getSerializableExtra("selected_sport").toString());
    }

    @Test
    public void aSportChosenAgainReplacesItsGoalOnTheBandAndInTheRows() throws Exception {
        BandSimulator band = bandThroughService();
        storeSports("3#50#push-up#null#1");
        SportActivity sports = Robolectric.buildActivity(SportActivity.class).setup().get();
        sports.sendBroadcast(new Intent("COM.ACTION.CONNECTION").putExtra("connectionstatus", true));
        TestEnv.idleUntil(() -> false, 200);

        sports.findViewById(R.id.btn_add_sport).performClick();
        Intent add = shadowOf(sports).getNextStartedActivityForResult().intent;
        SetGoalsAct goals = Robolectric.buildActivity(SetGoalsAct.class, add).setup().get();
        ListView list = (ListView) goals.findViewById(R.id.sport_list);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 6, 20000));
        shadowOf(list).populateItems();
        // Push-up is picked again, although it is already stored, and saved without touching the
        // wheel, so its goal becomes 10.
        shadowOf(list).performItemClick(2);
        goals.findViewById(R.id.save_goal).performClick();
        shadowOf(sports).receiveResult(add, shadowOf(goals).getResultCode(), shadowOf(goals).getResultIntent());

        assertTrue(TestEnv.idleUntil(() -> band.sportGoals() != null, 20000));
        assertArrayEquals(new byte[]{1, 0x10, 0x27, 1, 10, 0, 3}, band.sportGoals());
        LinearLayout rows = (LinearLayout) sports.findViewById(R.id.ll_views);
        // Choosing a stored sport again leaves one row with the new goal instead of adding a
        // second row.
        assertEquals(1, rows.getChildCount());
        assertEquals("Goal: 10", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_sport_goal)).getText().toString());
    }
}
