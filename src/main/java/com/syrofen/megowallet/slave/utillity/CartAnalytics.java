package com.syrofen.megowallet.slave.utillity;

/**
 * Traces what happens to a coupon in the cart (entered, applied with its discount, denied with the
 * reason, removed) into the log.
 */
public class CartAnalytics {

    public static void initCouponEntered(String couponCode) {
        log("entered", couponCode, "");
    }

    public static void initCouponApplied(String couponCode, String couponType, String discount) {
        log("applied", couponCode, couponType + " discount " + discount);
    }

    public static void initCouponDenied(String couponCode, String couponType, String reason) {
        log("denied", couponCode, couponType + " " + reason);
    }

    public static void initCouponRemoved(String couponCode) {
        log("removed", couponCode, "");
    }

    private static void log(String what, String couponCode, String detail) {
        System.out.println("CartAnalytics coupon " + what + " " + couponCode + " " + detail);
    }
}
