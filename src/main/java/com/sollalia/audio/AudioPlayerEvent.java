/*
 * Maps each player event to the uppercase string code that getValue returns, and @Keep preserves
 * the enum through code shrinking.
 */
package com.sollalia.audio;

import androidx.annotation.Keep;

@Keep
public enum AudioPlayerEvent {

    Connecting("CONNECTING"),
    Buffered("BUFFERED"),
    Connected("CONNECTED"),
    Finished("FINISHED"),
    Failed("FAILED"),
    ReceivedCuePoint("RECEIVED_TRACK_CUE_POINT"),
    UnknownCuePoint("RECEIVED_UNKNOWN_CUE_POINT"),
    AppKilled("APP_KILLED");

    private final String value;

    AudioPlayerEvent(String value) {
        this.value = value;
    }

    /**
     * Returns the mapped code rather than the constant's name, so ReceivedCuePoint gives
     * RECEIVED_TRACK_CUE_POINT.
     */
    public final String getValue() {
        return value;
    }
}
