package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The categories of one tab (or of every tab when no tab is named).
 */
public class CategoryResponse {

	@Expose
	@SerializedName("categories")
	public ArrayList<Categories> categories;
}
