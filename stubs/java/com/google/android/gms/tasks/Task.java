// Stand-in for Play Services' Task (not served): a result that completes once and then calls its
// listeners, on the thread that completes it or at once when already complete.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> completeListeners = new ArrayList<>();
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * A real Task throws IllegalStateException before completion and RuntimeExecutionException on
     * failure; this stub returns null before completion and wraps a failure in
     * IllegalStateException.
     */
    public synchronized TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        // Real listeners added without an executor run on the main thread; here they run on the
        // adding or completing thread.
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) listener.onSuccess(result);
        return this;
    }

    void finish(TResult value, Exception error) {
        List<OnCompleteListener<TResult>> onComplete;
        List<OnSuccessListener<? super TResult>> onSuccess;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            onComplete = new ArrayList<>(completeListeners);
            onSuccess = new ArrayList<>(successListeners);
            completeListeners.clear();
            successListeners.clear();
        }
        if (error == null) {
            for (OnSuccessListener<? super TResult> listener : onSuccess) listener.onSuccess(value);
        }
        for (OnCompleteListener<TResult> listener : onComplete) listener.onComplete(this);
    }
}
