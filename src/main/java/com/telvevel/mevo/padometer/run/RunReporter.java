package com.telvevel.mevo.padometer.run;

import android.content.Context;

import com.fenririx.server.utils.Utils;

/**
 * once user start running call this class for speaking and other controll<br>
 *
 */
public class RunReporter {

    Context mContext;

    public RunReporter(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the distance announcement text; nothing is spoken yet.
     *
     * @param distance in meter
     */
    public void speak(float distance) {
        String meterText = ((int) distance) + " meters";
        // Above 1000 m the text switches to kilometers. For example, 2500 formats 2.5 and appends
        // "kilometers".
        if (distance > 1000){
            String spokeThis = Utils.formatString((distance / 1000))+ "kilometers";
        }
    }

    /**
     * Call this when user stop run.
     */
    public void destroySpeaker() {
    }
}
