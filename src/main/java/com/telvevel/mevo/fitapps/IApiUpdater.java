/*
 * Callback that receives a server response as a string.
 */
package com.telvevel.mevo.fitapps;

public interface IApiUpdater {
	public void onReponse(String response);
}
