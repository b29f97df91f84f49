// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks, not served
// by a reachable registry).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
