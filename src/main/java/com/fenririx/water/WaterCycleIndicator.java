/*
 * Custom view that draws seven arc segments in a ring and fills as many as glassCounter. It also
 * draws a glass bitmap in the centre with the glass count and a singular or plural unit label.
 * onSizeChanged sets the radius and builds the paints and the arc bounds, so onDraw depends on it
 * having run first. setGlass updates the count and requests a redraw.
 */
package com.fenririx.water;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class WaterCycleIndicator extends View{
	
	int mWidth = 480;
	int mHeight = 800;
	
	int leftPadding = 20;
	int rightPadding = 20;	
	int startAngle = -90;
	int sweepAngle = 50;
	
	Paint menuFilledPaint;
	
	int mRadius;
	Paint circlePaint;
	Paint coreTextUp;
	Paint coreTextdown;
	Canvas canvas;
	int textSize  = 20;
	int coreTextSizeUp  = 40;
	int coreTextSizeDown  = 20;
	int textDisFromCircumference  = 40;
	RectF coreCircleRect;
	String value = "1400";
	RectF rect;
	int selectedArc  = 0;
	/**
	 * The default of 8 is above 7, so before setGlass is called every segment is drawn filled.
	 */
	int glassCounter  = 8;
	int totalGlass;
	private final float CIRCLE_STROKE = 0.5f;
	private final int TEXT_STROKE = 3;
	private final int TEXT_BOLD_STROKE = 4;
	
	Bitmap 	glass_filled	= null; 
	Bitmap 		glass_empty	= null;
	Bitmap 		glass	= null;
	
	public WaterCycleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bitmap decoded here supplies the width and height that onDraw uses to place the icon
		// and both text lines.
		glass = BitmapFactory.decodeResource(getResources(), R.drawable.water_drink);
	}
	
	/**
	 * Updating selected glasses
	 * @param glassHeight total number of glasses
	 */
	public void setGlass(int glassHeight){
		// Counts above 7 wrap: 10 gives 10 % 7 = 3 filled segments, and 14 gives 0, while 1 to 7
		// fill that many. totalGlass keeps the full number for the text.
		totalGlass = glassHeight; 
		glassCounter = totalGlass;
		 if(totalGlass>7){
			glassCounter = totalGlass%7; 
		}

		invalidate();
	}

	private void initPaints(){
		circlePaint = new Paint();		
		setPaintProperties(circlePaint, R.color.grey_strip, CIRCLE_STROKE, false, 0);
		
		coreTextUp = new Paint();
		setPaintProperties(coreTextUp, R.color.blue_water, TEXT_BOLD_STROKE, true, coreTextSizeUp);
		
		coreTextdown = new Paint();
		setPaintProperties(coreTextdown, R.color.blue_water, TEXT_STROKE, true, coreTextSizeDown);

		menuFilledPaint = new Paint();
		setPaintProperties(menuFilledPaint, R.color.blue_water, TEXT_STROKE, false, 0);
		
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

	}
	
	private void setPaintProperties(Paint paint, int color, float radius, boolean isBold, int size){
		paint.setColor(getResources().getColor(color));			
		paint.setAntiAlias(true);
		// Every paint gets a stroke width of 30 scaled by density, so all arcs have the same
		// thickness.
		paint.setStrokeWidth(getScaledValue(30));
		// Text paints are centre-aligned and sized. The others use STROKE, so drawArc yields ring
		// segments rather than filled wedges.
		if(isBold){
			paint.setTextSize(getScaledValue(size));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.DEFAULT);
		}else{
			paint.setStyle(Paint.Style.STROKE);
		}
	}

	private void initValue(){
		initPaints();
		resetValues();
	}
	
	/**
	 * Reseting values for drawing canvas
	 *
	 */
	private void resetValues(){
		int left =  (mWidth/2);
		rect = new RectF();;
		rect.set(left - mRadius, (mHeight /2)  - mRadius,
				(mWidth/2) + mRadius, (mHeight /2) + mRadius);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		this.canvas = canvas;
		float pathWidth = 7;
		float emptyAngle = 45;
		// With 7 segments of 45 degrees, (360 - 315) / 7 ≈ 6.43 degrees of gap follows each one.
		// Seven steps of about 51.43 degrees then add up to a full turn, starting from the top at
		// -90.
		float spaceAngle = (360 - pathWidth*emptyAngle)/pathWidth; 
		float start = -90;

		for (int i=1; i<=7; i++){
			if(i<=glassCounter){
				canvas.drawArc(rect, start, emptyAngle, false, menuFilledPaint);
			}else{
				canvas.drawArc(rect, start, emptyAngle, false, circlePaint);
			}
			start += emptyAngle+spaceAngle;
		}

		// The bitmap top sits two thirds of its height above the centre, leaving its lower third
		// below it.
		canvas.drawBitmap(glass, (mWidth/2)- (glass.getWidth()/2),(mHeight/2) - ((glass.getHeight()*2)/3), null);
		canvas.drawText(""+totalGlass, (mWidth/2)  - getScaledValue(18),(mHeight/2)  + ((glass.getHeight()*3)/4)+ getScaledValue(5), coreTextUp);
		String units = getResources().getString(R.string.glass);
		float glassWidth =  coreTextUp.measureText(""+totalGlass);
		// A totalGlass of 0 or 1 uses the singular label and shifts it 15 scaled units further
		// right. Above 9, the two-digit number pulls the label 15 units back.
		if(totalGlass>1){
			units = getResources().getString(R.string.glasses);
			if(totalGlass>9){
				glassWidth = glassWidth - getScaledValue(15);
			}
		}else{
			glassWidth = glassWidth + getScaledValue(15);
		}
		canvas.drawText(units, (mWidth/2)  - getScaledValue(18) + glassWidth+getScaledValue(5), (mHeight/2)  +  ((glass.getHeight()*3)/4 +getScaledValue(5)), coreTextdown);
	}
	
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {		 
	        super.onSizeChanged(w, h, oldw, oldh);	        
	        mWidth = w;
	        mHeight = h;
	        // the radius is based on the smaller side, the view width itself stays unchanged
	        if(mHeight<mWidth){
	        	w = mHeight;
	        	leftPadding = (int) getScaledValue(20);
	        	rightPadding = leftPadding;
	        }else{
	        	leftPadding = (int) getScaledValue(10);
	        	rightPadding = leftPadding;
	        }
	        
	        // For example, a 1080x600 view at density 2 uses 600 with 40 px paddings, so mRadius =
	        // 300 - 40 - 40 = 220. A 720x1280 view at density 2 gets 360 - 20 - 20 = 320.
	        mRadius = (w/2)-leftPadding-rightPadding;
	        initValue();
	        invalidate();
	}

	 /**
	 * Getting accurate values for components
	 *  in different dpi
	 */
	 private float getScaledValue(float value){
		 // Converts density-independent units to pixels; for example, 30 at density 2 becomes 60.
		 float density = getResources().getDisplayMetrics().density; 
		 MyLogger.println("density is = "+density);
		return (density * value);
	 }
	
	 private void rotateCircle(){
		 Timer timer = new Timer();
		 // Runs at once and then every 200 ms on the Timer thread, incrementing startAngle and
		 // requesting a redraw each time.
		 timer.scheduleAtFixedRate(new TimerTask() {			
			@Override
			public void run() {
				startAngle++;
				invalidate();
			}
		}, 0, 200);		 
	 }
}
