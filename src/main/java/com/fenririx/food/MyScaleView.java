package com.fenririx.food;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler that the user drags sideways to pick a value. The value under the centre
 * marker is the current one; one tick is one unit and every tenth tick is long and labelled.
 * Dragging tells the update listener the new value; setStartingPoint only moves the ruler.
 */
public class MyScaleView extends View {

    private static final float MAX_VALUE = 300f;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unitWidth;

    private float value;
    private float lastTouchX;
    private onViewUpdateListener updateListener;

    public MyScaleView(Context context) {
        this(context, null);
    }

    public MyScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unitWidth = 10 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        markerPaint.setColor(Color.rgb(0xE6, 0x51, 0x00));
        markerPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Moves the ruler so that the value sits under the marker, without telling the listener. */
    public void setStartingPoint(float startValue) {
        value = clamp(startValue);
        invalidate();
    }

    public void setUpdateListener(onViewUpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                if (dx != 0) {
                    // Dragging to the left brings higher values under the marker.
                    value = clamp(value - dx / unitWidth);
                    invalidate();
                    if (updateListener != null) {
                        updateListener.onViewUpdate(value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        int height = getHeight();
        int first = (int) Math.max(0, Math.floor(value - centreX / unitWidth));
        int last = (int) Math.min(MAX_VALUE, Math.ceil(value + centreX / unitWidth));
        for (int unit = first; unit <= last; unit++) {
            float x = centreX + (unit - value) * unitWidth;
            boolean major = unit % 10 == 0;
            canvas.drawLine(x, 0, x, major ? height / 2f : height / 4f, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(unit), x, height * 0.75f, textPaint);
            }
        }
        canvas.drawLine(centreX, 0, centreX, height, markerPaint);
    }

    private float clamp(float v) {
        return Math.max(0, Math.min(MAX_VALUE, v));
    }
}
