/*
 * Robolectric tests that check the pricing, coin and card rules against the test shop server that
 * ShopFixture starts. They drive RestApiController, CoinConversionManager and MeCartUtill
 * directly, with no screens involved. setUp resets the process through TestEnv and starts the shop
 * before every test. Server answers arrive asynchronously through a Response callback, so ask()
 * polls TestEnv.idleUntil until one arrives and then parses its text with Gson into the expected
 * response class.
 */
package com.syrofen.megowallet;

import android.app.Application;

import com.google.gson.Gson;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.TaxationResponse;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.utility.MePreference;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules checkout rests on: taxes and charges with coupons, coin conversion and spending, card checks. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

    /**
     * Comes from ShopFixture.start and is handed to every controller, request and preference a
     * test builds.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestEnv.freshProcess();
        app = ShopFixture.start();
    }

    /**
     * Sends the request with the given request-type code and waits for an answer. Any request that
     * isn't a TaxationRequest is cast to PaymentRequest, so passing some other type throws
     * ClassCastException. Both callbacks write to the same slot, so an error string is handed to
     * Gson just as a success body would be.
     */
    private <T> T ask(Class<T> type, final int code, final Object request) throws Exception {
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals.
        final String[] answer = new String[1];
        RestApiController controller = new RestApiController(app, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
                answer[0] = response.toString();
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
                answer[0] = error;
            }
        }, code);
        if (request instanceof TaxationRequest) {
            controller.getTaxation((TaxationRequest) request);
        } else {
            controller.updatePayment((com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest) request);
        }
        // Fails the test if neither callback has filled the slot within the 20000 wait.
        assertTrue(TestEnv.idleUntil(() -> answer[0] != null, 20000));
        return new Gson().fromJson(answer[0], type);
    }

    /**
     * Prices the given lines for an address in India in the given state, using request code 6.
     * Lines are added in argument order, and the tests read productAvailability by that position.
     */
    private TaxationResponse taxes(String state, TaxRequestBean... lines) throws Exception {
        TaxationRequest request = new TaxationRequest(app);
        request.stateName = state;
        request.countryName = "India";
        for (TaxRequestBean line : lines) {
            request.products.add(line);
        }
        return ask(TaxationResponse.class, 6, request);
    }

    @Test
    public void taxesAndChargesFollowCouponsDeliveryAndPickup() throws Exception {
        // 3 straps: list 1497, selling 1197; 20% off = 239.40; 5% GST on 957.60 = 47.88; under 999 delivery costs 40
        TaxationResponse percent = taxes("Maharashtra", new TaxRequestBean("BX-STRAP-1", "3", "20", "percent"));
        assertEquals(1497, percent.totalPriceWithoutDiscount, 0.001);
        // The list price is 499 a strap and the selling price 399, so 3 × 100 = 300 of deal
        // discount.
        assertEquals(300, percent.totalDealDiscountPrice, 0.001);
        assertEquals("239.40", percent.totalCouponDiscount);
        assertEquals(47.88, percent.totalTaxApplied, 0.001);
        assertEquals("40.00", percent.totalDeliveryCharge);
        // 957.60 + 47.88 + 40 delivery + 10 packing = 1055.48.
        assertEquals(957.60 + 47.88 + 40 + 10, percent.totalestimates, 0.001);
        // With no coupon the subtotal is 1197, which is 999 or more, so delivery is free.
        TaxationResponse free = taxes("Maharashtra", new TaxRequestBean("BX-STRAP-1", "3", "", ""));
        assertEquals("delivery is free from 999", "0.00", free.totalDeliveryCharge);

        // a flat coupon larger than the line takes the line only; pickup ("NA") pays no delivery
        TaxationResponse flat = taxes("Maharashtra", new TaxRequestBean("BX-STRAP-1", "1", "500", "flat"),
                new TaxRequestBean("BX-WHEY-1", "0", "", ""));
        // One strap costs 399, so the 500 flat coupon is capped at 399.
        assertEquals("399.00", flat.totalCouponDiscount);
        // The strap nets 0 and the whey has quantity 0, so nothing is taxed; 0 + 40 delivery
        // (under 999) + 10 packing = 50.
        assertEquals(50, flat.totalestimates, 0.001);
        TaxationResponse pickup = taxes("NA", new TaxRequestBean("BX-STRAP-1", "1", "", ""));
        assertEquals("0.00", pickup.totalDeliveryCharge);
        // The state "NA" means pickup: 399 + 5% GST 19.95 + 0 delivery + 10 packing = 428.95.
        assertEquals(399 + 19.95 + 10, pickup.totalestimates, 0.001);
        // The second line is the whey, asked with quantity "0", and it is reported unavailable.
        assertEquals("false", flat.productAvailability.get(1).is_available);
        assertEquals("true", flat.productAvailability.get(0).is_available);
    }

    @Test
    public void coinsConvertInWholeUnitsWithinTheBalanceAndThePayableShare() throws Exception {
        // The slots are coins in price, status and coins per unit, as passed to the three-argument
        // callback; the two-argument callback is ignored.
        final int[] result = new int[3];
        IConvertCoinsIn listener = new IConvertCoinsIn() {
            @Override
            public void convertResult(int code, int status) {
            }

            @Override
            public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {
                result[0] = coinsInPrice;
                result[1] = status;
                result[2] = coinsPerUnit;
            }
        };
        CoinConversionManager coins = new CoinConversionManager(app);
        coins.setCoinsConvertIntoPrice(50, listener);
        // Status 3 comes back before any coin total has been fetched from the server.
        assertEquals("no coin setting yet", 3, result[1]);

        ShopFixture.earn(255);
        coins.getCoinsTotal(app);
        // getCoinsTotal stores the balance in MePreference asynchronously, so the test polls until
        // it reads "255".
        assertTrue(TestEnv.idleUntil(() -> "255".equals(MePreference.getInstance(app).getTotalCoins()), 20000));
        // The status codes seen here are 0 for more than the balance, 4 for less than one unit and
        // 1 for success.
        coins.setCoinsConvertIntoPrice(256, listener);
        assertEquals("more than the balance", 0, result[1]);
        coins.setCoinsConvertIntoPrice(9, listener);
        assertEquals("less than one unit", 4, result[1]);
        coins.setCoinsConvertIntoPrice(255, listener);
        // At 10 coins a unit, 255 coins make 25 whole units; the leftover 5 coins are dropped.
        assertEquals(25, result[0]);
        assertEquals(1, result[1]);
        assertEquals(10, result[2]);
        // This goes the other way: 255.5 × 10 coins a unit = 2555 coins.
        assertEquals(2555, coins.getCoinsByPriceValue(255.5f));
        assertEquals(20, coins.getPercentageDiscount());

        // coins may pay at most 20%: 100 of 500 passes, 100.01 doesn't
        assertTrue(MeCartUtill.chekPayableAmountStatus(500.0, 400, 20));
        assertFalse(MeCartUtill.chekPayableAmountStatus(500.0, 399.99, 20));

        // spending happens once per order and never beyond the balance
        coins.setUpdateCoins(100, "TXN-A", "2", "");
        assertTrue(TestEnv.idleUntil(() -> "155".equals(MePreference.getInstance(app).getTotalCoins()), 20000));
        // Repeats the same transaction, then asks for 200 against a balance of 155.
        coins.setUpdateCoins(100, "TXN-A", "2", "");
        coins.setUpdateCoins(200, "TXN-B", "2", "");
        // An idle with no condition: it waits the full 800 so that any late request reaches the
        // server before the ledger is counted.
        TestEnv.idleUntil(() -> false, 800);
        // The two entries are the earn of 255 and the single redeem for TXN-A.
        assertEquals(2, ShopFixture.ledger().size());

        // an order whose coins would pay more than 20% of it is refused: 468.95 allows coins worth 93.79
        ShopFixture.earn(1000);
        MegoCartController.getInstance(app).setItemQuantity(ShopFixture.item("BX-STRAP-1", 1, 399));
        CartPrefrence prefrence = CartPrefrence.getInstance(app);
        prefrence.setItemModeType("Physical");
        // One strap priced for Maharashtra: 399 + 19.95 + 40 + 10 = 468.95. Its 20% is 93.79, and
        // the transaction id ties the payment to this pricing.
        prefrence.setPaUTransID(taxes("Maharashtra", new TaxRequestBean("BX-STRAP-1", "1", "", "")).transactionId, "test");
        prefrence.setRedeemCoin("1000");
        // 1000 coins are worth 100, which is more than 93.79, so the order is refused; request
        // code 2 is the one used for updatePayment.
        assertFalse(ask(FinalPaymentResponse.class, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).status);
        prefrence.setRedeemCoin("900");
        // 900 coins are worth 90, which is within 93.79.
        assertTrue(ask(FinalPaymentResponse.class, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).status);
        // The order is stored at 468.95 − 90 = 378.95.
        assertEquals(468.95 - 90, server.CommerceEndpoints.orders(ShopFixture.user).get(0).getDouble("amount"), 0.001);
    }

    @Test
    public void cashOnDeliveryIsRefusedWhereTheStoreHasNoneAndWithNothingToOrder() throws Exception {
        MegoCartController.getInstance(app).setItemQuantity(ShopFixture.item("BX-STRAP-1", 1, 399));
        CartPrefrence prefrence = CartPrefrence.getInstance(app);
        prefrence.setItemModeType("Physical");
        prefrence.setPaUTransID(taxes("West Bengal", new TaxRequestBean("BX-STRAP-1", "1", "", "")).transactionId, "test");
        // 700016 is the pin code the server treats as having no cash on delivery.
        prefrence.setSPinCode("700016");
        assertEquals("No cash on delivery at this pin code",
                ask(FinalPaymentResponse.class, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).msg);

        // a checkout the server never priced takes the server's cart, which holds nothing
        prefrence.setSPinCode("411001");
        // A pin with cash on delivery, paired with a transaction id that was never priced.
        prefrence.setPaUTransID("TXN-UNKNOWN", "test");
        assertEquals("There is nothing in the cart to order",
                ask(FinalPaymentResponse.class, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).msg);
        // Neither refused attempt left an order on the server.
        assertTrue(server.CommerceEndpoints.orders(ShopFixture.user).isEmpty());
    }

    @Test
    public void cardChecks() {
        CartPrefrence prefrence = CartPrefrence.getInstance(app);
        // The expiry is always next year, so the valid cards stay unexpired whatever year the test
        // runs.
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Dashes in the number and a four-digit year are accepted, and a null name isn't asked
        // for.
        assertTrue(MeCartUtill.isValidCard(prefrence, null, "4111-1111-1111-1111", "1", nextYear, "123"));
        // A 15-digit card takes a four-digit CVV and a two-digit year.
        assertTrue(MeCartUtill.isValidCard(prefrence, "Asha Rao", "378282246310005", "12", nextYear.substring(2), "1234"));
        // The same number with its last digit changed fails the Luhn check.
        assertFalse("Luhn", MeCartUtill.isValidCard(prefrence, null, "4111111111111112", "1", nextYear, "123"));
        assertFalse("expired", MeCartUtill.isValidCard(prefrence, null, "4111111111111111", "12", "2020", "123"));
        assertFalse("month", MeCartUtill.isValidCard(prefrence, null, "4111111111111111", "13", nextYear, "123"));
        assertFalse("cvv", MeCartUtill.isValidCard(prefrence, null, "4111111111111111", "1", nextYear, "12"));
        // A blank name is refused, where a null one is not.
        assertFalse("name asked", MeCartUtill.isValidCard(prefrence, " ", "4111111111111111", "1", nextYear, "123"));
        // Formats the amount with the rupee sign and two decimals.
        assertEquals("₹ 1197.50", MeCartUtill.setValue(prefrence, "1197.5"));
    }
}
