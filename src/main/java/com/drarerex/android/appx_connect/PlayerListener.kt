package com.drarerex.android.appx_connect

import com.drarerex.android.appx_connect.model.AppXConnectError

/**
 * Playback callbacks; the slug identifies the prepared track and can be null when none is set.
 */
interface PlayerListener {
    /**
     * Player ready.
     */
    fun onReady()

    /**
     * The device's volume has changed; read it from the device.
     */
    fun onDeviceVolumeChanged()

    /**
     * Playback position has changed.
     *
     * @param seconds Current position in seconds.
     */
    fun onProgressChanged(seconds: Int, slug: String?)

    /**
     * @param playState Current play state.
     * @param slug Slug of the prepared track.
     * @param error The error, if any.
     */
    fun onPlayStateChanged(
        playState: AppXConnectPlayState,
        slug: String?,
        error: AppXConnectError?
    )
}
