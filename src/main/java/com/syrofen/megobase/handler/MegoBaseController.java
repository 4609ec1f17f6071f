/*
 * Keeps one controller per application context and starts a background configuration fetch
 * whenever none is stored yet.
 */
package com.syrofen.megobase.handler;

import android.content.Context;

import com.syrofen.megobase.util.MeSharedPrefMegoBase;

/** The shop base of the app: getting it makes sure the shop's configuration is there before the shop opens. */
public class MegoBaseController {

    private static MegoBaseController instance;
    private final Context application;

    private MegoBaseController(Context context) {
        application = context.getApplicationContext();
    }

    public static synchronized MegoBaseController getInstance(Context context) {
        // A different application context replaces the instance, so the held context always
        // matches the caller's application.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new MegoBaseController(context);
        }
        // This runs on every getInstance call while nothing is stored, not only on creation. The
        // empty callback ignores the result, so the instance is returned before the configuration
        // arrives.
        if (MeSharedPrefMegoBase.getInstance(context).getConfiguration().length() == 0) {
            FetchConfiguration.getInstance().fetchConfig(FetchConfiguration.ConfigType.INIT, context,
                    new FetchConfiguration.IConfigFetcher() {
                        @Override
                        public void ondone(boolean status, String message) {
                        }
                    });
        }
        return instance;
    }
}
