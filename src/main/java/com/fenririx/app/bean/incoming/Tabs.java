/*
 * Gson-mapped tab descriptor with an id, url, title and type.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tabs  implements Serializable{

	/**
	 * Keeps "Na" when the JSON has no tab_id key, so a missing id reads as "Na" rather than null.
	 */
	@Expose
	@SerializedName("tab_id")
	public String tabId="Na";
	
	@Expose
	@SerializedName("url")
	public String url;
	
	@Expose
	@SerializedName("tab_title")
	public String tabTitle;
	
	@Expose
	@SerializedName("tab_type")
	public String tabType;
	
	
}
