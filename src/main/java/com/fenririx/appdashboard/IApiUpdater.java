/*
 * Callback that receives a response as a string.
 */
package com.fenririx.appdashboard;

public interface IApiUpdater {
	public void onReponse(String response);
}
