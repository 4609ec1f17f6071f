/*
 * Receives share intents and deep links and forwards each one to the right screen. onCreate first
 * restores the signed-in user from the stored profile JSON, and isAuthorizedUser sends anyone not
 * signed in to MainActivity. An ACTION_SEND of plain text with module "17" shares a recipe with
 * the server through startSharing. An image share opens PostForum through postData, with the forum
 * chosen by the "Module" extra. Any intent that is not ACTION_SEND with a type is read as a link
 * whose query picks a recipe, steps, tips, quiz, challenge or feed screen, and otherwise falls
 * back to MainActivity.
 */
package com.fenririx.server.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.CommunityMainNew;
import com.telvevel.mevo.community.PostForum;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.RecipieDetailNew;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashSteps;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SharingActivity extends Activity{

    /**
     * Value of the "Module" extra. It is null when the extra is absent, and postData uses that to
     * tell a missing extra from an empty one.
     */
    String moduleName="";
    /**
     * Link rebuilt from the data URI as its scheme, "://" and the encoded scheme-specific part, so
     * the query is kept. It stays empty when the intent has no data.
     */
    String combine = "";
	AppSharedData sharedData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		MyLogger.println("Inside Sharing Activity TelveVel");
		sharedData = new AppSharedData(this);

		// The stored profile is "NA" when none was saved. Otherwise it is parsed and loaded into
		// UserDetailEntity, so isAuthorizedUser can check the user's email.
		if(!sharedData.getMeUserDetail().equalsIgnoreCase("NA"))
		{
			UserDetailEntity.getInstance(this);
			ProfileDetailsResponse response=new Gson().fromJson(sharedData.getMeUserDetail(), ProfileDetailsResponse.class);
			UserDetailEntity.setUserDetailData(response,"SharingActivity");

		}

		// A user who is not signed in is sent to MainActivity and nothing below runs.
		isAuthorizedUser();
		if (isFinishing()) return;

		Intent intent = getIntent();
		// Any failure while reading the extra or the URI is swallowed, and moduleName and combine
		// keep whatever was set before the failure.
		try{
			moduleName = intent.getStringExtra("Module");
			if (this.getIntent().getData() != null) {
				Uri uri = this.getIntent().getData();
				combine = uri.getScheme() + "://" + uri.getEncodedSchemeSpecificPart();
				MyLogger.println("Combine value is = " + combine);
			}
		}catch(Exception e)
		{

		}
		String action = intent.getAction();
		String type = intent.getType();

		MyLogger.println("Inside Sharing Activity TelveVel 111==="+ action+"==="+ type+"==="+ moduleName+ "=="+combine);
	
		// Text shares are handled only with module "17". Other text shares and non-image types do
		// nothing, and the activity stays open.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			
			if ("text/plain".equals(type)) {
				if(moduleName!=null){
					if(moduleName.equalsIgnoreCase("17"))
					{
						handleSendText(intent);
					}
				}
			} else if (type.startsWith("image/")) {
				handleSendImage(intent); 
			}  
		} 
		else
		{
			isAuthorizedUser();
			try{
			if(combine.contains("?"))
			{
				// Only the text between the first and second '?' is examined. The keys are tested
				// as substrings in this order, so a query holding both "recipe" and "feeds" opens
				// the recipe.
				String[] splits=combine.split("\\?");


				if(splits[1].contains("recipe"))
				{
					// The id is the text after the first '=', up to the next '=' or '&', and it
					// must be a decimal long; "recipe=42" and "recipe=42&from=mail" give 42.
					long resipeid=Long.parseLong(splits[1].split("[=&]")[1]);

					Intent intent1 = new Intent(SharingActivity.this, RecipieDetailNew.class);
					intent1.putExtra("from", "Mevo");
					intent1.putExtra("mode", "Mevo");
					intent1.putExtra("recipeName","recipeName");
					intent1.putExtra("thumbImage", "thumbImage");
					intent1.putExtra("receipe_id",resipeid);
					startActivity(intent1);

					return;
				}
				else if(splits[1].contains("steps"))
				{
					Intent intent1 = new Intent(SharingActivity.this, DashSteps.class);
					startActivity(intent1);
					return;
				}
				else if(splits[1].contains("tips"))
				{
					Intent intent1 = new Intent(SharingActivity.this, DashBoardDemo.class);
					intent1.putExtra("from","notificationTips");
					startActivity(intent1);
					return;
				}
				else if(splits[1].contains("quiz"))
				{
					Intent intent1 = new Intent(SharingActivity.this, DashBoardDemo.class);
					intent1.putExtra("from","notificationQuiz");
					startActivity(intent1);
					return;
				}
				else if(splits[1].contains("challenge"))
				{

					// The challenge id is parsed only to check that it is numeric, and then it is
					// dropped. A valid id returns without opening any screen, while a bad one
					// falls through to MainActivity.
					Long.parseLong(splits[1].split("[=&]")[1]);

					return;
				}
				else if(splits[1].contains("feeds"))
				{
					// For a query of "feeds=7", feedID is 7 and DashBoardDemo receives it with
					// from set to "notificationFeed".
					long feedID=Long.parseLong(splits[1].split("[=&]")[1]);
					Intent intent1 = new Intent(SharingActivity.this, DashBoardDemo.class);
					intent1.putExtra("from","notificationFeed");
					intent1.putExtra("feedID",feedID);
					startActivity(intent1);
					return;
				}

			}
			}catch(NumberFormatException e)
			{

			}

			// Reached when there is no query, no key matched or the id is not a number.
			Intent intent1 = new Intent(SharingActivity.this, MainActivity.class);
			// MainActivity is started in a new task, and this activity is not finished on this
			// path.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);

		}
	}

    /**
     * Reads the recipe as JSON from the "Object" extra. With no extra, nothing is shared and the
     * activity is left open.
     */
    void handleSendText(Intent intent) 
    {
        String sharedText = intent.getStringExtra("Object");

        if (sharedText != null) {
        	startSharing(new Gson().fromJson(sharedText,RecipeDetailEntity.class));
        }
        MyLogger.println("Inside Sharing Activity TelveVel sharedText = " + sharedText);
    }
    
    /**
     * Takes the image URI from EXTRA_STREAM. When the URI is missing, postData is skipped, so
     * nothing finishes the activity here.
     */
    void handleSendImage(Intent intent) 
    {
    	Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (imageUri != null) {
           postData(imageUri);
        }
        
        MyLogger.println("Inside Sharing Activity TelveVel imageUri = " + imageUri);
    }

	/**
	 * Treats the user as signed out when the email is null, one character or shorter, or the
	 * placeholder default address. In that case it opens MainActivity and finishes, and onCreate
	 * detects this through isFinishing().
	 */
	private void isAuthorizedUser()
	{

		MyLogger.println("Sharing isauthorized = "+UserDetailEntity.getInstance(this).getEmail());
		boolean userFlag=true;

		if(UserDetailEntity.getInstance(this).getEmail()==null)
			userFlag=false;
		else if(UserDetailEntity.getInstance(this).getEmail().length()<=1)
			userFlag=false;
		else if(UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com"))
			userFlag=false;


		if(!userFlag)
		{
			Intent mainIntent=new Intent(this,MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
			finish();
		}
	}
    
    /**
     * Opens PostForum for the shared image, with forum and type chosen by moduleName. "1" and
     * unmatched values give forum 6 and "others", "pedometer" gives forum 6 and "steps", and "15"
     * gives forum 4 and "tips". An empty module opens nothing, and a null one opens MainActivity.
     * The finally block finishes this activity on every path, including after a caught exception.
     */
    private void postData(Uri imageUri)
    {
		try{
			MyLogger.println("sharing activity 0000 ");
			if(moduleName!=null)
			{
				if (this.moduleName!=null && this.moduleName.length()>0)
				{
					MyLogger.println("sharing activity 1111 "  );
					if(this.moduleName.equalsIgnoreCase("1"))
					{
						MyLogger.println("sharing activity 1111 1 " );
						MegoUserEventLogger.initializeEvent(this , "Community Write Post");
						Intent addpost = new Intent(this,PostForum.class);
						addpost.putExtra("from", "Sharing");
						addpost.putExtra("from_addpost","NA");
						addpost.putExtra("forumId",6L);
						addpost.putExtra("type", "others");

						addpost.putExtra("ImageUri", imageUri.toString());
						addpost.putExtra("from_addpost","NA");


						startActivityForResult(addpost, 200);
					}
					else if(this.moduleName.equalsIgnoreCase("pedometer"))
					{
						MyLogger.println("sharing activity 1111 2 ");
						MegoUserEventLogger.initializeEvent(this , "Community Write Post");
						Intent addpost = new Intent(this,PostForum.class);
						addpost.putExtra("from", "Sharing");
						addpost.putExtra("from_addpost","NA");
						addpost.putExtra("forumId",6L);

						addpost.putExtra("type", "steps");
						addpost.putExtra("ImageUri", imageUri.toString());

						startActivityForResult(addpost, 200);
					}
					else if(this.moduleName.equalsIgnoreCase("15"))
					{
						MyLogger.println("sharing activity 1111 3 ");
						MegoUserEventLogger.initializeEvent(this , "Community Write Post");
						Intent addpost = new Intent(this,PostForum.class);
						addpost.putExtra("from", "Sharing");
						addpost.putExtra("from_addpost","NA");
						addpost.putExtra("forumId",4L);
						addpost.putExtra("type", "tips");
						addpost.putExtra("ImageUri", imageUri.toString());

						startActivityForResult(addpost, 200);
					}
					else
					{
						MegoUserEventLogger.initializeEvent(this , "Community Write Post");
						Intent addpost = new Intent(this,PostForum.class);
						MyLogger.println("sharing activity 2222 " );
						addpost.putExtra("from", "Sharing");
						addpost.putExtra("from_addpost","NA");

						addpost.putExtra("forumId",6L);
						addpost.putExtra("type", "others");
						addpost.putExtra("ImageUri", imageUri.toString());
						startActivityForResult(addpost, 200);
					}

				}
			}
			else
			{
				Intent mainIntent = new Intent(SharingActivity.this, MainActivity.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mainIntent);
			}
		}catch(Exception e)
		{
			MyLogger.println("sharing activity 0000 exception ");
		}
		finally
		{
			finish();
		}

    }
    
	/**
	 * Posts the user's email and the recipe id under the tag "ShareRecipe". Only a success
	 * response for that tag that contains the confirmation text opens CommunityMainNew at forum 2
	 * and finishes this activity. Errors are ignored and leave the activity open.
	 */
	private void startSharing(RecipeDetailEntity recipeentity)
	{

		VolleyClient volleyClient = new VolleyClient(this, new IResponseUpdater() {
			@Override
			public void onServerResponseSuccess(String tag, String response) {
				MyLogger.println("Recipe Share Response" + response);
				if (tag.equalsIgnoreCase("ShareRecipe")) {
					if (response.contains("Recipe share successfully"))
					{
						Intent intent=new Intent(SharingActivity.this,CommunityMainNew.class);
						intent.putExtra("from", "Sharing");
						intent.putExtra("type", "Recipe");
						intent.putExtra("forumid", 2l);
						startActivity(intent);
						finish();
					}
				}
			}

			@Override
			public void onServerResponseError(String tag, String error) {

			}
		});

		try {
			JSONObject js = new JSONObject();
			// The email comes from UserDetailEntity, which onCreate filled from the stored
			// profile.
			js.put("email", UserDetailEntity.getInstance(this).getEmail());
			js.put("recipeId", recipeentity.getId());
			volleyClient.makeRequest("https://api.sharing.example/api/v3.0/shareMevoRecipe",js.toString(),"ShareRecipe",true,VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.your_recipes));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
