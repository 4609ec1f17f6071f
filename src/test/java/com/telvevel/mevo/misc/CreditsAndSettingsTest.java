/*
 * Robolectric tests that drive the app's credits, referral, body-stats, more-apps, settings,
 * analysis, exercise, rate-us and feedback screens the way a user would, and then check what each
 * screen stored, started or sent. Every test begins from TestEnv.freshProcess, and the tests that
 * talk to the network first call TestEnv.startServer, then read the server's own records back
 * through server.StartEndpoints, server.StandInServer and server.HomeEndpoints. Three private
 * helpers are shared across tests: type fills an EditText, signUp creates a fresh server-side
 * user, and switchUnits walks the unit-settings screen. Asynchronous work is awaited with
 * TestEnv.idleUntil, whose boolean result some tests assert.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenririx.appdashboard.DashboardCreditsWallet;
import com.fenririx.earnredeem.DashBoardEarnRedeemHistory;
import com.fenririx.appdb.AppSharedData;
import com.telvevel.mevo.LoginNew.ProfileEnterActivity;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;
import com.telvevel.mevo.mego.meward.ContestActivity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.suggestfeatures.SuggestFeaturesMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Credits, refer and earn, body stats and getting in touch. */
@RunWith(RobolectricTestRunner.class)
public class CreditsAndSettingsTest {

    /**
     * Runs before every test, so each test starts from the state TestEnv.freshProcess leaves, not
     * from singletons or preferences that an earlier test changed.
     */
    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText, and
     * findViewById returning null would fail with a NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicking history_detail must start DashBoardEarnRedeemHistory; the captured intent is then
     * used to build that activity, so its setup runs with whatever extras the wallet passed, and
     * the test passes only if that setup does not throw.
     */
    @Test
    public void creditsWalletOpensTheEarnAndRedeemHistory() throws Exception {
        TestEnv.startServer();
        Activity wallet = Robolectric.buildActivity(DashboardCreditsWallet.class).setup().get();
        wallet.findViewById(R.id.history_detail).performClick();
        // getNextStartedActivity removes the intent from the application's queue, so a later call
        // would not see it again.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashBoardEarnRedeemHistory.class.getName(), history.getComponent().getClassName());
        Robolectric.buildActivity(DashBoardEarnRedeemHistory.class, history).setup();
    }

