/* Stand-in for MPAndroidChart's Legend: the key below a chart, one coloured form and label per data set (or slice). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mMaxSizePercent = 0.95f;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /** The largest share (0..1) of the chart's width the legend may take. */
    public void setMaxSizePercent(float percent) {
        mMaxSizePercent = Math.max(0.05f, Math.min(percent, 1f));
    }

    public float getMaxSizePercent() {
        return mMaxSizePercent;
    }
}
