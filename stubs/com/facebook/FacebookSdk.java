/* Stand-in for the Facebook SDK's FacebookSdk: the SDK's start-up. There is no Facebook service here; the SDK only notes it was started. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile boolean sInitialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        sInitialized = true;
    }

}
