/* Stand-in for Stetho (a Chrome DevTools bridge for debugging): there is no DevTools here, so starting it does nothing. */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
