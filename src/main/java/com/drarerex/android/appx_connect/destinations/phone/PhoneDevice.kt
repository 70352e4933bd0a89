/*
 * Plays tracks on the handset itself through a TritonPlayer and turns the player's state callbacks
 * into AppXConnect play states and errors for the device listener. loadMedia must run first: it
 * detaches and releases any previous player, decides whether a stored start position should be
 * applied, builds the player's Bundle and creates a new player with this object as its listener.
 * start then begins playback. onStateChanged starts and stops a one-second ProgressTimerTask,
 * schedules RetryTimerTask for some error codes and applies a pending seek on the first PLAYING
 * state. Volume is read and set on the system music stream, and positions are reported in whole
 * seconds.
 */
package com.drarerex.android.appx_connect.destinations.phone

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectLog
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.model.AppXConnectErrorContext
import com.drarerex.android.appx_connect.utils.isTritonErrorCode
import com.tritondigital.player.MediaPlayer
import com.tritondigital.player.TritonPlayer
import com.tritondigital.util.AuthUtil
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

@Suppress("DEPRECATION")
class PhoneDevice(private val context: Context, val mainCoroutine: CoroutineScope) : AppXConnectDevice(),
    MediaPlayer.OnStateChangedListener {
    /**
     * Null before loadMedia and after release; every call on it is null-safe, so controls used
     * then do nothing.
     */
    private var player: TritonPlayer? = null
    /**
     * Replaced on each PLAYING callback, because a cancelled Timer cannot be scheduled again.
     */
    private var progressTimer: Timer? = null
    /**
     * Item slug of the last loaded track; a stored start position is only honoured when the next
     * track has the same slug.
     */
    private var stationId: String? = null
    private var seekPending: Boolean = false
    private var pendingSeekSeconds: Int? = null
    /**
     * Last position sent by ProgressTimerTask, kept so an unchanged second is not reported twice.
     */
    var lastReportedSeconds: Int? = null

    init {
        // A fresh random id per instance, so each new PhoneDevice counts as a different device.
        id = UUID.randomUUID().toString()
        name = "Deze telefoon"
        modelName = "Deze telefoon"
    }

    override fun onStateChanged(mediaPlayer: MediaPlayer?, errorCode: Int) {
        var playState: AppXConnectPlayState? = null
        var error: AppXConnectError? = null
        when (errorCode) {
            200 -> {
                playState = AppXConnectPlayState.COMPLETED
                progressTimer?.cancel()
            }
            201 -> {
                playState = AppXConnectPlayState.LOADING
            }
            203 -> {
                playState = AppXConnectPlayState.PLAYING
                // Cancel first so repeated PLAYING callbacks never leave two timers ticking.
                progressTimer?.cancel()
                // ready is only true for on-demand tracks (see loadMedia), so live streams get no
                // progress ticks.
                if (this.ready) {
                    progressTimer = Timer()
                    progressTimer?.scheduleAtFixedRate(ProgressTimerTask(this), 0, 1000)
                }
            }
            205 -> {
                playState = AppXConnectPlayState.STOPPED
                progressTimer?.cancel()
            }
            206 -> {
                playState = AppXConnectPlayState.PAUSED
            }
            // Stops progress updates but reports no play state.
            204 -> {
                progressTimer?.cancel()
            }
            else -> {
                // Other codes produce output only when the player's last error code counts as a
                // Triton error; otherwise nothing is reported.
                if (mediaPlayer !== null) {
                    if (isTritonErrorCode(mediaPlayer.lastErrorCode)) {
                        error = AppXConnectError(mediaPlayer.lastErrorCode, MediaPlayer.debugErrorToStr(mediaPlayer.lastErrorCode), AppXConnectErrorContext.PLAYER_TRITON)
                        AppXConnectLog.log("ERROR | Code: ${mediaPlayer.lastErrorCode}", AppXConnectLog.LogLevel.INFO)
                        // These error codes are retried after a delay instead of being reported
                        when (mediaPlayer.lastErrorCode) {
                            211 -> {
                                AppXConnectLog.log("retry playing in phone device", AppXConnectLog.LogLevel.INFO)
                                // Retries after 4000 ms (2000 * 2). playState stays null, so the
                                // error built above is not passed on and listeners never see
                                // ERROR.
                                Timer().schedule(RetryTimerTask(this), 2000 * 2L)
                            }
                            217 -> {
                                AppXConnectLog.log("retry playing in phone device", AppXConnectLog.LogLevel.INFO)
                                Timer().schedule(RetryTimerTask(this), 2000 * 2L)
                            }
                            408 -> {
                                AppXConnectLog.log("retry playing in phone device", AppXConnectLog.LogLevel.INFO)
                                Timer().schedule(RetryTimerTask(this), 2000 * 2L)
                            }
                            else -> playState = AppXConnectPlayState.ERROR
                        }
                    }
                }
            }
        }
        // Nothing is sent for code 204, retried errors or unrecognised codes.
        if (playState != null) {
            notifyPlayState(playState, error)
        }
        // The seek waits for PLAYING. Example: reloading the same slug with start position 90 sets
        // pendingSeekSeconds to 90, and this calls seekTo(90), which asks the player for 90000 ms.
        // The flags are cleared even when no seconds were stored.
        if (playState == AppXConnectPlayState.PLAYING && seekPending && this.ready) {
            pendingSeekSeconds?.let {
                seekTo(it)
            }
            pendingSeekSeconds = null
            seekPending = false
        }
    }

    override fun initialize() {
        deviceListener?.onDeviceConnected(this)
    }

    override fun play() {
        player?.pause()
    }

    override fun start() {
        player?.play()
    }

    override fun loadMedia(track: AppXConnectTrack) {
        // Detach before releasing so the old player's callbacks cannot reach this device once the
        // new one is built.
        player?.setOnStateChangedListener(null)
        player?.release()
        this.ready = track.isOnDemand
        var startPositionStoredItemMilli: Int? = null
        track.appXConnectMetadata?.startPosition?.let { start ->
            startPositionStoredItemMilli = start.toInt()
            // A different slug cancels the seek. With the same slug, a start position above 0
            // makes it pending; 0 or less leaves the flags as they were.
            if (stationId != track.itemSlug) {
                seekPending = false
            } else if (startPositionStoredItemMilli ?: 0 > 0) {
                seekPending = true
                pendingSeekSeconds = startPositionStoredItemMilli
            }
        }

        stationId = track.itemSlug

        // Uses the HD URI only when the track is HD and one is present; otherwise it falls back to
        // streamURI.
        val streamURI = if (track.isHD && track.hdStreamURI != null) {
            track.hdStreamURI!!
        } else {
            track.streamURI
        }

        val bundle = Bundle()
        // Values without an http or https scheme are treated as a station name and mount
        // configured from the Triton settings; full URLs go straight in as stream_url.
        if (!streamURI.startsWith("http://") && !streamURI.startsWith("https://")) {
            val json = AppXConnectManager.json
            AppXConnectManager.appXConnectTritonSettings.broadcasterName?.let {
                bundle.putString("station_broadcaster", it)
            }
            if (track.isHD) {
                // The auth token stays an empty string unless both tokenKey and tokenID are set.
                var headers = ""
                val tokenKey = AppXConnectManager.appXConnectTritonSettings.tokenKey
                if (tokenKey !== null) {
                    val tokenId = AppXConnectManager.appXConnectTritonSettings.tokenID
                    if (tokenId !== null) {
                        headers = AuthUtil.createJwtToken(tokenKey, tokenId, true, "", emptyMap())
                    }
                }
                bundle.putString("auth_token", headers)
            }
            bundle.putString("station_name", streamURI)
            bundle.putString("station_mount", streamURI)
            AppXConnectManager.appXConnectTritonSettings.ttag?.let { configTtags ->
                val ttags = configTtags.toMutableList()
                // The track's monetization value is added as "player:<value>" only if it contains
                // "nopreroll", and only when tags are configured at all.
                track.monetization?.let { monetization ->
                    if (monetization.contains("nopreroll")) {
                        ttags.add("player:$monetization")
                    }
                }
                bundle.putStringArray("ttags", ttags.toTypedArray())
            }
            // gdpr is always "1"; dist and gdpr_consent are added only when the settings provide
            // them.
            val targetingParams = hashMapOf<String, String>("gdpr" to "1")
            AppXConnectManager.appXConnectTritonSettings.let { tritonSettings ->
                tritonSettings.distKey?.let {
                    targetingParams["dist"] = it
                }
                tritonSettings.consentString?.let {
                    targetingParams["gdpr_consent"] = it
                }
            }
            bundle.putSerializable("targeting_params", targetingParams)
        } else {
            bundle.putString("stream_url", streamURI)
        }
        // Building the player does not start playback; start must be called afterwards.
        player = TritonPlayer(context, bundle).apply {
            setOnStateChangedListener(this@PhoneDevice)
        }
    }

    override fun stop() {
        player?.stop()
    }

    override val maxVolume: Int
        get() {
            // The maximum music stream volume.
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }

    override fun getVolume(): Int? {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return am.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    override fun setVolume(newValue: Int) {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // Flags 0 means no volume UI is shown. If the system refuses the change, the exception
            // is logged and the volume stays as it was.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, newValue, 0)
        } catch (e: SecurityException) {
            AppXConnectLog.log(e)
        }
    }

    override fun getPosition(): Int? {
        // Integer division truncates, so 90500 ms reports as 90 seconds.
        return player?.let {
            it.position / 1000
        }
    }

    override fun seekTo(newValue: Int) {
        // With no player or non-seekable media, the seek is dropped and only a warning is logged.
        player?.let { player ->
            if (player.isSeekable) {
                player.seekTo(newValue * 1000)
            } else {
                android.util.Log.w("TritonPlayer", "The media isn't seekable")
            }
        }
    }

    override fun getDuration(): Int? {
        return player?.let {
            it.duration / 1000
        }
    }

    override fun release() {
        player?.let {
            it.setOnStateChangedListener(null)
            it.release()
        }
        // Nulling the field makes later control calls no-ops until loadMedia builds a new player.
        player = null
        deviceListener?.onDeviceStateChanged(this)
    }

    override val deviceType: AppXConnectDeviceType
        get() = AppXConnectDeviceType.PHONE
}
