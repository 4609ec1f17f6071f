/*
 * Turns each request object into JSON with Gson and posts it to one cart endpoint through a single
 * Volley queue shared by all instances. Each instance carries the Response and request code that
 * every answer and error is delivered with, so a Response serving several requests tells them
 * apart by that code. An optional progress dialog is shown when sending and dismissed on either
 * outcome. The public methods differ only in the request type they accept; getCart also sets the
 * mode, and orderSummary shows its own waiting message first.
 */
package com.syrofen.megowallet.slave.appicontroller;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.appservercall.ServerHost;
import com.google.gson.Gson;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.paytm.CheckSumHash_Request;
import com.syrofen.megowallet.slave.rest.outgoing.CODAvailabilityRequest;
import com.syrofen.megowallet.slave.rest.outgoing.CancelOrderRequest;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.DeliveryStatus;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayFailureRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewaySuccessReq;
import com.syrofen.megowallet.slave.rest.outgoing.GetCartDetailRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GetStoreSeller;
import com.syrofen.megowallet.slave.rest.outgoing.OrderSummaryRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentGatewayRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.ProcessEvent;
import com.syrofen.megowallet.slave.rest.outgoing.ProductAvailabilityReq;
import com.syrofen.megowallet.slave.rest.outgoing.PurchaseProductRequest;
import com.syrofen.megowallet.slave.rest.outgoing.RemoveCoupon;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SendPaymentMailReq;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateCartRequest;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateGatewayResponse;

import java.io.UnsupportedEncodingException;

/**
 * The cart module's client for the shop server: every request is a JSON body whose "action" names
 * what to do, posted to the cart service; the answer (JSON text) or the error goes to the Response
 * under the request code this controller was built with.
 */
public class RestApiController {

    /**
     * Passed through ServerHost.url before each request.
     */
    private static final String URL = "http://cart-api.example/me_shop/MeShop/mecart/";
    /**
     * In milliseconds; with no retries set in send, a request is tried once and fails after 15
     * seconds without an answer.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Created on the first send and shared by every controller, so requests from all screens go
     * through one queue.
     */
    private static RequestQueue queue;

    private final Context context;
    private final Response response;
    private final int requestType;
    /**
     * When true, send shows a "Please wait" dialog unless one is already up.
     */
    private final boolean isProgressShow;
    /**
     * The dialog on screen for this controller, or null; it is reset to null when hidden so the
     * next request can show one again.
     */
    private MecartSpotsDialog progress;

    public RestApiController(Context context, Response response, int requestType) {
        this(context, response, requestType, false);
    }

    public RestApiController(Context context, Response response, int requestType, boolean isProgressShow) {
        this.context = context;
        this.response = response;
        this.requestType = requestType;
        this.isProgressShow = isProgressShow;
    }

    public void getCart(GetCartDetailRequest request, String mode) {
        // The caller's request object is changed here, so the mode stays set on it after the call.
        request.mode = mode;
        send(request);
    }

    public void updateCart(UpdateCartRequest request) {
        send(request);
    }

    public void getTaxation(TaxationRequest request) {
        send(request);
    }

    public void getSellerId(GetStoreSeller request) {
        send(request);
    }

    public void getDeliveryStatus(DeliveryStatus request) {
        send(request);
    }

    public void RemoveCoupon(RemoveCoupon request) {
        send(request);
    }

    public void getPaymentGatewayRequest(PaymentGatewayRequest request) {
        send(request);
    }

    public void getCardDetails(SavedCardRequest request) {
        send(request);
    }

    public void getDeleteSavedCardStatus(DeleteCardRequest request) {
        send(request);
    }

    public void checkCODAvailbilty(CODAvailabilityRequest request) {
        send(request);
    }

    public void CheckAvailability(ProductAvailabilityReq request) {
        send(request);
    }

    /** Places (or saves, before the gateway runs) the order of a physical cart. */
    public void updatePayment(PaymentRequest request) {
        send(request);
    }

    /** Places the order of a digital cart. */
    public void updatePaymentDigital(PaymentRequest request) {
        send(request);
    }

    public void payuSuccessPaymentDigital(GatewaySuccessReq request) {
        send(request);
    }

    public void gatewayFailure(GatewayFailureRequest request) {
        send(request);
    }

    public void sendPaytm(CheckSumHash_Request request) {
        send(request);
    }

    public void UpdateGatewayResp(UpdateGatewayResponse request) {
        send(request);
    }

    public void UpdateGatewayRespRazorpay(UpdateGatewayResponse request) {
        send(request);
    }

    public void sendPaymentMailReq(SendPaymentMailReq request) {
        send(request);
    }

    public void purchaseProducts(PurchaseProductRequest request) {
        send(request);
    }

    public void makemebasedRequest(ProcessEvent request) {
        send(request);
    }

    /** Loads the user's orders, showing the message while it waits. */
    public void orderSummary(OrderSummaryRequest request, String message) {
        // Shown first so that send finds progress set and does not show a second dialog when
        // isProgressShow is true.
        showProgress(message);
        send(request);
    }

    public void getCancelOrderRequest(CancelOrderRequest request) {
        send(request);
    }

    private void showProgress(String message) {
        try {
            progress = MecartSpotsDialog.startProgressDialog(context, message);
        } catch (RuntimeException e) {
            // no window to show it in (not an activity, or one that is gone)
            progress = null;
        }
    }

    private void hideProgress() {
        // Only a dialog that is still showing is dismissed; a failing dismiss is printed and
        // otherwise ignored.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (RuntimeException e) {
                System.out.println("RestApiController.hideProgress " + e);
            }
        }
        progress = null;
    }

    private void send(Object body) {
        if (isProgressShow && progress == null) {
            showProgress("Please wait");
        }
        // Gson leaves null fields out by default, so unset request fields are not sent at all.
        final String json = new Gson().toJson(body);
        System.out.println("RestApiController request " + requestType + " " + json);
        // Locking on the class keeps two controllers sending at once from each creating a queue.
        synchronized (RestApiController.class) {
            if (queue == null) {
                // The application context lets the shared queue outlive the screen that sent
                // first.
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        StringRequest request = new StringRequest(Request.Method.POST, ServerHost.url(URL), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                hideProgress();
                // A received answer is always reported with isSuccess true; any failure stated in
                // its content is left for the Response to find.
                response.onResponseObtained(answer, requestType, true);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                String message = error.getMessage();
                // The server's error body, when present, replaces Volley's message and is read
                // with the platform default charset; with neither, String.valueOf passes the text
                // "null".
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    message = new String(error.networkResponse.data);
                }
                response.onErrorObtained(String.valueOf(message), requestType);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON built above as UTF-8 bytes, to match the declared content type; the
                    // fallback uses the default charset.
                    return json.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return json.getBytes();
                }
            }
        };
        // Zero retries means a timed-out request is not sent again, so each call posts its action
        // at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // every action posts to the same URL: uncached, so none waits behind another or gets another's answer
        request.setShouldCache(false);
        queue.add(request);
    }
}
