/*
 * Gson mapping for two button flags, kept as strings that start as "false".
 */
package com.fenririx.earnredeem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonText_Rating {

	@SerializedName("isSubmit")
	@Expose
	public String isSubmitbtn = "false";

	@SerializedName("iscancel")
	@Expose
	public String iscancelbtn = "false";

}
