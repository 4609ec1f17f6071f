/* Stand-in for spots-dialog's HesitateInterpolator: fast, slow in the middle, fast again (the spots' run across the dialog). */
package dmax.dialog;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    private static final double POW = 1.0 / 2.0;

    @Override
    public float getInterpolation(float input) {
        return input < 0.5
                ? (float) Math.pow(input * 2, POW) * 0.5f
                : (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1;
    }
}
