/* Stand-in for Answers' SignUpEvent: a sign-up, with its method and whether it succeeded. */
package com.crashlytics.android.answers;

public class SignUpEvent {

    private String mMethod;
    private Boolean mSuccess;

    public SignUpEvent putMethod(String method) {
        mMethod = method;
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        mSuccess = success;
        return this;
    }

    @Override
    public String toString() {
        return "{type:\"signUp\", method:" + mMethod + ", success:" + mSuccess + "}";
    }
}
