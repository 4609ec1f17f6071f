/*
 * Lets the user compose a new forum topic from a title, a description and an optional picture,
 * then sends it to the server. One click listener dispatches on view ids. The image button opens a
 * picker activity, and onActivityResult stores the chosen picture as a string in encodedImage.
 * onDoneClick sends that string with the user's email, the title and the description as a JSON
 * body through VolleyClient. A focus listener swaps the backgrounds of the layouts around the two
 * fields so the field being edited is highlighted.
 */
package com.telvevel.mevo.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.ProfileInfoPrompt;
import com.fenririx.server.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class AddForum extends Activity implements IResponseUpdater{
	
	/**
	 * These are assigned in initView, which onCreate calls before any listener can fire, so the id
	 * comparisons in mClick and mFocus always see set views.
	 */
	ImageView  back, done, image, cancel;
	EditText title, description;
	LinearLayout titleLayout, descriptionLayout;
	VolleyClient client;
	MevoEventTrigger eventTrigger;
	Drawable defaultImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_forum);
		Utils.setstatusBarColor(R.color.community_header_status, this); 
		initView();
	}

	private void initView() {
		client=new VolleyClient(this, this);
		eventTrigger=new MevoEventTrigger(this);

		back=(ImageView) findViewById(R.id.iv_addforum_back);	
		done=(ImageView) findViewById(R.id.iv_done);
		image=(ImageView) findViewById(R.id.iv_forumImage);
		// The layout's placeholder drawable is captured before any picked picture replaces it, so
		// onCancelClick can put it back.
		defaultImage=image.getDrawable();
		cancel=(ImageView) findViewById(R.id.iv_cancel);
		title=(EditText) findViewById(R.id.et_title);	
		description=(EditText) findViewById(R.id.et_description);	
		
		titleLayout=(LinearLayout) findViewById(R.id.ln_titleLayout);	
		descriptionLayout=(LinearLayout) findViewById(R.id.ln_descriptionLayout);	
		
		back.setOnClickListener(mClick);
		done.setOnClickListener(mClick);
		image.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
		
		title.setOnFocusChangeListener(mFocus);
		description.setOnFocusChangeListener(mFocus);
		
	}	
	
	
	
	 /**
	  * Matches the clicked view's id against each control: back closes the screen, done validates
	  * and submits, image logs an event and opens the picker, and cancel clears the picture.
	  */
	 View.OnClickListener mClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==back.getId()){
				finish();
				
			}else if(id==done.getId()){
				onDoneClick();
				
			}else if(id==image.getId()){
       	   		MegoUserEventLogger.initializeEvent(AddForum.this, "ImagePickPrompt");
				Intent intent=new Intent(AddForum.this, ProfileInfoPrompt.class);
				// Request code 100 is the only code that onActivityResult acts on.
				startActivityForResult(intent, 100);
				
			}else if(id==cancel.getId()){
				onCancelClick();
			}
			
		}
	};
	
	
	/**
	 * Gives the layout around the focused field the selection drawable and returns the other
	 * layout to the normal background.
	 */
	View.OnFocusChangeListener mFocus=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if(v.getId()==title.getId()){
				if(hasFocus){
					titleLayout.setBackgroundResource(R.drawable.community_edittext_selection);	
					
				}else {
					titleLayout.setBackgroundResource(R.drawable.layout_logreg);	
					
				}
			}else if(v.getId()==description.getId()){
				if(hasFocus){
					descriptionLayout.setBackgroundResource(R.drawable.community_edittext_selection);	
					// The title layout is also reset here, so after moving into the description
					// only the description looks selected.
					titleLayout.setBackgroundResource(R.drawable.layout_logreg);	
					
				}else {
					descriptionLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
				
			}
			
			
			
		}
	};

	@Override
	public void onServerResponseSuccess(String requestTag, String response) {
		MyLogger.println("Response from server is="+response);
		// Success is detected by a substring match of the reply against the forum_add string
		// resource; any other reply leaves the screen silent.
		if(response.contains(getResources().getString(R.string.forum_add))){
			Utils.showToast(AddForum.this,getResources().getString(R.string.forum_add_mesz));
			finish();
		}
		
	}

	@Override
	public void onServerResponseError(String requestTag, String response) {
		
	}
	
	/**
	 * this method is used for calling to post forum api
	 */
	private void onDoneClick(){
	
		// The title is checked before the description, and only zero-length text is rejected, so a
		// field holding only spaces passes.
		if(title!=null && title.getText().toString().length()<1){
			Utils.showToast(AddForum.this,getResources().getString(R.string.enter_title));	
			
		}else if(description!=null && description.getText().toString().length()<1){
			Utils.showToast(AddForum.this,getResources().getString(R.string.enter_description));
			
		}else{
			
			try {
				JSONObject object=new JSONObject();			
				object.putOpt("email", UserDetailEntity.getInstance(AddForum.this).getEmail());
				object.putOpt("title", title.getText().toString());
				object.putOpt("description", description.getText().toString());
				// This holds the encoded picture, or "NA" when none was picked or the picture was
				// removed.
				object.putOpt("imageUrl", encodedImage);			
				// The request is sent with tag "NA" and no progress prompt.
				client.makeRequest("https://api.forum.example/api/v3.0/insertForumTopic", object.toString(), "NA", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
				
			} catch (JSONException e) {
				
			}
			// The screen closes right after the request is handed to the client, without waiting
			// for the reply.
			finish();
		}
		
		
		
	}
	
	/**
	 * this method removes the selected image and hides its cancel button
	 */
	private void onCancelClick(){
		encodedImage="NA";
		image.setImageDrawable(defaultImage);
		cancel.setVisibility(View.GONE);
		
	}
	/**
	 * "NA" is the marker for no picture; it is both the starting value and the value onCancelClick
	 * restores.
	 */
	String encodedImage="NA";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results for code 100 are handled. The "from" extra picks the branch: "camera"
		// delivers a Bitmap under "data", "gallery" delivers a file path under "data".
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				String from = data.getExtras().getString("from");
				if (from.equalsIgnoreCase("camera")) {
					Bitmap photo = (Bitmap) data.getExtras().get("data");		
					// The camera bitmap is encoded for upload and also shown as it is in the
					// preview.
					encodedImage=Utils.getEncodedImage(photo);				
					image.setImageBitmap(photo);	
					cancel.setVisibility(View.VISIBLE);
				} else if (from.equalsIgnoreCase("gallery")) {
					String filePath = data.getExtras().getString("data");
					encodedImage =Utils.getImageInString(new File(filePath), this);
					// The gallery file is read into a string and decoded back into a bitmap, so
					// the preview is built from the same string that gets sent.
					image.setImageBitmap(Utils.decodeBase64(encodedImage));
					cancel.setVisibility(View.VISIBLE);
				}
			} 
		}
	}

}
