/*
 * EditText whose three constructors each apply the typeface from
 * AppController.getMonoMediumTypeface, the same one the medium TextView below uses.
 */
package com.fenririx.server.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenririx.appservercall.AppController;

public class FiraSansMediumEditText extends EditText{

	public FiraSansMediumEditText(Context context, AttributeSet attrs,	int defStyle) 
	{
		super(context, attrs,defStyle);
		// Skips the custom font in the layout editor preview, which then shows the default
		// typeface.
		if(!isInEditMode()){
			createFont();
		}
	}
	
	public FiraSansMediumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
			createFont();
		}
	
	}
	
	public FiraSansMediumEditText(Context context) {
		super(context);
		if(!isInEditMode()){
			createFont();
		}
		
	}
	
	
	
	public void createFont(){		
		
				setTypeface(AppController.getMonoMediumTypeface());
						
		
  }
	
}
