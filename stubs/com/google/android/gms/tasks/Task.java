/* Stand-in for Google Play services' Task: the outcome of an operation, successful with a result or failed with an exception. */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; an IllegalStateException wrapping the failure when the task failed. */
    public abstract TResult getResult();

    /** The failure, or null when the task succeeded. */
    public abstract Exception getException();
}
