/*
 * Robolectric tests that walk the order screens against the test shop server. They place a cash
 * order and then open, reorder and cancel it from OrderSummary, pick a store in the marketplace
 * list to open its cart, send a table order, and ask for a booking estimate. setUp resets the
 * process, starts the shop and keeps the cart controller and preference instances, with the item
 * mode set to "Physical". Each screen's started intent is read from its shadow, checked by class
 * name and fed to the next buildActivity. Asynchronous results are awaited with TestEnv.idleUntil.
 */
package com.syrofen.megowallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megowallet.slave.activity.MenuAppCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.activity.OrderDetail;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.marketplace.CartStoreDataActivity;
import com.syrofen.megowallet.slave.reorder.ReOrderActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past orders (see, cancel, reorder), a marketplace store's cart, a table order, a booking estimate. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private Application app;
    /**
     * Obtained through getInstance once per test, after the shop has started.
     */
    private MegoCartController controller;
    /**
     * Holds the checkout settings (item mode, store, app detail, table id) that the screens read.
     */
    private CartPrefrence prefrence;

    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        app = ShopFixture.start();
        controller = MegoCartController.getInstance(app);
        prefrence = CartPrefrence.getInstance(app);
        prefrence.setItemModeType("Physical");
    }

    /**
     * Throws ClassCastException if the view isn't a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates view holders only once it is laid out, so it is measured and laid out
     * at 1000×3000 first. A position that doesn't get laid out returns null and throws here.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Two whey tubs in the cart (synced to the server) bought with cash on delivery, as the payment screen places them. */
    private void placeCashOrder() throws Exception {
        // Waits for the cart to sync to the server before paying, so the payment goes out against
        // the server's cart. placed[1] marks the sync and placed[0] the payment answer.
        controller.setItemQuantity(ShopFixture.item("BX-WHEY-1", 2, 1800));
        final boolean[] placed = {false, false};
        new ServiceHandler(app, controller).updateCartRequest(false, new MegoCartCallback.StatusListener() {
            @Override
            public void onSucess(double totalPrice) {
                placed[1] = true;
            }

            @Override
            public void onFailure(String response) {
            }
        });
        assertTrue(TestEnv.idleUntil(() -> placed[1], 20000));
        new RestApiController(app, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
                // Any answer counts; the calling test checks the outcome on the screens and the
                // server.
                placed[0] = true;
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
            }
        }, 2).updatePayment(MeCartUtill.CashOnDelivery(app, null, prefrence));
        assertTrue(TestEnv.idleUntil(() -> placed[0], 20000));
    }

    @Test
    public void pastOrdersOpenCancelAndReorder() throws Exception {
        placeCashOrder();
        controller.clearTable("paid");
        final OrderSummary orders = Robolectric.buildActivity(OrderSummary.class).setup().get();
        // The order list loads asynchronously, so the test waits until it holds the one order.
        assertTrue(TestEnv.idleUntil(() -> ((RecyclerView) orders.findViewById(R.id.bookings_list)).getAdapter().getItemCount() == 1, 20000));
        View order = row(orders, R.id.bookings_list, 0);
        assertEquals("placed", ((TextView) order.findViewById(R.id.order_status)).getText().toString());

        order.performClick();
        // The tap on the row starts OrderDetail, and that same intent is used to build it.
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetail.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, detailIntent).setup().get();
        assertEquals("Cash on delivery", text(detail, R.id.detail_payment));
        // Reorder starts ReOrderActivity, which is built here so that it refills the cart.
        detail.findViewById(R.id.detail_reorder).performClick();
        Intent reorder = shadowOf(detail).getNextStartedActivity();
        ReOrderActivity again = Robolectric.buildActivity(ReOrderActivity.class, reorder).setup().get();
        ArrayList<CartItem> cart = controller.getWholeCartItems();
        // The reordered cart holds the single whey line with the quantity 2 that was ordered.
        assertEquals(1, cart.size());
        assertEquals("BX-WHEY-1", cart.get(0).cube_id);
        assertEquals(2, cart.get(0).quantity);
        assertEquals(NewCartSummaryNewCoupon.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Cancels from the order list row, not from the detail screen, and then confirms in the
        // dialog.
        order.findViewById(R.id.order_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cart_dialog_ok).performClick();
        // The row is fetched again on each poll, because rebinding after the cancel can replace
        // the view.
        assertTrue(TestEnv.idleUntil(() -> "cancelled".equals(
                ((TextView) row(orders, R.id.bookings_list, 0).findViewById(R.id.order_status)).getText().toString()), 20000));
        // Once cancelled, the order no longer offers a cancel button.
        assertEquals(View.GONE, row(orders, R.id.bookings_list, 0).findViewById(R.id.order_cancel).getVisibility());
        assertEquals("cancelled", server.CommerceEndpoints.orders(ShopFixture.user).get(0).getString("status"));
    }

    @Test
    public void marketplaceListsEachStoresCartAndOpensTheChosenOne() throws Exception {
        // With app detail "market_app", callMeCart opens the store list instead of a cart.
        prefrence.setAppDetail("market_app");
        CartItem whey = ShopFixture.item("BX-WHEY-1", 1, 1800);
        whey.currencyType = "INR";
        whey.currency_symbol = "₹";
        // The whey keeps the store that ShopFixture.item gives it, so the cart spans two stores.
        controller.setItemQuantity(whey);
        prefrence.setStoreId("ST2002");
        CartItem strap = ShopFixture.item("BX-STRAP-1", 3, 399);
        strap.storeid = "ST2002";
        strap.currencyType = "INR";
        strap.currency_symbol = "₹";
        controller.setItemQuantity(strap);

        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        controller.callMeCart(dashboard);
        Intent stores = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CartStoreDataActivity.class.getName(), stores.getComponent().getClassName());
        CartStoreDataActivity list = Robolectric.buildActivity(CartStoreDataActivity.class, stores).setup().get();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.store_recycler)).getAdapter().getItemCount());
        View second = row(list, R.id.store_recycler, 1);
        assertEquals("Store ST2002", ((TextView) second.findViewById(R.id.store_id)).getText().toString());
        // 3 × 399 = 1197.0, shown with the currency symbol and the item count.
        assertEquals("₹ 1197.0 (3 item)", ((TextView) second.findViewById(R.id.price_item)).getText().toString());

        second.performClick();
        // Choosing a row makes that store the current one before its cart opens.
        assertEquals("ST2002", prefrence.getStoreId());
        ShadowActivity.IntentForResult cart = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NewCartSummary.class.getName(), cart.intent.getComponent().getClassName());
        final NewCartSummary summary = Robolectric.buildActivity(NewCartSummary.class, cart.intent).setup().get();
        // 3 × 399 + 5% GST 59.85 + packing 10
        assertTrue(TestEnv.idleUntil(() -> text(summary, R.id.totalAmount).equals("₹ 1266.85"), 20000));
    }

    @Test
    public void tableOrderGoesToTheKitchenAndEmptiesTheCart() throws Exception {
        controller.setItemQuantity(ShopFixture.item("BX-STRAP-1", 1, 399));
        // The activity takes the item mode from this extra.
        Intent intent = new Intent(app, MenuAppCartSummary.class).putExtra("mode", "Physical");
        final MenuAppCartSummary table = Robolectric.buildActivity(MenuAppCartSummary.class, intent).setup().get();
        // The total fills in asynchronously; the test waits for it before tapping.
        assertTrue(TestEnv.idleUntil(() -> text(table, R.id.totalAmount).length() > 0, 20000));
        table.findViewById(R.id.bottomLayout_summary).performClick();
        // The button in the dialog confirms sending the order to the restaurant.
        ShadowDialog.getLatestDialog().findViewById(R.id.openRestaurantBtn).performClick();
        assertTrue(TestEnv.idleUntil(() -> controller.getTotalCartItem() == 0, 20000));
        JSONObject order = server.CommerceEndpoints.orders(ShopFixture.user).get(0);
        assertEquals("sent to kitchen", order.getString("status"));
        // The table's unique id saved in preferences is the server's order id.
        assertEquals(order.getString("orderId"), prefrence.getTableUniqueId());
        // the confirmation closes the cart screens, this one with the paid result for its caller
        assertTrue(TestEnv.idleUntil(table::isFinishing, 20000));
        assertTrue(shadowOf(table).getResultIntent().getBooleanExtra("PaymentSuccess", false));
    }

    @Test
    public void bookingEstimateUpdatesTheServerCartAndAnswersTheCaller() throws Exception {
        CartItemBooking booking = new CartItemBooking();
        booking.cube_id = "BX-BAND-1";
        booking.storeid = "ST1001";
        booking.quantity = "1";
        ArrayList<CartItemBooking> items = new ArrayList<>();
        items.add(booking);
        final String[] answer = new String[1];
        // The start and end are passed as strings, with the end 3600000 after the start.
        controller.setBookingListForEstimateAmount(items, "1700000000000", "1700003600000", new MegoCartCallback.OnBookingCallBack() {
            @Override
            public void onDone(boolean isSuccess, String value) {
                // Joins success and value, so a failure message shows in the assertion text.
                answer[0] = isSuccess + " " + value;
            }
        });
        assertTrue(TestEnv.idleUntil(() -> answer[0] != null, 20000));
        assertTrue(answer[0], answer[0].startsWith("true "));
        // The estimate switches the item type to bookings.
        assertEquals("BOOKING_ITEMS", prefrence.getItemType());
        // The local cart now holds the booked item.
        assertEquals("BX-BAND-1", controller.getWholeCartItems().get(0).cube_id);
    }
}
