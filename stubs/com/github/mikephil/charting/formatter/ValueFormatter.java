/* Stand-in for MPAndroidChart's ValueFormatter: turns a value drawn on a chart into text. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
