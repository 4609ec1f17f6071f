/*
 * Flips a circle sprite in two steps, first around X and then around Y.
 */
package com.telvevel.mevo.misc;

import android.animation.ValueAnimator;

public class RotatingCircle extends CircleSprite {

    @Override
    public ValueAnimator onCreateAnimation() {
        // Keyframes at 0, 0.5 and 1 over 1200 ms: X reaches -180 by the midpoint while Y holds at
        // 0, then Y turns to -180.
        float fractions[] = new float[] {0f, 0.5f, 1.0f};
        return new SpriteAnimatorBuilder(this).
                rotateX(fractions, 0, -180, -180).
                rotateY(fractions, 0, 0, -180).
                duration(1200).
                easeInOut(fractions).
                build();
    }
}
