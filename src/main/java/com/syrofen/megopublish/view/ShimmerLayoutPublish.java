/*
 * A FrameLayout that fades itself between full and 40% opacity while it is shown.
 * startShimmerAnimation builds the animator once and starts it. Detaching from the window pauses
 * the animation and attaching resumes it. Hiding the view stops it and restores full opacity.
 */
package com.syrofen.megopublish.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The placeholder shown while the catalogue loads: its content pulses until the load ends.
 */
public class ShimmerLayoutPublish extends FrameLayout {

    private ObjectAnimator animator;
    private boolean resumeOnAttach;

    public ShimmerLayoutPublish(Context context) {
        super(context);
    }

    public ShimmerLayoutPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        if (animator == null) {
            // One pass from 1 to 0.4 takes 800 ms and REVERSE plays it back, so a full pulse lasts
            // 1.6 s and repeats until cancelled.
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && animator != null) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE && animator != null) {
            // Clearing the flag keeps a later attach from restarting the pulse on a hidden view.
            resumeOnAttach = false;
            animator.cancel();
            setAlpha(1f);
        }
    }
}
