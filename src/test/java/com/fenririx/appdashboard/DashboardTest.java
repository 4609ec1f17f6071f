/*
 * Robolectric tests for the dashboard activity and the screens it opens. Most tests reach the
 * dashboard through the dashboard() helper, tap a view, and then take the launched intent from
 * TestEnv.started to check its extras. Others seed shared preferences, the database or launch
 * counters before the dashboard is built. Some build a started activity with its own controller
 * and feed its result back through receiveResult. Waits go through TestEnv.idleUntil with a 20000
 * limit, because server answers and fragment setup arrive after setup() returns.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenririx.food.FoodSearchNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.misc.AnalysisGraphActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dashboard: the day navigator, the "+" sheet, the More tab and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /** As a guest gets there: the start (which authorizes the install), then Get started on the welcome screen. */
    private static Activity dashboard() throws Exception {
        // setup() returns before the day label exists, so the helper waits for it. If the label
        // never appears within the limit, the calling test fails here.
        Activity shown = Robolectric.buildActivity(DashBoardDemo.class, TestEnv.guestDashboard()).setup().get();
        assertTrue(TestEnv.idleUntil(() -> shown.findViewById(R.id.tv_dateName) != null, 20000));
        return shown;
    }

    @Test
    public void dayNavigatorMovesBackAndForth() throws Exception {
        Activity shown = dashboard();
        TextView day = (TextView) shown.findViewById(R.id.tv_dateName);
        // The day starts at Today. One tap back gives Yesterday, and two taps forward pass today
        // and land on Tomorrow, so each arrow moves the day by one.
        assertEquals("Today", day.getText().toString());
        shown.findViewById(R.id.iv_previouse).performClick();
        assertEquals("Yesterday", day.getText().toString());
        shown.findViewById(R.id.iv_next).performClick();
        shown.findViewById(R.id.iv_next).performClick();
        assertEquals("Tomorrow", day.getText().toString());
    }

    @Test
    public void suggestionCardShowsTheCardOfTheTimeSlotAndOpensItsModule() throws Exception {
        Activity shown = dashboard();
        // The result of this wait is not asserted. If the card never appears, the title comparison
        // below fails instead.
        TestEnv.idleUntil(() -> shown.findViewById(R.id.tv_cardTitle) != null, 20000);
        // the card config the start fetched from the server: the slot's first module comes first
        org.json.JSONObject config = new org.json.JSONObject(new com.fenririx.appdb.CacheSharedData(shown).getCardConfiguration());
        // The expected module is the first name in the modules array of the first slot.
        String first = config.getJSONArray("slot").getJSONObject(0).getJSONArray("modules").getString(0);
        String title = null;
        // Looks up that module's title in moduleDetail. If several entries share the name the last
        // one wins, and if none match, title stays null and the assertion fails.
        for (int i = 0; i < config.getJSONArray("moduleDetail").length(); i++) {
            org.json.JSONObject module = config.getJSONArray("moduleDetail").getJSONObject(i);
            if (module.getString("moduleName").equals(first)) {
                title = module.getString("title");
            }
        }
        assertEquals(title, ((TextView) shown.findViewById(R.id.tv_cardTitle)).getText().toString());
        shown.findViewById(R.id.btn_cardYes).performClick(); // the card opens its module by class name
        // The search started by the card carries the module name under "value".
        assertEquals(first, TestEnv.started(FoodSearchNew.class, 20000).getStringExtra("value"));
    }

    @Test
    public void plusSheetOpensTheLunchSearch() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.fab).performClick();
        shown.findViewById(R.id.add_diet).performClick();
        Intent search = TestEnv.started(FoodSearchNew.class, 20000);
        // The diet entry of the plus sheet starts the search with foodType 3; the method name
        // calls this the lunch search.
        assertEquals(3, search.getIntExtra("foodType", 0));
    }

    @Test
    public void moreTabPagesBetweenPersonalAndStats() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.tabLayout4).performClick();
        TestEnv.idleUntil(() -> shown.findViewById(R.id.vp_me) != null && shown.findViewById(R.id.menu) != null, 20000);
        ViewPager me = (ViewPager) shown.findViewById(R.id.vp_me);
        // The More tab pager holds exactly two pages, so the stats tab selects item 1.
        assertEquals(2, me.getAdapter().getCount());
        shown.findViewById(R.id.stats_tab).performClick();
        assertEquals(1, me.getCurrentItem());
    }

    @Test
    public void personalPageChangeAnsweredAfterTheUserLeftIsKept() throws Exception {
        Activity shown = dashboard();
        com.fenririx.appdb.AppSharedData shared = new com.fenririx.appdb.AppSharedData(shown);
        // Waits until the stored user detail holds JSON, so the later name change is not confused
        // with the first sign-in answer.
        assertTrue("the guest's sign-in is answered", TestEnv.idleUntil(() -> shared.getMeUserDetail().startsWith("{"), 20000));
        // A separate FragmentActivity hosts the fragment, so it can be torn down without touching
        // the dashboard.
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        com.telvevel.mevo.misc.MeFoodFragment me = new com.telvevel.mevo.misc.MeFoodFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        com.telvevel.mevo.model.UserDetailEntity.getInstance(shown).setName("Asha");
        // Sends the name change, then the host is destroyed at once. The stored detail must still
        // end up with the new name.
        me.initValues(false, 0);
        host.pause().stop().destroy(); // left before the server answers
        assertTrue(TestEnv.idleUntil(() -> shared.getMeUserDetail().contains("Asha"), 20000));
    }

    @Test
    public void drawerOpensAnalysisAndHelp() throws Exception {
        Activity shown = dashboard();
        ExpandableListView drawer = (ExpandableListView) shown.findViewById(R.id.left_drawer);
        // The group index is turned into a flat list position, because flat positions also count
        // the child rows of expanded groups. Group 9 opens analysis and group 16 opens help.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(9)), 9);
        assertNotNull(TestEnv.started(AnalysisGraphActivity.class, 20000));
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(16)), 16);
        assertNotNull(TestEnv.started(MevoHelpActivity.class, 20000));
    }

    @Test
    public void todaysSummaryCountsTheFoodLoggedToday() throws Exception {
        // The timestamp is now in seconds, so the entry counts toward today; 166 is the calorie
        // figure the summary must show.
        com.telvevel.mevo.model.FoodAddedEntity oats = new com.telvevel.mevo.model.FoodAddedEntity("Oats, cooked", "166", "1", System.currentTimeMillis() / 1000);
        // The nutrition object is made through the inner-class constructor, which needs the outer
        // entry instance.
        oats.setNutrition(oats.new FoodNutrition());
        new com.fenririx.appdb.FatToFitDB(org.robolectric.RuntimeEnvironment.getApplication()).inserFoodAdded(oats, true, false, "test");
        Activity shown = dashboard();
        assertTrue(TestEnv.idleUntil(() -> "166".equals(((TextView) shown.findViewById(R.id.cal_consumed)).getText().toString()), 20000));
    }

    @Test
    public void quickCardsOpenFoodSearchExerciseAndWeight() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.id_card_addfood).performClick();
        // A food search opened from the quick card carries "dashboard" in its "from" extra.
        assertEquals("dashboard", TestEnv.started(FoodSearchNew.class, 20000).getStringExtra("from"));
        shown.findViewById(R.id.id_card_addexcercise).performClick();
        assertNotNull(TestEnv.started(com.fenririx.exercise.ExerciseMain.class, 20000));
        shown.findViewById(R.id.id_card_addweighttrack).performClick();
        assertNotNull(TestEnv.started(com.telvevel.mevo.Tracker.NewWeightTracker.class, 20000));
    }

    /** Taps a row of the More tab's menu, as a finger does (down and up on the row). */
    private static void tapMenuRow(android.support.v7.widget.RecyclerView menu, int row) throws Exception {
        // Scrolls first so the row is bound to a view; findViewByPosition gives null for rows that
        // are not laid out.
        menu.scrollToPosition(row);
        assertTrue(TestEnv.idleUntil(() -> menu.getLayoutManager().findViewByPosition(row) != null, 20000));
        android.view.View child = menu.getLayoutManager().findViewByPosition(row);
        // Touches one pixel inside the row's top-left corner. Child left and top are relative to
        // the menu, which is the coordinate space the menu's touch events use.
        float x = child.getLeft() + 1, y = child.getTop() + 1;
        // The down comes at time 0 and the up at 10, a short press that is read as a tap and not a
        // long press.
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void moreTabOpensProfilePerformanceFavouritesPremiumShopReferAndEarnAndSettings() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.tabLayout4).performClick();
        TestEnv.idleUntil(() -> shown.findViewById(R.id.menu) != null, 20000);
        android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) shown.findViewById(R.id.menu);
        shown.findViewById(R.id.id_favourite).performClick();
        assertNotNull(TestEnv.started(com.telvevel.mevo.favourites.FavouritesActvityNew.class, 20000));
        shown.findViewById(R.id.profile_setup).performClick(); // a guest is asked for the body profile
        assertNotNull(TestEnv.started(com.telvevel.mevo.LoginNew.ProfileInfo.class, 20000));
        shown.findViewById(R.id.prformance_setup).performClick();
        // The performance screen is built from the intent it was started with. A graph layout with
        // at least one child shows that the graph was drawn.
        Activity performance = Robolectric.buildActivity(com.telvevel.mevo.misc.NewDashboardMeNewGraphP.class,
                TestEnv.started(com.telvevel.mevo.misc.NewDashboardMeNewGraphP.class, 20000)).setup().get();
        assertTrue(TestEnv.idleUntil(() -> performance.findViewById(R.id.graphlayout) != null
                && ((android.view.ViewGroup) performance.findViewById(R.id.graphlayout)).getChildCount() > 0, 20000));
        tapMenuRow(menu, 0); // a free user is offered premium
        // The premium screen receives "17" under receipePurchase_module.
        assertEquals("17", TestEnv.started(com.telvevel.mevo.recipies.PremiumStar.class, 20000).getStringExtra("receipePurchase_module"));
        tapMenuRow(menu, 1);
        assertEquals("5F74273C90250", TestEnv.started(com.syrofen.megobase.homepage.HomeActivity.class, 20000).getStringExtra("boxId"));
        // Row 5 opens the contest screen and row 7 opens settings; the rows between them are not
        // tapped.
        tapMenuRow(menu, 5);
        assertNotNull(TestEnv.started(com.telvevel.mevo.mego.meward.ContestActivity.class, 20000));
        tapMenuRow(menu, 7);
        assertNotNull(TestEnv.started(com.telvevel.mevo.misc.DashboardMeSettings.class, 20000));
    }

    @Test
    public void fitbitSignInReturnLinksFitbitAndTheDayNavigatorFetchesItsSteps() throws Exception {
        // The nanosecond suffix makes the token unique to this run.
        String token = "tok" + System.nanoTime();
        // Yesterday's date is taken as one day of milliseconds before now, in the year-month-day
        // form the log request uses.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        // 0.762 km walked yesterday, as logged on the Fitbit account
        java.net.HttpURLConnection log = (java.net.HttpURLConnection) new java.net.URL(TestEnv.startServer()
                + "/1/user/-/activities.json?activityId=90013&startTime=09:00&durationMillis=600000&distance=0.762&date=" + yesterday).openConnection();
        log.setRequestMethod("POST");
        log.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(201, log.getResponseCode());

        org.robolectric.android.controller.ActivityController<DashBoardDemo> controller = Robolectric.buildActivity(DashBoardDemo.class).setup();
        // Waits for the question card instance before sending the sign-in return as a new intent.
        // The token travels in the URI fragment after '#'.
        assertTrue(TestEnv.idleUntil(() -> DashBoardQuestionCardNew.getInstance() != null, 20000));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "telvevel://logincallback#scope=activity&user_id=ABC123&token_type=Bearer&access_token=" + token)));
        com.telvevel.mevo.fitapps.FitSharedPrefreces fit = new com.telvevel.mevo.fitapps.FitSharedPrefreces(controller.get());
        // Handling the return alone stores the login flag and the token.
        assertTrue(fit.getFitbit_login());
        assertEquals(token, fit.getAccess_token());
        com.fenririx.appdb.AppSharedData shared = new com.fenririx.appdb.AppSharedData(controller.get());
        // Today's steps read "0" because the walk was logged for yesterday. Stepping back a day
        // fetches yesterday's 0.762 km log, which ends up stored as "1000".
        assertTrue(TestEnv.idleUntil(() -> "0".equals(shared.getFitbit_step()), 20000));
        controller.get().findViewById(R.id.iv_previouse).performClick();
        assertTrue(TestEnv.idleUntil(() -> "1000".equals(shared.getFitbit_step()), 20000));
    }

    @Test
    public void profileAnsweredToTheDashboardIsKept() throws Exception {
        DashBoardDemo shown = (DashBoardDemo) dashboard();
        com.syrofen.activities.ProfileDetailsResponse profile = new com.syrofen.activities.ProfileDetailsResponse();
        profile.email = "asha@example.org";
        // Calls onResponse directly with a profile update and a null second argument, so no
        // network round trip is involved.
        shown.onResponse(com.syrofen.activities.MeUserSDKMevo.MegoUserType.PROFILE_UPDATE, null, profile);
        // The email must reach both the stored user detail JSON and the user singleton.
        assertTrue(new com.fenririx.appdb.AppSharedData(shown).getMeUserDetail().contains("asha@example.org"));
        assertEquals("asha@example.org", com.telvevel.mevo.model.UserDetailEntity.getInstance(shown).getEmail());
    }

    @Test
    public void challengeNotificationBringsTheDashboardUpOnce() throws Exception {
        org.robolectric.android.controller.ActivityController<DashBoardDemo> controller = Robolectric.buildActivity(DashBoardDemo.class,
                TestEnv.guestDashboard().putExtra("from", "notificationChallenge")).setup();
        // The notification start relaunches the dashboard, and that intent is fed back as a new
        // intent. No further dashboard start may follow within 2000.
        controller.newIntent(TestEnv.started(DashBoardDemo.class, 20000)); // singleTask: the start reaches it as a new intent
        assertNull(TestEnv.started(DashBoardDemo.class, 2000));
    }

    @Test
    public void feedNotificationToARunningDashboardOpensItsFeed() throws Exception {
        org.robolectric.android.controller.ActivityController<DashBoardDemo> controller = Robolectric.buildActivity(DashBoardDemo.class,
                TestEnv.guestDashboard()).setup();
        // Waits until the dashboard has loaded, so the notification intent reaches a running
        // dashboard.
        assertTrue(TestEnv.idleUntil(() -> controller.get().findViewById(R.id.tv_dateName) != null, 20000));
        controller.newIntent(new Intent().putExtra("from", "notificationFeed").putExtra("feedID", 42L));
        // The feed id passes through as a long extra; the 0 default would show a missing id.
        assertEquals(42L, TestEnv.started(com.telvevel.mevo.community.ForumDetailPage.class, 20000).getLongExtra("feedID", 0));
    }

    @Test
    public void profilePictureIsPickedFromTheGalleryCroppedUploadedAndRemoved() throws Exception {
        Activity shown = dashboard();
        com.telvevel.mevo.model.UserDetailEntity user = com.telvevel.mevo.model.UserDetailEntity.getInstance(shown);
        // Before the upload, the picture path is not a URL.
        assertFalse(user.getPic_path().startsWith("http"));
        assertTrue("the guest's sign-in is answered", TestEnv.idleUntil(
                () -> new com.fenririx.appdb.AppSharedData(shown).getMeUserDetail().startsWith("{"), 20000));
        shown.findViewById(R.id.tabLayout4).performClick();
        TestEnv.idleUntil(() -> shown.findViewById(R.id.profilePic) != null, 20000);
        android.view.View picture = shown.findViewById(R.id.profilePic);
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The condition is always false, so this only lets 400 pass for the pending single tap to
        // fire; the result is ignored.
        TestEnv.idleUntil(() -> false, 400); // the tap is confirmed after the double-tap timeout
        Intent ask = TestEnv.started(com.fenririx.profileSetup.ProfileInfoPrompt.class, 20000);
        Activity prompt = Robolectric.buildActivity(com.fenririx.profileSetup.ProfileInfoPrompt.class, ask).setup().get();
        // Storage permissions are granted before the gallery entry is clicked, so the click runs
        // with both granted.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prompt.findViewById(R.id.rl_gallery).performClick();
        // A real 60x60 PNG is written, so the picked URI points to a readable image.
        java.io.File photo = new java.io.File(prompt.getCacheDir(), "me.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity promptShadow = org.robolectric.Shadows.shadowOf(prompt);
        // Answers the picker request with the file URI; the prompt then starts the crop activity,
        // which is read next.
        promptShadow.receiveResult(promptShadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent cropRequest = promptShadow.getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropRequest).setup().get();
        // The crop OK button is found by child index: the first child of the content root, then
        // its second child, then that view's second child. A change to that layout breaks this
        // lookup.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) buttons.getChildAt(1)).getChildAt(1).performClick(); // OK
        // Hands the crop result back to the prompt, which uploads it, and the path then becomes an
        // http URL.
        promptShadow.receiveResult(cropRequest, org.robolectric.Shadows.shadowOf(crop).getResultCode(), org.robolectric.Shadows.shadowOf(crop).getResultIntent());
        assertTrue(TestEnv.idleUntil(() -> user.getPic_path().startsWith("http"), 20000));
        // the prompt opened again now offers to remove the picture
        Activity again = Robolectric.buildActivity(com.fenririx.profileSetup.ProfileInfoPrompt.class, ask).setup().get();
        // The first prompt was built before the upload and hides removal; the second, built after
        // it, shows removal.
        assertEquals(android.view.View.GONE, prompt.findViewById(R.id.rl_removeProfilePic).getVisibility());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.rl_removeProfilePic).getVisibility());
        again.findViewById(R.id.rl_removeProfilePic).performClick();
        // Removal sets the path to "NA" and finishes the prompt.
        assertTrue(TestEnv.idleUntil(() -> "NA".equals(user.getPic_path()), 20000));
        assertTrue(again.isFinishing());
    }

    @Test
    public void drawerLogoutAsksFirstThenClosesTheDashboard() throws Exception {
        Activity shown = dashboard();
        ExpandableListView drawer = (ExpandableListView) shown.findViewById(R.id.left_drawer);
        // Group 17 asks through a two-button dialog activity. The dashboard stays open until
        // RESULT_OK comes back for that request.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(17)), 17);
        Intent ask = TestEnv.started(com.telvevel.mevo.challenges.TwoButtonDialog.class, 20000);
        assertEquals("Do you want to logout from the app?", ask.getStringExtra("message"));
        assertFalse(shown.isFinishing());
        org.robolectric.Shadows.shadowOf(shown).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertTrue(TestEnv.idleUntil(shown::isFinishing, 20000));
    }

    @Test
    public void actionBarCoinsOpenTheWalletWhichSharesTheCredits() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.txt_coins).performClick();
        Activity wallet = Robolectric.buildActivity(DashboardCreditsWallet.class, TestEnv.started(DashboardCreditsWallet.class, 20000)).setup().get();
        // The coin count is read before sharing, so the share extra can be compared with it. The
        // -1 default below tells a missing extra apart from zero coins.
        int coins = new com.fenririx.appdb.AppSharedData(wallet).getTotalCoins();
        org.robolectric.Shadows.shadowOf(wallet).clickMenuItem(R.id.share);
        Intent share = TestEnv.started(CreditsShareActivity.class, 20000);
        assertEquals(coins, share.getIntExtra("Coins", -1));
        Activity sheet = Robolectric.buildActivity(CreditsShareActivity.class, share).setup().get();
        // The share screen at once starts a chooser that wraps the send intent, and the send
        // intent's text holds the coin count.
        Intent chooser = org.robolectric.Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals("I have earned " + coins + " credits on Mevo!",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guestIsAskedToRegisterOnTheFifthLaunch() throws Exception {
        com.fenririx.appdb.AppSharedData shared = new com.fenririx.appdb.AppSharedData(org.robolectric.RuntimeEnvironment.getApplication());
        // Four counter steps stand for the earlier launches, so the dashboard's own launch is the
        // fifth, which shows the register dialog.
        for (int launch = 1; launch <= 4; launch++) {
            shared.setAnonymousCounter(); // the four launches before
        }
        dashboard();
        assertTrue(TestEnv.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_premium) != null, 20000));
        // In this dialog the btn_premium button leads to the profile info screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_premium).performClick();
        assertNotNull(TestEnv.started(com.telvevel.mevo.LoginNew.ProfileInfo.class, 20000));
    }

    @Test
    public void ratePromptOpensOnTheDashboardVisitTheRatingConfigNames() throws Exception {
        // installed today (day 1): the server's rating config asks on day 1's second visit
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Sets the install time to now, so the app counts as being on its first day.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        dashboard();
        com.fenririx.earnredeem.MeHelpSharedPref share = com.fenririx.earnredeem.MeHelpSharedPref.getInstance(app);
        // After the first visit the enter count reads "1#1". A zero wait then checks that no rate
        // prompt has started yet.
        assertTrue(TestEnv.idleUntil(() -> "1#1".equals(share.getEnter_count()), 20000));
        assertNull(TestEnv.started(com.fenririx.earnredeem.RateUsNew.class, 0));
        Robolectric.buildActivity(DashBoardDemo.class).setup(); // the second visit
        assertTrue(TestEnv.started(com.fenririx.earnredeem.RateUsNew.class, 20000).getBooleanExtra("isLaunched", false));
    }

    @Test
    public void registeredUserSavesTheWeightPickedInTheTenthLaunchPrompt() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        dashboard();
        // Switches the user to registered after the first dashboard, so the next launch does not
        // take the anonymous path.
        new com.fenririx.appdb.SettingSharedData(app).setIsAnonymous(false); // signed up since
        // Nine counter steps, so the next build is the tenth launch, which shows the weight
        // dialog.
        for (int launch = 1; launch <= 9; launch++) {
            new com.fenririx.appdb.AppSharedData(app).setWeightDialogCounter(); // the nine launches before
        }
        Robolectric.buildActivity(DashBoardDemo.class).setup();
        assertTrue(TestEnv.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rvWeightTracker) != null, 20000));
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.widget.RecyclerView) prompt.findViewById(R.id.rvWeightTracker)).scrollBy(480, 0);
        String picked = ((TextView) prompt.findViewById(R.id.weightConter)).getText().toString();
        prompt.findViewById(R.id.btn_premium).performClick();
        // Saving stores the shown weight in the user entity to within 0.01 and closes the prompt.
        assertEquals(Float.parseFloat(picked), com.telvevel.mevo.model.UserDetailEntity.getWeight(), 0.01f);
        assertFalse(prompt.isShowing());
        // the profile update's wait dialog goes once the server has the new weight
        assertTrue(TestEnv.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000));
    }

    @Test
    public void discardingAStepSessionKeepsTheStoredStepTotal() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.fenririx.appdb.AppSharedData shared = new com.fenririx.appdb.AppSharedData(app);
        shared.setTotalSteps(100);
        DashSteps screen = Robolectric.buildActivity(DashSteps.class).setup().get();
        // Calls the result handler directly with request code 505, RESULT_CANCELED and no data.
        // The stored total of 100 must stay unchanged.
        screen.onActivityResult(505, Activity.RESULT_CANCELED, null); // the tracking-mode choice cancelled: the session is discarded
        assertEquals(100, shared.getTotalSteps());
    }

    @Test
    public void weightDialogUnitToggleConvertsKilogramsToPounds() throws Exception {
        DashBoardDemo shown = (DashBoardDemo) dashboard();
        // Kilograms and a weight of 70 make the dialog start in kilograms.
        com.telvevel.mevo.model.UserDetailEntity.getInstance(shown).setWeightunit(com.fenririx.apputil.AppConstants.kgUnit);
        com.telvevel.mevo.model.UserDetailEntity.setWeight(70, "test");
        shown.showDialog();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView weight = (TextView) prompt.findViewById(R.id.weightConter);
        assertTrue(TestEnv.idleUntil(() -> weight.getText().length() > 0, 20000));
        float kilograms = Float.parseFloat(weight.getText().toString());
        prompt.findViewById(R.id.tvWeightUnit).performClick();
        // Waits for a value above 100. A reading near 70 kg stays below that, so passing shows the
        // toggle has applied.
        assertTrue(TestEnv.idleUntil(() -> Float.parseFloat(weight.getText().toString()) > 100, 20000));
        // the picker moves to the whole pounds and reads its centre row, so it lands near the converted weight
        assertEquals(kilograms * 2.20462f, Float.parseFloat(weight.getText().toString()), 1.5f);
    }

    @Test
    public void aWalkSentToGoogleFitIsRecordedAsAWalk() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The walk is posted with the Google login flag set.
        new com.telvevel.mevo.fitapps.FitSharedPrefreces(host).setGoogle_login(true);
        com.telvevel.mevo.fitapps.AppDataEntity walk = new com.telvevel.mevo.fitapps.AppDataEntity();
        walk.activityName = com.telvevel.mevo.fitapps.FitbitRequestInterface.ProviderType.WALK;
        walk.endTime = System.currentTimeMillis();
        // A ten-minute walk that ends now.
        walk.startTime = walk.endTime - 600000;
        // The one-element array lets the callback lambda store the reply.
        String[] reply = new String[1];
        new com.telvevel.mevo.fitapps.FitbitRequestInterface(host, answer -> reply[0] = answer).PostAutomatic(walk);
        assertTrue(TestEnv.idleUntil(() -> "Successfull session".equals(reply[0]), 20000));
        // A separate client reads back the sessions over the walk's exact interval; the first one
        // must have the activity "walking".
        com.google.android.gms.common.api.GoogleApiClient fit = new com.google.android.gms.common.api.GoogleApiClient.Builder(host)
                .addApi(com.google.android.gms.fitness.Fitness.SESSIONS_API).build();
        fit.connect();
        assertTrue(TestEnv.idleUntil(fit::isConnected, 20000));
        com.google.android.gms.fitness.result.SessionReadResult[] read = new com.google.android.gms.fitness.result.SessionReadResult[1];
        com.google.android.gms.fitness.Fitness.SessionsApi.readSession(fit, new com.google.android.gms.fitness.request.SessionReadRequest.Builder()
                .setTimeInterval(walk.startTime, walk.endTime, java.util.concurrent.TimeUnit.MILLISECONDS).build()).setResultCallback(result -> read[0] = result);
        assertTrue(TestEnv.idleUntil(() -> read[0] != null, 20000));
        assertEquals("walking", read[0].getSessions().get(0).getActivity());
    }
}
