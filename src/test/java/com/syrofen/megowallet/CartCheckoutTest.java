/*
 * Exercises the shop cart from setup to payment against a test server. It covers the store and
 * currency fields, items added from the product detail screen, and the merchandise screen's buy
 * flow through phone verification. It also covers the cart summary's totals, credits, coupons,
 * delivery mode and address, and syncing the cart with the server. setUp gives each test a fresh
 * process, the fixture's started app and the cart controller singleton, and the helpers text, row
 * and clickText read and tap views the way a user sees them. Money checks use one band at 2499
 * with 5% GST and a packing charge of 10, and a strap at 399.
 */
package com.syrofen.megowallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.earnredeem.DashBoardEarnRedeemHistory;
import com.syrofen.megopublish.customfield.bean.ResPrice;
import com.syrofen.megopublish.dependency.MegoPublishCart;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.otp.VerifyNumberActivity;
import com.syrofen.megopublish.view.AppCouponActitivty;
import com.syrofen.megopublish.view.Merchandise;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.activity.cartaddress.AddLocation;
import com.syrofen.megowallet.slave.activity.cartaddress.Address;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.syrofen.merchandising.utility.MePreference;
import com.syrofen.theme.bean.MecomMainView;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting up the cart, adding a merchandise item, the cart summary up to the payment screen, cart sync. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

    private Application app;
    /**
     * Taken from getInstance after the fixture starts, and shared by all steps of one test.
     */
    private MegoCartController controller;

    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        app = ShopFixture.start();
        controller = MegoCartController.getInstance(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The label and the value of the row holding the view, as the user reads them. */
    private static String row(Activity activity, int id) {
        // The two children are read by position, so the row must hold the label at index 0 and the
        // value at index 1, both TextViews, or the cast fails.
        android.view.ViewGroup row = (android.view.ViewGroup) activity.findViewById(id).getParent();
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }

    /** Clicks the view showing the text, as the user taps it. */
    static void clickText(Activity activity, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required: none or several fail with the text as the message, so a
        // tap never lands on an ambiguous view.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void setUpKeepsStoreAndCurrencyAndANewCurrencyEmptiesTheCart() {
        CartPrefrence prefrence = CartPrefrence.getInstance(app);
        assertEquals("ST1001", prefrence.getStoreId());
        assertEquals("INR", prefrence.getCurrencyType());
        assertEquals("₹", prefrence.getCurrencySymbol());
        assertEquals(2, prefrence.getDecimalPrecision());
        // One item with quantity 2 makes the total 2, so getTotalCartItem counts quantities, not
        // lines.
        controller.setItemQuantity(ShopFixture.item("BX-STRAP-1", 2, 399));
        assertEquals(2, controller.getTotalCartItem());

        // Passing INR again with the same store leaves the two straps in place; only the switch to
        // USD below changes the symbol and empties the cart.
        controller.setFields("INR", "INR", "ST1001", "", true, "2");
        assertEquals("the same currency keeps the cart", 2, controller.getTotalCartItem());
        controller.setFields("USD", "USD", "ST1001", "", true, "2");
        assertEquals("$", prefrence.getCurrencySymbol());
        assertEquals(0, controller.getTotalCartItem());
    }

    @Test
    public void theDetailScreenAddsAnItemWhoseStockIsBlank() {
        // The stock text is blank and the price comes from currentinappprice, yet the quantity of
        // 2 must still be stored under the product ID.
        MecomMainView product = strap("");
        product.currentinappprice = "399";
        new MegoPublishCart(app).addtoCartDetail(product, true, "INR", product, 2);
        assertEquals(2, controller.getCartItemQuantity("PR-STRAP"));
    }

    @Test
    public void theDetailScreenRepricesAnItemInTheCart() {
        MecomMainView product = strap("5");
        // The item is added at 399 and repriced to 499 through updateDataDetail, which must report
        // success. The line keyed by the box ID then holds 499.
        product.prevprice = "399";
        MegoPublishCart cart = new MegoPublishCart(app);
        cart.addtoCartDetail(product, true, "INR", product, 2);
        product.prevprice = "499";
        assertTrue(cart.updateDataDetail(product, 2, "INR"));
        assertEquals(499f, controller.fetchItem("BX-STRAP-1").price, 0);
    }

    @Test
    public void theDetailScreenRepricesAndAddsAVariantWhoseStockIsBlank() {
        MecomMainView product = strap("");
        product.prevprice = "499";
        ResPrice variant = new ResPrice();
        variant.cubeid = "BX-STRAP-2";
        variant.price = "450";
        MegoPublishCart cart = new MegoPublishCart(app);
        // updateDataDetail runs while the cart is still empty and must still return true. The
        // variant, with its own cube ID, is then added at quantity 2 and counted under the product
        // ID.
        assertTrue(cart.updateDataDetail(product, 1, "INR"));
        cart.addtoCartDetailRes(product, true, "INR", variant, product, 2);
        assertEquals(2, controller.getCartItemQuantity("PR-STRAP"));
    }

    /** A product as the detail screen hands it to the cart, with the given stock text. */
    private static MecomMainView strap(String stock) {
        // In these tests the box ID keys the cart line, and the product cube ID keys the quantity
        // lookups.
        MecomMainView product = new MecomMainView();
        product.boxId = "BX-STRAP-1";
        product.product_cubeid = "PR-STRAP";
        product.stock_quantity = stock;
        return product;
    }

    @Test
    public void merchandiseChecksThePhoneThenBuyNowAddsTheItemAndOpensTheCartWithCredits() throws Exception {
        // The guest signs in and earns 500 credits first, and the balance is read back through
        // IABManager, so the screen's credit figures start from a known balance.
        ShopFixture.signInGuest(app);
        ShopFixture.earn(500);
        final AtomicInteger coins = new AtomicInteger(-1);
        new IABManager(app).getTotalCoinsInfo(new ICoinsInfo() {
            @Override
            public void totalCoins(int totalCoins) {
                coins.set(totalCoins);
            }

            @Override
            public void fetchError(String errorMessage, String fromPage) {
            }
        });
        // The count starts at -1, so any reported total, 0 included, ends the wait.
        assertTrue(TestEnv.idleUntil(() -> coins.get() >= 0, 20000));
        assertEquals(500, coins.get());

        Intent intent = new Intent(app, Merchandise.class).putExtra("catagoryid", "CAT-BANDS")
                .putExtra("coins", "500").putExtra("coinsvalue", "50").putExtra("userboxid", "none");
        ActivityController<Merchandise> screen = Robolectric.buildActivity(Merchandise.class, intent).setup();
        final Merchandise merchandise = screen.get();
        assertTrue(TestEnv.idleUntil(() -> text(merchandise, com.syrofen.megopublish.R.id.titel).equals("MevoFit Band"), 20000));
        // 20% of 2499 may be paid with credits; all 500 credits (worth 50 at 10 a unit) fit under it
        assertEquals("500", text(merchandise, com.syrofen.megopublish.R.id.credit));
        // 2499 less the 50 that the 500 credits are worth gives 2449.0.
        assertTrue(text(merchandise, com.syrofen.megopublish.R.id.buyprice).endsWith("2449.0"));
        // MRP 2999 against a price of 2499 leaves a deal discount of 500, which the cart summary
        // tests count again.
        assertTrue(row(merchandise, com.syrofen.megopublish.R.id.txt_buy).startsWith("MRP: ₹ 2999"));
        assertTrue(row(merchandise, com.syrofen.megopublish.R.id.discount_price).startsWith("Price: ₹ 2499"));
        // The recycler is waited on separately, since its adapter may be set after the title
        // appears.
        assertTrue(TestEnv.idleUntil(() -> ((RecyclerView) merchandise.findViewById(com.syrofen.megopublish.R.id.recycler)).getAdapter() != null, 20000));

        // no verified phone yet: buying asks for the phone check first (the guest's server cart may hold a band already)
        final int before = controller.getCartItemQuantity("PR-BAND-1");
        merchandise.findViewById(com.syrofen.megopublish.R.id.button_buynow).performClick();
        // The phone check is started for a result, and the band count stays unchanged until the
        // phone is verified.
        ShadowActivity.IntentForResult check = shadowOf(merchandise).getNextStartedActivityForResult();
        assertEquals(VerifyNumberActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(before, controller.getCartItemQuantity("PR-BAND-1"));
        final VerifyNumberActivity verify = Robolectric.buildActivity(VerifyNumberActivity.class, check.intent).setup().get();
        ((EditText) verify.findViewById(com.syrofen.megopublish.R.id.verify_phone)).setText("9876543210");
        verify.findViewById(com.syrofen.megopublish.R.id.send_otp_button).performClick();
        // The OTP is read from the test server's record for the fixture user, since no message
        // reaches the test.
        assertTrue(TestEnv.idleUntil(() -> server.CommerceEndpoints.lastOtp(ShopFixture.user) != null, 20000));
        ((EditText) verify.findViewById(com.syrofen.megopublish.R.id.verify_otp)).setText(server.CommerceEndpoints.lastOtp(ShopFixture.user));
        verify.findViewById(com.syrofen.megopublish.R.id.verify_button).performClick();
        assertTrue(TestEnv.idleUntil(verify::isFinishing, 20000));
        // The verify screen finishing with RESULT_OK marks the phone check as passed.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Pause and resume play the return from the check screen. The wait below then lets the
        // verified flag reach the shop preferences before the second tap.
        screen.pause().resume();
        final AppPreference shop = new AppPreference(app);
        assertTrue(TestEnv.idleUntil(() -> shop.getBoolean("is_verified"), 20000));
        merchandise.findViewById(com.syrofen.megopublish.R.id.button_buynow).performClick();
        // The second tap adds exactly one band, then opens the summary for a result with request
        // code 188 and the autocredit flag on.
        assertEquals(before + 1, controller.getCartItemQuantity("PR-BAND-1"));
        ShadowActivity.IntentForResult started = shadowOf(merchandise).getNextStartedActivityForResult();
        assertEquals(NewCartSummaryNewCoupon.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(188, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("autocredit", false));
    }

    @Test
    public void cartSummaryTotalsQuantityCreditsAddressAndPlaceOrder() throws Exception {
        // Credits are earned and the SDK is initialised before the screen is built. The wait makes
        // sure the stored total reads 500, so the summary's first figures already include the
        // credits.
        ShopFixture.earn(500);
        new IABManager(app).initializeSdk(true);
        controller.setItemQuantity(ShopFixture.item("BX-BAND-1", 1, 2499));
        Intent intent = new Intent(app, NewCartSummaryNewCoupon.class).putExtra("mode", "Physical").putExtra("autocredit", true);
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        assertTrue(TestEnv.idleUntil(() -> "500".equals(MePreference.getInstance(app).getTotalCoins()), 20000));
        final NewCartSummaryNewCoupon summary = Robolectric.buildActivity(NewCartSummaryNewCoupon.class, intent).setup().get();

        // 2499 + 5% GST 124.95 + packing 10, no delivery charge without an address; 500 credits pay 50 of it
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.totalAmount).equals("₹ 2583.95"), 20000));
        assertEquals("₹ 124.95", text(summary, R.id.tax));
        // The discount line adds the 500 deal discount to the 50 the credits pay, giving 550.00,
        // and the Remove label shows that the credits are applied.
        assertEquals("- ₹ 550.00", text(summary, R.id.discount));
        assertEquals("Remove", text(summary, R.id.apply_credit));
        // Opening the rewards history only checks that the screen starts from the summary's
        // intent; the summary stays the screen under test.
        clickText(summary, "Rewards history");
        Intent history = shadowOf(summary).getNextStartedActivity();
        assertEquals(DashBoardEarnRedeemHistory.class.getName(), history.getComponent().getClassName());
        Robolectric.buildActivity(DashBoardEarnRedeemHistory.class, history).setup();

        RecyclerView lines = summary.findViewById(R.id.recyclerView);
        // A RecyclerView creates view holders only after measure and layout; without these two
        // calls findViewHolderForAdapterPosition returns null.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 2000);
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_item_plus).performClick();
        // a changed cart drops the credits: 2 × 2499 + 249.90 GST + 10
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.totalAmount).equals("₹ 5257.90"), 20000));
        // The plus tap raised the quantity of the single line from 1 to 2.
        assertEquals(2, controller.getWholeCartItems().get(0).quantity);

        // With no address saved, the first PLACE ORDER opens the address form rather than payment.
        clickText(summary, "PLACE ORDER");
        ShadowActivity.IntentForResult toAddress = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(AddLocation.class.getName(), toAddress.intent.getComponent().getClassName());
        AddLocation addLocation = Robolectric.buildActivity(AddLocation.class, toAddress.intent).setup().get();
        int[] ids = {R.id.address_name, R.id.address_phone, R.id.address_house, R.id.address_city, R.id.address_state, R.id.address_country, R.id.address_pin};
        String[] values = {"Asha Rao", "9876543210", "12 MG Road", "Pune", "Maharashtra", "India", "411001"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) addLocation.findViewById(ids[i])).setText(values[i]);
        }
        addLocation.findViewById(R.id.address_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addLocation).getResultCode());
        // Robolectric does not pass results between separately built activities, so the result is
        // delivered to the summary by hand.
        shadowOf(summary).receiveResult(toAddress.intent, Activity.RESULT_OK, null);
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.address).contains("Pune"), 20000));

        clickText(summary, "PLACE ORDER");
        // With an address in place, the second tap reaches the payment screen. The started
        // activity is polled, because the start may follow a server reply.
        assertTrue(TestEnv.idleUntil(() -> {
            Intent next = shadowOf(summary).peekNextStartedActivity();
            return next != null && PaymentOptionNew.class.getName().equals(next.getComponent().getClassName());
        }, 20000));
    }

    @Test
    public void cartSummaryAppliesAPickedCouponAndSwitchesFromPickupToDelivery() throws Exception {
        ShopFixture.signInGuest(app);
        // A saved home address and pickup mode are set up before the screen opens, so the later
        // switch to delivery has an address to show.
        Address home = new Address();
        home.cube_id = "A1";
        home.user_name = "Asha";
        home.city = "Pune";
        home.state = "Maharashtra";
        home.country = "India";
        home.postal = "411001";
        Address.save(app, home);
        CartPrefrence.getInstance(app).setPickUpMode(true);
        controller.setItemQuantity(ShopFixture.item("BX-BAND-1", 1, 2499));
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        Intent intent = new Intent(app, NewCartSummaryNewCoupon.class).putExtra("mode", "Physical");
        ActivityController<NewCartSummaryNewCoupon> screen = Robolectric.buildActivity(NewCartSummaryNewCoupon.class, intent).setup();
        final NewCartSummaryNewCoupon summary = screen.get();
        // In pickup mode with no credits, the total is 2499 + 124.95 GST + 10 = 2633.95.
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.totalAmount).equals("₹ 2633.95"), 20000));
        assertEquals(android.view.View.VISIBLE, summary.findViewById(R.id.pickup_mode).getVisibility());

        summary.findViewById(R.id.coupon_text).performClick();
        ShadowActivity.IntentForResult toCoupons = shadowOf(summary).getNextStartedActivityForResult();
        final AppCouponActitivty coupons = Robolectric.buildActivity(AppCouponActitivty.class, toCoupons.intent).setup().get();
        final ListView list = coupons.findViewById(com.syrofen.megopublish.R.id.coupon_list);
        // The coupon list must show both offers from the server before the first one is tapped.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 2, 20000));
        list.performItemClick(null, 0, 0);
        // Picking a coupon finishes the list screen, and the pause and resume that follow stand in
        // for the summary returning to the front.
        assertTrue(coupons.isFinishing());
        screen.pause().resume();
        // FIT10: 10% of 2499 on top of the 500 deal discount
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.discount).equals("- ₹ 749.90"), 20000));
        assertEquals("1 Offer Applied", text(summary, R.id.coupon_text));

        // The change-mode tap opens a dialog whose button switches to delivery: the pickup flag
        // clears and the saved address shows.
        summary.findViewById(R.id.changemode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openRestaurantBtn).performClick();
        assertFalse(CartPrefrence.getInstance(app).isPickUpMode());
        assertEquals(android.view.View.VISIBLE, summary.findViewById(R.id.delivery_mode).getVisibility());
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.address).contains("Pune"), 20000));
    }

    @Test
    public void cartSyncBringsTheServerCartIntoTheDevice() throws Exception {
        // Three straps are written on the device and then pushed to the server with updateCart.
        controller.setItemQuantity(ShopFixture.item("BX-STRAP-1", 3, 399));
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        controller.updateCart();
        // the server holds the three straps before the device forgets them
        java.lang.reflect.Field carts = server.CommerceEndpoints.class.getDeclaredField("CARTS");
        carts.setAccessible(true);
        java.util.Map<?, ?> held = (java.util.Map<?, ?>) carts.get(null);
        // String.valueOf turns a missing entry into "null", so the wait ends only once the stored
        // cart text shows quantity 3.
        assertTrue(TestEnv.idleUntil(() -> String.valueOf(held.get(ShopFixture.user)).contains("\"quantity\":3"), 20000));
        // Clearing the device table stands in for a reset, which leaves the server copy as the
        // only source.
        controller.clearTable("device reset");
        assertEquals(0, controller.getTotalCartItem());

        // initCart pulls the server cart back, and the restored line keeps the strap name and a
        // price of 3 × 399 = 1197, the line total.
        controller.initCart(app);
        assertTrue(TestEnv.idleUntil(() -> controller.getTotalCartItem() == 3, 20000));
        CartItem line = controller.getWholeCartItems().get(0);
        assertEquals("Band strap", line.itemName);
        assertEquals(3 * 399f, line.price, 0.01);
    }

    /** Leaving the cart with a coupon applied and coming back, the same coupon applies again. */
    @Test
    public void aCouponUsedBeforeLeavingTheCartAppliesAgainOnReturn() throws Exception {
        ShopFixture.signInGuest(app);
        CartPrefrence.getInstance(app).setPickUpMode(true);
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        controller.setItemQuantity(ShopFixture.item("BX-BAND-1", 1, 2499));
        Intent intent = new Intent(app, NewCartSummaryNewCoupon.class).putExtra("mode", "Physical");
        // The loop runs two visits: the first applies the coupon fresh, and the second checks that
        // it applies again after the first screen was destroyed.
        for (int visit = 0; visit < 2; visit++) {
            ActivityController<NewCartSummaryNewCoupon> screen = Robolectric.buildActivity(NewCartSummaryNewCoupon.class, intent).setup();
            final NewCartSummaryNewCoupon summary = screen.get();
            // the coupon is picked once the screen's first taxation reply has landed, as a user picks it
            assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.discount).startsWith("- ₹"), 20000));
            summary.findViewById(R.id.coupon_text).performClick();
            Intent toCoupons = shadowOf(summary).getNextStartedActivityForResult().intent;
            final ListView list = Robolectric.buildActivity(AppCouponActitivty.class, toCoupons).setup().get()
                    .findViewById(com.syrofen.megopublish.R.id.coupon_list);
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 2, 20000));
            list.performItemClick(null, 0, 0);
            screen.pause().resume();
            assertTrue("visit " + visit, TestEnv.idleUntil(() -> text(summary, R.id.discount).equals("- ₹ 749.90"), 20000));
            // Destroying the screen ends the visit, so the next round builds a new summary.
            screen.pause().stop().destroy();
        }
    }

    /** Too long a credit count typed in the cart is refused like an empty one. */
    @Test
    public void aCreditCountTooLongToReadAsksForTheCredits() throws Exception {
        CartPrefrence.getInstance(app).setPickUpMode(true);
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        controller.setItemQuantity(ShopFixture.item("BX-BAND-1", 1, 2499));
        Intent intent = new Intent(app, NewCartSummaryNewCoupon.class).putExtra("mode", "Physical");
        final NewCartSummaryNewCoupon summary = Robolectric.buildActivity(NewCartSummaryNewCoupon.class, intent).setup().get();
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.totalAmount).startsWith("₹"), 20000));
        ((EditText) summary.findViewById(R.id.et_credit_coins)).setText("99999999999");
        summary.findViewById(R.id.apply_credit).performClick();
        assertEquals("Enter the credits to use", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A cart update that can't reach the server keeps the device's cart for a later update. */
    @Test
    public void aCartUpdateThatCantReachTheServerKeepsTheDevicesCart() throws Exception {
        controller.setItemQuantity(ShopFixture.item("BX-STRAP-1", 3, 399));
        CartPrefrence.getInstance(app).setItemModeType("Physical");
        String server = System.getProperty("mevo.server");
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening there,
        // so requests to that address fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("mevo.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            controller.updateCart();
            // The test waits for the cart preference's refresh status to be set, which it treats
            // as the failed update being held for later.
            assertTrue(TestEnv.idleUntil(() -> CartPrefrence.getInstance(app).getRefreshStatus(), 20000));
        } finally {
            // The address is restored in finally, so a failed wait does not leave later tests
            // pointed at the dead port.
            System.setProperty("mevo.server", server);
        }
        // The device still holds all three straps after the failed update.
        assertEquals(3, controller.getTotalCartItem());
    }
}
