/*
 * Keeps one shared WebSocket client for the realtime endpoint derived from AppXClientConfig, with
 * the auth header and payload packed into the URL. Incoming DATA messages become PlayoutModel or
 * ScheduleModel values pushed into the subject registered under the message id. connect() builds
 * and starts a client only when none exists, and its callbacks send the init message and re-send
 * stored subscriptions. scheduleReconnect() closes and drops the client, then runs ReconnectTask
 * after reconnectDelayMs, which calls connect() again. All state lives in this object and is
 * shared by the socket callbacks, the reconnect thread and callers.
 */
package com.drarerex.android.repositories.util

import android.annotation.SuppressLint
import android.util.Log
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.writeAny
import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.models.aws_subscription.AWSMessage
import com.drarerex.android.repositories.models.aws_subscription.AWSMessageType
import com.drarerex.android.repositories.models.aws_subscription.AWSSubscriptionUnsubscribe
import com.drarerex.android.repositories.models.aws_subscription.AWSInitConnection
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.PlayoutItem
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.TrackModel

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLParameters

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.protocols.Protocol

internal object WebSocketManager {
    /**
     * Set true by scheduleReconnect. Cleared by onOpen, onError and ReconnectTask. While true,
     * scheduleReconnect returns at once, so only one reconnect is queued.
     */
    var connecting: Boolean = false

    /**
     * DATA messages are routed by their id to the subject stored here. They are cast unchecked to
     * a PlayoutModel or ScheduleModel subject depending on which event the payload carries.
     */
    internal val subscriptions: MutableMap<String, Subject<*>> = mutableMapOf()

    /**
     * While this is non-null, connect() does nothing. scheduleReconnect sets it to null so the
     * next connect() builds a fresh client.
     */
    var client: WebSocketClient? = null
    /**
     * Each string here is sent as-is as a text frame on every open. The last one is also re-sent
     * when a message mentions connectionTimeoutMs.
     */
    internal val activeSubscriptions = mutableListOf<String>()
    internal val pendingOperations = mutableMapOf<String?, MutableList<String>>()

    /**
     * Reset to 5000 on every successful open. It is doubled by ReconnectTask after a failed
     * attempt.
     */
    var reconnectDelayMs = 5000L
    val maxReconnectDelayMs = 30000L
    /**
     * When true, scheduleReconnect returns without closing the client or scheduling anything.
     */
    var shutdown = false

