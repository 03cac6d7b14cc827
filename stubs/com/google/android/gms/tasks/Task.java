// Stand-in for Google Play services' Task (a sign-in service): a finished call,
// with its result or its failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    protected final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Calls back at once here, whereas the library delivers on the main thread.
        listener.onComplete(this);
        return this;
    }
}
