package com.fenririx.server.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenririx.appservercall.ServerHost;
import com.fenririx.apputil.MyLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture and decodes it; sampleSize 1 keeps its full size, 2 halves it, and so on.
 * Runs on the caller's thread.
 */
public class ImageFetcher {

	private final Context context;
	private final int sampleSize;

	public ImageFetcher(Context context, int sampleSize) {
		this.context = context;
		this.sampleSize = Math.max(1, sampleSize);
	}

	/** The picture at url, or null when it can't be had. */
	public Bitmap processBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(ServerHost.url(url)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream stream = connection.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			return bitmap;
		} catch (Exception e) {
			MyLogger.println("ImageFetcher " + url + " " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
