// Stand-in for Play Core's Task (a Play Store service): a finished call, with its result or its
// failure, held as in the Play services stand-in's Task.
package com.google.android.play.core.tasks;

public class Task<T> extends com.google.android.gms.tasks.Task<T> {
    public Task(T result, Exception exception) {
        super(result, exception);
    }

    public T getResult() {
        // Never throws here, unlike Play Core's getResult on a failed task.
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
