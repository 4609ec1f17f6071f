/*
 * Gson-serialised request for blogs filtered by a request type. The constructor decides which
 * filter fields carry values, and any field it leaves unset stays null.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class GetBlogsRequest {
	
	@Expose
	@SerializedName("action")
	public String  action="getBlogs";
	
	@Expose
	@SerializedName("type")
	public String type;
	
	@Expose
	@SerializedName("category_id")
	public String categoryId;
	
	@Expose
	@SerializedName("tag_id")
	public String tag;
	
	
	@Expose
	@SerializedName("profile_id")
	public String profileId;
	
	@Expose
	@SerializedName("year")
	public String  year;
	
	@Expose
	@SerializedName("page")
	public String  page;
	
	@Expose
	@SerializedName("blog_id")
	public String  blogId;
	
	
	@Expose
	@SerializedName("mewardid")
	public String mewardid;
	

	
	@Expose
	@SerializedName("tokenkey")
	public String  tokenkey;
	

	/**
	 * requestType must not be null, since equalsIgnoreCase is called on it. Because the comparison
	 * ignores case, "Year" and "YEAR" also take the year branch.
	 */
	public GetBlogsRequest(Context context,
			String requestType, String categoryId,String tag,String profileId,String page, 
			String blogId,
			String tokenkey) {
		new AuthorisedPreference(context);
		
		this.type=requestType;
		
		// for "year" requests the second argument carries the year instead of a category id
		if(requestType.equalsIgnoreCase("year"))
		{
			// Only the year is set here; tag, profileId, page and blogId arguments are ignored and
			// those fields stay null.
			this.year=categoryId;
			
		}
		else
		{
			// Any other type copies every filter argument unchanged, nulls included, and leaves
			// year null.
			this.categoryId=categoryId;
			this.tag=tag;
			this.profileId=profileId;
			this.page=page;
			this.blogId=blogId;
		}
		
		mewardid ="Android";
		this.tokenkey=tokenkey;
		
		
		
	}

}
