/* Stand-in for Braintree's BraintreeError: the validation errors of one field, with the errors of its sub-fields. */
package com.braintreepayments.api.exceptions;

import java.util.ArrayList;
import java.util.List;

public class BraintreeError {

    private final String mField;
    private final String mMessage;
    private final List<BraintreeError> mFieldErrors;

    public BraintreeError(String field, String message, List<BraintreeError> fieldErrors) {
        mField = field;
        mMessage = message;
        mFieldErrors = fieldErrors == null ? new ArrayList<BraintreeError>() : fieldErrors;
    }

    public String getField() {
        return mField;
    }

    /** The error of a sub-field, searched depth first, or null. */
    public BraintreeError errorFor(String field) {
        for (BraintreeError error : mFieldErrors) {
            if (error.mField.equals(field)) {
                return error;
            }
            BraintreeError nested = error.errorFor(field);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "BraintreeError for " + mField + ": " + mMessage + " -> " + mFieldErrors;
    }
}
