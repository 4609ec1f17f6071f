/*
 * A single callback receiving a result string and an int code.
 */
package com.fenririx.apputil;

public interface OnResponseObtained {

	public void getResponse(String result,int resultCode);
	
}
