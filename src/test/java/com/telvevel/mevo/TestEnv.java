package com.telvevel.mevo;

import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start command share: the server stand-in and running the main looper. */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * The app's singletons and the screens it holds in static fields: a new app process starts without them, but in
     * the tests' one JVM they outlive each test (with its application, preferences and databases).
     */
    private static final String[] PROCESS_SINGLETONS = {
            "com.telvevel.mevo.model.UserDetailEntity", "com.telvevel.mevo.model.VersionContainerEntity",
            "com.telvevel.mevo.dao.DaoHandler", "com.telvevel.mevo.dao.ReminderDaoHandler",
            "com.telvevel.mevo.remindertracker.ReminderPreference", "com.telvevel.mevo.remindertracker.ReminderSynch",
            "com.fenririx.server.utils.Utils", "com.telvevel.mevo.padometer.Utils", "com.fenririx.app.imageutil.ImageUtility",
            "com.fenririx.earnredeem.MeHelpSharedPref", "com.fenririx.app.blogpreference.BlogPreference",
            "com.fenririx.app.megoblogs.BlogServiceHandler", "com.privatro.toaster.Toaster", "com.privatro.toaster.ToasterRunnable",
            "com.syrofen.megobase.util.MeSharedPrefMegoBase", "com.syrofen.megobase.handler.MegoBaseController",
            "com.syrofen.megobase.handler.FetchConfiguration", "com.syrofen.megoauth.AuthMewardUpdater",
            "com.syrofen.megouser.MegoUser", "com.syrofen.activities.ConfigReceivedMeVo",
            "com.syrofen.megopush.slave.advCallback.HandlePush", "com.syrofen.megowallet.MegoCartController",
            "com.syrofen.megowallet.slave.utillity.CouponPreference", "com.syrofen.megowallet.slave.utillity.CartPrefrence",
            "com.syrofen.megowallet.slave.razorpay.RazorpayController", "com.syrofen.merchandising.utility.MePreference",
            "com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice",
            "com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz",
            "com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager",
            "com.jalvefen.demonew.util.AppPreference", "com.jalvefen.demonew.WristMainItemListFragmentNew",
            "com.fenririx.appdashboard.DashBoardDemoFragment", "com.fenririx.appdashboard.DashBoardQuestionCardNew",
            "com.fenririx.food.FoodSearchNew", "com.fenririx.food.FoodSearchCategory", "com.fenririx.food.GroupData",
            "com.fenririx.profileSetup.GoalActivity", "com.telvevel.mevo.community.ForumDetailRecycler",
            "com.telvevel.mevo.favourites.FavouritesActvityNew", "com.telvevel.mevo.misc.NewDashboardMe",
            "com.telvevel.mevo.misc.NewDashboardMeNewDemo", "com.telvevel.mevo.dietplan.DietPlanActivity",
            "com.telvevel.mevo.Tracker.MevoFitNew", "com.telvevel.mevo.recipies.AddRecipe_New",
            "com.telvevel.mevo.recipies.RecipiesVeg_Non", "seltadex.app.com.mego_social_comment.activity.LoadingActivity"};

    /** Drops the app's singletons (PROCESS_SINGLETONS), as a new process would start: first in each test's setup. */
    public static void freshProcess() {
        try {
            for (String name : PROCESS_SINGLETONS) {
                Class<?> type = Class.forName(name);
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                            && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh process (freshProcess), the server stand-in, and a user signed in by a new e-mail: name, a number. */
    public static void signedIn(String name) throws java.io.IOException {
        freshProcess();
        startServer();
        com.telvevel.mevo.model.UserDetailEntity.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setEmail(name + System.nanoTime() + "@example.com", "test");
    }

    /** Starts the server stand-in in this JVM once and points the app's hosts at it. */
    public static String startServer() throws java.io.IOException {
        return server.StandInServer.start();
    }

    /** Posts a JSON body to a path of the server stand-in, as another device would, and returns the reply's text. */
    public static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(startServer() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** The time, in seconds, that a food logged at clockMillis to the day of dayMillis takes: that day at clockMillis's hour and minute. */
    public static long onDayAtTimeOf(long dayMillis, long clockMillis) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        java.util.Calendar clock = java.util.Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        clock.setTimeInMillis(clockMillis);
        day.set(java.util.Calendar.HOUR_OF_DAY, clock.get(java.util.Calendar.HOUR_OF_DAY));
        day.set(java.util.Calendar.MINUTE, clock.get(java.util.Calendar.MINUTE));
        return day.getTimeInMillis() / 1000;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; false on timeout. */
    public static boolean idleUntil(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        ShadowLooper looper = shadowOf(getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /**
     * As a guest reaches the dashboard: the start (which authorizes the install), then Get started on the welcome
     * screen; returns the dashboard's intent that Get started starts (null on timeout).
     */
    public static android.content.Intent guestDashboard() throws Exception {
        startServer();
        org.robolectric.Robolectric.buildActivity(com.fenririx.profileSetup.LoadingScreen.class).setup();
        android.content.Intent welcome = started(com.telvevel.mevo.LoginNew.WelcomeScreenNew.class, 20000);
        org.robolectric.Robolectric.buildActivity(com.telvevel.mevo.LoginNew.WelcomeScreenNew.class, welcome).setup().get()
                .findViewById(com.telvevel.mevo.R.id.ivGetStart).performClick();
        return started(com.fenririx.appdashboard.DashBoardDemo.class, 20000);
    }

    /**
     * Runs the main looper until an activity of the given class has been started and returns its intent, passing over
     * the others started meanwhile (such as a wait dialog before a reply); null on timeout.
     */
    public static android.content.Intent started(Class<?> target, long timeoutMillis) throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent[] found = new android.content.Intent[1];
        idleUntil(() -> {
            for (android.content.Intent next; found[0] == null && (next = app.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, timeoutMillis);
        return found[0];
    }
}
