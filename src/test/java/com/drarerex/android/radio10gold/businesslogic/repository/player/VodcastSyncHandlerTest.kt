/*
 * Feeds VodcastSyncHandler the JSON messages a web embed player posts, and records through a
 * PlayerControls proxy each state passed to onConnectionStateChanged. States are polled with a
 * timeout, so they may arrive from another thread. The test checks that only real changes are
 * forwarded and that the position from a play event is kept.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VodcastSyncHandlerTest {

    private val states = LinkedBlockingQueue<Any>()
    /**
     * Every other PlayerControls call returns null, which would throw for a method with a
     * primitive return type.
     */
    private val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, args ->
        if (method.name == "onConnectionStateChanged") states.add(args[0])
        null
    } as PlayerControls

    @Test
    fun webPlayerMessagesDriveThePlayStateOncePerChange() {
        val handler = VodcastSyncHandler(RuntimeEnvironment.getApplication()).apply { appxPlayerManager = player }

        // The position 12.9 is kept as 12, and unknown fields such as frameName and extra do not
        // stop the message from being read.
        handler.postMessage("""{"__embedPlayer":{"type":"play","event":{"position":12.9},"frameName":"f"},"extra":1}""")
        assertEquals(AppXConnectPlayState.PLAYING, states.poll(5, TimeUnit.SECONDS))
        handler.postMessage("""{"__embedPlayer":{"type":"play"}}""")
        handler.postMessage("not json")
        handler.postMessage("""{"__embedPlayer":{"type":"pause"}}""")

        // The repeated play and the malformed message change nothing.
        assertEquals(AppXConnectPlayState.PAUSED, states.poll(5, TimeUnit.SECONDS))
        // The later messages carry no position, so it stays at 12.
        assertEquals(12, handler.playbackPosition)
    }
}
