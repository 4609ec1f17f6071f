/*
 * Stand-in for Google Play services' PendingResult: the result of an API call, read by blocking (await, not on the
 * main thread) or through a callback delivered on the main thread. This stand-in works the result out when the call
 * is made, so it is ready at once.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final R mResult;
    private boolean mCanceled;

    public PendingResult(R result) {
        mResult = result;
    }

    private void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
    }

    public R await() {
        checkNotMainThread();
        return mResult;
    }

    public R await(long time, TimeUnit units) {
        checkNotMainThread();
        return mResult;
    }

    /** Hands the result to the callback on the main thread, unless the result was canceled first. */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    callback.onResult(mResult);
                }
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