    /**
     * Starts as false. onOpen emits false and onError emits true, and new subscribers get the
     * latest value replayed.
     */
    val connectionState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun connect() {
        // A second call while a client exists, open or not, is a no-op.
        if (client != null) {
            return
        }

        val hostUrl = AppXClientConfig.awsEndpointString.removePrefix("https://").removeSuffix("/graphql")
        val authHeader = mapOf(
            "host" to hostUrl,
            "x-api-key" to AppXClientConfig.grapqhlAPIKey,
            "profile" to AppXClientConfig.profileString
        )

        val realTimeUrl = AppXClientConfig.awsEndpointString.replace("appsync-api", "appsync-realtime-api", false)
        val payload = emptyMap<String, String>()
        val encodedUrl = realTimeUrl.replace("https://", "wss://", false)
        // The map is written as JSON into an in-memory okio Buffer, then read back as a UTF-8
        // string.
        val encodedAuthHeader = okio.Buffer().also { header ->
            BufferedSinkJsonWriter(header).writeAny(authHeader)
        }.readUtf8()

        // The empty map serialises to an empty JSON object.
        val encodedPayload = okio.Buffer().also { buffer ->
            BufferedSinkJsonWriter(buffer).writeAny(payload)
        }.readUtf8()

        val authUrl = buildString {
            append(encodedUrl)
            append(
                mapOf(
                    "header" to encodedAuthHeader,
                    "payload" to encodedPayload
                ).entries.foldIndexed("") { index, acc, (key, value) ->
                    val prefix = if (index == 0) { if (encodedUrl.contains("?")) "&" else "?" } else "&"

                    "$acc$prefix${key.encodeUrl()}=${value.encodeUrl()}"
                }
            )
        }

        val uri = URI.create(authUrl)
        // No extensions are offered, and "graphql-ws" is the only subprotocol requested in the
        // handshake.
        val graphqlWSDraft = Draft_6455(
            emptyList(),
            listOf(
                Protocol("graphql-ws")
            )
        )

        client = object : WebSocketClient(
            uri,
            graphqlWSDraft
        ) {
            // Clears the reconnect state before anything is sent, so a later failure can schedule
            // a new attempt with the base delay.
            override fun onOpen(handshakeData: ServerHandshake?) {
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.i("AppXRepository", "WebSocket connection opened.")
                }

                connecting = false
                reconnectDelayMs = 5000L
                connectionState.onNext(false)

                // Only a 101 (switching protocols) handshake triggers the connection-init message.
                // Any other status, or a null handshake, is just logged, but re-subscribing below
                // still runs.
                when (handshakeData?.httpStatus?.toInt()) {
                    101 -> {
                        if (DebugFlags.LoggingFlags.enabled) {
                            Log.i("AppXRepository", "Initiating the connection.")
                        }

                        val obj = AWSInitConnection(
                            type = AWSMessageType.CONNECTION_INITIATE
                        )

                        client?.let {
                            it.send(AppXClientConfig.json.encodeToString(obj))
                        }
                    }
                    else -> {
                        if (DebugFlags.LoggingFlags.enabled) {
                            Log.e("AppXRepository", "WebSocket connection wasn't upgraded. | $handshakeData")
                        }
                    }
                }

                if (DebugFlags.LoggingFlags.enabled) {
                    Log.i("AppXRepository", "Re-subscribing to all active subscriptions...")
                }

                // Each send failure is caught and logged on its own, so one bad entry does not
                // stop the rest from being sent.
                activeSubscriptions.forEach { subscriptionId ->
                    try {
                        client?.send(subscriptionId)
                    } catch (e: Exception) {
                        if (DebugFlags.LoggingFlags.enabled) {
                            Log.e("AppXRepository", "Failed to re-subscribe: $e")
                        }
                    }
                }
            }

            override fun onMessage(message: String?) {
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.i("AppXRepository", "MESSAGE ID {$message}")
                }

                // This is a plain substring test on the raw text, done before decoding. Any
                // exception from the resend is swallowed.
                if (message?.contains("connectionTimeoutMs") == true) {
                    try {
                        this@WebSocketManager.activeSubscriptions.lastOrNull()?.let {
                            client?.send(it)
                        }
                    } catch (e: Exception) {
                        // A failed resend is ignored; the message is still handled below
                    }
                }

                if (message != null) {
                    // A malformed or unknown message makes decodeFromString throw, and nothing in
                    // this method catches it.
                    val awsMessage = AppXClientConfig.json.decodeFromString<AWSMessage>(message)

                    when (awsMessage.type) {
                        AWSMessageType.CONNECTION_ACKNOWLEDGE -> {
                            awsMessage.payload?.connectionTimeoutMs?.let {
                                // The server value is in milliseconds and this property takes
                                // seconds, so 300000 becomes 300. Integer division also turns 1500
                                // into 1.
                                client?.connectionLostTimeout = (it / 1000).toInt()
                            }
                        }
                        AWSMessageType.START -> {
                            if (DebugFlags.LoggingFlags.enabled) {
                                Log.i("AppXRepository", "MESSAGE ID {${awsMessage.id}}")
                            }
                        }
                        AWSMessageType.DATA -> {
                            val messagePayload = awsMessage.payload

                            if (messagePayload == null) {
                                if (DebugFlags.LoggingFlags.enabled) {
                                    Log.e("AppXRepository", "Payload data was null.")
                                }
                            } else {
                                // A playout delivered to an observer skips the schedule conversion
                                run converting@{
                                    val data = messagePayload.data

                                    // Only the first playout is used. Its track images get an
                                    // empty id, and the item keeps only its title.
                                    data?.playoutEvent?.let { playoutEvent ->
                                        playoutEvent.getPlayouts?.playouts?.firstOrNull()?.let {
                                            val track = it.track?.let { track ->
                                                TrackModel(
                                                    track.id, track.artistName, track.title,
                                                    track.images.map { image ->
                                                        ImageModel("", image.imageType.toImageType(), image.uri)
                                                    }
                                                )
                                            }
                                            val show = it.item?.let { item ->
                                                PlayoutItem(
                                                    title = item.title
                                                )
                                            }

                                            PlayoutModel(
                                                contentId = it.id,
                                                track = track,
                                                broadcastDate = it.broadcastDate,
                                                item = show,
                                                playoutType = it.playoutType
                                            )
                                        }?.let {
                                            // The value is pushed only when the subject for this
                                            // id has observers. If it is pushed, the schedule
                                            // block below is skipped. With no observers, nothing
                                            // is emitted and the schedule block still runs.
                                            if (subscriptions[awsMessage.id]?.hasObservers() == true) {
                                                (subscriptions[awsMessage.id] as Subject<PlayoutModel>?)?.onNext(
                                                    it
                                                )
                                                return@converting
                                            }
                                        } ?: run {
                                            // This logs only when the chain above yields null, for
                                            // example when the playout list is missing or empty.
                                            // An observer-less subject yields Unit and does not
                                            // log.
                                            if (DebugFlags.LoggingFlags.enabled) {
                                                Log.e("AppXRepository", "Failed to convert AWS model to Apollo.")
                                            }
                                        }
                                    }

                                    // ScheduleModel is built whenever a schedule is present. A
                                    // missing show leaves show null instead of dropping the event,
                                    // and the lists and station fields of ShowModel start empty or
                                    // null.
                                    data?.scheduleEvent?.let { scheduleEvent ->
                                        scheduleEvent.schedule?.let { scheduleItem ->
                                            scheduleItem.show?.let { showItem ->
                                                ShowModel(
                                                    id = showItem.id,
                                                    type = GraphModelType.SHOW,
                                                    title = showItem.title,
                                                    slug = showItem.slug,
                                                    media = listOf(),
                                                    images = showItem.images.map { imageItem ->
                                                        ImageModel(
                                                            id = imageItem.id,
                                                            type = imageItem.imageType.toImageType(),
                                                            url = imageItem.uri
                                                        )
                                                    },
                                                    configs = listOf(),
                                                    userPreference = null,
                                                    startTime = showItem.startTime,
                                                    endTime = showItem.endTime,
                                                    broadcastStartDate = showItem.broadcastStartDate,
                                                    broadcastEndDate = showItem.broadcastEndDate,
                                                    playout = mutableListOf(),
                                                    schedule = mutableListOf(),
                                                    stationSlug = null,
                                                    stationTitle = null,
                                                    externalEmbed = null
                                                )
                                            }.let {
                                                ScheduleModel(
                                                    id = scheduleItem.id,
                                                    broadcastStartDate = scheduleItem.broadcastStartDate,
                                                    broadcastEndDate = scheduleItem.broadcastEndDate,
                                                    show = it
                                                )
                                            }
                                        }?.let {
                                            if (subscriptions[awsMessage.id]?.hasObservers() == true) {
                                                (subscriptions[awsMessage.id] as Subject<ScheduleModel>?)?.onNext(
                                                    it
                                                )
                                            }
                                        } ?: run {
                                            // This runs only when scheduleEvent has no schedule.
                                            if (DebugFlags.LoggingFlags.enabled) {
                                                Log.e("AppXRepository", "Failed to convert AWS model to Apollo.")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
            }

            // Only logs. The connecting flag, client and connectionState are left as they are
            // here.
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.i("AppXRepository", "WebSocket connection closed")
                }
            }

            override fun onError(ex: Exception?) {
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.e("AppXRepository", "WebSocket connection error: $ex")
                }

                // Clearing the flag lets a later scheduleReconnect go ahead after this error.
                connecting = false

                connectionState.onNext(true)
            }

            @SuppressLint("NewApi")
            override fun onSetSSLParameters(sslParameters: SSLParameters?) {
                // Calls the library's default SSL setup. If a method it needs is missing at
                // runtime, the NoSuchMethodError is dropped and the connection carries on with the
                // parameters unchanged.
                try {
                    super.onSetSSLParameters(sslParameters)
                } catch (_: NoSuchMethodError) {}
            }

        }.apply {
            // The lost-connection check starts at 10 seconds until a CONNECTION_ACKNOWLEDGE with
            // connectionTimeoutMs replaces it.
            connectionLostTimeout = 10
        }

        // WebSocketClient.connect() starts the connection on its own thread and returns at once.
        // The callbacks above fire later on that thread.
        client?.connect()
    }

    /**
     * Sends stop for every subscription and forgets them all, so nothing is re-subscribed on the
     * next open and no DATA reaches the previous tab's subjects.
     */
    fun removeAllSubscriptionsOnTabSwitch() {
        // This walks the ids in subscriptions, not the strings in activeSubscriptions. A failed
        // stop for one id does not stop the loop.
        subscriptions.keys.forEach { id ->
            try {
                client?.send(AppXClientConfig.json.encodeToString(AWSSubscriptionUnsubscribe(id, AWSMessageType.STOP)))
            } catch (e: Exception) {
                // Not connected: the server has no subscription to stop
            }
        }
        // All three collections are emptied together, so onOpen has nothing left to re-send and
        // DATA for the old ids finds no subject.
        subscriptions.clear()
        activeSubscriptions.clear()
        pendingOperations.clear()
    }

    fun scheduleReconnect() {
        if (shutdown) {
            return
        }

        if (connecting) {
            return
        }

        connecting = true

        // closeBlocking waits for the close to finish before the reference is dropped.
        client?.let { client ->
            client.closeBlocking()
        }

        // Without this reset, connect() would return early and ReconnectTask would never open a
        // new socket.
        client = null

        // A new executor is created per reconnect and shut down once its delayed task has run.
        val singleExecutor = Executors.newSingleThreadScheduledExecutor()
        // The attempt runs reconnectDelayMs later, on the executor's own thread.
        singleExecutor.schedule(ReconnectTask(), reconnectDelayMs, TimeUnit.MILLISECONDS)
        // shutdown() lets a task that is already scheduled still run, and accepts no new ones, so
        // the single reconnect still fires.
        singleExecutor.shutdown()
    }
}
