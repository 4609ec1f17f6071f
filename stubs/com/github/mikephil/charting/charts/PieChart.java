/*
 * Stand-in for MPAndroidChart's PieChart: a slice per entry of its data set, sized by the entry's share of the sum,
 * with an optional hole, a translucent ring around it and the values (or percentages) written on the slices.
 * It has no centre text to draw; the centre text settings are kept.
 * Dragging turns the pie when rotation is enabled; a tap selects a slice.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");
    private final RectF mCircle = new RectF();
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mCenterTextSize = 12f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mTouchStartAngle;
    private boolean mRotating;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Writes each slice's share of the sum (in percent) instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** The centre text size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        IPieDataSet set = mData.getDataSet();
        List<String> labels = mData.getXVals();
        for (int j = 0; set != null && j < set.getEntryCount() && j < labels.size(); j++) {
            if (labels.get(j) != null && !labels.get(j).isEmpty()) {
                entries.add(new Object[]{set.getColor(j), labels.get(j)});
            }
        }
        return entries;
    }

    private void computeCircle() {
        float offset = dp(10);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * offset;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight() - descriptionHeight() - 2 * offset;
        float radius = Math.max(1f, Math.min(width, height) / 2f);
        float cx = getPaddingLeft() + offset + width / 2f;
        float cy = getPaddingTop() + offset + height / 2f;
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    /** The sweep of each slice, in degrees. */
    private float[] sweeps() {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[] sweeps = new float[set.getEntryCount()];
        for (int j = 0; j < sweeps.length; j++) {
            sweeps[j] = sum == 0f ? 0f : Math.abs(set.getYVals().get(j).getVal()) / sum * 360f;
        }
        return sweeps;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeCircle();
        IPieDataSet set = mData.getDataSet();
        float[] sweeps = sweeps();
        float cx = mCircle.centerX();
        float cy = mCircle.centerY();
        float radius = mCircle.width() / 2f;
        Highlight[] highlighted = getHighlighted();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < sweeps.length; j++) {
            float sweep = sweeps[j] * mPhaseY;
            float space = sweeps.length > 1 && sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            mPaint.setColor(set.getColor(j));
            RectF oval = mCircle;
            // Only the first highlight moves its slice outward; the library's pie renderer treats
            // every highlighted slice this way.
            if (highlighted != null && highlighted[0].getXIndex() == set.getYVals().get(j).getXIndex()) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float shift = dp(set.getSelectionShift());
                oval = new RectF(mCircle);
                oval.offset((float) Math.cos(middle) * shift, (float) Math.sin(middle) * shift);
            }
            if (sweep > 0f) {
                canvas.drawArc(oval, angle + space / 2f, sweep - space, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        drawValues(canvas, set, sweeps, cx, cy, radius);
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float[] sweeps, float cx, float cy, float radius) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
            return;
        }
        float sum = mData.getYValueSum();
        float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float labelRadius = inner + (radius - inner) / 2f;
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(set.getValueTextColor());
        float angle = mRotationAngle;
        for (int j = 0; j < sweeps.length; j++) {
            float sweep = sweeps[j] * mPhaseY;
            Entry e = set.getYVals().get(j);
            float value = mUsePercentValues && sum != 0f ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
            String text = set.getValueFormatter() == null ? mValueFormat.format(value)
                    : set.getValueFormatter().getFormattedValue(value, e, 0);
            double middle = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(text, cx + (float) Math.cos(middle) * labelRadius,
                    cy + (float) Math.sin(middle) * labelRadius + mPaint.getTextSize() / 3f, mPaint);
            angle += sweep;
        }
    }

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - mCircle.centerY(), x - mCircle.centerX()));
        return (float) ((angle + 360.0) % 360.0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRotationEnabled && !isEmpty()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartAngle = angleOf(event.getX(), event.getY()) - mRotationAngle;
                    mRotating = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = angleOf(event.getX(), event.getY()) - mTouchStartAngle;
                    if (mRotating || Math.abs(angle - mRotationAngle) > 5f) {
                        mRotating = true;
                        setRotationAngle(angle);
                        invalidate();
                    }
                    return true;
                // Lifting the finger ends the turn at once; the library's pie chart, by default,
                // keeps spinning after a drag and slows to a stop.
                case MotionEvent.ACTION_UP:
                    if (mRotating) {
                        mRotating = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > mCircle.width() / 2f) {
            return null;
        }
        float touched = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
        float[] sweeps = sweeps();
        float start = 0f;
        for (int j = 0; j < sweeps.length; j++) {
            if (touched >= start && touched < start + sweeps[j]) {
                return new Highlight(mData.getDataSet().getYVals().get(j).getXIndex(), 0);
            }
            start += sweeps[j];
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        float[] sweeps = sweeps();
        float angle = mRotationAngle;
        for (int j = 0; j < sweeps.length; j++) {
            if (set.getYVals().get(j) == e) {
                double middle = Math.toRadians(angle + sweeps[j] / 2f);
                float r = mCircle.width() / 3f;
                return new float[]{mCircle.centerX() + (float) Math.cos(middle) * r,
                        mCircle.centerY() + (float) Math.sin(middle) * r};
            }
            angle += sweeps[j];
        }
        return null;
    }
}
