package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The id of the blog just added or edited; its images are sent under it.
 */
public class AddBlogResponse {

	@Expose
	@SerializedName("blog_id")
	public String blogId;
}
