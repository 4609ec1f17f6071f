package com.syrofen.megowallet.slave.paytm;

import android.os.Bundle;

/**
 * Result of a Paytm transaction started by PaytmController.
 */
public interface IpaytmNotifier {

    void onPaytmSuccess(Bundle response);

    void onPaytmFailure(String msg);
}
