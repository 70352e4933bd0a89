/*
 * Completes a task when the remote display reports an error or a disconnect. Both paths log, call
 * CastRemoteDisplayClient.b on the owning client, then settle the task.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class c extends d {

    public final CastRemoteDisplayClient f;
    public final TaskCompletionSource a;

    /**
     * The task source is completed at most once by this callback, by whichever of zzd or zzf fires
     * first.
     */
    public c(CastRemoteDisplayClient castRemoteDisplayClient, TaskCompletionSource taskCompletionSource) {
        this.f = castRemoteDisplayClient;
        this.a = taskCompletionSource;
    }

    @Override
    public final void zzd(int error) throws RemoteException {
        this.f.k.d("onError: %d", error);
        CastRemoteDisplayClient.b(this.f);
        // A non-success status makes setResultOrApiException fail the task with an ApiException
        // rather than set a result.
        TaskUtil.setResultOrApiException(Status.RESULT_INTERNAL_ERROR, this.a);
    }

    @Override
    public final void zzf() throws RemoteException {
        this.f.k.d("onDisconnected");
        CastRemoteDisplayClient.b(this.f);
        // Success status makes the task complete normally instead of failing.
        TaskUtil.setResultOrApiException(Status.RESULT_SUCCESS, this.a);
    }
}
