package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A link button under a blog post: a web address, or a deeplink "target:value" into the app.
 */
public class BlogExternalSegment {

	@Expose
	@SerializedName("field_icon")
	public String field_icon;

	@Expose
	@SerializedName("field_name")
	public String field_name;

	@Expose
	@SerializedName("deeplink")
	public String deeplink;
}
