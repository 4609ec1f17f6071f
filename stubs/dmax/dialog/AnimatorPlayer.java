/*
 * Stand-in for spots-dialog's AnimatorPlayer: plays a set of animators together, over and over until stopped. A new
 * round starts when the last one ends, but never sooner than the round's full length after the last start, so
 * animators that end at once (animations turned off) don't spin.
 */
package dmax.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AnimatorPlayer extends AnimatorListenerAdapter {

    private boolean interrupted = false;
    private final Animator[] animators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long roundLength;
    private long roundStart;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
        long length = 16;
        for (Animator animator : animators) {
            if (animator != null) {
                length = Math.max(length, animator.getStartDelay() + Math.max(0, animator.getDuration()));
            }
        }
        this.roundLength = length;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (interrupted) {
            return;
        }
        long wait = roundStart + roundLength - SystemClock.uptimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!interrupted) {
                    animate();
                }
            }
        }, Math.max(0, wait));
    }

    public void play() {
        animate();
    }

    public void stop() {
        interrupted = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void animate() {
        roundStart = SystemClock.uptimeMillis();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }
}
