// Stand-in for com.google.android.gms.cast.Cast of the Play Services Cast framework (not served by
// any registry): its Listener.
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {}

    public abstract static class Listener {
        public void onVolumeChanged() {}
    }
}
