/*
 * Edits an existing feed comment or reply and sends the new text to the server. The opening intent
 * must carry "message", "commentID", "parentID" and "from". Cancel returns RESULT_CANCELED. Update
 * sends editId with the parent id and text to one of two endpoints chosen by "from". On a
 * successful "Update" reply, the reply's "data" string goes back to the caller as extra "object"
 * with RESULT_OK.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.RippleView;

import org.json.JSONObject;

public class CommunityCommentEdit extends Activity implements IResponseUpdater{
	
	EditText comment;	
	RippleView cancel,update;
	String from="";
	/**
	 * parentID holds a feed id when "from" is "Feed" and a comment id when it is "Comment".
	 */
	long commentID, parentID=0;
	VolleyClient client;
	AppSharedData mSharedData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_comment_edit);
		
		
		comment=(EditText) findViewById(R.id.et_comment);
		cancel=(RippleView) findViewById(R.id.txtCancel);
		update=(RippleView) findViewById(R.id.txtDone);
		
		mSharedData = new AppSharedData(this);
		
		cancel.setOnClickListener(mClick);
		update.setOnClickListener(mClick);
		
		client=new VolleyClient(this, this);
		
		// getExtras must be non-null here; all four keys are read from it.
		Bundle bundle=getIntent().getExtras();
		String msg=bundle.getString("message");
		commentID=bundle.getLong("commentID");
		
		comment.setText(msg);
		parentID=bundle.getLong("parentID");
		from=bundle.getString("from");
		
	
		
	}
	
	 View.OnClickListener mClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==cancel.getId()){
				setResult(RESULT_CANCELED);
				finish();
			}else if(id==update.getId()){
				
				try {
					JSONObject obj = new JSONObject();
					obj.put("editId", commentID);
					// Nothing is sent when isMegoUserSync returns false, and the screen stays
					// open.
					if(mSharedData.isMegoUserSync()){
						// "from" is compared ignoring case; any value other than "Feed" or
						// "Comment" sends nothing.
						if(from.equalsIgnoreCase("Feed")){						
							obj.put("feedId", parentID);
							obj.put("comment", comment.getText().toString());
							client.makeRequest("https://api.forum.example/api/v3.0/addFeedComment", obj.toString(), "Update", true, VolleyClient.PromptTypes.CircleWithWait, "Updating...");	
							
						}else if(from.equalsIgnoreCase("Comment")){
							obj.put("commentId", parentID);				
							obj.put("reply", comment.getText().toString());				
							client.makeRequest("https://api.forum.example/api/v3.0/addFeedCommentReply", obj.toString(), "Update", true, VolleyClient.PromptTypes.CircleWithWait, "Updating...");	
						}
					}					
					
				} catch (Exception e) {
					
				}
				
			}
			
		}
	};
	

	@Override
	public void onServerResponseSuccess(String requestTag, String response) throws Exception {
		// Only the "Update" tag is handled, and both requests above use it.
		if(requestTag.equalsIgnoreCase("Update")){
			JSONObject obj = new JSONObject(response);
			// getString throws when "data" is missing; the method's throws clause passes that
			// exception to the caller and skips finish.
			String data = obj.getString("data");
			Intent returnIntent = new Intent();
			returnIntent.putExtra("object",data);
			setResult(Activity.RESULT_OK,returnIntent);
			finish();
		}	
		
	}

	@Override
	public void onServerResponseError(String requestTag, String response) {
		
	}

}
