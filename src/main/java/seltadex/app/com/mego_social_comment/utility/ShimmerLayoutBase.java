/*
 * Fades the whole frame between full and 40% opacity as a loading placeholder. Start runs an
 * endless alpha animation that reverses every 800 ms; stop cancels it and restores full opacity.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose placeholder content pulses while a page loads.
 */
public class ShimmerLayoutBase extends FrameLayout {

    private ObjectAnimator animator;

    public ShimmerLayoutBase(Context context) {
        super(context);
    }

    public ShimmerLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmerAnimation() {
        // A second start while the animation runs keeps the current cycle instead of stacking
        // another animator on the same property.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Alpha is reset even when no animator exists, so stop can be called at any time.
        setAlpha(1f);
    }
}
