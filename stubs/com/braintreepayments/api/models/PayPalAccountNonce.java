/* Stand-in for Braintree's PayPalAccountNonce: the nonce of a PayPal account, with the payer's details. */
package com.braintreepayments.api.models;

/**
 * Built from given fields here; Braintree's class is parsed from the gateway's JSON and also
 * carries the payer id.
 */
public class PayPalAccountNonce extends PaymentMethodNonce {

    private final String mEmail;
    private final String mFirstName;
    private final String mLastName;
    private final String mPhone;
    private final PostalAddress mBillingAddress;
    private final PostalAddress mShippingAddress;

    public PayPalAccountNonce(String nonce, String email, String firstName, String lastName, String phone,
                              PostalAddress billingAddress, PostalAddress shippingAddress) {
        super(nonce);
        mEmail = email;
        mFirstName = firstName;
        mLastName = lastName;
        mPhone = phone;
        mBillingAddress = billingAddress;
        mShippingAddress = shippingAddress;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPhone() {
        return mPhone;
    }

    public PostalAddress getBillingAddress() {
        return mBillingAddress;
    }

    public PostalAddress getShippingAddress() {
        return mShippingAddress;
    }
}
