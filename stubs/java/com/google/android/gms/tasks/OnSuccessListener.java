// Stand-in for com.google.android.gms.tasks.OnSuccessListener of Play Services Tasks (not served by
// any registry).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
