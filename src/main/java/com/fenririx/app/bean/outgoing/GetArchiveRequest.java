/*
 * Gson-serialised request for yearly archive data; the action and id are field defaults, so the
 * constructor only has to store the caller's token.
 */
package com.fenririx.app.bean.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetArchiveRequest {
	
	@Expose
	@SerializedName("action")
	public String  action="getBlogDetialsYearly";
	
	@Expose
	@SerializedName("mewardid")
	public String mewardid="Android";
	
	@Expose
	@SerializedName("tokenkey")
	public String  tokenkey;
	

	public GetArchiveRequest(
			
			
			
			String tokenkey) {
		this.tokenkey=tokenkey;
		
		
		
	}

}
