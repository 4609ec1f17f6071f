/* Stand-in for Paytm's PaytmClientCertificate: the client certificate (password, file name) a payment may present. */
package com.paytm.pgsdk;

public class PaytmClientCertificate {

    private final String mPassword;
    private final String mFileName;

    public PaytmClientCertificate(String password, String fileName) {
        mPassword = password;
        mFileName = fileName;
    }
}
