/*
 * Robolectric tests of PaymentOptionNew against the test shop server. setUp prices two straps for
 * delivery to pin 411001 and stores the transaction id and the 887.90 total, which open() then
 * expects on the Pay button. The tests pick wallet rows by position: 0 PayPal, 1 Paytm, 2 PayU, 3
 * Razorpay and 4 cash on delivery. Each gateway test checks what the tap launches, feeds the
 * gateway's result back through receiveResult on the shadow, and then checks the order status on
 * the server and whether another gateway is offered. The cash on delivery tests also check the pin
 * availability, the coins spent and the rating database.
 */
package com.syrofen.megowallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.activity.PaymentSuccessful;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.paytm.CheckSumHash_Request;
import com.syrofen.megowallet.slave.razorpay.RazorpayActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayController;
import com.syrofen.megowallet.slave.razorpay.RazorpayCardActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayNetBankingWalletActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayUPIActivity;
import com.syrofen.megowallet.slave.rest.incoming.PaytmRazorpay;
import com.syrofen.megowallet.slave.rest.incoming.TaxationResponse;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying on the payment screen: every gateway answers unpaid and the app takes its failure path; cash on delivery places the order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private Application app;
    /**
     * Shared by setUp, the payment screen and the assertions on transaction ids.
     */
    private CartPrefrence prefrence;

    /** Two straps in the cart, priced by the server for delivery to Pune, as the cart summary leaves them. */
    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        app = ShopFixture.start();
        prefrence = CartPrefrence.getInstance(app);
        // Two straps at 399 make a subtotal of 798.
        MegoCartController.getInstance(app).setItemQuantity(ShopFixture.item("BX-STRAP-1", 2, 399));
        prefrence.setItemModeType("Physical");
        prefrence.setDeliveryStoreId("ST1001");
        // 411001 has cash on delivery; 700016, used in later tests, doesn't.
        prefrence.setSPinCode("411001");
        TaxationRequest request = new TaxationRequest(app);
        request.stateName = "Maharashtra";
        request.countryName = "India";
        request.products.add(new TaxRequestBean("BX-STRAP-1", "2", "", ""));
        final TaxationResponse[] priced = new TaxationResponse[1];
        // Request code 6 is the taxation call.
        new RestApiController(app, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
                priced[0] = new Gson().fromJson(response.toString(), TaxationResponse.class);
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
            }
        }, 6).getTaxation(request);
        assertTrue(TestEnv.idleUntil(() -> priced[0] != null, 20000));
        // 798 + 5% GST 39.90 + delivery 40 (under 999) + packing 10
        assertEquals(887.90, priced[0].totalestimates, 0.001);
        // The priced transaction id is what links the payment screen's requests to this checkout.
        prefrence.setPaUTransID(priced[0].transactionId, "test");
        prefrence.setTotalPayU("887.90");
    }

    private PaymentOptionNew open() throws Exception {
        // The extra marks the screen as opened from the cart summary.
        Intent intent = new Intent(app, PaymentOptionNew.class).putExtra("from_cart_summary", true);
        final PaymentOptionNew payment = Robolectric.buildActivity(PaymentOptionNew.class, intent).setup().get();
        // The wallet list is set asynchronously, so the test waits for its adapter before any row
        // is used.
        assertTrue(TestEnv.idleUntil(() -> ((RecyclerView) payment.findViewById(R.id.walletRecyclerView)).getAdapter() != null, 20000));
        assertEquals("Pay ₹ 887.90", ((TextView) payment.findViewById(R.id.b_continue)).getText().toString());
        return payment;
    }

    /** Picks the wallet row of the gateway and taps Pay. */
    private void pay(PaymentOptionNew payment, int row) {
        pick(payment, row);
        payment.findViewById(R.id.b_continue).performClick();
    }

    /** Picks the wallet row of the gateway; returns the row. */
    private android.view.View pick(PaymentOptionNew payment, int row) {
        // Laid out at a fixed size for the same reason as in OrdersTest: holders exist only after
        // layout, and an unlaid position throws.
        RecyclerView wallet = payment.findViewById(R.id.walletRecyclerView);
        wallet.measure(0, 0);
        wallet.layout(0, 0, 1000, 3000);
        android.view.View view = wallet.findViewHolderForAdapterPosition(row).itemView;
        // The click listener sits on the rootLayout inside the row, not on the row's own view.
        view.findViewById(R.id.rootLayout).performClick();
        return view;
    }

    /** Types the pin code in the cash on delivery row and taps Check: true once the answer shows. */
    private boolean checkPin(android.view.View cod, String pin, String answer) throws Exception {
        final TextView status = cod.findViewById(R.id.status_pincode_text);
        ((EditText) cod.findViewById(R.id.ed_pincode)).setText(pin);
        cod.findViewById(R.id.submit_pincode).performClick();
        // Returns false if the text never matches within 20000, so the caller's assertTrue fails.
        return TestEnv.idleUntil(() -> status.getText().toString().equals(answer), 20000);
    }

    /**
     * The server-side orders of the fixture user, newest data on each call.
     */
    private List<JSONObject> orders() {
        return server.CommerceEndpoints.orders(ShopFixture.user);
    }

    private boolean offersAnotherGateway() {
        // True only when the latest dialog is a support AlertDialog that is still showing; a
        // dismissed dialog or another dialog type reads false.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing();
    }

    @Test
    public void cardPaymentIsDeclinedAndNoOrderIsPlaced() throws Exception {
        // The card fields are filled directly, without picking a wallet row.
        PaymentOptionNew payment = open();
        ((EditText) payment.findViewById(R.id.cardNumber)).setText("4111111111111111");
        ((EditText) payment.findViewById(R.id.mm)).setText("12");
        ((EditText) payment.findViewById(R.id.yy)).setText("2031");
        ((EditText) payment.findViewById(R.id.cvv)).setText("123");
        payment.findViewById(R.id.b_continue).performClick();
        // Waits for a toast with the decline message; the toast text is null until one has shown.
        assertTrue(TestEnv.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("payment failed - Your card was declined"), 20000));
        // A declined card leaves no order on the server.
        assertEquals(0, orders().size());
    }

    @Test
    public void paypalSavesTheOrderUnpaidAndOpensThePaypalPage() throws Exception {
        final PaymentOptionNew payment = open();
        pay(payment, 0);
        // The order is saved first, so the browser intent comes later; the test polls for it.
        assertTrue(TestEnv.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null, 20000));
        Intent browser = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String orderId = orders().get(0).getString("orderId");
        // The URL is the test server's base followed by the PayPal page path and the order id.
        assertEquals(TestEnv.startServer() + "/mego-shop/Carts/paypalButton/" + orderId, browser.getDataString());
        // the shop server's PayPal page of the order, as the browser opens it
        try (java.util.Scanner html = new java.util.Scanner(new java.net.URL(browser.getDataString()).openStream(), "UTF-8")) {
            assertTrue(html.useDelimiter("\\A").next().contains(orderId));
        }
        // The order stays unpaid as "payment pending".
        assertEquals("payment pending", orders().get(0).getString("status"));
    }

    @Test
    public void paytmAnswersUnpaidTheOrderFailsAndTheNextGatewayIsOffered() throws Exception {
        PaymentOptionNew payment = open();
        pay(payment, 1);
        assertTrue(TestEnv.idleUntil(this::offersAnotherGateway, 20000));
        // The unpaid answer marks the order "payment failed" on the server.
        assertEquals("payment failed", orders().get(0).getString("status"));
    }

    @Test
    public void paytmSignsTheCallbackOfItsOwnEnvironmentWithTheOrderId() throws Exception {
        PaytmRazorpay paytm = new PaytmRazorpay();
        paytm.environment = "production";
        // With environment "production" the callback goes to the production host, with the order
        // id as ORDER_ID.
        assertEquals("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=OD1",
                new CheckSumHash_Request(app, "OD1", "C1", "887.90", paytm).CALLBACK_URL);
    }

    @Test
    public void payUAnswersUnpaidAndTheNextGatewayIsOffered() throws Exception {
        final PaymentOptionNew payment = open();
        pay(payment, 2);
        assertTrue(TestEnv.idleUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null, 20000));
        ShadowActivity.IntentForResult payU = shadowOf(payment).getNextStartedActivityForResult();
        // The payment screen starts PayU for a result with request code 100.
        assertEquals(100, payU.requestCode);
        // PayU gets the transaction id that setUp stored from pricing.
        assertEquals(prefrence.getPaUTransID(), payU.intent.getStringExtra("txnid"));
        PayUBaseActivity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payU.intent).setup().get();
        // Hands PayU's result back as if PayU had finished, which triggers the failure path; the
        // dialog is checked right after, with no wait.
        shadowOf(payment).receiveResult(payU.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertTrue(offersAnotherGateway());
    }

    @Test
    public void razorpayCardAndUpiAnswerUnpaidAndNetbankingOffersNoBank() throws Exception {
        final PaymentOptionNew payment = open();
        pay(payment, 3);
        assertTrue(TestEnv.idleUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null, 20000));
        ShadowActivity.IntentForResult toRazorpay = shadowOf(payment).getNextStartedActivityForResult();
        // The Razorpay key is passed to the gateway screen as an extra.
        assertEquals("rzp_test_mevofit", toRazorpay.intent.getStringExtra("key"));
        final RazorpayActivity razorpay = Robolectric.buildActivity(RazorpayActivity.class, toRazorpay.intent).setup().get();
        // the gateway's banks and wallets have come
        java.lang.reflect.Field fetched = RazorpayController.class.getDeclaredField("bankDataArrayList");
        fetched.setAccessible(true);
        assertTrue(TestEnv.idleUntil(() -> fetched.get(RazorpayController.razorpayController) != null, 20000));

        razorpay.findViewById(R.id.select_netbanking).performClick();
        Intent banks = shadowOf(razorpay).getNextStartedActivity();
        assertEquals(RazorpayNetBankingWalletActivity.class.getName(), banks.getComponent().getClassName());
        RazorpayNetBankingWalletActivity bankList = Robolectric.buildActivity(RazorpayNetBankingWalletActivity.class, banks).setup().get();
        // The fetch answered with no banks, so the netbanking list is empty.
        assertEquals(0, ((RecyclerView) bankList.findViewById(R.id.bank_recycler)).getAdapter().getItemCount());

        razorpay.findViewById(R.id.select_card).performClick();
        ShadowActivity.IntentForResult toCard = shadowOf(razorpay).getNextStartedActivityForResult();
        final RazorpayCardActivity card = Robolectric.buildActivity(RazorpayCardActivity.class, toCard.intent).setup().get();
        ((EditText) card.findViewById(R.id.name)).setText("Asha Rao");
        ((EditText) card.findViewById(R.id.cardNumber)).setText("5555555555554444");
        ((EditText) card.findViewById(R.id.mm)).setText("11");
        ((EditText) card.findViewById(R.id.yy)).setText("2032");
        ((EditText) card.findViewById(R.id.cvv)).setText("321");
        card.findViewById(R.id.b_continue).performClick();
        assertTrue(TestEnv.idleUntil(card::isFinishing, 20000));
        // The card attempt ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());

        // Once the card result is fed back, the Razorpay screen finishes and the order is marked
        // failed.
        shadowOf(razorpay).receiveResult(toCard.intent, Activity.RESULT_CANCELED, shadowOf(card).getResultIntent());
        assertTrue(TestEnv.idleUntil(razorpay::isFinishing, 20000));
        assertEquals("payment failed", orders().get(0).getString("status"));
        shadowOf(payment).receiveResult(toRazorpay.intent, shadowOf(razorpay).getResultCode(), shadowOf(razorpay).getResultIntent());
        // the next gateway in line is cash on delivery, which is never offered again: the retry gets a new transaction id
        assertTrue(prefrence.getPaUTransID().startsWith("choco_"));
        // A failed payment records the strap as not purchased.
        assertBoughtForRating("BX-STRAP-1", "false");

        // A second Razorpay screen, opened from the same intent, for the UPI attempt.
        final RazorpayActivity again = Robolectric.buildActivity(RazorpayActivity.class, toRazorpay.intent).setup().get();
        again.findViewById(R.id.select_upi).performClick();
        Intent toUpi = shadowOf(again).getNextStartedActivity();
        final RazorpayUPIActivity upi = Robolectric.buildActivity(RazorpayUPIActivity.class, toUpi).setup().get();
        ((EditText) upi.findViewById(R.id.text_enter_vpa)).setText("asha@upi");
        upi.findViewById(R.id.b_continue).performClick();
        assertTrue(TestEnv.idleUntil(upi::isFinishing, 20000));
        // UPI is also answered unpaid and ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upi).getResultCode());
    }

    @Test
    public void cashOnDeliveryChecksThePinThenPlacesTheOrderSpendsTheCoinsAndClearsTheCart() throws Exception {
        // 500 coins earned, of which 100 are to be redeemed, well within the 20% cap of 177.58.
        ShopFixture.earn(500);
        prefrence.setRedeemCoin("100");
        final PaymentOptionNew payment = open();
        android.view.View cod = pick(payment, 4);
        // The row first shows the state for the shipping pin set in setUp.
        assertEquals("opens available", "Available", ((TextView) cod.findViewById(R.id.status_pincode_text)).getText().toString());
        assertTrue(checkPin(cod, "700016", "Unavailable"));
        // An unavailable pin disables Pay; the check for 411001 that follows enables it again.
        assertFalse("Pay can't be tapped", payment.findViewById(R.id.b_continue).isEnabled());
        assertTrue(checkPin(cod, "411001", "Available"));
        payment.findViewById(R.id.b_continue).performClick();
        // Waits up to 20000 for PaymentSuccessful to be started.
        Intent success = TestEnv.started(PaymentSuccessful.class, 20000);
        assertNotNull(success);
        JSONObject order = orders().get(0);
        assertEquals("placed", order.getString("status"));
        // 100 credits at 10 a unit take 10 off the 887.90
        assertEquals(877.90, order.getDouble("amount"), 0.001);
        // A placed order records the strap as purchased for rating.
        assertBoughtForRating("BX-STRAP-1", "true");

        PaymentSuccessful done = Robolectric.buildActivity(PaymentSuccessful.class, success).setup().get();
        // Building the success screen empties the cart.
        assertEquals(0, MegoCartController.getInstance(app).getTotalCartItem());
        assertTrue(TestEnv.idleUntil(() -> server.CommerceEndpoints.orders(ShopFixture.user) != null
                && ShopFixture.ledger().size() == 2, 20000));
        assertEquals("redeem", ShopFixture.ledger().get(1).getString("type"));
        assertEquals(100, ShopFixture.ledger().get(1).getInt("coins"));
        // The success screen starts OrderSummary through the application and finishes itself.
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertNotNull(orders);
        assertEquals(OrderSummary.class.getName(), orders.getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void cashOnDeliveryOpensUnavailableWhenTheShippingPinHasNone() throws Exception {
        // Set before open(), so the row opens already unavailable.
        prefrence.setSPinCode("700016");
        PaymentOptionNew payment = open();
        assertEquals("Unavailable", ((TextView) pick(payment, 4).findViewById(R.id.status_pincode_text)).getText().toString());
        assertFalse("Pay can't be tapped", payment.findViewById(R.id.b_continue).isEnabled());
    }

    /**
     * Reads the purchased flag of the product from the rating database, opened read-only; the
     * value is stored as the text "true" or "false". The assertion fails if the product has no
     * row. Try-with-resources closes the cursor, then the database.
     */
    private void assertBoughtForRating(String cubeId, String purchased) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ratinghelper.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("select purchased from purchased_products where cube_id = ?", new String[]{cubeId})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(purchased, cursor.getString(0));
        }
    }
}
