/*
 * Gson request body for one image of a new blog; action and mewardid are fixed, and the token
 * comes from the constructor.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a new blog, Base64, as image number image_id (from 1).
 */
public class AddBlogImageRequest {

	@Expose
	@SerializedName("action")
	public String action = "addBlogImage";

	@Expose
	@SerializedName("blog_id")
	public String blog_id;

	@Expose
	@SerializedName("image_id")
	public String image_id;

	/**
	 * Filled by BlogImageUploadController with the file's Base64 just before sending.
	 */
	@Expose
	@SerializedName("image")
	public String image;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	/**
	 * Stores only the token; blog_id and image_id are left for the caller to set.
	 */
	public AddBlogImageRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}
