/*
 * Shows an editor for one recipe direction step and hands the typed text back to the activity that
 * started it. setView reads the zero-based "dire_posi" extra to label the step and wires both
 * buttons to one click listener. Each button acts 500 ms after the click through a Handler. Cancel
 * returns RESULT_CANCELED. Add returns RESULT_OK with the text under "direction_string".
 */
package com.telvevel.mevo.recipies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

public class DirectionForm extends Activity{

	ImageView iv_direction_delete;
	TextView   tv_words;
	EditText et_direction;
	RippleView cancel,add;
	int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direction_include);
		setView();
	}

	private void setView() {
		tv_words=(TextView) findViewById(R.id.tv_words);
		iv_direction_delete=(ImageView) findViewById(R.id.iv_direction_delete);
		et_direction=(EditText)findViewById(R.id.et_direction);
		
		LinearLayout ln_done=(LinearLayout)findViewById(R.id.ln_done);
	cancel=(RippleView)findViewById(R.id.txtCancel);
	add=(RippleView)findViewById(R.id.txtAdd);
		
	// A missing extra gives 0, so the label reads "Step 1". A position of 2 shows "Step 3".
	position=getIntent().getIntExtra("dire_posi", 0);
	MyLogger.println("check_position=="+position);
	tv_words.setText("Step "+(position+1));
	cancel.setOnClickListener(mClick);
	add.setOnClickListener(mClick);
	
	}

	View.OnClickListener mClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Buttons are told apart by view id, so cancel and add must have different ids in the
			// layout.
			int rippId=v.getId();
			if(rippId==cancel.getId()){
				// The Handler is created on the UI thread during the click, so the delayed
				// Runnable also runs on the main thread. Touching views and calling finish there
				// is therefore allowed.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
						Utils.hideKeyboard(DirectionForm.this);
					}
			},500);
			}
			else if(rippId==add.getId()){
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The text is read when the delayed Runnable runs, not at click time.
						// Anything typed in the 500 ms gap is included.
						String str_direction=et_direction.getText().toString();
						if(str_direction!=null){
							Intent ii=new Intent();
							ii.putExtra("direction_string", str_direction);
							// The caller reads the text from "direction_string", and empty input still returns an
							// empty string.
							setResult(RESULT_OK,ii);
							finish();
						}
					}
				},500);
			}
			
		}
	};
}
