package com.syrofen.megowallet.slave.paypal;

import com.syrofen.megowallet.slave.rest.incoming.NounceResponse;

/**
 * Result of a PayPal payment: whether the server took the PayPal nonce, with its answer.
 */
public interface MegoPaypalCallback {

    void onPaypalDone(boolean isSuccess, NounceResponse nonce);
}
