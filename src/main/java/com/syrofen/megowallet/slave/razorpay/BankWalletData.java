/*
 * Holds one bank or wallet entry: its code, display name and logo.
 */
package com.syrofen.megowallet.slave.razorpay;

public class BankWalletData {
    String bankcode, bankname, banklogo;
}
