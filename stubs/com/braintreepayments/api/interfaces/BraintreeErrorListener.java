/* Stand-in for Braintree's BraintreeErrorListener: told of an error in a payment flow. */
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {

    void onError(Exception error);
}
