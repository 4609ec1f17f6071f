/*
 * Rejects any edit whose resulting text would not parse as an integer between the two bounds.
 */
package com.telvevel.mevo;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try
        {
            // Builds the text as it would read after the edit; for example, with min 1 and max
            // 100, typing "0" after "10" gives 100, which is accepted.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        }
        catch (NumberFormatException nfe) { }
        // Returning "" drops the inserted text, while null keeps it.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds work in either order, so (100, 1) acts like (1, 100).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
