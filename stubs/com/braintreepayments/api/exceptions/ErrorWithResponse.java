/* Stand-in for Braintree's ErrorWithResponse: a request the gateway refused, with the errors of each field. */
package com.braintreepayments.api.exceptions;

import java.util.ArrayList;
import java.util.List;

public class ErrorWithResponse extends Exception {

    private final int mStatusCode;
    private final List<BraintreeError> mFieldErrors;

    public ErrorWithResponse(int statusCode, String message, List<BraintreeError> fieldErrors) {
        super(message);
        mStatusCode = statusCode;
        mFieldErrors = fieldErrors == null ? new ArrayList<BraintreeError>() : fieldErrors;
    }

    /** The errors of a field (searched depth first), or null. */
    public BraintreeError errorFor(String field) {
        for (BraintreeError error : mFieldErrors) {
            if (field.equals(error.getField())) {
                return error;
            }
            BraintreeError nested = error.errorFor(field);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }
}
