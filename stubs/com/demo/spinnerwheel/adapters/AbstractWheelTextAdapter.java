/*
 * Stand-in for the spinner-wheel library's AbstractWheelTextAdapter: gives a wheel the text of each item and the
 * colour and size to draw it in. The app sets DEFAULT_TEXT_COLOR to a colour (from R.color.…) and
 * DEFAULT_TEXT_SIZE (sp) before it makes an adapter; each adapter takes the defaults it was made with.
 */
package com.demo.spinnerwheel.adapters;

import android.content.Context;
import android.content.res.Resources;

public abstract class AbstractWheelTextAdapter {

    /** The text colour of new adapters: a colour resource id, or a colour. */
    public static int DEFAULT_TEXT_COLOR = 0xFF101010;
    /** The text size (sp) of new adapters. */
    public static int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    private int textColor;
    private int textSize;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.textColor = resolveColor(context, DEFAULT_TEXT_COLOR);
        this.textSize = DEFAULT_TEXT_SIZE;
    }

    private static int resolveColor(Context context, int colorOrResource) {
        try {
            return context.getResources().getColor(colorOrResource);
        } catch (Resources.NotFoundException notAResource) {
            return colorOrResource;
        }
    }

    /** The number of items. */
    public abstract int getItemsCount();

    /** The text of the item at this index. */
    protected abstract CharSequence getItemText(int index);

    /** The text of the item, or null when the index is out of range. */
    public CharSequence getText(int index) {
        return index >= 0 && index < getItemsCount() ? getItemText(index) : null;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** The text size in sp. */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int size) {
        textSize = size;
    }
}
