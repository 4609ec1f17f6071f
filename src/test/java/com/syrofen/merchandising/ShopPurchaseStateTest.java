/*
 * Tests the shop set-up and the purchase state of one premium item, each starting from
 * TestEnv.freshProcess. The first test opens the dashboard as a guest and waits for the cart
 * preferences and a push id to be filled. The second uses ShopFixture, checks that the shop entry
 * starts HomeActivity, and reads the item's price. It then shows that 100000 coins still leave the
 * item unpaid, with a purchase result of 0. Once the item is put in the server's purchase set for
 * the user, the status becomes paid and the result becomes 1. status and buy turn IABManager's
 * callbacks into blocking calls by idling until a callback fires.
 */
package com.syrofen.merchandising;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenririx.water.Utility;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megowallet.ShopFixture;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.IRecepies;
import com.syrofen.merchandising.transaction.MevoItem;
import com.syrofen.merchandising.transaction.Mode;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.syrofen.merchandising.utility.MePreference;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's shop set-up and entry, and the premium items' purchase state: billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopPurchaseStateTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * The single item id queried, priced and bought in every check below.
     */
    private static final String RECIPES = "S2VSJAXIK";

    /**
     * Asks for the status of RECIPES alone and returns the first entry of the list. errorInfo is
     * ignored, so an error fails the test through the 20000 ms assertTrue.
     */
    private PurchaseItem status(IABManager iab) throws Exception {
        final AtomicReference<List<PurchaseItem>> items = new AtomicReference<>();
        iab.getPurchaseStatus(Collections.singletonList(RECIPES), new IPurchase() {
            @Override
            public void purchaseStatus(List<PurchaseItem> list) {
                items.set(list);
            }

            @Override
            public void errorInfo(String error) {
            }
        });
        assertTrue(TestEnv.idleUntil(() -> items.get() != null, 20000));
        return items.get().get(0);
    }

    private int buy(IABManager iab) throws Exception {
        // Starts at -1 so that any result of 0 or more ends the wait. The tests see 0 while the
        // item is unpaid and 1 once it is bought.
        final AtomicInteger result = new AtomicInteger(-1);
        iab.startPurchase(RECIPES, Mode.SHOP, new IPurchaseInfo() {
            @Override
            public void purchaseResult(int value) {
                result.set(value);
            }
        });
        assertTrue(TestEnv.idleUntil(() -> result.get() >= 0, 20000));
        return result.get();
    }

    @Test
    public void guestDashboardSetsUpTheShopCartAndRegistersForPushes() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Only the dashboard with the guest intent runs here; the cart and push set-up it starts
        // are checked afterwards.
        Robolectric.buildActivity(com.fenririx.appdashboard.DashBoardDemo.class, TestEnv.guestDashboard()).setup();
        CartPrefrence cart = CartPrefrence.getInstance(app);
        // The set-up is asynchronous, so the wait is for the app detail. Store and currency are
        // then read once, on the assumption that they are written together with it.
        assertTrue(TestEnv.idleUntil(() -> "Mevofit".equals(cart.getAppDetail()), 20000));
        assertEquals("ST1001", cart.getStoreId());
        assertEquals("INR", cart.getCurrencyType());
        assertEquals("₹", cart.getCurrencySymbol());
        // Passes once any non-empty push id has been stored.
        assertTrue(TestEnv.idleUntil(() -> new com.syrofen.megopush.slave.sdkpreference.SharedPreference(app).getPushId().length() > 0, 20000));
    }

    @Test
    public void shopEntryOpensTheShopAndPremiumStaysUnpaidUntilBought() throws Exception {
        Application app = ShopFixture.start();
        // A bare Activity is enough as the caller; hitToShop's started intent is then taken from
        // its shadow.
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.hitToShop(dashboard);
        Intent shop = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("5F74273C90250", shop.getStringExtra("boxId"));
        // Waits for the shop entry to have set the coin rate to 10 per unit.
        assertTrue(TestEnv.idleUntil(() -> MePreference.getInstance(app).getCoinsPerUnit() == 10, 20000));

        IABManager iab = new IABManager(app);
        final AtomicReference<List<MevoItem>> prices = new AtomicReference<>();
        iab.getRecepiesList(Collections.singletonList(RECIPES), new IRecepies() {
            @Override
            public void recepies(List<MevoItem> list) {
                prices.set(list);
            }

            @Override
            public void noItems(String message) {
            }
        });
        assertTrue(TestEnv.idleUntil(() -> prices.get() != null, 20000));
        // The price comes back as a string with two decimals in INR.
        assertEquals("999.00", prices.get().get(0).getPrice());
        assertEquals("INR", prices.get().get(0).getCurrencyType());

        // Coins are added before the first status check so the unpaid answer can't be put down to
        // a shortage of coins.
        ShopFixture.earn(100000);
        PurchaseItem item = status(iab);
        assertEquals(RECIPES, item.boxID);
        assertFalse(item.purchaseStatus);
        assertEquals("even with coins enough, billing answers unpaid", 0, buy(iab));
        assertFalse(status(iab).purchaseStatus);

        // Marking the item bought for this user in the server's shared purchase map is what flips
        // the status to paid and the result to 1.
        java.util.Map<String, java.util.Set<String>> bought =
                server.StandInServer.shared("shopPurchases", java.util.concurrent.ConcurrentHashMap::new);
        bought.computeIfAbsent(ShopFixture.user, k -> Collections.synchronizedSet(new java.util.HashSet<>())).add(RECIPES);
        assertTrue(status(iab).purchaseStatus);
        assertEquals(1, buy(iab));
    }
}
