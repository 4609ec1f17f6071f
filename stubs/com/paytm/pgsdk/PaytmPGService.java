/*
 * Stand-in for Paytm's PaytmPGService: the staging or production payment gateway. There is no Paytm service here:
 * every transaction answers unpaid through the callback handed in, on the main thread, as onTransactionResponse
 * with STATUS "TXN_FAILURE" and the order's ORDER_ID and TXNAMOUNT.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private final boolean mStaging;
    private PaytmOrder mOrder;
    private PaytmClientCertificate mCertificate;

    private PaytmPGService(boolean staging) {
        mStaging = staging;
    }

    public static synchronized PaytmPGService getStagingService() {
        return new PaytmPGService(true);
    }

    public static synchronized PaytmPGService getProductionService() {
        return new PaytmPGService(false);
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        mOrder = order;
        mCertificate = certificate;
    }

    /** Answers unpaid through the callback. */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder order = mOrder;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (order == null) {
                    callback.someUIErrorOccurred("The order is not initialized");
                    return;
                }
                Bundle response = new Bundle();
                response.putString("STATUS", "TXN_FAILURE");
                response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
                response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
                response.putString("RESPCODE", "141");
                response.putString("RESPMSG", "Transaction not completed: the Paytm gateway can't be reached");
                callback.onTransactionResponse(response);
            }
        });
    }
}
