/*
 * Gson-mapped styling settings for category headings. They cover font colours for the title and
 * for the short and long descriptions, status flags for showing each description, and a default
 * colour, all as strings.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryNameConfig implements Serializable {
	
	@Expose
	@SerializedName("blog_cat_title_font_color")
	public String cat_title_font_color;
	
	@Expose
	@SerializedName("blog_cat_short_des_font_color")
	public String cat_short_des_font_color;
	
	@Expose
	@SerializedName("blog_cat_short_des_status")
	public String cat_short_des_status;
	
	@Expose
	@SerializedName("blog_cat_long_des_font_color")
	public String cat_long_des_font_color;
	
	@Expose
	@SerializedName("blog_cat_long_des_status")
	public String cat_long_des_status;
	
	@Expose
	@SerializedName("blog_cat_color_default")
	public String blog_cat_color_default;
	
	

}
