/* Stand-in for Braintree's PostalAddress: a billing or shipping address. */
package com.braintreepayments.api.models;

/**
 * Braintree's class also holds a recipient name, extended address and region.
 */
public class PostalAddress {

    private final String mStreetAddress;
    private final String mLocality;
    private final String mPostalCode;
    private final String mCountryCodeAlpha2;

    public PostalAddress(String streetAddress, String locality, String postalCode, String countryCodeAlpha2) {
        mStreetAddress = streetAddress;
        mLocality = locality;
        mPostalCode = postalCode;
        mCountryCodeAlpha2 = countryCodeAlpha2;
    }

    @Override
    public String toString() {
        return mStreetAddress + ", " + mLocality + " " + mPostalCode + " " + mCountryCodeAlpha2;
    }
}
