/*
 * Gson mapping for a start-day value and an array of counts, all kept as raw strings.
 */
package com.fenririx.earnredeem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prompt_Occurence_Rateus {
	@SerializedName("startDay")
	@Expose
	public String start_days;

	@SerializedName("counts")
	@Expose
	public String[] counts;
}
