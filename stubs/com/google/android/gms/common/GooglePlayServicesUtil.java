/* Stand-in for Google Play services' GooglePlayServicesUtil: the error dialog for a failed connection. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    static String errorName(int code) {
        switch (code) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING";
            case ConnectionResult.SIGN_IN_REQUIRED:
                return "SIGN_IN_REQUIRED";
            case ConnectionResult.CANCELED:
                return "CANCELED";
            default:
                return "UNKNOWN_ERROR_CODE(" + code + ")";
        }
    }

    /** A dialog that tells the user why Google Play services could not be used; null for SUCCESS. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        String message = errorCode == ConnectionResult.SERVICE_MISSING
                ? "This app needs Google Play services, which your device does not have."
                : "Google Play services could not be used (" + errorName(errorCode) + ").";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
