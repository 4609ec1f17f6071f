/*
 * Opens the shop screen for one box ID and title, waits until its category list fills from the
 * test server, then taps the first row and checks the merchandise screen that the tap starts. The
 * box ID travels on as userboxid, while the category ID comes from the tapped row.
 */
package com.syrofen.megobase.homepage;

import android.content.Intent;
import android.widget.ListView;

import com.syrofen.megopublish.view.Merchandise;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop entry: the shop's categories, and a tap opens the catalogue's item screen for that category. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void shopListsCategoriesAndOpensTheTappedOne() throws Exception {
        TestEnv.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("boxId", "5F74273C90250").putExtra("title", "Shop");
        HomeActivity shop = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ListView list = (ListView) shop.findViewById(R.id.megobase_list);
        // The list fills only after a server reply, so the test waits for a non-empty adapter
        // instead of reading it at once.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() > 0, 20000));
        assertEquals("Shop", shop.getTitle().toString());

        shadowOf(list).performItemClick(0);
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(Merchandise.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("catagoryid").length() > 0);
        assertEquals("5F74273C90250", next.getStringExtra("userboxid"));
    }
}
