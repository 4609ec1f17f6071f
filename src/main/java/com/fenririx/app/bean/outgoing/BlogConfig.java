/*
 * Request for the blog configuration with a fixed getConfig action and an Android id; its token is
 * MegoAuthorizer's dummy token for the given context.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.syrofen.megoauth.MegoAuthorizer;

public class BlogConfig {
	
	public String mewardid;
	public String action="getConfig";
	public String  tokenkey;
	


	public BlogConfig(Context context) {
		MegoAuthorizer authorizer = new MegoAuthorizer(context);
		mewardid ="Android";
		tokenkey=authorizer.getDummyToken(context);
		
		
		
	}

}
