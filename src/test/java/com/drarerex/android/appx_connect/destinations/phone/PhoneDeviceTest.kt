/*
 * Robolectric tests of PhoneDevice playing from a loopback HTTP server that setUp starts on its
 * own threads. The server answers /episode.mp3 with an audio body and any other path with 404. A
 * Recorder set as the device's listener collects each play state and error it reports. The tests
 * drive loadMedia, start, play and stop, then poll with awaitMain until the expected state shows
 * up. They cover the state order of a normal play, a silent retry after a failed connection, and
 * which player errors are retried and which are reported. tearDown releases the device, then
 * closes the socket, which ends the accept loop.
 */
package com.drarerex.android.appx_connect.destinations.phone

import com.drarerex.android.appx_connect.awaitMain
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.PlayerListener
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.tritondigital.player.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PhoneDeviceTest {

    private class Recorder : PlayerListener {
        /**
         * Synchronized lists, so the awaitMain conditions can read them while the listener appends
         * to them.
         */
        val states: MutableList<AppXConnectPlayState> = Collections.synchronizedList(ArrayList())
        val errors: MutableList<AppXConnectError?> = Collections.synchronizedList(ArrayList())
        override fun onReady() {}
        override fun onDeviceVolumeChanged() {}
        override fun onProgressChanged(seconds: Int, slug: String?) {}
        /**
         * States and errors are appended in pairs, so errors[i] belongs to states[i]; the error
         * test relies on that pairing.
         */
        override fun onPlayStateChanged(playState: AppXConnectPlayState, slug: String?, error: AppXConnectError?) {
            states.add(playState)
            errors.add(error)
        }
    }

    /** A loopback HTTP server with a 10 s MP3 file (128 kbps frames) and 404 for anything else. */
    private lateinit var server: ServerSocket
    private val recorder = Recorder()
    private lateinit var device: PhoneDevice

    @Before
    fun setUp() {
        AppXConnectManager.preparedSession = null
        // The port comes from the connect.test.streamPort property, or is 0 for any free port. The
        // backlog is 50, and only the loopback address is bound.
        server = ServerSocket(Integer.getInteger("connect.test.streamPort", 0), 50, InetAddress.getLoopbackAddress())
        // Daemon threads, so a handler still running does not keep the JVM alive after the tests.
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // accept() throws once tearDown closes the socket, and the break ends the loop.
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) {
                    socket.use {
                        // Only the request line is read and the headers are ignored. A connection
                        // closed before sending anything gives "", which falls to 404.
                        val request = it.getInputStream().bufferedReader().readLine() ?: ""
                        val out = it.getOutputStream()
                        try {
                            if (request.startsWith("GET /episode.mp3")) {
                                // One 417-byte frame, sent 384 times below.
                                val frame = ByteArray(417).also { f ->
                                    f[0] = 0xFF.toByte(); f[1] = 0xFB.toByte(); f[2] = 0x90.toByte(); f[3] = 0x64
                                }
                                // Content-Length is 417 × 384 = 160128 bytes, exactly what the
                                // repeat writes. With HTTP/1.0 the body ends when socket.use
                                // closes the connection.
                                out.write("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nContent-Length: ${417 * 384}\r\n\r\n".toByteArray())
                                repeat(384) { out.write(frame) }
                            } else {
                                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".toByteArray())
                            }
                            out.flush()
                        } catch (e: Exception) {
                            // The player closed the connection.
                        }
                    }
                }
            }
        }
        // Dispatchers.Main runs on the Robolectric main looper, so the device's coroutines only
        // advance while awaitMain idles that looper.
        device = PhoneDevice(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Main))
        device.playerListener = recorder
    }

    @After
    fun tearDown() {
        device.release()
        server.close()
    }

    private fun track(path: String) = AppXConnectTrack(
        itemSlug = "episode-1",
        streamURI = "http://127.0.0.1:${server.localPort}$path",
        hdStreamURI = null,
        isOnDemand = true,
        isHD = false,
        appXConnectMetadata = null,
        monetization = null
    )


    @Test
    fun playsTrackThroughLoadingPlayingPausedAndStopped() {
        device.loadMedia(track("/episode.mp3"))
        device.start()
        assertTrue(awaitMain(5000) { recorder.states.contains(AppXConnectPlayState.PLAYING) })

        // The device's play() is the toggle that pauses an on-demand track.
        device.play()
        // Waits for the pause that play() triggers.
        assertTrue(awaitMain(2000) { recorder.states.contains(AppXConnectPlayState.PAUSED) })
        device.stop()
        assertTrue(awaitMain(2000) { recorder.states.contains(AppXConnectPlayState.STOPPED) })

        // An exact list, so a repeated or extra state also fails the test.
        assertEquals(
            listOf(AppXConnectPlayState.LOADING, AppXConnectPlayState.PLAYING, AppXConnectPlayState.PAUSED, AppXConnectPlayState.STOPPED),
            recorder.states
        )
    }

    @Test
    fun connectionFailureIsRetriedAfterFourSecondsWithoutError() {
        // A loopback port that nothing listens on: the player reports 211 (connection failed).
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        device.loadMedia(track("/episode.mp3").copy(streamURI = "http://127.0.0.1:$closedPort/live.mp3"))
        device.start()
        // Exactly one LOADING, and no ERROR, once the connection has failed.
        assertTrue(awaitMain(3000) { recorder.states == listOf(AppXConnectPlayState.LOADING) })
        val failedAt = System.currentTimeMillis()

        // The retry starts the player again (LOADING once more) after 4 s; no ERROR is reported.
        assertTrue(awaitMain(8000) { recorder.states.size >= 2 })
        // The bound is 500 ms below the 4 s delay, leaving slack for the polling steps around
        // failedAt.
        assertTrue(System.currentTimeMillis() - failedAt >= 3500)
        assertEquals(listOf(AppXConnectPlayState.LOADING, AppXConnectPlayState.LOADING), recorder.states.take(2))
    }

    @Test
    fun retriesNoNetworkAndTimeoutButReportsOtherErrors() {
        // A player whose internal calls do nothing and whose last error code is the given one, so
        // onStateChanged can be given an error without any network.
        fun playerWithError(code: Int) = object : MediaPlayer() {
            override fun internalPlay() {}
            override fun internalPause() {}
            override fun internalStop() {}
            override fun internalRelease() {}
            override fun internalSeekTo(position: Int) {}
            override fun getDuration() = DURATION_UNKNOWN
            override fun getPosition() = 0
            override fun getLastErrorCode() = code
        }
        // STATE_ERROR is fed straight to the device with the no-network and timeout codes. Neither
        // produces a reported state.
        device.onStateChanged(playerWithError(MediaPlayer.ERROR_NO_NETWORK), MediaPlayer.STATE_ERROR)
        device.onStateChanged(playerWithError(MediaPlayer.ERROR_CONNECTION_TIMEOUT), MediaPlayer.STATE_ERROR)
        assertTrue(recorder.states.isEmpty())

        // Any other player error becomes ERROR at once, with its code and text.
        device.loadMedia(track("/missing.mp3"))
        device.start()
        assertTrue(awaitMain(5000) { recorder.states.contains(AppXConnectPlayState.ERROR) })
        assertEquals(listOf(AppXConnectPlayState.LOADING, AppXConnectPlayState.ERROR), recorder.states)
        // The null error is paired with LOADING.
        assertNull(recorder.errors[0])
        // The HTTP 404 becomes the error code, with the message "Not found".
        assertEquals(404, recorder.errors[1]?.errorCode)
        assertEquals("Not found", recorder.errors[1]?.errorMessage)
    }
}
