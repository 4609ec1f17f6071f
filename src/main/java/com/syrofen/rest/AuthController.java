package com.syrofen.rest;

/**
 * Holds whether the shop's servers are found through the host look-up (host mode) rather than
 * through fixed addresses.
 */
public class AuthController {

    private static boolean hostMode;

    public static void setHostMode(boolean mode) {
        hostMode = mode;
    }
}
