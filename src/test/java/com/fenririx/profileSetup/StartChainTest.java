/*
 * Drives the app's start screens under Robolectric and follows which activity each one launches:
 * launcher to loading screen to welcome screen, the guest button to the dashboard, back on the
 * loading screen, and an outdated version sent to the update screen. Screens hand off through
 * started intents, which next(ms) waits for and pops, and each step's intent is used to build the
 * next activity. Every test calls TestEnv.startServer before building its first screen.
 */
package com.fenririx.profileSetup;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemo;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher, loading screen, welcome screen, and the guest's way to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Waits up to ms for the application to record a started activity, checking with peek so
     * nothing is consumed, then pops and returns it; when none arrives it returns null, which the
     * negative checks rely on.
     */
    private static Intent next(long ms) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestEnv.idleUntil(() -> app.peekNextStartedActivity() != null, ms);
        return app.getNextStartedActivity();
    }

    @Test
    public void freshInstallGoesFromLauncherThroughLoadingToWelcome() throws Exception {
        TestEnv.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent loading = next(20000);
        assertEquals(LoadingScreen.class.getName(), loading.getComponent().getClassName());

        // Built from the launcher's own intent so the loading screen gets whatever extras the
        // launcher set.
        Robolectric.buildActivity(LoadingScreen.class, loading).setup();
        Intent welcome = next(20000);
        assertEquals(WelcomeScreenNew.class.getName(), welcome.getComponent().getClassName());
    }

    @Test
    public void backOnTheLoadingScreenOpensNothingAfterwards() throws Exception {
        TestEnv.startServer();
        org.robolectric.android.controller.ActivityController<LoadingScreen> loading = Robolectric.buildActivity(LoadingScreen.class).setup();
        // Back is pressed and the activity torn down before waiting, so the 6 s wait checks that
        // no start arrives once the screen is gone.
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        assertEquals(null, next(6000));
    }

    @Test
    public void guestGetsStartedOnTheDashboardWithItsFourTabs() throws Exception {
        TestEnv.startServer();
        Activity welcome = Robolectric.buildActivity(WelcomeScreenNew.class).setup().get();
        welcome.findViewById(R.id.ivGetStart).performClick();
        Intent dashboard = next(20000);
        assertEquals(DashBoardDemo.class.getName(), dashboard.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(DashBoardDemo.class, dashboard).setup().get();
        // The tab views are looked up repeatedly until the fourth one exists, and only then is its
        // label read.
        assertTrue(TestEnv.idleUntil(() -> shown.findViewById(R.id.tab_text4) != null, 20000));
        assertEquals("More", ((TextView) shown.findViewById(R.id.tab_text4)).getText().toString());
        assertTrue(shown.findViewById(R.id.dashboard_pager).isShown());
    }

    @Test
    public void outdatedVersionStopsAtTheUpdateScreen() throws Exception {
        TestEnv.startServer();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 30;
        Robolectric.buildActivity(LoadingScreen.class).setup();
        Intent update = next(20000);
        assertEquals(com.syrofen.update.UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update intent must carry a non-empty "link" extra.
        assertTrue(update.getStringExtra("link").length() > 0);
        // Nothing is started after the update screen, so the chain stops there.
        assertEquals(null, next(6000));
    }
}
