/* Stand-in for Braintree's Configuration: a merchant's gateway configuration. */
package com.braintreepayments.api.models;

public class Configuration {

    private final String mMerchantId;

    public Configuration(String merchantId) {
        mMerchantId = merchantId;
    }
}
