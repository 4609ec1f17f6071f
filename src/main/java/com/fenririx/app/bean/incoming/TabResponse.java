package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The blog's tabs, in the order the server lists them.
 */
public class TabResponse {

	@Expose
	@SerializedName("tabs")
	public ArrayList<Tabs> tabses;
}
