/* Stand-in for Google Play services' Status: the status code (and message) of an API call. */
package com.google.android.gms.common.api;

public final class Status implements Result {

    /**
     * The codes match Google Play services' CommonStatusCodes, but there they live on
     * CommonStatusCodes, while the public Status offers ready Status objects such as
     * RESULT_SUCCESS.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;
    public static final int INTERRUPTED = 14;
    public static final int TIMEOUT = 15;
    public static final int CANCELED = 16;

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public boolean isSuccess() {
        return mStatusCode <= SUCCESS;
    }

    public boolean isCanceled() {
        return mStatusCode == CANCELED;
    }

    public boolean isInterrupted() {
        return mStatusCode == INTERRUPTED;
    }

    /** This stand-in's statuses never carry a resolution. */
    public boolean hasResolution() {
        return false;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", message=" + mStatusMessage + "}";
    }
}
