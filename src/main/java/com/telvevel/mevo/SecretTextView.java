/*
 * TextView whose show() rebuilds the text on every animation frame as a SpannableString, with one
 * colour span per letter. Each letter's alpha follows the shared progress offset by its own random
 * delay, and the letters keep the view's current text colour.
 */
package com.telvevel.mevo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * A title whose letters appear one by one in random order, each fading in, over the duration
 * given to show().
 */
public class SecretTextView extends TextView {

   /**
    * Default animation length in milliseconds, used unless setDuration is called before show.
    */
   private int duration = 2500;
   private CharSequence text;
   private float[] delays;

   public SecretTextView(Context context) {
      this(context, null);
   }

   public SecretTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /** How long the letters take to appear, in milliseconds. */
   public void setDuration(int duration) {
      this.duration = duration;
   }

   public void show() {
      // The current text is captured here as the source for every frame, so show must be called
      // after the text is set.
      text = getText();
      delays = new float[text.length()];
      Random random = new Random();
      for (int i = 0; i < delays.length; i++) {
         // Each letter's start delay is a random share of progress in the range [0, 0.6).
         delays[i] = random.nextFloat() * 0.6f;
      }
      ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
      animator.setDuration(duration);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            paint((Float) animation.getAnimatedValue());
         }
      });
      // Paints every letter transparent before the animator's first frame so the full text does
      // not flash.
      paint(0f);
      animator.start();
   }

   private void paint(float progress) {
      SpannableString spannable = new SpannableString(text);
      int color = getCurrentTextColor();
      for (int i = 0; i < delays.length; i++) {
         // Alpha ramps from 0 to 1 over 0.4 of progress after the delay: with delay 0.3 a letter
         // is half visible at 0.5 and fully visible from 0.7, and since every delay is below 0.6
         // all letters are opaque at progress 1.
         float alpha = Math.max(0f, Math.min(1f, (progress - delays[i]) / 0.4f));
         // Scales the colour's own alpha and keeps its RGB bits, then shifts the new alpha into
         // the top byte to rebuild the ARGB value.
         int argb = ((int) (alpha * Color.alpha(color)) << 24) | (color & 0x00FFFFFF);
         spannable.setSpan(new ForegroundColorSpan(argb), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      setText(spannable);
   }
}
