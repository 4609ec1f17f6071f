package com.fenririx.app.blogutil;

/**
 * Told once per fetch: whether it worked, and the parsed reply (null on failure).
 */
public interface DataFetcher {
	void dataFetched(boolean isSuccess, Object data);
}
