/*
 * Extends the app's ripple row so that a click, besides the normal click handling, queues a
 * completion callback on the view that runs the parent's DURATION milliseconds later. The
 * animationRunning flag is set on click and cleared by that callback, so at most one callback is
 * pending at a time, and the listener is read only when the callback runs.
 */
package com.telvevel.mevo.remindertracker;

import android.content.Context;
import android.util.AttributeSet;

import com.fenririx.apputil.RippleView;

/**
 * A row of the reminder screens that answers a tap with the app's ripple (RippleView), and when
 * the ripple has filled the row the row's OnRippleCompleteListener is told.
 */
public class ReminderRippleView extends RippleView {

    private OnRippleCompleteListener onCompletionListener;
    private boolean animationRunning;

    public interface OnRippleCompleteListener {
        void onComplete(ReminderRippleView rippleView);
    }

    public ReminderRippleView(Context context) {
        this(context, null);
    }

    public ReminderRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReminderRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Taps that arrive while a callback is pending still go through super, but they queue no
        // second callback, so the listener fires once per run.
        if (!animationRunning) {
            animationRunning = true;
            postDelayed(rippleDone, DURATION);
        }
        return handled;
    }

    private final Runnable rippleDone = new Runnable() {
        @Override
        public void run() {
            animationRunning = false;
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(ReminderRippleView.this);
            }
        }
    };
}
