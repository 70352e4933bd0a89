/*
 * Receives JSON messages from a web view's JavaScript, parses each one on the computation
 * scheduler into an embed-player model, and applies it to the player. Play and pause event types
 * become connection-state changes on the player controls, and any reported position is stored. A
 * repeated event type is ignored. appxPlayerManager must be set before the first typed message
 * arrives. After dispose, later subscriptions are disposed as soon as they are added, so their
 * messages may go unprocessed.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import android.content.Context
import android.webkit.JavascriptInterface
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.model.EmbedPlayerModel
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressTracker
import com.drarerex.android.radio10gold.constants.ExternalEmbed.EventType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

class VodcastSyncHandler(
    private val context: Context,
) {

    lateinit var appxPlayerManager: PlayerControls
    var progressManager: ProgressTracker? = null
    /**
     * Null until the first message that carries a position; holds the value after toInt().
     */
    var playbackPosition: Int? = null
    /**
     * Every event type is stored, not only play and pause, so the sequence play, seek, play sends
     * PLAYING twice.
     */
    var lastEventType: String? = null

    private val disposables = CompositeDisposable()

    /**
     * ignoreUnknownKeys lets extra fields in the embed's messages through, and isLenient accepts
     * relaxed JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun applyEventType(type: String) {
        if (lastEventType == type) return
        if (type == EventType.PLAY.value) {
            Timber.d("PlayerVodcastSyncHandler: playing")
            appxPlayerManager.onConnectionStateChanged(AppXConnectPlayState.PLAYING, null)
        }
        else if (type == EventType.PAUSE.value) {
            Timber.d("PlayerVodcastSyncHandler: pausing")
            appxPlayerManager.onConnectionStateChanged(AppXConnectPlayState.PAUSED, null)
        }
        lastEventType = type
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        // Malformed JSON reaches the error callback and is only logged, so nothing is thrown back
        // to the web view.
        val subscribe = Observable.just(json)
            .subscribeOn(Schedulers.computation())
            .map { message ->
                this.json.decodeFromString<EmbedPlayerModel>(message).embedPlayer
            }
            .subscribe({
                // Type and position are applied independently, so a message may carry either one.
                it.type?.let { applyEventType(it) }
                it.event?.position?.let {
                    val position = it.toInt()
                    if (playbackPosition != position) {
                        playbackPosition = position
                    }
                }
            }, {
                Timber.d("PlayerVodcastSyncHandler Error: ${it.message}")
            })

        disposables.add(subscribe)
    }

    /** Stops the parsing of messages still under way (the web view calls it when it closes). */
    fun dispose() = disposables.dispose()
}
