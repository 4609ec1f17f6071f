/* Stand-in for Razorpay's ValidateVpaCallback: whether a UPI address (VPA) is valid, or that it could not be checked. */
package com.razorpay;

public interface ValidateVpaCallback {

    void onResponse(boolean isValid);

    void onFailure();
}
