// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient of the Play Services
// Cast framework (not served by any registry): accepts a load and plays it on a clock (loading,
// playing, paused, idle), telling its callbacks and progress listeners on the main thread. It
// prints each load with its custom data.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {

    public abstract static class Callback {
        public void onStatusUpdated() {}
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long positionAtMark;
    private long markTime;

    public synchronized void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * The real load returns a PendingResult and waits on the receiver; this one returns nothing,
     * goes to loading, and on the next main-thread turn goes to playing or paused by autoplay,
     * with no buffering between.
     */
    public synchronized void load(MediaInfo info, MediaLoadOptions options) {
        System.out.println("[cast] load " + info.getContentId() + " customData=" + info.getCustomData());
        mediaInfo = info;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        positionAtMark = options.getPlayPosition();
        setState(MediaStatus.PLAYER_STATE_LOADING, MediaStatus.IDLE_REASON_NONE);
        mainHandler.post(() -> {
            synchronized (this) {
                if (mediaInfo == info && playerState == MediaStatus.PLAYER_STATE_LOADING) {
                    setState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                            MediaStatus.IDLE_REASON_NONE);
                }
            }
        });
    }

    public synchronized void play() {
        if (mediaInfo != null && playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            setState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public synchronized void pause() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            setState(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public synchronized void stop() {
        if (mediaInfo != null) {
            mediaInfo = null;
            setState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
            positionAtMark = 0;
        }
    }

    public synchronized void seek(MediaSeekOptions options) {
        System.out.println("[cast] seek " + options.getPosition());
        positionAtMark = options.getPosition();
        markTime = SystemClock.elapsedRealtime();
        notifyStatus();
    }

    public synchronized MediaQueueItem getCurrentItem() {
        return mediaInfo == null ? null : MediaQueueItem.of(mediaInfo);
    }

    public synchronized MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public synchronized int getPlayerState() {
        return playerState;
    }

    public synchronized int getIdleReason() {
        return idleReason;
    }

    /**
     * While playing, the position grows from the mark with no end: the stub never goes idle with
     * IDLE_REASON_FINISHED when the media runs out, as a real receiver reports.
     */
    public synchronized long getApproximateStreamPosition() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            return positionAtMark + SystemClock.elapsedRealtime() - markTime;
        }
        return positionAtMark;
    }

    public synchronized long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public synchronized boolean addProgressListener(ProgressListener listener, long periodMs) {
        boolean first = progressListeners.isEmpty();
        progressListeners.put(listener, periodMs);
        if (first) {
            mainHandler.postDelayed(this::tick, periodMs);
        }
        return true;
    }

    public synchronized void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private void tick() {
        List<ProgressListener> listeners;
        long period;
        synchronized (this) {
            if (progressListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList<>(progressListeners.keySet());
            // The real client ticks each progress listener at its own period; here every listener
            // is ticked at the period of the first one added.
            period = progressListeners.values().iterator().next();
        }
        long position = getApproximateStreamPosition();
        long duration = getStreamDuration();
        for (ProgressListener listener : listeners) {
            listener.onProgressUpdated(position, duration);
        }
        mainHandler.postDelayed(this::tick, period);
    }

    private void setState(int state, int reason) {
        positionAtMark = getApproximateStreamPosition();
        markTime = SystemClock.elapsedRealtime();
        playerState = state;
        idleReason = reason;
        notifyStatus();
    }

    private void notifyStatus() {
        // The callbacks registered when the status reaches the main thread hear it.
        mainHandler.post(() -> {
            List<Callback> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(callbacks);
            }
            for (Callback callback : snapshot) {
                callback.onStatusUpdated();
            }
        });
    }
}
