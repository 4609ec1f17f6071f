package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The PayPal block of the gateway config. PayPal is paid on the server's PayPal page, so the app reads nothing from it.
 */
public class Paypal {

}
