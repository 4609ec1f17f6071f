/*
 * Asks the user to confirm deleting a meal or to cancel, and reports the choice to the launching
 * activity. Delete returns RESULT_OK with the original launching intent, and cancel returns
 * RESULT_CANCELED with no data.
 */
package com.telvevel.mevo.mymealplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class MealDeleteMovePrompt extends Activity{

	TextView delete,cancel;
	RelativeLayout rl_Save;
	/**
	 * The launching intent is kept so that delete can return it unchanged as the result data.
	 */
	Intent data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calorie_deletemove);
		
		data = getIntent();
		
		delete=(TextView)findViewById(R.id.tv_delete);
		cancel=(TextView)findViewById(R.id.txtCancel);
		
		rl_Save=(RelativeLayout)findViewById(R.id.rl_Save);
		// The layout's save row is hidden, leaving delete and cancel as the only choices.
		rl_Save.setVisibility(View.GONE);
		
		delete.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
	}
	
	 /**
	  * Both buttons share this listener, which matches the clicked view's id against each button's
	  * id.
	  */
	 View.OnClickListener mClick = new View.OnClickListener() {
		     @Override
		     public void onClick(final View v) {

		         final int viewid = v.getId();
		         MyLogger.println("Clicked Id is -=== "+viewid);
		          
		          if(viewid == delete.getId())
		          {
		        	  // Hand the launching intent back so the caller knows which meal to delete
		        	  setResult(RESULT_OK, data);
		    		  finish();
		          }
		          else if(viewid == cancel.getId())
		          {
		        	  // No intent is attached, so the caller receives null data for a cancel.
		        	  setResult(RESULT_CANCELED);
		    		  finish();
		          }
		     }
		 };
}
