/*
 * Lets the user write a comment, optionally attach an image and send both as a JSON body to the
 * insertChallengeComments endpoint. Images come from ProfileInfoPrompt, started with request code
 * 101 when the screen opens with "from" set to "gallery" or when the image view is tapped.
 * onActivityResult turns the picked image into a string in encodedImage, and getRequestParam later
 * places that string in the "image" field. A camera bitmap is encoded on a background task, while
 * a gallery file is encoded on the UI thread. The screen closes once a response contains the
 * success text.
 */
package com.telvevel.mevo.challenges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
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

public class PostComment extends Activity implements IResponseUpdater {
	EditText commentText;
	TextView postComment;
	VolleyClient client;
	ImageView back,commentImg;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "from" extra must be present, since a null value would throw on the comparison.
		String from = getIntent().getExtras().getString("from");
		if(from.equalsIgnoreCase("gallery")) {
			MegoUserEventLogger.initializeEvent(PostComment.this, "ImagePickPrompt");
			Intent profile = new Intent(PostComment.this, ProfileInfoPrompt.class);
			// The picker starts before the layout is set, and its result is delivered later, after
			// the views below are bound.
			startActivityForResult(profile, 101);
		}
		setContentView(R.layout.commentpost);
		Utils.setstatusBarColor(R.color.challenges_header_status,this);
		commentText = (EditText)findViewById(R.id.et_chal_comment);
		postComment = (TextView)findViewById(R.id.tv_postComment);
		commentImg  = (ImageView)findViewById(R.id.iv_comment_img);
		commentImg.setOnClickListener(mClick);
		back = (ImageView)findViewById(R.id.iv_back_btn);
		postComment.setOnClickListener(mClick);
		back.setOnClickListener(mClick);
		client = new VolleyClient(this, this);
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == postComment.getId()) {
				// getRequestParam receives 0L, so challengeId is always sent as 0 from here.
				client.makeRequest("https://srv.app.example/api/v3.0/insertChallengeComments", getRequestParam(0L), "PostComment", true, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
			}else if(v.getId() == back.getId())
			{
				finish();
			}else if (v.getId() == commentImg.getId()){
				Intent profile = new Intent(PostComment.this, ProfileInfoPrompt.class);
				startActivityForResult(profile, 101);
			}
		}
	};



	@Override
	public void onServerResponseSuccess(String camefrom, String responce) {
		MyLogger.println("Post Comment Message = " + responce);
		if (camefrom.equalsIgnoreCase("PostComment")) {

			// Only a reply containing this exact text shows the toast and closes the screen;
			// anything else keeps the typed comment.
			if (responce.contains("Comment posted successfully")) {
				Utils.showToast(this, getResources().getString(R.string.forum_posted));
				finish();
			}

		}
	}
	/**
	 * Builds a JSON object with dateTime, comment, challengeId, email and image. If a put throws
	 * JSONException, the empty initial value is returned as the body.
	 */
	private String getRequestParam(long id) {
		String params = "";
		JSONObject request = new JSONObject();
		try {
			request.put("dateTime", System.currentTimeMillis());
			request.put("comment", commentText.getText().toString());
			request.put("challengeId", id);
			request.put("email", UserDetailEntity.getInstance(this).getEmail());
			// encodedImage is "" when no image was picked. After a camera pick, it holds its
			// earlier value until DownloadImage completes.
			request.put("image",encodedImage);
			params = request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	@Override
	public void onServerResponseError(String camefrom, String responce) {

	}

	/**
	 * Written by onActivityResult for gallery picks and by DownloadImage for camera picks, and
	 * read only when the request body is built.
	 */
	String encodedImage="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code leaves encodedImage and the preview
		// unchanged.
		if(requestCode == 101 && resultCode == RESULT_OK) {
			// The "from" extra decides how "data" is read: a Bitmap for camera, a file path for
			// gallery.
			String source = data.getExtras().getString("from");
			if (source.equalsIgnoreCase("camera")) {
				Bitmap image = (Bitmap) data.getExtras().get("data");
				// The preview shows the bitmap at once while encoding runs in the background.
				new DownloadImage().execute(image);
				commentImg.setImageBitmap(image);
			} else if (source.equalsIgnoreCase("gallery")) {
				String imagePath = data.getExtras().getString("data");
				// The gallery file is encoded on the UI thread, and the preview is decoded back
				// from that same string.
				encodedImage = Utils.getImageInString(new File(imagePath), this);
				commentImg.setImageBitmap(Utils.decodeBase64(encodedImage));
			}
			// For a camera pick this line runs before the background task finishes, so it logs the
			// earlier value.
			MyLogger.println("Encode String comment is = " + encodedImage);
		}
	}
	// Encodes the camera bitmap off the UI thread and stores the result for the request
	private class DownloadImage extends AsyncTask<Bitmap, Void, String> {

		@Override
		protected String doInBackground(Bitmap... bitmap) {
			// Only the first bitmap passed to execute is encoded.
			return Utils.getCommunityImage(bitmap[0]);
		}

		@Override
		protected void onPostExecute(String img_url) {
			super.onPostExecute(img_url);
			// onPostExecute runs on the UI thread, so this assignment happens on the same thread
			// as the click handler that reads it.
			encodedImage = img_url;
			commentImg.setTag(encodedImage);
		}
	}

}
