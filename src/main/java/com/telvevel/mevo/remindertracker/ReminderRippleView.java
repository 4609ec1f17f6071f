package com.telvevel.mevo.remindertracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A row of the reminder screens that answers a tap with a ripple: a shaded circle grows from the
 * touch point (or the centre) over the row, and when it has filled the row the row's
 * OnRippleCompleteListener is told.
 */
public class ReminderRippleView extends RelativeLayout {

    private static final int DURATION = 250;

    private OnRippleCompleteListener onCompletionListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1;
    private float touchY = -1;
    private long rippleStart;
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
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!animationRunning) {
            animationRunning = true;
            rippleStart = SystemClock.uptimeMillis();
            invalidate();
            postDelayed(rippleDone, DURATION);
        }
        return handled;
    }

    private final Runnable rippleDone = new Runnable() {
        @Override
        public void run() {
            animationRunning = false;
            touchX = -1;
            touchY = -1;
            invalidate();
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(ReminderRippleView.this);
            }
        }
    };

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (animationRunning) {
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - rippleStart) / (float) DURATION);
            float x = touchX < 0 ? getWidth() / 2f : touchX;
            float y = touchY < 0 ? getHeight() / 2f : touchY;
            canvas.drawCircle(x, y, Math.max(getWidth(), getHeight()) * progress, paint);
            invalidate();
        }
    }
}
