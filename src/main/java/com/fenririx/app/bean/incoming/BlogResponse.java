package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of blogs (12 at most) and the number of blogs that match in all, as a string.
 */
public class BlogResponse {

	@Expose
	@SerializedName("blogs")
	public ArrayList<Blogs> blogses;

	@Expose
	@SerializedName("total_blogs")
	public String total_blogs;
}
