/*
 * TextView whose three constructors each apply the typeface from
 * AppController.getMonolightTypeface, so views inflated from layouts or built in code get the same
 * font.
 */
package com.fenririx.server.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenririx.appservercall.AppController;

public class FiraSansLightTextView extends TextView{

	public FiraSansLightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Skips the custom font in the layout editor preview, which then shows the default
		// typeface.
		if(!isInEditMode()){
			createFont();
		}
		
	}
	
	public FiraSansLightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
			createFont();
		}
	}
	
	public FiraSansLightTextView(Context context) {
		super(context);
		if(!isInEditMode()){
			createFont();
		}
	}
	
	
	
	public void createFont(){	
		
					setTypeface(AppController.getMonolightTypeface());
			
		
  }
	
}
