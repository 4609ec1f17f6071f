/* Stand-in for Google Sign-In's GoogleSignIn. Google sign-in can't be had here: the sign-in screen reports cancelled and the result read from it is a failed task (status 12501, cancelled). */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account the sign-in screen's result holds: always a failed task, as the screen reports cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final ApiException cancelled = new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
        return new Task<GoogleSignInAccount>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public GoogleSignInAccount getResult() {
                throw new IllegalStateException(cancelled);
            }

            @Override
            public Exception getException() {
                return cancelled;
            }
        };
    }
}
