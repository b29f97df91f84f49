// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks, not served by a reachable
// registry): a task that is already complete and successful, holding its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) { this.result = result; }

    public boolean isSuccessful() { return true; }

    public TResult getResult() { return result; }

    public Exception getException() { return null; }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
