package com.fenririx.server.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends Animation {
	private View 					mAnimatedView;
	private int 					mEndHeight;
	private int 					mType;
    private Activity activity;
	/** 
	 * Initializes expand collapse animation, has two types, collapse (1) and expand (0). 
	 * @param v The view to animate
	 * @param duration The animation duration in milliseconds
	 * @param type The type of animation: 0 will expand from gone and 0 size to visible and layout size defined in xml.
	 * 				1 will collapse view and set to gone
	 */
	
	
	public ExpandCollapseAnimation(ViewGroup v, int duration, int type, Activity mActivity ) {	
		setDuration(duration);				
		mAnimatedView = v;						
		// The target height is read from the layout params, so it must be a fixed pixel size,
		// since WRAP_CONTENT and MATCH_PARENT are negative constants.
		mEndHeight = mAnimatedView.getLayoutParams().height;		
		mType = type;
        activity = mActivity;
		if(mType == 0) { 
			mAnimatedView.getLayoutParams().height = 0;
			mAnimatedView.setVisibility(View.VISIBLE);	
			
		}
      
	}
	
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {	
		super.applyTransformation(interpolatedTime, t);
		if(interpolatedTime < 1.0f){		
			
			if(mType == 0) {			
				// For example, an end height of 400 at time 0.25 gives 100 when expanding and 300
				// when collapsing.
				mAnimatedView.getLayoutParams().height = (int)(mEndHeight * interpolatedTime); 
					} else {							
							mAnimatedView.getLayoutParams().height = mEndHeight - (int)(mEndHeight * interpolatedTime);				
										}			
							mAnimatedView.requestLayout();					
							} else {					
								if(mType == 0) {				
									mAnimatedView.getLayoutParams().height = mEndHeight;	
									mAnimatedView.requestLayout();
							} else {	
									mAnimatedView.getLayoutParams().height = 0;
									mAnimatedView.setVisibility(View.GONE);
									mAnimatedView.requestLayout();
									// The height is restored after hiding so a later expand can
									// read the original size again.
									mAnimatedView.getLayoutParams().height = mEndHeight;					
									}			
			            }
		}
}
