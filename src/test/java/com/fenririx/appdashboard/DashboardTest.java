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
import static org.junit.Assert.assertNotNull;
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
        TestEnv.startServer();
        Robolectric.buildActivity(com.fenririx.profileSetup.LoadingScreen.class).setup();
        Intent welcome = TestEnv.started(com.telvevel.mevo.LoginNew.WelcomeScreenNew.class, 20000);
        Activity intro = Robolectric.buildActivity(com.telvevel.mevo.LoginNew.WelcomeScreenNew.class, welcome).setup().get();
        intro.findViewById(R.id.ivGetStart).performClick();
        Activity shown = Robolectric.buildActivity(DashBoardDemo.class, TestEnv.started(DashBoardDemo.class, 20000)).setup().get();
        assertTrue(TestEnv.idleUntil(() -> shown.findViewById(R.id.tv_dateName) != null, 20000));
        return shown;
    }

    @Test
    public void dayNavigatorMovesBackAndForth() throws Exception {
        Activity shown = dashboard();
        TextView day = (TextView) shown.findViewById(R.id.tv_dateName);
        assertEquals("Today", day.getText().toString());
        shown.findViewById(R.id.iv_previouse).performClick();
        assertEquals("Yesterday", day.getText().toString());
        shown.findViewById(R.id.iv_next).performClick();
        shown.findViewById(R.id.iv_next).performClick();
        assertEquals("Tomorrow", day.getText().toString());
    }

    @Test
    public void suggestionCardShowsTheCardOfTheTimeSlot() throws Exception {
        Activity shown = dashboard();
        TestEnv.idleUntil(() -> shown.findViewById(R.id.tv_cardTitle) != null, 20000);
        // the card config the start fetched from the server: the slot's first module comes first
        org.json.JSONObject config = new org.json.JSONObject(new com.fenririx.appdb.CacheSharedData(shown).getCardConfiguration());
        String first = config.getJSONArray("slot").getJSONObject(0).getJSONArray("modules").getString(0);
        String title = null;
        for (int i = 0; i < config.getJSONArray("moduleDetail").length(); i++) {
            org.json.JSONObject module = config.getJSONArray("moduleDetail").getJSONObject(i);
            if (module.getString("moduleName").equals(first)) {
                title = module.getString("title");
            }
        }
        assertEquals(title, ((TextView) shown.findViewById(R.id.tv_cardTitle)).getText().toString());
    }

    @Test
    public void plusSheetOpensTheLunchSearch() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.fab).performClick();
        shown.findViewById(R.id.add_diet).performClick();
        Intent search = TestEnv.started(FoodSearchNew.class, 20000);
        assertEquals(3, search.getIntExtra("foodType", 0));
    }

    @Test
    public void moreTabPagesBetweenPersonalAndStats() throws Exception {
        Activity shown = dashboard();
        shown.findViewById(R.id.tabLayout4).performClick();
        TestEnv.idleUntil(() -> shown.findViewById(R.id.vp_me) != null && shown.findViewById(R.id.menu) != null, 20000);
        ViewPager me = (ViewPager) shown.findViewById(R.id.vp_me);
        assertEquals(2, me.getAdapter().getCount());
        shown.findViewById(R.id.stats_tab).performClick();
        assertEquals(1, me.getCurrentItem());
    }

    @Test
    public void drawerOpensAnalysisAndHelp() throws Exception {
        Activity shown = dashboard();
        ExpandableListView drawer = (ExpandableListView) shown.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(9)), 9);
        assertNotNull(TestEnv.started(AnalysisGraphActivity.class, 20000));
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(16)), 16);
        assertNotNull(TestEnv.started(MevoHelpActivity.class, 20000));
    }
}
