package com.fenririx.app.megoblogs.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One custom field of a blog post. fieldType "3" is an image (its address), "2" a YouTube video
 * id, anything else text; fieldValue holds the values in order.
 */
public class BlogField {

	@Expose
	@SerializedName("field_type")
	public String fieldType;

	@Expose
	@SerializedName("field_value")
	public ArrayList<String> fieldValue;
}
