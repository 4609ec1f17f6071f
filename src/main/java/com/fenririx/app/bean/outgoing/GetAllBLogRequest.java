/*
 * Gson-serialised request for every blog. It carries fixed action, type and os values, an id set
 * to Android by the constructor, and the token supplied by the caller.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class GetAllBLogRequest {
	
	@Expose
	@SerializedName("action")
	public String  action="getAllBlogs";
	
	@Expose
	@SerializedName("type")
	public String type="all_blogs";
	
	@Expose
	@SerializedName("os")
	public String os="Android";
	
	@Expose
	@SerializedName("mewardid")
	public String mewardid;
	
	@Expose
	@SerializedName("tokenkey")
	public String  tokenkey;
	

	/**
	 * The context is used only to construct an AuthorisedPreference; the token is stored exactly
	 * as passed.
	 */
	public GetAllBLogRequest(Context context,String tokenkey) {
		new AuthorisedPreference(context);
		mewardid ="Android";
		this.tokenkey=tokenkey;
		
		
		
	}

}
