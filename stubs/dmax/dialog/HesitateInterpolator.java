/* Stand-in for spots-dialog's HesitateInterpolator: a spot's run that is fast at both ends and slow in the middle. */
package dmax.dialog;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float d = input - 0.5f;
        return 4 * d * d * d + 0.5f;
    }
}
