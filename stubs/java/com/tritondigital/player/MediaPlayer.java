// Stand-in for com.tritondigital.player.MediaPlayer of the Triton Digital audio player SDK (not
// served by any registry): the state machine, state and error codes, and listener the app uses.
package com.tritondigital.player;

import android.os.Handler;
import android.os.Looper;

public abstract class MediaPlayer {

    /** Receives each state change, on the main thread. */
    public interface OnStateChangedListener {
        void onStateChanged(MediaPlayer player, int state);
    }

    public static final int ERROR_LOW_LEVEL_PLAYER_ERROR = 210;
    public static final int ERROR_CONNECTION_FAILED = 211;
    public static final int ERROR_CONNECTION_TIMEOUT = 408;
    public static final int ERROR_UNEXPECTED_END_OF_MEDIA = 213;
    public static final int ERROR_GEOBLOCKED = 453;
    public static final int ERROR_INVALID_URL = 216;
    public static final int ERROR_NO_NETWORK = 217;
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_SERVICE_UNAVAILABLE = 503;

    public static final int STATE_COMPLETED = 200;
    public static final int STATE_CONNECTING = 201;
    public static final int STATE_ERROR = 202;
    public static final int STATE_PLAYING = 203;
    public static final int STATE_RELEASED = 204;
    public static final int STATE_STOPPED = 205;
    public static final int STATE_PAUSED = 206;

    public static final int DURATION_LIVE_STREAM = Integer.MAX_VALUE;
    public static final int DURATION_UNKNOWN = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnStateChangedListener stateChangedListener;
    private volatile int lastErrorCode;
    private volatile int state = STATE_STOPPED;

    protected abstract void internalPlay();
    protected abstract void internalPause();
    protected abstract void internalStop();
    protected abstract void internalRelease();
    protected abstract void internalSeekTo(int position);

    /** Duration of the media in milliseconds, DURATION_LIVE_STREAM or DURATION_UNKNOWN. */
    public abstract int getDuration();

    /** Playback position in milliseconds. */
    public abstract int getPosition();

    public int getState() {
        return state;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public boolean isPausable() {
        int s = state;
        if (s == STATE_CONNECTING || s == STATE_PLAYING || s == STATE_PAUSED) {
            int duration = getDuration();
            return duration > 0 && duration < DURATION_LIVE_STREAM;
        }
        return false;
    }

    public boolean isSeekable() {
        return isPausable();
    }

    public final synchronized void play() {
        switch (state) {
            case STATE_COMPLETED:
            case STATE_ERROR:
            case STATE_STOPPED:
            case STATE_PAUSED:
                internalPlay();
                break;
            default:
                break;
        }
    }

    /** Pauses on-demand media; live media is stopped instead. */
    public final synchronized void pause() {
        if (isPausable()) {
            if (state == STATE_CONNECTING || state == STATE_PLAYING) {
                internalPause();
            }
        } else {
            stop();
        }
    }

    public final synchronized void stop() {
        switch (state) {
            case STATE_CONNECTING:
            case STATE_PLAYING:
            case STATE_COMPLETED:
            case STATE_ERROR:
            case STATE_PAUSED:
                internalStop();
                break;
            default:
                break;
        }
    }

    public final synchronized void release() {
        if (state != STATE_RELEASED) {
            if (state != STATE_STOPPED) {
                stop();
            }
            internalRelease();
            stateChangedListener = null;
        }
    }

    public final synchronized void seekTo(int position) {
        if (isSeekable()) {
            internalSeekTo(position);
        }
    }

    /** Sets the state and tells the listener on the main thread. */
    final synchronized void setState(int newState) {
        if (state == newState || state == STATE_RELEASED) {
            return;
        }
        state = newState;
        mainHandler.post(() -> {
            OnStateChangedListener listener = stateChangedListener;
            if (listener != null) {
                listener.onStateChanged(this, newState);
            }
        });
    }

    /** Moves to STATE_ERROR with the given error code. */
    final synchronized void setErrorState(int errorCode) {
        lastErrorCode = errorCode;
        setState(STATE_ERROR);
    }

    public static String debugErrorToStr(int errorCode) {
        switch (errorCode) {
            case ERROR_LOW_LEVEL_PLAYER_ERROR: return "Low level player error";
            case ERROR_CONNECTION_FAILED: return "Connection failed";
            case ERROR_CONNECTION_TIMEOUT: return "Connection timeout";
            case ERROR_UNEXPECTED_END_OF_MEDIA: return "Unexpected end of media";
            case ERROR_GEOBLOCKED: return "Geoblocked";
            case ERROR_INVALID_URL: return "Invalid URL";
            case ERROR_NO_NETWORK: return "No network";
            case ERROR_NOT_FOUND: return "Not found";
            case ERROR_SERVICE_UNAVAILABLE: return "Service unavailable";
            default: return "Unknown error: " + errorCode;
        }
    }
}
