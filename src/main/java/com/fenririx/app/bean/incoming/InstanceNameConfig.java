/*
 * Gson-mapped styling settings for instance headings. They cover font colours for the title and
 * for the short and long descriptions, status flags for showing each description, and a default
 * colour, all as strings.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstanceNameConfig implements Serializable {
	
	@Expose
	@SerializedName("blog_int_title_font_color")
	public String int_title_font_color;
	
	@Expose
	@SerializedName("blog_int_short_des_font_color")
	public String int_short_des_font_color;
	
	@Expose
	@SerializedName("blog_int_short_des_status")
	public String int_short_des_status;
	
	
	@Expose
	@SerializedName("blog_int_long_des_font_color")
	public String int_long_des_font_color;
	
	@Expose
	@SerializedName("blog_int_long_des_status")
	public String int_long_des_status;
	
	@Expose
	@SerializedName("blog_int_color_default")
	public String blog_int_color_default;
	
	

}
