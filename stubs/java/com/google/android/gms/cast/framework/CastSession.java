// Stand-in for com.google.android.gms.cast.framework.CastSession of the Play Services Cast
// framework (not served by any registry): a session with one Cast device, its volume and its
// remote media client.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.List;

public class CastSession {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private volatile boolean connected;
    private volatile double volume = 0.5;

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * Unlike the real session, which sends the level to the receiver and throws IOException, this
     * stub only clamps it to 0..1, prints it and tells its Cast listeners on the main thread.
     */
    public void setVolume(double volume) {
        this.volume = Math.max(0.0, Math.min(1.0, volume));
        System.out.println("[cast] volume " + this.volume);
        mainHandler.post(() -> {
            for (Cast.Listener listener : new ArrayList<>(castListeners)) {
                listener.onVolumeChanged();
            }
        });
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }
}
