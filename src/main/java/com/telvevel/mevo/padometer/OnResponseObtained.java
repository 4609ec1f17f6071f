/*
 * Callback that delivers a response string together with an integer position.
 */
package com.telvevel.mevo.padometer;

public interface OnResponseObtained{
	
	void getResponse(String responseString,int position);
}
