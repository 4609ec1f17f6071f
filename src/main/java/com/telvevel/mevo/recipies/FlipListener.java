package com.telvevel.mevo.recipies;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Flips from one view to another around the horizontal axis as a ValueAnimator runs from 0 to 1:
 * the first half turns the front view away (0 to 90 degrees), the second half turns the back view
 * in (-90 to 0 degrees). Only the view facing the user is visible.
 */
public class FlipListener implements ValueAnimator.AnimatorUpdateListener {

    private final View mFrontView;
    private final View mBackView;

    public FlipListener(final View front, final View back) {
        this.mFrontView = front;
        this.mBackView = back;
        this.mBackView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float value = (Float) animation.getAnimatedValue();
        if (value <= 0.5f) {
            mFrontView.setRotationX(180 * value);
            mFrontView.setVisibility(View.VISIBLE);
            mBackView.setVisibility(View.GONE);
        } else {
            mBackView.setRotationX(-180 * (1f - value));
            mFrontView.setVisibility(View.GONE);
            mBackView.setVisibility(View.VISIBLE);
        }
    }
}