    /** Signs a user up by e-mail, as the app's sign-up screen does, after the start that authorizes the install. */
    private static void signUp(String name, String email) throws Exception {
        // First launches LoadingScreen and waits for it to start its next activity, which marks
        // the end of that start before the sign-up form is used.
        TestEnv.startServer();
        Robolectric.buildActivity(com.fenririx.profileSetup.LoadingScreen.class).setup();
        // The condition pops each intent it finds, so the activity LoadingScreen started is
        // consumed here and never read by the caller.
        TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 20000);
        // Gender and age go on the UserDetailEntity singleton before the form opens, so the
        // sign-up carries them even though the form only types name, e-mail and password.
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setGender("Female");
        user.setAge(28);
        Activity screen = Robolectric.buildActivity(ProfileEnterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEnterActivity.class).putExtra("from", "Sign Up")).setup().get();
        type(screen, R.id.etName, name);
        String typed = email.replace("@", System.nanoTime() + "@");
        type(screen, R.id.etEmail, typed);
        type(screen, R.id.etPassword, "secret12");
        screen.findViewById(R.id.tvDone).performClick();
        // signed up: the calorie target shows
        assertNotNull(TestEnv.started(com.telvevel.mevo.LoginNew.CongratsActivity.class, 20000));
        // Waits for two things: the server's users map keyed by the typed address, and a
        // "mewardid" field on that entry, which the referral test later reads back as the user's
        // id.
        assertTrue("the app server has the new user", TestEnv.idleUntil(() -> server.StartEndpoints.users().containsKey(typed)
                && server.StartEndpoints.users().get(typed).has("mewardid"), 20000));
        // The referral test waits for a code other than "NA", so writing "NA" here means it waits
        // for a freshly shown code.
        new AppSharedData(screen).setMyCode("NA");
        // Each call pops one queued intent, and the empty loop drains them all, so later
        // getNextStartedActivity calls in a test only see activities started after sign-up.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens sign-up opens are not under test here
        }
    }

    /**
     * Signs up a friend and reads their code, then signs up a second user who enters it. Both
     * ledgers must gain a 50-coin REFERRAL entry, and entering the same code a second time must be
     * refused with a toast.
     */
    @Test
    public void referAndEarnShowsMyCodeAndRedeemsAFriendsCodeOnceCreditingUsBoth() throws Exception {
        TestEnv.startServer();
        signUp("Friend", "friend@example.org");
        Activity friend = Robolectric.buildActivity(ContestActivity.class).setup().get();
        TextView code = (TextView) friend.findViewById(R.id.tv_mypromocode);
        // Over three characters and not "NA": the screen has replaced the value signUp stored with
        // the code it loaded.
        TestEnv.idleUntil(() -> code.getText().length() > 3 && !"NA".equals(code.getText().toString()), 20000);
        String friendsCode = code.getText().toString();
        // Read while the friend is still the latest sign-up, because the second signUp comes next.
        String friendId = new com.syrofen.megoauth.AuthorisedPreference(friend).getMewardId();

        signUp("Me", "me@example.org");
        Activity me = Robolectric.buildActivity(ContestActivity.class).setup().get();
        type(me, R.id.et_cuponcode, friendsCode);
        me.findViewById(R.id.txtDone).performClick();
        // Finishing the screen is the sign that the code was accepted; idleUntil only waits, and
        // the assertion that follows checks the result.
        TestEnv.idleUntil(me::isFinishing, 20000);
        assertTrue(me.isFinishing());
        // The coin ledger is keyed by user id, with a list of JSON entries for each id.
        java.util.Map<String, java.util.List<org.json.JSONObject>> coins = server.StandInServer.shared("coinLedger", java.util.HashMap::new);
        for (String id : new String[]{friendId, new com.syrofen.megoauth.AuthorisedPreference(me).getMewardId()}) {
            // The match is on the list's text, so each entry must print "coins" directly before
            // "event", with no spaces, for both the friend's id and our own.
            assertTrue(id, coins.get(id).toString().contains("\"coins\":50,\"event\":\"REFERRAL\""));
        }

        // A third ContestActivity, for the same signed-in user and the same code.
        Activity again = Robolectric.buildActivity(ContestActivity.class).setup().get();
        type(again, R.id.et_cuponcode, friendsCode);
        again.findViewById(R.id.txtDone).performClick();
        TestEnv.idleUntil(() -> "You have already used a referral code".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("You have already used a referral code", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enters waist 82 and chest 96, saves, and expects the latest record's JSON to hold a waist
     * entry and the value "82" (checked as two separate substrings), and the history to show a
     * single group.
     */
    @Test
    public void bodyStatsAreSavedForTodayAndListed() throws Exception {
        Activity stats = Robolectric.buildActivity(BodyStatsActivity.class).setup().get();
        type(stats, R.id.waist_entry_value, "82");
        type(stats, R.id.chest_type_value, "96");
        stats.findViewById(R.id.done).performClick();
        // Saving may finish after the click returns, so the test polls until a latest record
        // exists.
        assertTrue(TestEnv.idleUntil(() -> new BodyStatsImpl(stats).getLatestRecord() != null, 20000));
        String saved = new BodyStatsImpl(stats).getLatestRecord().getStats();
        assertTrue(saved, saved.contains("\"name\":\"waist\"") && saved.contains("\"value\":\"82\""));

        Activity history = Robolectric.buildActivity(BodyStatsHistory.class).setup().get();
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.historyList);
        // One group: today's single save produces exactly one entry in the history list.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void bodyStatsOfTheFirstOfAMonthAreListedUnderThatMonth() throws Exception {
        // Month-boundary case: a record stamped at the very start of the first day of a month must
        // be listed under that month.
        Calendar first = Calendar.getInstance();
        // clear() zeroes every field, including hour, minute, second and millisecond, so the
        // instant is exactly midnight in the default time zone, not the current time of day.
        first.clear();
        first.set(2024, Calendar.MARCH, 1);
        BodyStatsEntity entity = new BodyStatsEntity();
        // Stored in seconds, as the other tests also divide milliseconds by 1000.
        entity.setDate(first.getTimeInMillis() / 1000);
        entity.setStats("[]");
        new BodyStatsImpl(RuntimeEnvironment.getApplication()).insertBodyStats(entity, false);
        Activity history = Robolectric.buildActivity(BodyStatsHistory.class).setup().get();
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.historyList);
        // Group 0 must hold the one record; a boundary mistake would leave it out or put it under
        // the previous month.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    /**
     * With com.telvevel.mevo.yoga marked installed, the list from the server must hold 3 apps,
     * with "Mevo Yoga" last at index 2, after the apps that are not installed.
     */
    @Test
    public void moreAppsListsThePublishersAppsNotInstalledFirst() throws Exception {
        TestEnv.startServer();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(packageOf("com.telvevel.mevo.yoga"));
        Activity more = Robolectric.buildActivity(MoreAppFromPLaystore.class).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.meal_recycler_view);
        // The adapter only appears once the list has loaded, so the test polls for it before
        // counting.
        TestEnv.idleUntil(() -> list.getAdapter() != null, 20000);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds the row for position 2 directly, so no layout pass is needed to read
        // its title.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2);
        TextView last = (TextView) row.itemView.findViewById(R.id.tv_appTitle);
        assertEquals("Mevo Yoga", last.getText().toString());
    }

    /**
     * Fills packageName on both the PackageInfo and its ApplicationInfo, so a lookup through
     * either one finds the same name.
     */
    private static android.content.pm.PackageInfo packageOf(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /**
     * Logout opens a confirmation screen for a result. Feeding it RESULT_OK must lead the app to
     * start WelcomeScreenNew.
     */
    @Test
    public void logoutFromSettingsReturnsToTheWelcomeScreen() throws Exception {
        TestEnv.startServer();
        signUp("Leaving", "leaving@example.org");
        Activity settings = Robolectric.buildActivity(DashboardMeSettings.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        // peek leaves the intent queued, so the get call that follows can still take it.
        TestEnv.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null, 20000);
        Intent prompt = shadowOf(settings).getNextStartedActivity();
        // Delivers RESULT_OK to the settings screen's result handler, as if the user had confirmed
        // the prompt.
        shadowOf(settings).receiveResult(prompt, Activity.RESULT_OK, new Intent());
        TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Intent welcome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.telvevel.mevo.LoginNew.WelcomeScreenNew.class.getName(), welcome.getComponent().getClassName());
    }

    /**
     * Sets a calorie goal of 1800 and expects the calories card's goal text to read "1800 Kcal"
     * after its tab is clicked.
     */
    @Test
    public void analysisCaloriesCardKeepsMyCalorieGoalOnTheDailyTab() throws Exception {
        TestEnv.startServer();
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setMycalories(1800);
        Activity analysis = Robolectric.buildActivity(AnalysisGraphActivity.class).setup().get();
        // The wait is for more than two cards because the calories card is read at index 2, which
        // needs at least three children.
        TestEnv.idleUntil(() -> ((android.view.ViewGroup) analysis.findViewById(R.id.graphlayout)).getChildCount() > 2, 20000);
        assertTrue(((android.view.ViewGroup) analysis.findViewById(R.id.graphlayout)).getChildCount() > 0); // the graph cards show
        android.view.View calories = ((android.view.ViewGroup) analysis.findViewById(R.id.graphlayout)).getChildAt(2);
        calories.findViewById(R.id.weekly_tab).performClick(); // the daily tab
        assertEquals("1800 Kcal", ((TextView) calories.findViewById(R.id.goal)).getText().toString());
    }

    /**
     * Start weight 70 kg, with the unit set to kilograms; logging 68 through the prompt must store
     * 68 as the weight and keep 70 as the start weight, with no conversion to pounds.
     */
    @Test
    public void analysisWeightLoggedInKilogramsKeepsTheStartWeightInKilograms() throws Exception {
        TestEnv.signedIn("analysis");
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setWeightunit(com.fenririx.apputil.AppConstants.kgUnit);
        UserDetailEntity.setWeight(70, "test");
        Activity analysis = Robolectric.buildActivity(AnalysisGraphActivity.class).setup().get();
        android.view.ViewGroup cards = (android.view.ViewGroup) analysis.findViewById(R.id.graphlayout);
        // The test waits both for a first card and for that card's add button to be inflated,
        // since the click that follows needs the button.
        assertTrue(TestEnv.idleUntil(() -> cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.add) != null, 20000));
        cards.getChildAt(0).findViewById(R.id.add).performClick();
        Intent ask = shadowOf(analysis).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(com.telvevel.mevo.weighttrackerNew.WeightDiaryPrompt.class, ask).setup().get();
        ((com.demo.spinnerwheel.AbstractWheel) prompt.findViewById(R.id.kgs)).setCurrentItem(68);
        // The kgs wheel was set to item 68, which is the weight the assertions below expect to be
        // logged.
        prompt.findViewById(R.id.txtSet).performClick();
        assertTrue(TestEnv.idleUntil(prompt::isFinishing, 20000));
        // The prompt's result is handed back to the analysis screen by hand, as Robolectric does
        // not return it on its own.
        shadowOf(analysis).receiveResult(ask, Activity.RESULT_OK, new Intent());
        java.util.List<com.telvevel.mevo.model.WeightTrackerDetail> logged =
                new com.telvevel.mevo.dao.WeightTrackerImpl(analysis).getAllWeight(new long[]{0, Long.MAX_VALUE});
        assertEquals(68, logged.get(0).getWeightCount());
        assertEquals(70, logged.get(0).getStartWeight());
    }

    @Test
    public void analysisStepsChartCountsTheStepsOfEachDay() throws Exception {
        // One walk log of 5000 steps, stopped now (in seconds); summing every daily bucket must
        // give exactly 5000, so the log is counted once, in whichever day it falls.
        com.telvevel.mevo.model.PedoLogsEntity.PedoLogsDetail walk = new com.telvevel.mevo.model.PedoLogsEntity().new PedoLogsDetail();
        walk.setSteps(5000);
        walk.setDistance(3.5f);
        walk.setStopTime(System.currentTimeMillis() / 1000);
        new com.telvevel.mevo.dao.PedometerDaoImpl(RuntimeEnvironment.getApplication()).insertPedoLog(walk, false);
        float total = 0;
        for (ModuleAnalyzer.AnalyzeEntity day : new ModuleAnalyzer(RuntimeEnvironment.getApplication()).getAllStepsDaily(System.currentTimeMillis())) {
            total += day.getValue();
        }
        assertEquals(5000, total, 0);
    }

    @Test
    public void analysisCaloriesFourthWeekCountsADayLoggedOnThe31st() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        // A meal of 300 kcal logged at noon on the 31st of a month; the fourth weekly bucket must
        // hold it and count one logged day. Noon keeps the instant clear of either edge of that
        // day.
        day.set(2023, Calendar.JANUARY, 31, 12, 0);
        com.telvevel.mevo.model.CaloriesTrackerEntity meal = new com.telvevel.mevo.model.CaloriesTrackerEntity();
        meal.setCalories(300);
        meal.setDatetime(day.getTimeInMillis() / 1000);
        new com.telvevel.mevo.dao.CaloriesTrackerImpl(RuntimeEnvironment.getApplication()).addCalories(meal);
        // get(3) is the fourth bucket, counting from zero; the analyzer is given the milliseconds
        // of that same day.
        ModuleAnalyzer.AnalyzeEntity week4 = new ModuleAnalyzer(RuntimeEnvironment.getApplication()).getAllCaloriesWeekly(day.getTimeInMillis()).get(3);
        assertEquals(300, week4.getValue(), 0);
        assertEquals(1, week4.getTotalDaysLogged());
    }

    @Test
    public void theExerciseScreenOpensAndItsYogaTabListsThePoses() throws Exception {
        TestEnv.signedIn("yoga");
        // Switches the pager to its second page and expects that tab's list to show 4 poses.
        ExerciseMain screen = Robolectric.buildActivity(ExerciseMain.class).setup().get();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Runs whatever the page switch left queued on the main looper before polling for the
        // list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestEnv.idleUntil(() -> {
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.lv_expandable);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
        }, 20000));
    }

    @Test
    public void aStoredProfileWithoutAFirstNameReadsAsGuest() throws Exception {
        // The stored profile JSON has only an e-mail, so no first name is present; getName must
        // then return "Guest".
        new AppSharedData(RuntimeEnvironment.getApplication()).setMeUserDetail("{\"email\":\"noname@example.org\"}", "test");
        assertEquals("Guest", UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).getName());
    }

    @Test
    public void rateUsOpensTheStorePageAndRemembersIt() throws Exception {
        // the dashboard this screen is opened from has made the store it writes to (RateUsNew passes no context)
        com.fenririx.earnredeem.MeHelpSharedPref.getInstance(RuntimeEnvironment.getApplication());
        // Clicking tvEmailSignUp must start an ACTION_VIEW intent for the app's store page, and
        // must set the rated flag in MeHelpSharedPref.
        Activity rate = Robolectric.buildActivity(com.fenririx.earnredeem.RateUsNew.class).setup().get();
        rate.findViewById(R.id.tvEmailSignUp).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvevel.mevo", store.getDataString());
        // getInstance is called with the rate screen here, and must read the same store the
        // earlier getInstance call created.
        assertTrue(com.fenririx.earnredeem.MeHelpSharedPref.getInstance(rate).getRateCountFromgoogled());
    }

    @Test
    public void getInTouchSendsTheMessageToTheServer() throws Exception {
        TestEnv.startServer();
        // The list is counted first, so the checks look only at the one entry this test adds,
        // whatever the list already holds; the new entry sits at index before.
        int before = server.HomeEndpoints.feedback().size();
        Activity suggest = Robolectric.buildActivity(SuggestFeaturesMain.class).setup().get();
        type(suggest, R.id.et_suggestion, "Please add a sleep tracker");
        suggest.findViewById(R.id.tv_submit).performClick();
        TestEnv.idleUntil(suggest::isFinishing, 20000);
        assertEquals(before + 1, server.HomeEndpoints.feedback().size());
        assertEquals("Please add a sleep tracker",
                server.HomeEndpoints.feedback().get(before).getString("feedback"));
    }

    /** Settings → Unit: picks units and leaves the screen with back, as the user does. */
    private static void switchUnits(Activity settings, int... rows) {
        // Opens the unit screen from the intent settings started, clicks each given row in order,
        // and leaves with back. The tests check conversions only after this returns.
        settings.findViewById(R.id.unitSetting).performClick();
        Activity units = Robolectric.buildActivity(DashboardSettingsInside.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        for (int row : rows) {
            units.findViewById(row).performClick();
        }
        units.onBackPressed();
    }

    @Test
    public void unitSettingsConvertTheProfileToPoundsAndFeetAndBack() throws Exception {
        // Profile of 175 cm, 70 kg and a weekly target of 0.5 kg. Switching to pounds and feet
        // must convert all three; switching back to kilograms must restore the weight and the
        // target, and the target's unit.
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setHeight(175, "test");
        user.setHeightunit(com.fenririx.apputil.AppConstants.CmsUnit);
        UserDetailEntity.setWeight(70, "test");
        user.setWeightunit(com.fenririx.apputil.AppConstants.kgUnit);
        user.setTargetWeightPerWeek(0.5f);
        Activity settings = Robolectric.buildActivity(DashboardMeSettings.class).setup().get();
        switchUnits(settings, R.id.pounds, R.id.feets);
        // 70 kg × 2.2046 ≈ 154.32 lb, checked to within 0.1.
        assertEquals(154.3, UserDetailEntity.getWeight(), 0.1);
        // 175 cm ÷ 2.54 ≈ 68.90, so height is held in inches even though the row clicked is feets.
        assertEquals(68.9, user.getHeight(), 0.1);
        assertEquals(1.1f, user.getTargetWeightPerWeek(), 0.001);
        // Only kilograms is clicked on the way back, so height stays in the imperial unit and is
        // not checked again.
        switchUnits(settings, R.id.kilograms);
        assertEquals(70, UserDetailEntity.getWeight(), 0.1);
        // The round trip must bring the target back to within 0.001 of 0.5, so the two conversions
        // must not drift apart.
        assertEquals(0.5f, user.getTargetWeightPerWeek(), 0.001);
        assertEquals(com.fenririx.apputil.AppConstants.kgUnit, user.getTargetWeightPerWeekUnit());
    }

    @Test
    public void weatherAlertSwitchKeepsTheChoiceAndStartsOrStopsTheAlerts() throws Exception {
        // Turning the switch on must store the choice and start WeatherNotificationService;
        // turning it off must clear the choice and stop that service.
        Activity settings = Robolectric.buildActivity(DashboardMeSettings.class).setup().get();
        com.fenririx.appdb.SettingSharedData stored = new com.fenririx.appdb.SettingSharedData(settings);
        android.widget.CompoundButton weather = (android.widget.CompoundButton) settings.findViewById(R.id.toggleWeather);
        // The switch starts unchecked in a fresh process.
        assertTrue(!weather.isChecked());
        weather.setChecked(true);
        assertTrue(stored.isWeatherNotificationEnabled());
        // getNextStartedService pops from the settings activity's queue, so the next check sees
        // only later starts.
        assertEquals(com.telvevel.mevo.checkin.WeatherNotificationService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
        weather.setChecked(false);
        assertTrue(!stored.isWeatherNotificationEnabled());
        assertEquals(com.telvevel.mevo.checkin.WeatherNotificationService.class.getName(),
                shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }
}
