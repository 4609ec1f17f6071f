/* Stand-in for MPAndroidChart's YAxis: the value axis of a bar or line chart and its range. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private boolean mInverted;
    private Float mCustomMin;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    /** Draws the highest value at the bottom. */
    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public boolean isInverted() {
        return mInverted;
    }

    /** Fixes the axis' lowest value instead of taking it from the data. */
    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    /** The axis' range for data from dataMin to dataMax: {min, max}. */
    public float[] range(float dataMin, float dataMax) {
        float min = mCustomMin != null ? mCustomMin : Math.min(0f, dataMin);
        float max = dataMax + (dataMax - min) * 0.1f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }
}
