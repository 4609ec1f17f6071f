/*
 * Gson target for the blog display configuration, holding separate styling settings for instance
 * headings and for category headings.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogConfigResponse {

	@Expose
	@SerializedName("instance_name_config")
	public InstanceNameConfig instanceNameConfig;
	
	@Expose
	@SerializedName("category_name_config")
	public CategoryNameConfig categoryNameConfig;
	
	

}
