/*
 * Shows a form for one exercise entry and keeps its total calories in step with its duration. The
 * intent's "isCustom" extra picks the mode: prefilled from the "exername" and "calorie" extras
 * with the total locked, or typed freely. Three listeners share calorie_per_serv_size, a
 * calories-per-duration-unit rate held as a string. The total's watcher and the duration's focus
 * listener set that rate. The duration's watcher multiplies it back into the total. The form check
 * and the response callback only show prompts, toasts and log output.
 */
package com.fenririx.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.ExerciseDetail;
import com.fenririx.appservercall.RestClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.OnResponseObtained;
import com.fenririx.apputil.PromptUtil;

public class CustomExerciseInfo extends Activity implements View.OnClickListener,OnResponseObtained{

	private EditText exer_name, desc, exer_duration,tot_calories;
	private Button addExer;
	ExerciseDetail  exerDetail;
	private Intent intent;
	/**
	 * An empty string means no rate is known yet. Every listener tests for this before it derives
	 * a rate or uses one.
	 */
	private String calorie_per_serv_size="";
	PromptUtil promptUtil;
	private RestClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_form);
		intent = getIntent();
		exer_name = (EditText)findViewById(R.id.edit_brand_name);
		desc = (EditText)findViewById(R.id.edit_descrp);
		exer_duration = (EditText)findViewById(R.id.edit_serv_size);
		tot_calories = (EditText)findViewById(R.id.edit_total_calorie);
		addExer = (Button)findViewById(R.id.btn_food_done);
		exerDetail = new ExerciseDetail();
		promptUtil = new PromptUtil();
		addExer.setOnClickListener(this);

		// getExtras() must be non-null here. A missing "isCustom" reads as false and takes the
		// prefilled path.
		if(!intent.getExtras().getBoolean("isCustom")){

			exer_name.setText(intent.getExtras().getString("exername"));
			tot_calories.setText(intent.getExtras().getString("calorie"));
			// The duration field holds only what the layout gives it at this point. If that is
			// empty, the passed calorie value becomes the rate as it stands.
			String duraton=exer_duration.getEditableText().toString().trim();
			if(duraton.equals("")){
				calorie_per_serv_size=intent.getExtras().getString("calorie");
			}
			// The duration watcher is already attached below by the time this runs? No: it is
			// attached later, so this "1" does not rescale the total. The rate stays the passed
			// calorie value until the duration is next edited.
			exer_duration.setText("1");
			// With no key listener and the view disabled, the user cannot type a total in
			// prefilled mode. It changes only through the duration watcher.
			tot_calories.setKeyListener(null);
			tot_calories.setEnabled(false);
		}else{
			// For a custom entry, the rate is derived from the total each time the user edits it,
			// given a positive duration. For example, 300 with a duration of 3 gives "100.0".
			tot_calories.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (calorie_per_serv_size.equals("") || tot_calories.hasFocus()){
						String s1=exer_duration.getEditableText().toString().trim();
						if(!s1.equals("") && !(s+"").trim().equals("")){
							// parseInt accepts whole numbers only, so a duration such as "1.5"
							// throws here.
							int duration=Integer.parseInt(s1);
							if(duration>0){
								calorie_per_serv_size=(Float.parseFloat((s+"").trim())/duration)+"";
							}
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		// This derives the rate if there is none yet and the duration is not being typed (else that
		// happens when the duration loses focus), then rewrites the total as rate × duration.
		// For example, 100.0 with a duration of 4 gives "400.0". Writing the total fires its own
		// watcher, but that watcher changes nothing once the rate is set.
		exer_duration.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String cal=tot_calories.getEditableText().toString().trim();
				if(calorie_per_serv_size.equals("") && !cal.equals("") && !exer_duration.hasFocus()){
					if( !(s+"").trim().equals("")){
						int duration=Integer.parseInt((s+"").trim());
						if(duration>0){
							calorie_per_serv_size=(Float.parseFloat(cal)/duration)+"";
						}	
					}
				}
				if(!cal.equals("") && !(s+"").trim().equals("") && !calorie_per_serv_size.equals("")){
					int duration=Integer.parseInt((s+"").trim());
					tot_calories.setText((Float.parseFloat(calorie_per_serv_size)*duration)+"");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// When the duration loses focus with a total present and no rate yet, the rate becomes
		// total ÷ duration. For example, 300 and 2 give "150.0". A duration of 0 leaves the rate
		// unset.
		exer_duration.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String cal=tot_calories.getEditableText().toString().trim();
				String dur=exer_duration.getEditableText().toString().trim();
				if(!hasFocus && calorie_per_serv_size.equals("") && !cal.equals("") && !dur.equals("")){
					int duration=Integer.parseInt(dur);
					if(duration>0){
						calorie_per_serv_size=(Float.parseFloat(cal)/duration)+"";
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing that check's prompt. The
	 * arguments are checked only for emptiness, except total_calori, which must also parse as a
	 * number.
	 */
	private boolean validateForm(String name, String server_size, String calori_serv_size, String total_calori){

		if (name.equals("")){
			promptUtil.showPrompt(CustomExerciseInfo.this, getResources().getString(R.string.exer_missing));
			return false;
		}
		
		else if(server_size.equals("")){
			promptUtil.showPrompt(CustomExerciseInfo.this, getResources().getString(R.string.exer_descrip_missing));
			return false;

		} 
		else if (calori_serv_size.equals("")){
			promptUtil.showPrompt(CustomExerciseInfo.this, getResources().getString(R.string.duration_missing));
			return false;
		} 

		else if (total_calori.equals("")){
			promptUtil.showPrompt(CustomExerciseInfo.this,
					getResources().getString(R.string.exer_calori_missing));
			return false;
		} 
		else if (Math.round(Float.parseFloat(total_calori)) <= 0) {
			promptUtil.showPrompt(CustomExerciseInfo.this,
					getResources().getString(R.string.duration_grtr_zero));
			return false;
		}

		return true;
	}

	@Override
	public void getResponse(String response, int requestType) {
		// The raw response text is both logged and shown to the user in a long toast.
		MyLogger.println("response is here "+response);
		Toast.makeText(CustomExerciseInfo.this, "response = " + response, Toast.LENGTH_LONG).show();
	}

}
