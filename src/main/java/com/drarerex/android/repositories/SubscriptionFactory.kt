/*
 * Creates a WebSocket subscription for playout or schedule events of a slug. A fresh
 * BehaviorSubject is registered in WebSocketManager.subscriptions under a random id, which is also
 * recorded under the slug in pendingOperations and used as the start message's id. The encoded
 * message is added to activeSubscriptions and sent at once if a client exists; the socket connect
 * happens later, when the returned observable is subscribed. AppXClientConfig.init must have run
 * first, since the endpoint and key are lateinit.
 */
package com.drarerex.android.repositories

import android.util.Log
import com.drarerex.android.repositories.models.aws_subscription.AWSMessageType
import com.drarerex.android.repositories.models.aws_subscription.AWSSubscription
import com.drarerex.android.repositories.models.aws_subscription.AWSSubscriptionPayload
import com.drarerex.android.repositories.models.aws_subscription.AWSSubscriptionPayloadExtensions
import com.drarerex.android.repositories.models.aws_subscription.AWSSubscriptionPayloadExtensionsAuthorization
import com.drarerex.android.repositories.util.SubscriptionType
import com.drarerex.android.repositories.util.WebSocketManager
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

object SubscriptionFactory {
    fun createSubscription(slug: String?, type: SubscriptionType, profile: String?): Observable<Any> {
        // Builds a WebSocket subscription request and the subject that receives its events
        val subject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Any>()
        val key = UUID.randomUUID().toString()
        // Store subject in subscriptions map
        WebSocketManager.subscriptions[key] = subject
        // Record the subscription id under its slug
        val queued = WebSocketManager.pendingOperations[slug] ?: mutableListOf("")
        queued.add(key)
        WebSocketManager.pendingOperations[slug] = queued

        // PLAYOUT uses playoutEvent with slug only; every other type uses scheduleEvent with slug
        // and profile. The ${'$'} template yields a literal dollar, so the GraphQL variables are
        // not interpolated, while $slug and $profile inside variables are.
        val query =
            if (type == SubscriptionType.PLAYOUT) {
                """{"query":"subscription (${'$'}slug:String!){ playoutEvent(slug: ${'$'}slug){ getPlayouts{ playouts{ id broadcastDate item{ id type title } durationMilliseconds playoutType currentlyPlaying track{ id artistName title images { id imageType uri } } } } } }","variables":{"slug":"$slug"}}"""
            } else {
                """{"query":"subscription(${'$'}slug: String!, ${'$'}profile: String!) { scheduleEvent(slug:${'$'}slug, profile:${'$'}profile) { slug schedule { id broadcastStartDate broadcastEndDate show { id type title images { id imageType uri } media { id source uri } startTime endTime slug broadcastStartDate broadcastEndDate } } } }", "variables":{"slug":"$slug","profile": "$profile"}}"""
            }
        val subscriptionPayload =
            AWSSubscription(
                id = key,
                type = AWSMessageType.START,
                payload =
                    AWSSubscriptionPayload(
                        data = query,
                        extensions = AWSSubscriptionPayloadExtensions(

                            AWSSubscriptionPayloadExtensionsAuthorization(
                                host = AppXClientConfig.awsEndpointString.removePrefix(
                                    "https://"
                                ).removeSuffix("/graphql"),
                                xApiKey = AppXClientConfig.grapqhlAPIKey,
                            )
                        )
                    )
            )

        val msg = AppXClientConfig.json.encodeToString(AWSSubscription.serializer(), subscriptionPayload)
        if (BuildConfig.DEBUG) Log.i("AppXRepository", "Sending subscription request: $key")
        // Remember the request in activeSubscriptions
        WebSocketManager.activeSubscriptions.add(msg)
        // Send now if a client exists; send failures are ignored
        try {
            WebSocketManager.client?.send(msg)
        } catch (e: Exception) {
        }
        // The BehaviorSubject hands each new subscriber the latest event.
        return subject
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .doOnSubscribe(SubscribeLogAction)
    }
}
