/*
 * Callback through which a list row reports its selected code, such as a bank code.
 */
package com.syrofen.megowallet.slave.razorpay;

public interface OnBankWalletVPASelected {
    void onClick(String id);
}
