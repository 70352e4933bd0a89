package com.drarerex.android.repositories

import com.drarerex.android.repositories.util.WebSocketManager
import com.drarerex.android.stubs.server.StandIns
import org.junit.rules.ExternalResource
import java.nio.file.Files

/**
 * Starts the stand-in servers on free loopback ports for a test and points the app's GraphQL and
 * realtime clients at them. Afterwards the app's realtime socket is closed with the servers, so the
 * next test connects afresh. The close does not wait for the server: a socket closed during its
 * handshake could wait for ever, and the servers' stop ends it.
 */
class StandInsRule : ExternalResource() {
    val standIns = StandIns()

    override fun before() {
        // Port 0 lets the system pick free ports. The endpoints are therefore read only after
        // `start`.
        System.setProperty("standins.content.port", "0")
        System.setProperty("standins.realtime.port", "0")
        standIns.start()
        // Init comes after `start` because the endpoints are known only then. Each test gets a new
        // temporary Apollo directory, so no cache carries over.
        AppXClientConfig.init(
            standIns.contentEndpoint(), standIns.realtimeEndpoint(),
            Files.createTempDirectory("apollo").toString(), "radio10gold"
        )
    }

    override fun after() {
        // Subscriptions are dropped before the client closes.
        WebSocketManager.removeAllSubscriptionsOnTabSwitch()
        WebSocketManager.client?.close()
        // Clearing the client makes the next test's init build a new one.
        WebSocketManager.client = null
        standIns.stop()
        // The port properties are cleared so they do not leak into later tests.
        System.clearProperty("standins.content.port")
        System.clearProperty("standins.realtime.port")
    }
}
