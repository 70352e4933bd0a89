/*
 * Tracks discovered devices and the current one, and forwards playback commands to the current
 * device, while the companion holds state that every instance shares: the prepared track, last
 * play state and JSON settings. Discovery reports pass through onDeviceFound2, which dedupes by id
 * and relays each report to the discovery callback on the main thread. Connecting goes through the
 * listener hub. When a device reports connected, onDeviceConnected reloads the prepared track and
 * restores playback. Connecting with no prepared track only logs, so prepareDevice must run first
 * for that auto setup.
 */
package com.drarerex.android.appx_connect

import android.content.Context
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import com.drarerex.android.appx_connect.model.AppXConnectTritonSettings
import com.drarerex.android.appx_connect.utils.runOnMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

class AppXConnectManager(override val context: Context) : DeviceFoundListener,
    DeviceListener, AppXConnectHost {
    companion object {
        /**
         * Lenient parsing that ignores unknown keys, so extra fields in incoming JSON don't fail
         * decoding.
         */
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        var pollIntervalSeconds =
            15L

        /**
         * Must be assigned before its first read; reading it earlier throws.
         */
        internal lateinit var appXConnectTritonSettings: AppXConnectTritonSettings

        /**
         * Shared by all instances: devices read its itemSlug when notifying listeners, and
         * getPosition reads its total duration.
         */
        var preparedSession: AppXConnectTrack? = null

        /**
         * Read by connectDevice, pause and stop to decide what each does.
         */
        var playState: AppXConnectPlayState? = null
        var lastStatus: String? = null
    }

    /**
     * Devices seen so far, kept unique by id in onDeviceFound2; startDeviceDiscovery adds the
     * phone first.
     */
    val discoveredDevices = arrayListOf<AppXConnectDevice>()
    internal var deviceCallback: DeviceDiscoveryController? = null
    /**
     * Set by connectDevice when playback was PLAYING or LOADING; it lets onDeviceConnected skip
     * the stop/toggle step.
     */
    private var resumeOnConnect: Boolean = false
    var discoveryCallback: DiscoveryCallback? = null
    override var currentDevice: AppXConnectDevice? = null
    private val listenerHub = AppXConnectController(this)
    override lateinit var phoneDevice: PhoneDevice
    /**
     * The main scope runs on the Android main dispatcher, and the IO scope runs on the blocking
     * I/O pool.
     */
    override val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    override val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun onDeviceFound(device: AppXConnectDevice) {
        // No-op
    }

    override fun onDeviceLost(device: AppXConnectDevice) {
        // No-op
    }

    /**
     * Acts on currentDevice, not the given device: it loads and starts the prepared track, then,
     * unless resuming, stops a ready device or sends the play/pause toggle to one that is not
     * ready.
     */
    override fun onDeviceConnected(device: AppXConnectDevice) {
        val appxTrack = preparedSession
        if (appxTrack != null) {
            currentDevice?.loadMedia(appxTrack)
            currentDevice?.start()

            // Example: playState was PAUSED at connect, so resumeOnConnect is false, and a ready
            // device gets stop() right after start().
            if (!resumeOnConnect) {
                when (currentDevice?.ready) {
                    true -> currentDevice?.stop()
                    else -> currentDevice?.play()
                }
            }

            // Reset so that a later connect doesn't inherit this resume decision.
            resumeOnConnect = false
        } else {
            AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "AppXConnect track was null, ignoring the auto setup feature." }
        }
    }

    override fun onDeviceFound2(appXConnectDevice: AppXConnectDevice) {
        // Dedup is by id only; the callback below still fires for a repeat report.
        if (discoveredDevices.none { it.id == appXConnectDevice.id }) {
            AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Discovered device: ${appXConnectDevice.id}" }
            discoveredDevices.add(appXConnectDevice)
        }

        // The callback is posted to the main thread, whichever thread reported the device.
        runOnMainThread {
            discoveryCallback?.onDeviceDiscovered(appXConnectDevice)
        }
    }

    override fun onDeviceStateChanged(device: AppXConnectDevice) {

    }

    /**
     * Add a device listener.
     */
    fun addDeviceListener(listener: DeviceListener) {
        listenerHub.addDeviceListener(listener)
    }

    /**
     * Add a player listener.
     */
    fun addPlayerListener(listener: PlayerListener) {
        synchronized(this.listenerHub) {
            if (!this.listenerHub.playerListeners.contains(listener)) {
                this.listenerHub.playerListeners.add(listener)
            }
        }
    }


    /**
     * Connect to a device.
     *
     * @param device The device to connect to.
     */
    fun connectDevice(device: AppXConnectDevice) {
        // Captured before the switch, so that onDeviceConnected can keep playback going on the new
        // device.
        resumeOnConnect =
            playState == AppXConnectPlayState.PLAYING || playState == AppXConnectPlayState.LOADING

        // With no current device it connects directly; otherwise the target is stored as fallback
        // and the hub is asked to switch to the default device.
        when (listenerHub.appXConnectInterface.currentDevice) {
            null -> listenerHub.connectTo(device)
            else -> {
                listenerHub.fallbackDevice = device
                listenerHub.switchToDefaultDevice()
            }
        }
    }

    /**
     * @return The media duration.
     */
    fun getDuration(): Int {
        // A missing or non-positive duration becomes 0, e.g. -1 gives 0.
        return currentDevice?.getDuration()
            ?.takeIf { it > 0 } ?: 0
    }

    /**
     * @return The media position.
     */
    fun getPosition(): Int {
        // Returns 0 if either value is missing; a positive position wins, and otherwise a positive
        // total duration is returned, e.g. position 0 with duration 180 gives 180.
        val position = currentDevice?.getPosition()
        val duration = preparedSession?.appXConnectMetadata?.totalDuration
        return when {
            position == null || duration == null -> 0
            position > 0 -> position
            duration > 0 -> duration
            else -> 0
        }
    }

    /**
     * Play: the device's start, since the device play() is the play/pause toggle.
     */
    fun play() {
        AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Command: Play" }
        this.currentDevice?.start()
    }

    /**
     * Pause.
     */
    fun pause() {
        AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Command: Pause" }
        // Device play() toggles, so it pauses here; PAUSED is announced only if the state was
        // PLAYING.
        this.currentDevice?.play()

        if (playState == AppXConnectPlayState.PLAYING) {
            this.currentDevice?.setPlayState(AppXConnectPlayState.PAUSED)
        }
    }

    fun prepareDevice(appXConnectTrack: AppXConnectTrack) {
        AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Prepare device: $appXConnectTrack" }
        // Stored even with no current device, so that a later connect can load it.
        preparedSession = appXConnectTrack
        currentDevice?.loadMedia(appXConnectTrack)
    }

    /**
     * Starts discovering devices of the given types; each report reaches [callback] on the main
     * thread. The phone is listed first, so picking it goes back to the phone.
     */
    fun startDeviceDiscovery(deviceTypes: List<AppXConnectDeviceType>, callback: DiscoveryCallback) {
        discoveryCallback = callback
        onDeviceFound2(phoneDevice)
        // Creates one discovery controller lazily and reuses it on later calls.
        val controller = deviceCallback ?: DeviceDiscoveryController(this).also { deviceCallback = it }
        controller.addDeviceFoundListener(this)
        controller.start(deviceTypes)
    }

    /**
     * Stops discovering devices.
     */
    fun stopDeviceDiscovery() {
        // Clearing the callback keeps further reports relayed by onDeviceFound2 from reaching the
        // caller.
        deviceCallback?.stop()
        discoveryCallback = null
    }

    /**
     * Remove a device listener.
     *
     * @param listener The device listener to remove.
     */
    fun removeDeviceListener(listener: DeviceListener) {
        // Locks on the hub, the same lock that the player-listener methods use.
        synchronized(this.listenerHub) {
            if (this.listenerHub.deviceListeners.contains(listener)) {
                this.listenerHub.deviceListeners.remove(listener)
            }
        }
    }

    /**
     * Remove a player listener.
     *
     * @param listener The player listener to remove.
     */
    fun removePlayerListener(listener: PlayerListener) {
        synchronized(this.listenerHub) {
            if (this.listenerHub.playerListeners.contains(listener)) {
                this.listenerHub.playerListeners.remove(listener)
            }
        }
    }

    /**
     * Stop.
     */
    fun stop() {
        // Acts only while PLAYING; in any other state it just logs.
        if (playState != AppXConnectPlayState.PLAYING) {
            AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Command stop ignored, player not playing." }
        } else {
            AppXConnectLog.appxLog(AppXConnectLog.LogLevel.INFO) { "Command: Stop" }
            this.currentDevice?.stop()

            if (playState == AppXConnectPlayState.PLAYING) {
                // STOPPED reaches the player listener through the device, with no error.
                this.currentDevice?.notifyPlayState(AppXConnectPlayState.STOPPED, null)
            }
        }
    }
}
