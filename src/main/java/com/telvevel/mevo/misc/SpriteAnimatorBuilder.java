/*
 * Collects one key-frame holder for each rotateX or rotateY call. build puts them all on one
 * ObjectAnimator for the sprite, so the properties animate together over the same duration and
 * repeat forever.
 */
package com.telvevel.mevo.misc;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a repeating key-frame animation of a sprite's properties: each property takes its values
 * at the given fractions of the duration.
 */
public class SpriteAnimatorBuilder {

    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * In milliseconds; 2000 unless duration is called.
     */
    private long duration = 2000;
    private Interpolator interpolator;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder rotateX(float[] fractions, float... values) {
        holders.add(holder(Sprite.ROTATE_X, fractions, values));
        return this;
    }

    public SpriteAnimatorBuilder rotateY(float[] fractions, float... values) {
        holders.add(holder(Sprite.ROTATE_Y, fractions, values));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        interpolator = KeyFrameInterpolator.easeInOut(fractions);
        return this;
    }

    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite,
                holders.toArray(new PropertyValuesHolder[holders.size()]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Without easeInOut the ObjectAnimator keeps its own default interpolator.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /**
     * Pairs fractions[i] with values[i], so values needs at least as many entries as fractions,
     * and any extra values are ignored. For example, fractions 0, 0.5 and 1 with values 0, -180
     * and 0 over 2000 ms put the angle at -180 degrees after 1000 ms and back at 0 at the end.
     */
    private static PropertyValuesHolder holder(FloatProperty<Sprite> property, float[] fractions, float[] values) {
        Keyframe[] frames = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            frames[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        return PropertyValuesHolder.ofKeyframe(property, frames);
    }
}
