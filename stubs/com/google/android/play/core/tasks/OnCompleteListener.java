// Stand-in for Play Core's tasks (a Play Store service).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
