/*
 * Single media request that always calls zzA on the player's b object, with 0 in the fifth
 * position and the operation code in the seventh.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class d0 extends r0 {

    public final RemoteMediaPlayer w;
    /**
     * Passed straight through to zzA; unlike a0 and b0, no branch depends on it.
     */
    public final int u;
    public final JSONObject v;

    public d0(int operation, RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject jsonObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.w = remoteMediaPlayer;
        this.u = operation;
        this.v = jsonObject;
    }

    @Override
    public final void zza(zzw client) throws zzao {
        this.w.b.zzA(this.c(), 0, -1L, null, 0, null, this.u, this.v);
    }
}
