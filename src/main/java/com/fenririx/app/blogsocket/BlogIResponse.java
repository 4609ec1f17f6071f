package com.fenririx.app.blogsocket;

/**
 * Receives a blog server reply (the JSON object) or its failure, tagged with the request code the
 * caller gave.
 */
public interface BlogIResponse {
	void onResponseObtained(Object response, int requestCode, boolean fromCache);

	void onErrorObtained(String errorMessage, int requestCode);
}
