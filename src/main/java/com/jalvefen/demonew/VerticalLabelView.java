/*
 * Draws its text turned a quarter turn counterclockwise, so it reads bottom to top. onMeasure
 * swaps the text's sizes to fit the turn. onDraw rotates the canvas about the view's centre and
 * draws the text centred there.
 */
package com.jalvefen.demonew;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A label written bottom to top, for the unit beside a graph's y axis ("Steps", "Kcal" ...).
 * android:text sets the first text.
 */
public class VerticalLabelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text = "";

    public VerticalLabelView(Context context) {
        this(context, null);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        // 12 scaled pixels, so the label follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            // Only one attribute is asked for, so index 0 in the TypedArray is android:text.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence initial = a.getText(0);
            a.recycle();
            if (initial != null) {
                text = initial.toString();
            }
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // The measured size depends on the text, so a new text needs a new layout as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The text is drawn turned, so the view's width is the font's line height (descent minus
        // the negative ascent) and its height is the text's pixel width.
        int width = (int) (paint.descent() - paint.ascent()) + getPaddingLeft() + getPaddingRight();
        int height = bounds.width() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-90);
        // Ascent is negative, so with ascent -11 and descent 3 the baseline goes at y = -(3 - 11)
        // / 2 = 4, which centres the glyphs on the rotated axis.
        canvas.drawText(text, 0, -(paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }
}
