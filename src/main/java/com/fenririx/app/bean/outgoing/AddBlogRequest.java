package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

import java.util.ArrayList;

/**
 * Adds a blog (isAdd) or edits the blog blogId, keeping the images listed in image. New images
 * follow one by one under the id the reply gives. The writer is the user signed in (mewardid).
 */
public class AddBlogRequest {

	@Expose
	@SerializedName("action")
	public String action;

	@Expose
	@SerializedName("category_id")
	public String categoryId;

	@Expose
	@SerializedName("title")
	public String title;

	@Expose
	@SerializedName("subtitle")
	public String subtitle;

	@Expose
	@SerializedName("description")
	public String description;

	@Expose
	@SerializedName("tags")
	public String tags;

	@Expose
	@SerializedName("custom_fields")
	public ArrayList<BlogCustomUploads> customFields;

	@Expose
	@SerializedName("blog_id")
	public String blogId;

	@Expose
	@SerializedName("image")
	public ArrayList<String> image;

	@Expose
	@SerializedName("mewardid")
	public String mewardid;

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public AddBlogRequest(Context context, boolean isAdd, String tokenkey) {
		this.action = isAdd ? "addBlog" : "editBlog";
		this.mewardid = new AuthorisedPreference(context).getMewardId();
		this.tokenkey = tokenkey;
	}
}
