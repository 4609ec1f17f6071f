package com.fenririx.appservercall;

import android.graphics.Bitmap;

/**
 * Callback for image requests; tag tells the receiver which request the result belongs to.
 */
public interface IBitmapUpdater {

	public void onServerBitmapError(String tag, String errmessage);

	// Success of the server request
	public void onServerBitmapSuccess(String tag, Bitmap result);
}
