/* Stand-in for the Facebook SDK's AccessToken: the signed-in user's token. Nobody can sign in to Facebook here, so there is never a current token. */
package com.facebook;

public final class AccessToken {

    private final String mToken;
    private final String mUserId;

    private AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    /** The token of the signed-in user: always null, as Facebook login reports cancelled. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
