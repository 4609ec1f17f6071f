/* Stand-in for Google Sign-In's GoogleSignInOptions: what a sign-in asks for (email, profile, an ID token for a server). */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    /**
     * Asks for no profile here, while the library's default sign-in asks for the user's ID and
     * basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null);

    final boolean requestEmail;
    final boolean requestProfile;
    final String serverClientId;

    private GoogleSignInOptions(boolean requestEmail, boolean requestProfile, String serverClientId) {
        this.requestEmail = requestEmail;
        this.requestProfile = requestProfile;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {

        private boolean mRequestEmail;
        private boolean mRequestProfile;
        private String mServerClientId;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.requestEmail;
            mRequestProfile = options.requestProfile;
            mServerClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public Builder requestProfile() {
            mRequestProfile = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mRequestProfile, mServerClientId);
        }
    }
}
