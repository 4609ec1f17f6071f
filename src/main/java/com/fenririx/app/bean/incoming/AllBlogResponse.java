/*
 * Gson target for the blog list response, mapping the JSON "data" array onto a list of blog
 * instances.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class  AllBlogResponse {

	@Expose
	@SerializedName ("data")
	public ArrayList<BlogInstance> blogInstance;
	

	public AllBlogResponse ()
	{

	}

}
