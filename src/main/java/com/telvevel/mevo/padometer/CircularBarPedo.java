/*
 * A custom View that draws a red ring with a shoe image and a duration text at its centre.
 * onSizeChanged builds the paints and sizes the ring from the view dimensions, scaling dp values
 * by screen density. onDraw then uses those values. setText swaps the text and redraws, and a
 * static helper computes a circle's bounds and angle from two points.
 */
package com.telvevel.mevo.padometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class CircularBarPedo extends View {

    Paint circlePaint, textPaint;

    Paint circleWhitePaint;
    /**
     * Set in onSizeChanged; cRadius is half the smaller side less a density-scaled margin.
     */
    int cWidth, cHeight, cRadius;

    /**
     * These sizes are in dp and are multiplied by density before being applied to a Paint.
     */
    private final float CIRCLE_STROKE=20;
    private final float CIRCLE_WHITE_STROKE=25;

    private final int TEXT_SIZE=25;


    int  mHorizontalInset, mTranslationOffsetX;
    int  mVerticalInset, mTranslationOffsetY;

    final int MARGIN_ANGLE = 20;

    RectF rect;
    Bitmap shoeBitmap=null;

    String durationText="00:00:00";

    /**
     * Paints and the radius are created only in onSizeChanged, which must run before onDraw.
     */
    public CircularBarPedo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPaints() {

        circlePaint = new Paint();
        setPaintProperties(circlePaint, R.color.pedo_red, CIRCLE_STROKE, false, 0);

        circleWhitePaint = new Paint();
        setPaintProperties(circleWhitePaint, R.color.deep_white, CIRCLE_WHITE_STROKE, false, 0);

        textPaint = new Paint();
        setPaintProperties(textPaint, R.color.mevo_txt_bold_color, CIRCLE_WHITE_STROKE, true, TEXT_SIZE);
        textPaint.setLinearText(true);
        textPaint.setSubpixelText(true);
    }

    /**
     * Takes a color resource id. Fill mode sets centred text of the scaled size and keeps the
     * default fill style; otherwise the paint strokes outlines.
     */
    private void setPaintProperties(Paint paint, int color, float strokeWidth, boolean isFillStyle, int textSize) {
        paint.setColor(getResources().getColor(color));

        paint.setAntiAlias(true);
        paint.setStrokeWidth(getScaledValue(strokeWidth));

        if (isFillStyle) {
            paint.setTextSize(getScaledValue(textSize));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawCircle(cWidth / 2, cHeight / 2, cRadius, circlePaint);


        // The shoe image is decoded on the first draw and reused after that.
        if(shoeBitmap==null)
            shoeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pedometer_shoes);


        // The image is centred horizontally with its centre 20 dp above the view centre. The text
        // baseline sits 5 dp plus half the image height below the centre.
        canvas.drawBitmap(shoeBitmap ,  cWidth / 2-shoeBitmap.getWidth()/2, cHeight/ 2-getScaledValue(20)-shoeBitmap.getHeight()/2, null);
        canvas.drawText(durationText ,  cWidth / 2, cHeight/ 2+getScaledValue(5)+shoeBitmap.getHeight()/2, textPaint);


    }

    public void setText(String durationText){
        this.durationText=durationText;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initPaints();
        cHeight = h;
        cWidth = w;

        getScaledValue(CIRCLE_WHITE_STROKE);

        // For a 400×300 view at density 2, h < w gives 150 − (int)20 × 2 = 110 px. The
        // taller-or-square case uses an 8 dp margin instead.
        if (h < w) {
            cRadius = h / 2 - (int) getScaledValue(10)*2;
        } else {
            cRadius = w / 2 - (int) getScaledValue(8)*2;
        }

        mVerticalInset = h - (cRadius*2);
        mHorizontalInset = w - (cRadius*2);
        mTranslationOffsetX = (w / 2) + mHorizontalInset;
        mTranslationOffsetY = (w / 2) + mVerticalInset;

        rect = new RectF();

        rect.set(-cRadius, -cRadius, cRadius, cRadius);
    }


    /**
     * Converts dp to pixels, so 20 at density 2 becomes 40.
     */
    private float getScaledValue(float val){

        float scale = getResources().getDisplayMetrics().density;
        MyLogger.println("density is = "+scale);
        return val*scale;
    }

    /**
     * Treats the two points as ends of a diameter and writes the square bounding that circle into
     * output. It returns the first point's angle from the centre in degrees. For (0,0) and (10,0)
     * it gives centre (5,0), radius 5, bounds (0,−5,10,5) and an angle of 180.
     */
    public static float getSemicircle(float x1, float y1, float x2, float y2, RectF output) {

        float centerX = x1 + (x2 - x1) / 2;
        float centerY = y1 + (y2 - y1) / 2;

        float radius = (float) (Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2)) / 2);

        float left = centerX - radius;
        float top = centerY - radius;
        float right = centerX + radius;
        float bottom = centerY + radius;

        output.set(new RectF(left, top, right, bottom));

        float mSweep =  (float) Math.toDegrees(Math.atan2(y1 - centerY, x1 - centerX));


        return mSweep;
    }

}
