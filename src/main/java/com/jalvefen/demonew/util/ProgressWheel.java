package com.jalvefen.demonew.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's progress ring (com.fenririx.appcustomui.ProgressWheel) as the band screens use it,
 * counted up from zero one degree at a time.
 */
public class ProgressWheel extends com.fenririx.appcustomui.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to an empty ring. */
    public void resetCount() {
        setProgress(0);
    }
}
