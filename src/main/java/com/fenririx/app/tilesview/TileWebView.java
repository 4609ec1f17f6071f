/*
 * Creates a WebView as the whole screen and loads the HTML passed in the "html" extra. A missing
 * extra shows an empty page.
 */
package com.fenririx.app.tilesview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a tile's HTML page (extra "html").
 */
public class TileWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links the page opens load inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String html = getIntent().getStringExtra("html");
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
	}
}
