/* Stand-in for Razorpay's PaymentResultListener: told how a payment ended. */
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
