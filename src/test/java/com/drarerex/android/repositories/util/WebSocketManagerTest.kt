package com.drarerex.android.repositories.util

import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.repositories.SubscriptionFactory
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.aws_subscription.AWSInitConnection
import com.drarerex.android.repositories.models.aws_subscription.AWSMessage
import com.drarerex.android.repositories.models.aws_subscription.AWSMessageType
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.stubs.server.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Runs under Robolectric so that the Android framework classes used along the way exist on the
 * JVM.
 */
@RunWith(RobolectricTestRunner::class)
class WebSocketManagerTest {

    @Test
    fun subscribesToAStationsPlayoutsAndScheduleThroughTheSocket() {
        // These are set before StandIns is built and started, and cleared in finally so that later
        // tests in the same JVM don't inherit them.
        System.setProperty("standins.content.port", "0")
        System.setProperty("standins.realtime.port", "0")
        val standIns = StandIns()
        try {
            standIns.start()
            // Each run gets a fresh temporary directory, so nothing stored by an earlier run is
            // picked up.
            AppXClientConfig.init(
                standIns.contentEndpoint(), standIns.realtimeEndpoint(),
                Files.createTempDirectory("apollo").toString(), "radio10gold"
            )

            // The first push is the next playout, one playout delay (15 s) after subscribing.
            val playout = SubscriptionFactory.createSubscription("radio-10-gold", SubscriptionType.PLAYOUT, "radio10gold")
                .timeout(30, TimeUnit.SECONDS)
                .blockingFirst() as PlayoutModel

            // blockingFirst waits for the first emission only; the 30 s timeout leaves room for
            // the 15 s delay, and a later push fails the test with a timeout.
            assertEquals("playout-radio-10-gold-next-1", playout.id)
            assertEquals("track", playout.playoutType)
            assertEquals("De Gouden Ochtend", playout.item?.title)
            assertEquals("Queen", playout.track?.artistName)
            assertEquals("Radio Ga Ga", playout.track?.title)
            // single() also checks that the track has exactly one image: it throws on none or on
            // several.
            assertEquals(ImageType.IMAGE, playout.track?.images?.single()?.type)
            // The port is read back from standIns.contentPort() because the property asked for 0,
            // not a fixed number.
            assertEquals(
                "http://127.0.0.1:${standIns.contentPort()}/images/track-radio-10-gold-next-1-image.png",
                playout.track?.images?.single()?.url
            )

            // The show on air now comes through the schedule subscription on the same socket.
            val schedule = SubscriptionFactory.createSubscription("radio-10-gold", SubscriptionType.SCHEDULE, "radio10gold")
                .timeout(20, TimeUnit.SECONDS)
                .blockingFirst() as ScheduleModel
            assertEquals("schedule-radio-10-gold-1", schedule.id)
            // The show title matches the playout's item title checked above, both De Gouden
            // Ochtend.
            assertEquals("De Gouden Ochtend", schedule.show?.title)
        } finally {
            // Subscriptions go first, then the socket is closed and waited on. Setting client to
            // null means no later test finds this closed client. Only after that are the servers
            // stopped.
            WebSocketManager.removeAllSubscriptionsOnTabSwitch()
            WebSocketManager.client?.closeBlocking()
            WebSocketManager.client = null
            standIns.stop()
            System.clearProperty("standins.content.port")
            System.clearProperty("standins.realtime.port")
        }
    }

    @Test
    fun messagesUseTheProtocolsWireNames() {
        // Using the app's own Json instance means its real serializer settings are what gets
        // tested.
        val json = AppXClientConfig.json
        // The exact string comparison also fixes key order and spacing, and shows that only type
        // is written.
        assertEquals(
            """{"type":"connection_init"}""",
            json.encodeToString(AWSInitConnection.serializer(), AWSInitConnection(AWSMessageType.CONNECTION_INITIATE))
        )
        // Each wire name is wrapped in a minimal message with id 1 and decoded, in the same order
        // as the expected list, so ka must map to KEEP_ALIVE.
        val types = listOf("connection_ack", "ka", "start_ack", "data", "complete", "error")
            .map { json.decodeFromString(AWSMessage.serializer(), """{"id":"1","type":"$it"}""").type }
        assertEquals(
            listOf(
                AWSMessageType.CONNECTION_ACKNOWLEDGE, AWSMessageType.KEEP_ALIVE, AWSMessageType.START_ACKNOWLEDGE,
                AWSMessageType.DATA, AWSMessageType.COMPLETE, AWSMessageType.ERROR
            ),
            types
        )

        // An error carries "errors", which the payload model skips; an unknown type decodes as null.
        val error = json.decodeFromString(
            AWSMessage.serializer(),
            """{"id":"1","type":"error","payload":{"errors":[{"errorType":"x","message":"y"}]}}"""
        )
        assertNull(error.payload?.data)
        // This message also omits id, which decoding accepts.
        assertNull(json.decodeFromString(AWSMessage.serializer(), """{"type":"other"}""").type)

        // A data message names its playouts getPlayouts and its images imageType and uri.
        val data = json.decodeFromString(
            AWSMessage.serializer(),
            """{"id":"1","type":"data","payload":{"data":{"playoutEvent":{"getPlayouts":{"playouts":[
              {"id":"p","broadcastDate":"d","playoutType":"track","currentlyPlaying":true,
               "track":{"id":"t","images":[{"id":"i","imageType":"logoWhite","uri":"u"}]}}]}}}}}"""
        )
        // Each !! fails the test with a NullPointerException at whichever level the JSON left
        // empty, from payload down to track.
        val image = data.payload!!.data!!.playoutEvent!!.getPlayouts!!.playouts.single().track!!.images.single()
        // The raw string logoWhite becomes ImageType.LOGOWHITE only through toImageType();
        // imageType itself holds the wire string.
        assertEquals(ImageType.LOGOWHITE, image.imageType.toImageType())
        assertEquals("u", image.uri)
        // An unrecognised name gives null rather than throwing, so callers get no image type to
        // work with.
        assertTrue("unknown".toImageType() == null)
    }
}
