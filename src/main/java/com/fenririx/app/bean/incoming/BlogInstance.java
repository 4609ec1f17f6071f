/*
 * Gson-mapped blog instance: a top-level grouping with its own box id, title and descriptions. It
 * contains a list of categories, and each category in turn holds its blogs.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlogInstance {
	
	@Expose
	@SerializedName("instance_boxid")
	public String instance_boxid;
	
	@Expose
	@SerializedName("instance_title")
	public String instance_title;
	
	@Expose
	@SerializedName("instance_short_description")
	public String instance_short_description;
	
	@Expose
	@SerializedName("instance_description")
	public String instance_description;
	
	@Expose
	@SerializedName("category_data")
	public ArrayList<BlogCategory> category_data;
	

}
