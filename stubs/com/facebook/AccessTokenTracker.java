/* Stand-in for the Facebook SDK's AccessTokenTracker: told when the current token changes, which never happens here (no Facebook login). Tracking starts when it is made. */
package com.facebook;

public abstract class AccessTokenTracker {

    private boolean mTracking;

    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        mTracking = true;
    }

    public void stopTracking() {
        mTracking = false;
    }

}
