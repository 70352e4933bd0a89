/*
 * Asks the connected client, through zzV, to act on one session id, with this request as the
 * result holder. Bad input and client refusal both end in status code 2001, so callers see one
 * failure code for either case.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class a1 extends zzad {

    public final String r;

    public a1(GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient);
        this.r = sessionId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // The cast assumes the API client is a zzw; any other client type throws
        // ClassCastException.
        this.zza((zzw) anyClient);
    }

    @Override
    public final void zza(zzw client) throws RemoteException {
        String sessionId;
        // TextUtils.isEmpty is true for both null and a zero-length id, so zzV never sees either.
        if (TextUtils.isEmpty(sessionId = this.r)) {
            this.setResult(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null));
            return;
        }
        try {
            client.zzV(sessionId, this);
            return;
        }
        catch (IllegalStateException illegalStateException) {
            // An IllegalStateException thrown by zzV becomes a 2001 result through zzc.
            this.zzc(2001);
            return;
        }
    }
}
