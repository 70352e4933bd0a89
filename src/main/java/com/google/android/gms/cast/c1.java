/*
 * Cast API request base whose failed outcome is a b1, so a failed call yields only a status, with
 * null session data and a false launched flag.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public class c1 extends com.google.android.gms.cast.internal.zzc {

    public c1(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Any status passed in is wrapped as is, including a success status.
        return new b1(status);
    }
}
