/*
 * A character style whose text colour can be changed after it is attached; updateDrawState copies
 * the current mColor into the paint each time the text is drawn.
 */
package com.telvevel.mevo;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {
    public static final String TAG = "MutableForegroundColorSpan";

    /**
     * Starts at 0, which as an ARGB int is fully transparent, until setColor is called.
     */
    private int mColor;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
