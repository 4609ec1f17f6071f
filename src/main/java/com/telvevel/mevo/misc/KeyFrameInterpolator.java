/*
 * Wraps a base TimeInterpolator and applies its whole curve again inside each segment between
 * consecutive sync fractions, so every segment starts and ends exactly at its own boundaries.
 * Inputs outside every segment fall back to the base curve over the full range. The factories
 * build the base from Ease.inOut or a cubic path.
 */
package com.telvevel.mevo.misc;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Interpolates evenly between synchronization points.
 */
public class KeyFrameInterpolator implements Interpolator {
    private TimeInterpolator interpolator;
    private float[] fractions;


    public static KeyFrameInterpolator easeInOut(float... sync) {
        KeyFrameInterpolator interpolator = new KeyFrameInterpolator(Ease.inOut());
        interpolator.setFractions(sync);
        return interpolator;
    }

    public static KeyFrameInterpolator pathInterpolator(float x1, float y1, float x2, float y2, float... sync) {
        KeyFrameInterpolator interpolator = new KeyFrameInterpolator(PathInterpolatorCompat.create(x1, y1, x2, y2));
        interpolator.setFractions(sync);
        return interpolator;
    }

    public KeyFrameInterpolator(TimeInterpolator proxy, float... sync) {
        this.interpolator = proxy;
        this.fractions = sync;
    }

    public void setFractions(float... fractions) {
        this.fractions = fractions;
    }

    @Override
    public float getInterpolation(float input) {
        synchronized (this) {
            if (fractions.length > 1) {
                for (int i = 0; i < fractions.length - 1; i++) {
                    float start = fractions[i];
                    float end = fractions[i + 1];
                    float elapsed = end - start;
                    if (input >= start && input <= end) {
                        // Maps input into the segment's local 0..1 range, curves it, and scales it
                        // back. Example: fractions {0, 0.5, 1} and input 0.75 give start 0.5,
                        // elapsed 0.5, local 0.5, and output 0.5 + f(0.5) * 0.5. At a shared
                        // boundary the earlier segment matches first.
                        return start + interpolator.getInterpolation((input - start) / elapsed) * elapsed;
                    }
                }
            }
            // Reached when fewer than two fractions are set or input lies outside them.
            return interpolator.getInterpolation(input);
        }
    }
}
