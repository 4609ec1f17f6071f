/*
 * Runs on the IntentService worker thread. It reads each saved row from CartDBNew, turns it back
 * into a PaymentRequest with Gson, and sends it through RestApiController with request type 46. A
 * row is deleted by its Payu_trans_ID only when the parsed FinalPaymentResponse has status true.
 * An error reply or a refused payment leaves the row for the next run.
 */
package com.syrofen.megowallet.slave;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;

/**
 * Sends the payment requests the cart kept on the device (a gateway paid, but the order never
 * reached the server) again; each one the server takes is removed.
 */
public class WebIntentService extends IntentService {

    public WebIntentService() {
        super("WebIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final CartDBNew db = new CartDBNew(getApplicationContext());
        for (String saved : db.fetchPayURow()) {
            final PaymentRequest request = new Gson().fromJson(saved, PaymentRequest.class);
            // A row that Gson parses to null, such as an empty string, is skipped and not sent.
            if (request == null) {
                continue;
            }
            new RestApiController(getApplicationContext(), new Response() {
                @Override
                public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
                    // The reply's toString is read as JSON; isSuccess is not consulted, and only
                    // the parsed status decides whether the row is deleted.
                    FinalPaymentResponse answer = new Gson().fromJson(response.toString(), FinalPaymentResponse.class);
                    if (answer != null && answer.status) {
                        db.deletePayURow(request.Payu_trans_ID);
                    }
                }

                @Override
                public void onErrorObtained(String error, int requestType) {
                    System.out.println("WebIntentService pending payment kept " + error);
                }
            }, 46).updatePayment(request);
        }
    }
}
