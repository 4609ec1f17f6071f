package com.fenririx.app.blogutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenririx.appservercall.ServerHost;
import com.syrofen.megoauth.AuthorisedPreference;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers the blog screens share: value checks, dates, paging, status bar colours, the post body
 * and picture handling.
 */
public class BlogUtility {

	/** The server's date form, e.g. "2024-03-05 14:20:00". */
	private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * True for a real value: not null, not blank, not "NA" or "null".
	 */
	public static boolean isValid(String value) {
		return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("NA")
				&& !value.trim().equalsIgnoreCase("null");
	}

	/**
	 * "2024-03-05 14:20:00" (or just "2024-03-05") gives "05-03-2024"; anything else is returned
	 * as it is.
	 */
	public static String parseDateToddMMyyyy(String date) {
		Date parsed = parse(date);
		return parsed == null ? date : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(parsed);
	}

	/**
	 * How long ago a server date was, e.g. "3 days ago"; "" when it can't be read.
	 */
	public static String getTimeAgo(String date) {
		Date parsed = parse(date);
		if (parsed == null) {
			return "";
		}
		return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS).toString();
	}

	private static Date parse(String date) {
		if (!isValid(date)) {
			return null;
		}
		for (String pattern : new String[]{SERVER_DATE, "yyyy-MM-dd"}) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/**
	 * Pages needed for total items at perPage a page: 25 at 12 gives 3, 24 gives 2, 0 gives 0.
	 */
	public static int getNoOfPagesInLazyLoading(int total, int perPage) {
		return (total + perPage - 1) / perPage;
	}

	/**
	 * The file name at the end of a path or address: "/sdcard/DCIM/a.jpg" gives "a.jpg".
	 */
	public static String getImageNameFromPath(String path) {
		if (path == null) {
			return "";
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static void setCustomColorInStatusBar(Activity activity, String color) {
		if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor(color));
		}
	}

	public static void setThemeColorInStatusBar(Activity activity) {
		setCustomColorInStatusBar(activity, new AuthorisedPreference(activity).getThemeColor());
	}

	/**
	 * Shows the post's HTML body; links open in the web view itself.
	 */
	public static void setWebViewHtml(WebView webView, String html, LinearLayout parent) {
		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(new WebViewClient());
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
		parent.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Whether the picked picture is under 2 MB; false when it can't be read.
	 */
	public static boolean isImageLessThan2Mb(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			if (in == null) {
				return false;
			}
			long size = 0;
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				size += n;
				if (size >= 2L * 1024 * 1024) {
					return false;
				}
			}
			return true;
		} catch (IOException | SecurityException e) {
			return false;
		}
	}

	public static void setBitmapFromPath(String path, ImageView imageView) {
		imageView.setImageBitmap(MyThumbNailUtil.createImageThumbnail(path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND));
	}

	/**
	 * A small thumbnail of the picture at a server address; null when it can't be had. Call off
	 * the main thread.
	 */
	public static Bitmap getThumbnailFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(url)).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			try (InputStream in = connection.getInputStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, 96, 96);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
