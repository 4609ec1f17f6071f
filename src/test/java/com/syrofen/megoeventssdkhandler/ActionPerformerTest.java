/*
 * Checks coupon validation against the test server with a two-line cart worth 600. The check
 * helper runs ActionPerformer.getStatus and returns whichever callback fired: a String message on
 * refusal, or the list of per-line discounts on success. It also clears the shared answer, so the
 * next call waits afresh. WELCOME50 is refused for a 400 total and when credits are redeemed with
 * it, then accepted for 600. FIT10 is then checked with credits and its coin status is read back.
 */
package com.syrofen.megoeventssdkhandler;

import android.app.Application;

import com.syrofen.megoevent.ICoupenApply;
import com.syrofen.megoeventbuilder.bean.DiscountedProducts;
import com.syrofen.megoeventbuilder.bean.Products;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart's coupon check: minimum order, credits together with a coupon, discounts per product line. */
@RunWith(RobolectricTestRunner.class)
public class ActionPerformerTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Every check call shares this field, and getAndSet(null) resets it at the end of each call,
     * so a stale answer cannot end the next wait.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    private Object check(Application app, String code, boolean redeemed, String total, ArrayList<Products> products) throws Exception {
        new ActionPerformer().getStatus(app, code, 0, redeemed, new ICoupenApply() {
            @Override
            public void onSuccess(ArrayList<DiscountedProducts> discounts) {
                answer.set(discounts);
            }

            @Override
            public void onFailure(String message) {
                answer.set(message);
            }
        }, total, products);
        assertTrue(TestEnv.idleUntil(() -> answer.get() != null, 20000));
        return answer.getAndSet(null);
    }

    @Test
    public void couponChecksMinimumCreditsAndSplitsFlatDiscounts() throws Exception {
        TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Products> cart = new ArrayList<>();
        for (String[] line : new String[][]{{"C1", "450"}, {"C2", "150"}}) {
            Products product = new Products();
            product.cubeid = line[0];
            product.price = line[1];
            cart.add(product);
        }
        assertTrue(check(app, "WELCOME50", false, "400", cart) instanceof String);
        assertTrue("no credits with this coupon", check(app, "WELCOME50", true, "600", cart) instanceof String);

        @SuppressWarnings("unchecked")
        ArrayList<DiscountedProducts> flat = (ArrayList<DiscountedProducts>) check(app, "WELCOME50", false, "600", cart);
        // The flat discount is split in proportion to price: lines of 450 and 150 out of 600 give
        // 450/600 × 50 = 37.50 and 150/600 × 50 = 12.50.
        assertEquals("37.50", flat.get(0).discount);
        assertEquals("12.50", flat.get(1).discount);
        assertEquals("flat", flat.get(1).discounttype);
        assertFalse(new ActionPerformer().getCoinStatus(app, "WELCOME50"));

        check(app, "FIT10", true, "600", cart);
        // The status is read with the lower-case code after the upper-case check, so the test
        // expects it to be found regardless of case.
        assertTrue(new ActionPerformer().getCoinStatus(app, "fit10"));
    }
}
