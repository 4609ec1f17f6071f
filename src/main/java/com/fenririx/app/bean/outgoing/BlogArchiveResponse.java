/*
 * Gson target for the yearly archive response, mapping the JSON "data" array to one entry per
 * year.
 */
package com.fenririx.app.bean.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlogArchiveResponse {
	
	@Expose
	@SerializedName("data")
	public ArrayList<ArchiveYearData> yearDataArrayList;
	

}
