package server;

import android.app.Activity;
import android.app.Application;

import com.fenririx.appdashboard.CustomDashboard;
import com.fenririx.appdb.AppSharedData;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.ShopFixture;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard's cards and cash on delivery, as the stand-in keeps and checks them. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndShopScreensTest {

    /** A first open saves the cards shown, as Done does (Done's own save runs when its slide-out animation ends). */
    @Test
    public void theDashboardCardsSavedAreUploaded() throws Exception {
        TestEnv.signedIn("cards");
        Activity cards = Robolectric.buildActivity(CustomDashboard.class).setup().get();
        Map<String, JSONObject> home = StandInServer.shared("homeUsers", ConcurrentHashMap::new);
        String me = StartEndpoints.key(UserDetailEntity.getInstance(cards).getEmail());
        assertTrue(TestEnv.idleUntil(() -> home.containsKey(me) && home.get(me).has("dashboard"), 20000));
        assertEquals(new JSONObject(new AppSharedData(cards).getSynchedModuleResponse()).toString(),
                home.get(me).getJSONObject("dashboard").toString());
    }

    /** Sends a request of the cart service as the payment screen does; answers the reply. */
    private static JSONObject ask(Application app, int code, Object request) throws Exception {
        String[] answer = new String[1];
        RestApiController controller = new RestApiController(app, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
                answer[0] = response.toString();
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
            }
        }, code);
        if (request instanceof TaxationRequest) {
            controller.getTaxation((TaxationRequest) request);
        } else {
            controller.updatePayment((PaymentRequest) request);
        }
        assertTrue(TestEnv.idleUntil(() -> answer[0] != null, 20000));
        return new JSONObject(answer[0]);
    }

    @Test
    public void cashOnDeliveryIsRefusedWhereTheStoreHasNoneAndWithNothingToOrder() throws Exception {
        TestEnv.freshProcess();
        Application app = ShopFixture.start();
        CartPrefrence prefrence = CartPrefrence.getInstance(app);
        MegoCartController.getInstance(app).setItemQuantity(ShopFixture.item("BX-STRAP-1", 1, 399));
        prefrence.setItemModeType("Physical");
        TaxationRequest taxes = new TaxationRequest(app);
        taxes.stateName = "West Bengal";
        taxes.countryName = "India";
        taxes.products.add(new TaxRequestBean("BX-STRAP-1", "1", "", ""));
        prefrence.setPaUTransID(ask(app, 6, taxes).getString("transactionId"), "test");
        prefrence.setSPinCode("700016");
        assertEquals("No cash on delivery at this pin code",
                ask(app, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).getString("message"));

        // a checkout the server never priced takes the server's cart, which holds nothing
        prefrence.setSPinCode("411001");
        prefrence.setPaUTransID("TXN-UNKNOWN", "test");
        assertEquals("There is nothing in the cart to order",
                ask(app, 2, MeCartUtill.CashOnDelivery(app, null, prefrence)).getString("message"));
        assertTrue(CommerceEndpoints.orders(ShopFixture.user).isEmpty());
    }
}
