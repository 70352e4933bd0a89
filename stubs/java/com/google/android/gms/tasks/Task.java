// Stand-in for com.google.android.gms.tasks.Task of Play Services Tasks (not served by any
// registry): the result of an asynchronous call; success listeners run once it has a result.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    /** A task that a stand-in completes. */
    static final class Completable<T> extends Task<T> {
        private final List<OnSuccessListener<? super T>> listeners = new ArrayList<>();
        private boolean complete;
        private T result;

        @Override
        public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (complete) {
                listener.onSuccess(result);
            } else {
                listeners.add(listener);
            }
            return this;
        }

        synchronized void setResult(T value) {
            result = value;
            complete = true;
            for (OnSuccessListener<? super T> listener : listeners) {
                listener.onSuccess(value);
            }
            listeners.clear();
        }
    }
}
