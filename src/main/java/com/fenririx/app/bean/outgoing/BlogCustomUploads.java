package com.fenririx.app.bean.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One custom field of an uploaded blog: exactly one of image ("NA" until the file is sent), text
 * and video (a YouTube id) is set.
 */
public class BlogCustomUploads {

	@Expose
	@SerializedName("custom_id")
	public String customId;

	@Expose
	@SerializedName("custom_image")
	public String customImage;

	@Expose
	@SerializedName("custom_text")
	public String customText;

	@Expose
	@SerializedName("custom_video")
	public String customVideo;
}
