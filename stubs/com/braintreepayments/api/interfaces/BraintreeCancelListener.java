/* Stand-in for Braintree's BraintreeCancelListener: told when the user leaves a payment flow (the request code of the flow). */
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener {

    void onCancel(int requestCode);
}
