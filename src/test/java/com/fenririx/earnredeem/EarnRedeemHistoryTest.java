/*
 * Checks that each tab of the Earn & redeem history shows a row with its ledger entry's credits
 * and no "Month id" placeholder text. The test earns 500 credits through ShopFixture and adds a
 * 100-coin redeem to the ledger directly, then opens DashBoardEarnRedeemHistory. For each of its
 * two fragments in turn, it waits for the list adapter, lays the list out and searches only the
 * first row.
 */
package com.fenririx.earnredeem;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.syrofen.megowallet.ShopFixture;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Earn & redeem history: the credits earned and spent, a row each. */
@RunWith(RobolectricTestRunner.class)
public class EarnRedeemHistoryTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void historyRowsShowTheCreditsEarnedAndSpentAndNoPlaceholder() throws Exception {
        Application app = ShopFixture.start();
        ShopFixture.signInGuest(app);
        ShopFixture.earn(500);
        ShopFixture.ledger().add(new JSONObject().put("type", "redeem").put("coins", 100).put("event", "Band strap").put("time", 2L));
        DashBoardEarnRedeemHistory history = Robolectric.buildActivity(DashBoardEarnRedeemHistory.class).setup().get();
        Fragment[] tabs = {history.fragment1, history.fragment2};
        // Paired with tabs by index: fragment1 must show the 500 earned and fragment2 the 100
        // redeemed.
        String[] credits = {"500 Credits", "100 Credits"};
        for (int i = 0; i < tabs.length; i++) {
            final ListView list = tabs[i].getView().findViewById(R.id.el_earn_history);
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null, 20000));
            // A ListView creates no child rows until measured and laid out, so getChildAt(0) would
            // be null without these two calls.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            ArrayList<View> shown = new ArrayList<>();
            ArrayList<View> placeholder = new ArrayList<>();
            // Both text searches cover only the first row of the list, not the whole tab.
            list.getChildAt(0).findViewsWithText(shown, credits[i], View.FIND_VIEWS_WITH_TEXT);
            list.getChildAt(0).findViewsWithText(placeholder, "Month id", View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view in the row may carry the credit text; the failure message names the
            // credit string that was missing.
            assertEquals(credits[i], 1, shown.size());
            assertEquals(0, placeholder.size());
        }
    }
}
