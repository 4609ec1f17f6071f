/* Stand-in for Google Play services' Scopes: the OAuth scope names a client asks for. */
package com.google.android.gms.common;

public final class Scopes {

    public static final String FITNESS_ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write";
    public static final String FITNESS_LOCATION_WRITE = "https://www.googleapis.com/auth/fitness.location.write";

    private Scopes() {
    }
}
