/*
 * Application-connection result that carries only a status: metadata, application status and
 * session id are always null, and the launched flag is always false.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public final class b1
implements Cast.ApplicationConnectionResult {
    /**
     * The only state; getStatus returns it unchanged.
     */
    public final Status d;

    public b1(Status status) {
        this.d = status;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return null;
    }

    @Override
    public final String getApplicationStatus() {
        return null;
    }

    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.d;
    }

    @Override
    public final boolean getWasLaunched() {
        return false;
    }
}
