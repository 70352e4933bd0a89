/*
 * Runs one of two media-control requests, chosen by the operation code given at construction, on
 * the player's b object, passing the request's c() value and the stored JSON.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class b0 extends r0 {

    /**
     * Operation selector: 0 takes the zzA path after the switch, and any other value takes zzr.
     */
    public final int u;
    public final RemoteMediaPlayer w;
    public final JSONObject v;

    public b0(int operation, RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject jsonObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.u = operation;
        this.w = remoteMediaPlayer;
        this.v = jsonObject;
    }

    @Override
    public final void zza(zzw client) throws zzao {
        JSONObject jsonObject;
        switch (this.u) {
            // Although default is written first, case 0 still matches 0; it has no body, so
            // control leaves the switch and reaches the zzA call.
            default: {
                jsonObject = this.v;
                this.w.b.zzr(this.c(), jsonObject);
                return;
            }
            case 0: 
        }
        jsonObject = this.v;
        // The fixed arguments differ from a0's matching call only in the fifth position, 1 here
        // against -1 there.
        this.w.b.zzA(this.c(), 0, -1L, null, 1, null, null, jsonObject);
    }
}
