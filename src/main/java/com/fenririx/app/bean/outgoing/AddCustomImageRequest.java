/*
 * Gson request body for one custom field image of a new blog; action and mewardid are fixed, and
 * the token comes from the constructor.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The image of one custom field of a new blog, Base64.
 */
public class AddCustomImageRequest {

	@Expose
	@SerializedName("action")
	public String action = "addCustomImage";

	@Expose
	@SerializedName("blog_id")
	public String blog_id;

	/**
	 * Names the custom field the image belongs to.
	 */
	@Expose
	@SerializedName("customfieldid")
	public String customfieldid;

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

	public AddCustomImageRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}
