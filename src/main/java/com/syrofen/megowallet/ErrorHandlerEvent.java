/*
 * Every public method funnels into log, which prints the caller's class name, the step in
 * brackets, a status and a message to standard output. The constants name the steps and the two
 * outcome statuses. Nothing is stored, so calls may come in any order.
 */
package com.syrofen.megowallet;

import android.content.Context;

/**
 * Traces the checkout steps (address, coupon, coins, payment page, payment) with the outcome of
 * each, into the log.
 */
public class ErrorHandlerEvent {

    public static final String ADDRESS_PAGE = "Address Page";
    public static final String APPLY_PROMO_CODE = "Apply Promo Code";
    public static final String APPLY_REDEEM_COIN = "Apply Redeem Coin";
    public static final String CREDIT_HISTORY = "Credit History";
    public static final String PAYMENT_PAGE = "Payment Page";
    public static final String PAYMENT_STATUS = "Payment Status";
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /**
     * Marks a step as begun, with the status "start" and no message.
     */
    public static void startEventInitializer(Context context, String event) {
        log(context, event, "start", "");
    }

    public static void startEventInitializer(Context context, String event, String status) {
        log(context, event, status, "");
    }

    public static void setEventStatus(Context context, String event, String status, String message) {
        log(context, event, status, message);
    }

    public static void setEventStatus(Context context, String event, String status, String message, String detail) {
        // The detail is appended after a space only when it is non-null and non-empty, so
        // "declined" with "code 5" gives "declined code 5".
        log(context, event, status, message + (detail == null || detail.isEmpty() ? "" : " " + detail));
    }

    private static void log(Context context, String event, String status, String message) {
        // A null context prints an empty class name instead of failing.
        System.out.println("ErrorHandlerEvent " + (context == null ? "" : context.getClass().getSimpleName()) + " [" + event + "] "
                + status + " " + message);
    }
}
