package com.fenririx.appservercall;

/**
 * The one setting that points every server host the app names at another server.
 * When the system property {@code mevo.server} holds a base such as {@code http://127.0.0.1:8080},
 * the scheme and host of each server URL are replaced by it and the path is kept;
 * without it the app's own hosts stand.
 */
public final class ServerHost {

    public static final String PROPERTY = "mevo.server";

    private ServerHost() {
    }

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", base);
    }
}
