/*
 * Controls one HEOS speaker over its line-based command socket and reads the speaker's name over
 * HTTP during construction. initialize opens the socket and chains get_players, then turns change
 * events off and on, sending each step from the previous step's completion. loadMedia stores the
 * stream URL and starts the event loop once; start then plays that URL. Commands go out through
 * sendCommand on the IO scope. Until the loop runs, each command reads its own reply; after that,
 * the loop owns the reader and handleEvent turns replies and events into play state, progress,
 * volume and error callbacks. playerId, listening, connected and playPending are shared across
 * these paths.
 */
package com.drarerex.android.appx_connect.destinations.heos

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectLog.d
import com.drarerex.android.appx_connect.AppXConnectLog.e
import com.drarerex.android.appx_connect.AppXConnectLog.i
import com.drarerex.android.appx_connect.AppXConnectLog.logException
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.model.AppXConnectErrorContext
import com.drarerex.android.appx_connect.destinations.heos.model.HeosEvent
import com.drarerex.android.appx_connect.destinations.heos.model.HeosResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import java.io.IOException
import java.io.PrintWriter
import java.net.Socket
import java.util.Scanner
import java.util.regex.Pattern

/**
 * Construction blocks until the description request completes, and throws IOException when that
 * request fails.
 */
public class HeosDevice @Throws(IOException::class) constructor(
    internal val host: String,
    private val mainCoroutine: CoroutineScope,
    private val ioCoroutineScope: CoroutineScope
): AppXConnectDevice() {

    /**
     * Socket, writer and reader stay null until the coroutine in initialize connects. sendCommand
     * and eventLoop reach them through safe calls, so a command sent before then writes nothing
     * and gets a null reply.
     */
    private var socket: Socket? = null
    private var writer: PrintWriter? = null
    /**
     * sendCommand and eventLoop both read from this; the listening flag decides which of them
     * takes tokens.
     */
    internal var reader: Scanner? = null
    /**
     * Port of the HEOS line-based command socket, separate from the HTTP description port
     * (system property heos.cli.port).
     */
    private val socketPort = System.getProperty("heos.cli.port", "1255").toInt()

    /**
     * Stays 0 until get_players lists a player whose ip equals host; every command embeds it as
     * pid.
     */
    internal var playerId: Long = 0
    private var volumeLevel: Int = 0
    internal var listening: Boolean = false
    /**
     * Set by loadMedia and dereferenced with !! in start, so loadMedia must run first.
     */
    private var streamUri: String? = null
    /**
     * Set by start; handleEvent swallows the next STOPPED event while it is true.
     */
    private var playPending: Boolean = false

    init {
        // The host doubles as the device id.
        id = host

        // Read the friendly name from the device description (port: system property heos.description.port)
        HeosConfig.port = System.getProperty("heos.description.port", "60006").toInt()
        val deviceInfoUrl = "http://$host:${HeosConfig.port}/upnp/desc/aios_device/aios_device.xml"
        val request = Request.Builder().apply{
            url(deviceInfoUrl)
            method("GET", null)
        }.build()
        // The call is synchronous, and body!! assumes the response has a body.
        val response = FirebasePerfOkHttpClient.execute(HeosConfig.httpClient.newCall(request))
        val data = response.body!!.string()
        // Here `.` does not cross line breaks and `.*` is greedy.
        // '<friendlyName>Den</friendlyName>' yields 'Den', but two tags on one line yield
        // everything from the first opening tag to the last closing tag. No match leaves the name
        // empty.
        val pattern = Pattern.compile("<friendlyName>(.*)</friendlyName>")
        val matcher = pattern.matcher(data)
        name = if (matcher.find()) { matcher.group(1) ?: "" } else { "" }

        modelName = "Heos"
    }

    override val maxVolume get() = 100

    override val deviceType get() = AppXConnectDeviceType.HEOS

    override fun initialize() {
        // Launch a coroutine to handle the connection
        this.ioCoroutineScope.launch {
            try {
                // An IOException while connecting or opening the streams is only logged, and
                // connected stays false.
                socket = Socket(host, socketPort)

                writer = PrintWriter(socket!!.getOutputStream(), true )
                // Replies and events end in CRLF, so each next() returns one JSON message.
                reader = Scanner(socket!!.getInputStream()).apply { useDelimiter("\r\n") }

                sendCommand("heos://player/get_players") {
                    val socketFound = it?.payload?.firstOrNull { device -> device.ip == host }
                    // If no listed player has this host's IP, the chain stops here: no events are
                    // registered and connected stays false.
                    playerId = socketFound?.pid?.toLong() ?: return@sendCommand

                    // Events are disabled and then re-enabled; only the reply to the enable
                    // command decides whether the device counts as connected.
                    sendCommand("heos://system/register_for_change_events?enable=off") {
                        sendCommand("heos://system/register_for_change_events?enable=on") {
                            if (it?.heos?.result == "success") {
                                // The listener is notified before connected is set, so during the
                                // callback connected is not yet true.
                                this@HeosDevice.deviceListener?.onDeviceConnected(this@HeosDevice)
                                connected = true
                            }
                            else {
                                i("Heos failed to connect successfully.")
                            }
                        }
                    }
                }
            } catch (ex: IOException) {
                ex.logException()
            };
        }
    }

    override fun release() {

        // Clearing connected ends eventLoop at its next check, and clearing listening makes later
        // commands read their own replies again.
        connected = false
        listening = false

        sendCommand("heos://player/set_play_state?pid=$playerId&state=stop") {
            // This completion sends a second stop through stop() and then reports the state
            // change. It runs with a parsed reply, or with null when no reply is read.
            this.stop()
            this.deviceListener?.onDeviceStateChanged(this)
        }
    }

    override fun getDuration(): Int? = null

    /**
     * Returns the level cached by the latest volume event; nothing is sent to the speaker.
     */
    override fun getVolume(): Int? {
        d("Send getVolume command to Heos device ${this.name}")
        return volumeLevel
    }

    override fun getPosition(): Int? = null

    override fun loadMedia(track: AppXConnectTrack) {
        var streamURI = track.streamURI

        // A URI without an http or https scheme goes into a livestream-redirect URL with .mp3 and
        // the dist key appended, so 'ABC' becomes .../livestream-redirect/ABC.mp3?dist=<key>.
        if (!streamURI.startsWith("http://") && !streamURI.startsWith("https://")) {
            val tritonSettings = AppXConnectManager.appXConnectTritonSettings
            streamURI = "https://playerservices.streamtheworld.com/api/livestream-redirect/$streamURI.mp3?dist=${tritonSettings.distKey}"
        }
        d("StreamURI: $streamURI")

        // Progress events are forwarded only while ready is true, which here means the track is
        // on-demand.
        this.ready = track.isOnDemand

        this.streamUri = streamURI

        d("Starting event listener")

        // This flag keeps one eventLoop per device across repeated loads. Once it is set,
        // sendCommand stops reading replies.
        if (listening) {
            d("Already active, skipping...")
        }
        else {
            listening = true
            this.ioCoroutineScope.launch { eventLoop(this@HeosDevice) }
        }

        // Because listening is already true, eventLoop consumes this reply. If the reply decodes
        // with type player/get_volume, handleEvent stores the level.
        sendCommand("heos://player/get_volume?pid=$playerId", null)
    }

    override fun play() {
        d("Send Pause command to Heos device $name")

        sendCommand("heos://player/set_play_state?pid=$playerId&state=pause", null)
    }

    override fun setVolume(volume: Int) {
        d("Send setVolume command to Heos device $name with value $volume")

        sendCommand("heos://player/set_volume?pid=$playerId&level=${volume}", null)
    }

    override fun seekTo(value: Int) {
    }

    override fun start() {
        d("Send Play command to Heos device $name")

        // LOADING is reported and playPending set before any command goes out, so the first
        // STOPPED event after this is swallowed.
        setPlayState(AppXConnectPlayState.LOADING)
        playPending = true

        // The play command is sent from the completion. The completion also runs with null while
        // the event loop owns the reader, so the command goes out either way, except when a reply
        // is read and fails to parse.
        sendCommand("heos://browse/play_stream?pid=$playerId&url=${streamUri!!}") {
            sendCommand("heos://player/set_play_state?pid=$playerId&state=play", null)
        }
    }

    override fun stop() {
        d("Send Stop command to Heos device $name")

        sendCommand("heos://player/set_play_state?pid=$playerId&state=stop", null)
    }

    /**
     * Each command takes the next CRLF-delimited token as its reply, except while the event loop
     * runs: the loop then reads every line, replies included, and the completion gets null as for
     * a missing reply.
     */
    private fun sendCommand(command: String, completion: ((HeosResponse?) -> Unit)?) {
        val thisDevice = this
        this.ioCoroutineScope.launch {
            // Each command runs in its own coroutine on the IO scope, so the order between
            // separate calls depends on that scope's dispatcher; dependent steps are chained
            // through completions.
            thisDevice.writer?.println(command)
            thisDevice.writer?.flush()

            // A read exception, a null reader or a null token all count as no reply.
            val responseString = if (thisDevice.listening) null else try { thisDevice.reader?.next() } catch (ex: Exception) { null }
            if (responseString != null && completion != null) {
                try {
                    // If decoding fails, only the raw text is logged and the completion is never
                    // called, so any chained steps stop here.
                    val response = AppXConnectManager.json.decodeFromString<HeosResponse>(responseString)
                    completion.invoke(response)
                }
                catch (ex: Exception) {
                    e("Error parsing json: $responseString")
                }
            }
            else {
                // No response: report to the caller on the main scope
                mainCoroutine.launch {
                    // This branch is also reached when a reply exists but completion is null, and
                    // then it does nothing.
                    completion?.invoke(null)
                }
            }
        }
    }

    internal companion object {
        /**
         * Runs on the IO scope until connected is not true. That check happens only between reads,
         * so a blocked next() keeps the loop alive until a token or an error arrives.
         */
        private fun eventLoop(device: HeosDevice) {
            while (true) {
                if (device.connected != true) {
                    return
                }

                // A read error gives an empty string, which fails decoding and is skipped like any
                // unparsable message. A null reader is skipped too.
                val eventString = try { device.reader?.next() } catch (ex: Exception) { ""}

                val event = eventString?.let { response ->
                    try {
                        val event = AppXConnectManager.json.decodeFromString<HeosEvent>(response)
                        event
                    } catch (ex: Exception) {
                        d("Error parsing json: $response")
                        null
                    }
                }

                // Messages without an event type are dropped.
                val eventType = event?.eventType ?: continue
                this.handleEvent(device, eventType, event)
            }
        }

        internal fun handleEvent(device: HeosDevice, eventType: String?, event: HeosEvent) {
            when (eventType) {
                "event/player_state_changed" -> {
                    // Any state other than play, pause or stop maps to ERROR.
                    val state = when (event.state) {
                        "play" -> AppXConnectPlayState.PLAYING
                        "pause" -> AppXConnectPlayState.PAUSED
                        "stop" -> AppXConnectPlayState.STOPPED
                        else -> AppXConnectPlayState.ERROR
                    }
                    // A stop reported while a new stream is starting is ignored once
                    if (device.playPending == true && state == AppXConnectPlayState.STOPPED) {
                        // Only STOPPED clears the flag; PLAYING or PAUSED are forwarded and leave
                        // it set.
                        device.playPending = false
                    }
                    else {
                        device.notifyPlayState(state, null)
                    }
                }
                "event/player_now_playing_progress" -> {
                    if (device.ready != true) {
                        return
                    }
                    // Integer division: a position of 65432 is reported as 65.
                    device.notifyProgress(event.position / 1000)
                }
                "event/player_volume_changed", "player/get_volume" -> {
                    // Mute reads as volume 0: level 40 with mute 'on' stores 0, and with mute
                    // 'off' stores 40.
                    device.volumeLevel = if (event.mute != "on") event.level else 0

                    device.playerListener?.onDeviceVolumeChanged()
                }
                "event/player_playback_error" -> {
                    var errorMessage: String = event.error ?: "Unable to parse the error message."
                    // Every playback error uses code 0; only the message changes.
                    val error = AppXConnectError(0, errorMessage, AppXConnectErrorContext.PLAYER_HEOS)
                    device.notifyPlayState(AppXConnectPlayState.ERROR, error)
                }
            }
        }
    }
}
