package com.fenririx.appservercall;

/**
 * Callback for text requests; the success handler may throw, and its caller must handle that.
 */
public interface IResponseUpdater {

	// Error while request to the server
	public void onServerResponseError(String tag, String errmessage);

	// Success of the server request
	public void onServerResponseSuccess(String tag, String result)
			throws Exception;
}
