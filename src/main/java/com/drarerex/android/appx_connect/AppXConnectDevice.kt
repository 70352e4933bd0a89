package com.drarerex.android.appx_connect

import com.drarerex.android.appx_connect.model.AppXConnectError

/**
 * Base type for a playback target; id and name must be set before they are read, or lateinit
 * throws.
 */
abstract class AppXConnectDevice {
    lateinit var id: String

    /**
     * The name of the device.
     */
    lateinit var name: String
    var modelName: String? = null
    var manufacturer: String? = null
    var address: String? = null
    var deviceListener: DeviceListener? = null
    var playerListener: PlayerListener? = null
    /**
     * Volume updates are only forwarded while this is true.
     */
    var ready: Boolean = false
    var connected: Boolean = false

    /**
     * Initialize the device.
     */
    abstract fun initialize()

    /**
     * Release the device.
     */
    abstract fun release()

    /**
     * Get the current position.
     */
    abstract fun getPosition(): Int?

    /**
     * Get the media duration.
     */
    abstract fun getDuration(): Int?

    /**
     * Get the current device volume.
     */
    abstract fun getVolume(): Int?

    /**
     * Notify the player listener of the playback position in seconds when the device is ready.
     */
    fun notifyProgress(seconds: Int?) {
        // A null position is reported as 0, and nothing is sent before the device is ready.
        if (ready) {
            this.playerListener?.onProgressChanged(
                seconds ?: 0,
                AppXConnectManager.preparedSession?.itemSlug
            )
        }
    }

    /**
     * The highest volume the device takes.
     */
    abstract val maxVolume: Int

    /**
     * The device type.
     */
    abstract val deviceType: AppXConnectDeviceType

    /**
     * Notify for a player state.
     */
    fun notifyPlayState(appXConnectPlayState: AppXConnectPlayState, error: AppXConnectError?) {
        // Every state change is tagged with the slug of the globally prepared track, which is null
        // when no track is prepared.
        this.playerListener?.onPlayStateChanged(
            appXConnectPlayState,
            AppXConnectManager.preparedSession?.itemSlug,
            error
        )
    }

    /**
     * Load media.
     */
    abstract fun loadMedia(appXConnectTrack: AppXConnectTrack)

    /**
     * Play/pause command.
     */
    abstract fun play()

    /**
     * Set the volume.
     */
    abstract fun setVolume(volume: Int)

    /**
     * Seek to a position.
     */
    abstract fun seekTo(from: Int)

    /**
     * Start.
     */
    abstract fun start()

    /**
     * Stop.
     */
    abstract fun stop()

    /**
     * Shorthand for notifyPlayState with no error attached.
     */
    fun setPlayState(playState: AppXConnectPlayState) {
        notifyPlayState(playState, null)
    }
}
