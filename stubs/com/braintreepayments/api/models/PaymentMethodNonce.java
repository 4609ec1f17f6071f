/* Stand-in for Braintree's PaymentMethodNonce: the one-time token of a payment method, for the merchant's server. */
package com.braintreepayments.api.models;

public abstract class PaymentMethodNonce {

    private final String mNonce;

    protected PaymentMethodNonce(String nonce) {
        mNonce = nonce;
    }

    public String getNonce() {
        return mNonce;
    }
}
