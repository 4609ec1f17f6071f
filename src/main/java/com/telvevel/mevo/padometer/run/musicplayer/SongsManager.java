/*
 * Holds the Context passed to its constructor and has no other state or behaviour.
 */
package com.telvevel.mevo.padometer.run.musicplayer;

import android.content.Context;

public class SongsManager {
    Context mContext;

    public SongsManager(Context context) {
        mContext = context;
    }

}
