/* Stand-in for Google Sign-In's GoogleSignInClient: the intent of the sign-in screen, which (here) reports cancelled. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {

    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    /** Starts, for a result, the sign-in screen; it finishes with RESULT_CANCELED. */
    public Intent getSignInIntent() {
        return new Intent(mContext, SignInHubActivity.class);
    }

}
