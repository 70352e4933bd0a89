/*
 * Runs the media browser service that lets media controllers and car browsers drive the app's
 * player. A media session is created whose callback turns transport commands (play, pause, skip,
 * seek, search, custom skips) into calls on the player controls, and the player's connection state
 * stream is mapped back into session playback states. Browse requests are answered from the auto
 * media manager, and a stream of notifications decides whether the service stays in the
 * foreground. stateBuilder, stateCode and currentPositionMs are shared and rewritten by both the
 * session callbacks and the Rx subscriptions made in onCreate. The companion's serviceActive flag
 * gates starts and is cleared in onDestroy, so onCreate must run before any callback or browse
 * call uses the lateinit managers.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.NetworkMonitor
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.AnalyticsListener
import com.drarerex.android.radio10gold.businesslogic.v2.auto.AutoMediaManager
import com.drarerex.android.radio10gold.businesslogic.v2.notification.NotificationController
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import com.drarerex.android.radio10gold.R
import timber.log.Timber

/**
 * All managers are filled in onCreate from the app component; the session callback and browse
 * methods use them directly, so they rely on onCreate having run first.
 */
class AppXPlayerService : MediaBrowserServiceCompat(), Loggable {
    override val logTag = "AppXPlayerService"

    /**
     * Last known position in milliseconds, written by the seek and seek-position subscriptions as
     * seconds × 1000 (12 s gives 12000). It is read when a PAUSED state is built, and when a
     * PLAYING state is built for a clip.
     */
    var currentPositionMs = 0L

    lateinit var appXPlayerManager: PlayerControls
    lateinit var appXPlayerAnalyticsManager: AnalyticsListener
    lateinit var appXAudioManager: AudioManager2
    lateinit var appXNotificationManager: NotificationController
    lateinit var autoMediaManager: AutoMediaManager
    
    lateinit var networkChangeRepository: NetworkMonitor
    
    /**
     * Read only for the on_boarding_complete flag, which decides whether browse calls clear the
     * error state and whether onCreate loads remote config.
     */
    lateinit var sharedPreferences: SharedPreferences

    lateinit var navigationManager: MainEventBus

    /**
     * Created in setupMediaSession, then released and set to null in onDestroy; almost every use
     * goes through ?., so those calls do nothing once it is null.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Shared builder: refreshPlaybackState swaps in a fresh one that holds only actions, the
     * connection state subscription sets a state on it and publishes it, and
     * updatePlaybackPosition sets a position on it and publishes it.
     */
    private var stateBuilder: PlaybackStateCompat.Builder? = null
    /**
     * Action mask used by setupMediaSession and updatePlaybackPosition. refreshPlaybackState
     * overwrites it with the clip set (rewind, fast forward and seek added, stop dropped) when a
     * clip is current, and nothing sets it back afterwards.
     */
    private var stateCode: Long =
        PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_PLAY

    /**
     * Holds the Rx subscriptions made in onCreate and is disposed once in onDestroy; a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private val disposables = CompositeDisposable()

    /**
     * The ids of these custom actions are the strings matched in onCustomAction. They are added
     * only in setupMediaSession and in the clip branch of refreshPlaybackState.
     */
    private val skipBackwardAction: PlaybackStateCompat.CustomAction
    private val skipForwardAction: PlaybackStateCompat.CustomAction

    init {
        skipBackwardAction = PlaybackStateCompat.CustomAction.Builder(
            "ACTION_SKIP_BACKWARD", "Action 1",
            R.drawable.ic_skip_backwards
        ).build()

        skipForwardAction = PlaybackStateCompat.CustomAction.Builder(
            "ACTION_SKIP_FORWARD", "Action 2",
            R.drawable.ic_skip_forwards
        ).build()
    }

    /**
     * Every client gets the same root "/". The extras are the standard content style keys, with
     * both the browsable and the playable hint set to 1.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot {
        val extras = Bundle()
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        return MediaBrowserServiceCompat.BrowserRoot(
            "/", extras
        )
    }

    /**
     * Besides listing children, this resets the session state as a side effect. When nothing is
     * playing or loading and onboarding is done, the error is cleared to STATE_NONE. When offline,
     * the no-internet error is published; that check runs second, so it wins when both apply. The
     * list comes from autoMediaManager, or is empty if it was never assigned.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        log("onLoadChildren $parentId size ${autoMediaManager.getChildren(parentId).size}")
        val isPlaying = appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.PLAYING
        val isLoading = appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.LOADING
        if (!isPlaying && !isLoading) {
            if (sharedPreferences.getBoolean("on_boarding_complete", false)) {
                updatePlaybackError(null)
            }
        }
        if (!networkChangeRepository.isConnected) {
            updatePlaybackError(getString(R.string.noInternetTryAgain))
        }
        result.sendResult(
            if (::autoMediaManager.isInitialized) {
                autoMediaManager.getChildren(parentId).toMutableList()
            } else {
                ArrayList()
            }
        )
    }

    /**
     * Replaces stateBuilder with one that holds actions only and does not publish it; the next
     * connection state event or position update sets a state on it and publishes. A clip gets the
     * seek-style actions plus both custom skip actions. Other items offer previous or next only
     * where the playout status allows it: hasPrevious=true and hasNext=false gives play/pause,
     * pause, previous, stop and play. A missing playout status counts as having neither.
     */
    private fun refreshPlaybackState() {
        val hasNext = appXPlayerManager.playoutStatusSubject.value?.hasNext ?: false
        val hasPrevious = appXPlayerManager.playoutStatusSubject.value?.hasPrevious ?: false

        stateBuilder = PlaybackStateCompat.Builder()

        if (appXPlayerManager.currentItem is ClipModel) {
            stateCode =
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_PLAY
            stateBuilder?.setActions(stateCode)
            stateBuilder?.addCustomAction(skipBackwardAction)
            stateBuilder?.addCustomAction(skipForwardAction)

        } else {
            // The four conditions are mutually exclusive, so exactly one setActions call runs for
            // a non-clip item.
            if (hasPrevious && hasNext) {
                stateBuilder?.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY
                )
            }
            if (hasPrevious && !hasNext) {
                stateBuilder?.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY
                )
            }
            if (hasNext && !hasPrevious) {
                stateBuilder?.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY
                )
            }
            if (!hasNext && !hasPrevious) {
                stateBuilder?.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY
                )
            }
        }
    }

    /**
     * Publishes a new state with no actions and position 0, bypassing stateBuilder. Null or empty
     * text clears the state to STATE_NONE; any other text becomes STATE_ERROR with that text as
     * the message. Nothing happens while the session is null.
     */
    private fun updatePlaybackError(error: String?) {
        if (error.isNullOrEmpty()) {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
                .build()
            mediaSession?.setPlaybackState(playbackState)
        } else {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_ERROR, 0, 0f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED, error)
                .build()
            mediaSession?.setPlaybackState(playbackState)
        }
    }

    // Reports a voice search without result once the player UI has been reset.
    class StationNotFoundTask(
        private val service: AppXPlayerService,
        private val station: String?
    ) : TimerTask() {
        /**
         * Runs on the Timer's own background thread, not on the main thread.
         */
        override fun run() {
            service.updatePlaybackError("Station $station is not found")

        }
    }

    /**
     * An inner class so it can reach the service's managers. It is registered in setupMediaSession
     * from onCreate with a null handler, so callbacks arrive on the main thread.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        /**
         * Ignored when nothing is loaded; play is only requested when a current item exists.
         */
        override fun onPlay() {
            log("onPlay.", Log.INFO)
            if (appXPlayerManager.currentItem != null) {
                appXPlayerManager.play()
            }

        }

        override fun onPause() {
            log("onPause.", Log.INFO)
            appXPlayerManager.pause()
        }

        /**
         * The media id is expected as stationId|root, e.g. "42|news" selects station "42" among
         * the playable items of root "news". Nothing happens for a null id or an unknown station.
         */
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            log("onPlayFromMediaId.", Log.INFO)
            if (mediaId != null) {
                val c = mediaId.split("|")
                val currentStationId = c[0]
                val root = c[1]
                // A root's podcasts are browsable folders beside its stations; only the playable
                // items are queued.
                val stations = autoMediaManager.modelsByRoot[root]?.filter { it.type != GraphModelType.PODCAST } ?: ArrayList()
                val currentStation =
                    stations.find { it.id == currentStationId }
                if (currentStation != null) {

                    // The player is stopped before the new list is loaded. It then moves to the
                    // chosen index (the third item gives 2) and plays, and the actions are rebuilt
                    // afterwards so they match the new playout.
                    appXPlayerManager.stop()
                    appXPlayerManager.playFromMediaUri(currentStation, stations)

                    val index = stations.indexOf(currentStation)
                    appXPlayerManager.skipTo(index)

                    appXPlayerManager.collection?.slug
                    appXPlayerManager.play()
                    refreshPlaybackState()
                    // Reports the choice with the group title found from the full media id, the
                    // index within the filtered list, and the station's progress.
                    autoMediaManager.sendEvent(
                        autoMediaManager.findGroupTitle(mediaId),
                        index,
                        currentStation,
                        currentStation.currentProgress(),
                    )
                }
            }
        }

        /**
         * Picks the first non-podcast item, across all roots in the map's iteration order, whose
         * title contains the query ignoring case. A title found in several roots resolves to the
         * earliest. Unlike the media id path, the player is not stopped before the new list is
         * loaded.
         */
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            log("onPlayFromSearch $query", Log.INFO)

            if (query != null) {
                val station = autoMediaManager.modelsByRoot.entries
                    .asSequence()
                    .flatMap { it.value.asSequence() }
                    .filter { it.type != GraphModelType.PODCAST }
                    .firstOrNull { it.title?.lowercase()?.contains(query.lowercase()) == true }
                if (station != null) {
                    log("getGenericModelByTitle", Log.INFO)
                    // Throws NoSuchElementException if no group holds the slug. When a slug
                    // appears in several groups, the last one wins; its podcasts are not queued.
                    val group = autoMediaManager.modelsByRoot.entries.last {
                        it.value.any { cn ->
                            cn.slug == station.slug
                        }
                    }.value.filter { it.type != GraphModelType.PODCAST }

                    appXPlayerManager.playFromMediaUri(station, group)
                    val index = group.indexOf(station)
                    appXPlayerManager.skipTo(index)
                    appXPlayerManager.collection?.slug
                    appXPlayerManager.play()
                    refreshPlaybackState()
                } else {
                    // With no match, the player is stopped and given an empty collection, the
                    // app's bottom sheet is collapsed and a refresh is sent. Only 1500 ms later is
                    // the not-found error put on the session, so it shows after that reset.
                    appXPlayerManager.stop()
                    appXPlayerManager.setPlayout(AppXActiveCollection(
                        ClipCollectionModel(null, null, null, emptyList(), false),
                        null
                    ))
                    navigationManager.bottomSheetStates.onNext(PlayerBottomSheetBehaviour.COLLAPSED)
                    navigationManager.refreshClicks.onNext(Unit)
                    Timer().schedule(StationNotFoundTask(this@AppXPlayerService, query), 1500L)
                }
            }
        }

        /**
         * Acts only when the playout reports a previous item. Afterwards the connection state is
         * re-emitted as STOPPED if it was stopped, and as PAUSED in every other case, including
         * playing. That emission makes the onCreate subscription publish a new session state.
         */
        override fun onSkipToPrevious() {
            log("onSkipToPrevious.", Log.INFO)
            val hasPrevious = appXPlayerManager.playoutStatusSubject.value?.hasPrevious
            if (hasPrevious == true) {
                appXPlayerManager.previous()
                if (appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.STOPPED) {
                    appXPlayerManager.connectionStateSubject.onNext(AppXConnectPlayState.STOPPED to null)
                } else {
                    appXPlayerManager.connectionStateSubject.onNext(AppXConnectPlayState.PAUSED to null)
                }
                refreshPlaybackState()
            }
        }

        /**
         * Unlike onSkipToPrevious, a PLAYING or LOADING state is left as it is after moving. A
         * missing playout status (null) skips the move but still rebuilds the actions; only an
         * explicit false returns early.
         */
        override fun onSkipToNext() {
            log("onSkipToNext.", Log.INFO)
            val hasNext = appXPlayerManager.playoutStatusSubject.value?.hasNext
            if (hasNext == false) {
                return
            }
            if (hasNext == true) {
                // Moves to the next item and sends the next event.
                appXPlayerManager.next(hasNext)
                if (appXPlayerManager.connectionStateSubject.value?.first != AppXConnectPlayState.PLAYING
                    && appXPlayerManager.connectionStateSubject.value?.first != AppXConnectPlayState.LOADING) {
                    if (appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.STOPPED) {
                        appXPlayerManager.connectionStateSubject.onNext(AppXConnectPlayState.STOPPED to null)
                    } else {
                        appXPlayerManager.connectionStateSubject.onNext(AppXConnectPlayState.PAUSED to null)
                    }
                }
            }
            refreshPlaybackState()
        }

        override fun onStop() {
            log("onStop.", Log.INFO)
            appXPlayerManager.stop()
        }

        /**
         * Controllers send milliseconds and the player takes whole seconds, so 65900 ms becomes 65
         * s and the fraction is dropped.
         */
        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            log("onSeekTo.$pos", Log.INFO)
            appXPlayerManager.seekTo((pos / 1000).toInt())
        }

        /**
         * Action strings other than the two skip ids are ignored. Skip events of the same control
         * types arrive through skipSubject, which onCreate subscribes to.
         */
        override fun onCustomAction(action: String?, extras: Bundle?) {
            super.onCustomAction(action, extras)
            log("onCustomAction.$action", Log.INFO)
            when (action) {
                "ACTION_SKIP_BACKWARD" -> {
                    appXPlayerManager.sendControl(AppXPlayerControls.SKIP_BACKWARDS)
                }
                "ACTION_SKIP_FORWARD" -> {
                    appXPlayerManager.sendControl(AppXPlayerControls.SKIP_FORWARD)
                }
            }
        }

    }

    /**
     * The order of steps matters. Dependencies come from the app component first. The session must
     * exist before the notification controller is handed it. The subscriptions come after that, so
     * they publish into a live session. startForeground is then called directly, since a service
     * started with startForegroundService must enter the foreground promptly.
     */
    override fun onCreate() {
        super.onCreate()

        val startupCoordinator = AppXApp.startupCoordinator

        // If startup has not finished, a signal is pushed on remoteConfigSubject and setup
        // continues without waiting.
        if (!startupCoordinator.isCompleted()) {
            log("onCreate() | Startup not completed, initialization pending...")
            AppXApp.remoteConfigSubject.onNext(Unit)
        }

        log("onCreate()")

        AppXApp.appComponent.also {
            appXPlayerManager = it.providePlayerControls()
            appXPlayerAnalyticsManager = it.provideAppXPlayerAnalyticsManager()
            appXAudioManager = AudioManager2(it.provideContext())
            appXNotificationManager = it.provideNotificationController()
            it.provideLifecycleAnalytics()
            autoMediaManager = it.provideAutoMediaManager()
            networkChangeRepository = it.provideNetworkMonitor()
            sharedPreferences = it.provideSharedPreferences()
            navigationManager = it.provideMainNavigationEventBus()
        }
        autoMediaManager.setUp()

        // Losing the selected media route pauses playback.
        appXAudioManager.onRouteUnselectedCallback = {
            appXPlayerManager.pause()
        }
        appXAudioManager.addMediaRouterCallback()

        // The device is prepared with the current item, if there is one.
        appXPlayerManager.setupConnect()
        appXPlayerAnalyticsManager.onPlayerReady()

        setupMediaSession()
        setupPlayerBroadcastReceiver()

        // The !! is covered by the null check just above.
        if (mediaSession != null) {
            appXNotificationManager.setup2(mediaSession!!)
        } else {
            log("onCreate() | Media session was null when setting up the notification.", Log.ERROR)
        }

        // Bursts of notifications are debounced to the last one within 200 ms. debounce emits on
        // the io scheduler, so the handler runs there rather than on the main thread. While
        // playing or loading, the service is put in the foreground with the notification.
        // Otherwise it leaves the foreground with the notification detached and re-posted, so the
        // notification stays visible. Id 1 is shared with the other startForeground call, so all
        // of them update one notification.
        val notificationSubScribe =
            appXNotificationManager.getNotificationSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(200, TimeUnit.MILLISECONDS, Schedulers.io())
                .doOnNext { notification ->
                    log("onCreate() | Active notification received.")
                    if (appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.PLAYING
                        || appXPlayerManager.connectionStateSubject.value?.first == AppXConnectPlayState.LOADING
                    ) {
                        log("onCreate() | Starting service as Foreground.")
                        startForeground(1, notification)
                    } else {
                        log(
                            "onCreate() | Stopping Foreground service. Not removing notifications.")
                        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
                        NotificationManagerCompat.from(this).notify(1, notification)
                    }
                }
                .doOnError {
                    logMessage("onCreate() | Active notification subscription received an error.", Log.ERROR, true)
                }
                .doOnSubscribe {
                    log("onCreate() | Active notification subscribed.")
                }
                .doOnDispose {
                    log("onCreate() | Active notification disposed.")
                }
                .subscribe()

        disposables.add(notificationSubScribe)

        // Maps each connection state to a session state. LOADING becomes buffering. PAUSED becomes
        // paused at currentPositionMs. PLAYING becomes speed 1, with a position only for clips;
        // live items report an unknown position. Anything else becomes stopped. The
        // elapsed-realtime stamp lets controllers extrapolate the position from the speed. After
        // publishing, refreshPlaybackState installs a fresh builder for the next event. A null
        // builder publishes nothing.
        val connectStateSubscribe = appXPlayerManager.connectionStateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { connectState ->
                log(
                    "onCreate() | AppX connect state change received. State: ${connectState.first.name}")

                val updatedBuilder =
                    when (connectState.first) {
                        AppXConnectPlayState.LOADING -> {
                            stateBuilder
                                ?.setState(
                                    PlaybackStateCompat.STATE_BUFFERING,
                                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                                    0f,
                                    SystemClock.elapsedRealtime()
                                )
                        }
                        AppXConnectPlayState.PAUSED -> {
                            stateBuilder
                                ?.setState(
                                    PlaybackStateCompat.STATE_PAUSED,
                                    currentPositionMs,
                                    0f,
                                    SystemClock.elapsedRealtime()
                                )
                        }
                        AppXConnectPlayState.PLAYING -> {
                            stateBuilder
                                ?.setState(
                                    PlaybackStateCompat.STATE_PLAYING,
                                    if (appXPlayerManager.currentItem is ClipModel) {
                                        currentPositionMs
                                    } else {
                                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
                                    },
                                    1f,
                                    SystemClock.elapsedRealtime()
                                )
                        }
                        else -> {
                            stateBuilder
                                ?.setState(
                                    PlaybackStateCompat.STATE_STOPPED,
                                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                                    0f,
                                    SystemClock.elapsedRealtime()
                                )
                        }
                    }

                if (updatedBuilder != null) {
                    mediaSession?.setPlaybackState(updatedBuilder.build())
                    refreshPlaybackState()
                }
            }
            .doOnError {
                logMessage(
                    "onCreate() | AppX connect state subscription received an error.",
                    Log.ERROR,
                    true
                )
            }
            .doOnSubscribe {
                log("onCreate() | AppX connect state subscribed.")
            }
            .doOnDispose {
                log("onCreate() | AppX connect state disposed.")
            }
            .subscribe()
        disposables.add(connectStateSubscribe)

        // Called unconditionally, so the foreground requirement is met before the first debounced
        // notification arrives.
        startForeground(1, appXNotificationManager.getNotification())

        // Before onboarding, car browsers see an error asking the user to finish the first steps;
        // remote config is loaded only once onboarding is complete.
        if (!sharedPreferences.getBoolean("on_boarding_complete", false)) {
            updatePlaybackError(baseContext.getString(R.string.android_auto_finish_the_first_steps_before_continue))
        } else {
            autoMediaManager.loadRemoteConfig()
        }

        // Browse lists are not refreshed while paused or stopped. The subscriptions here and below
        // are added to disposables, so onDestroy ends them.
        disposables.add(autoMediaManager.tabSubject
            .doOnNext {
                if (appXPlayerManager.connectionStateSubject.value?.first != AppXConnectPlayState.PAUSED
                    && appXPlayerManager.connectionStateSubject.value?.first != AppXConnectPlayState.STOPPED
                ) {
                    notifyChildrenChanged(it)
                }
            }
            .subscribe())

        // For both skip directions, the second value is taken as seconds and published as a
        // position in milliseconds. toInt truncates before scaling, so 12.7 gives 12000.
        // currentPositionMs is not updated here.
        disposables.add(appXPlayerManager.skipSubject
            .doOnNext {
                log("setupAppXConnectControls() | New skip event received.")
                when (it.first) {
                    AppXPlayerControls.SKIP_BACKWARDS -> {
                        updatePlaybackPosition(((it.second as Number).toInt() * 1000).toLong())
                    }
                    AppXPlayerControls.SKIP_FORWARD -> {
                        updatePlaybackPosition(((it.second as Number).toInt() * 1000).toLong())
                    }
                    else -> {}
                }
            }
            .subscribe())

        // A seek both stores the position and publishes it at once.
        disposables.add(appXPlayerManager.seekSubject
            .doOnNext { seconds ->
                log("setupAppXConnectControls() | New seek event received.")
                currentPositionMs = (seconds * 1000).toLong()
                updatePlaybackPosition(currentPositionMs)
            }
            .subscribe())

        // Progress ticks only store the position; it reaches the session with the next PAUSED or
        // PLAYING state.
        disposables.add(appXPlayerManager.seekPositionSubject
            .doOnNext { seconds ->
                log("setupAppXConnectControls() appXConnectProgress| $seconds.")
                currentPositionMs = (seconds * 1000).toLong()
            }
            .subscribe())

    }

    /**
     * serviceActive is cleared first, so a later startService call is accepted again.
     * Subscriptions are disposed before the session is released, so no handler publishes into it
     * afterwards. The isInitialized checks let teardown proceed for managers that were never
     * assigned.
     */
    override fun onDestroy() {
        log("onDestroy()")

        serviceActive = false

        disposables.dispose()

        if (::appXAudioManager.isInitialized) {
            appXAudioManager.removeMediaRouterCallback()
        }

        if (::appXNotificationManager.isInitialized) {
            appXNotificationManager.dispose()
        }

        if (mediaSession != null) {
            mediaSession?.setActive(false)
        }

        mediaSession?.release()
        mediaSession = null
        removePlayerBroadcastReceiver()

        if (::appXPlayerManager.isInitialized) {
            appXPlayerManager.reset()
        }

        if (::appXPlayerAnalyticsManager.isInitialized) {
            appXPlayerAnalyticsManager.reset()
        }

        autoMediaManager.dispose()

        super.onDestroy()
    }

    /**
     * The session takes media buttons and transport controls. Its first state carries the default
     * stateCode actions and both custom actions, but no playback state value yet. Passing the
     * token to setSessionToken is what lets browser clients connect to this service.
     */
    private fun setupMediaSession() {
        log("setupMediaSession()")
        mediaSession = MediaSessionCompat(baseContext, "AppXPlayerService")

        mediaSession?.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )

        stateBuilder =
            PlaybackStateCompat.Builder().setActions(
                stateCode
            )
        stateBuilder?.addCustomAction(skipBackwardAction)
        stateBuilder?.addCustomAction(skipForwardAction)
        mediaSession?.setPlaybackState(stateBuilder?.build())

        mediaSession?.setActive(true)
        mediaSession?.setCallback(MediaSessionCallback(), null)
        mediaSession?.sessionToken?.also {
            setSessionToken(it)
            MediaControllerCompat(baseContext, it)
        } ?: kotlin.run {
            log("setupMediaSession() | Media session was null, aborting.", Log.ERROR)
        }
    }


    /**
     * A notification_dismissed broadcast stops the whole service; other actions are ignored.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "notification_dismissed" -> {
                    log("appXPlayerServiceBroadcastReceiver | Received an Intent to stop the service.")
                    ServiceController.stopService(this@AppXPlayerService)
                }
            }
        }
    }

    /**
     * From Android 13, the receiver is registered as not exported, so broadcasts from other apps
     * do not reach it.
     */
    private fun setupPlayerBroadcastReceiver() {
        log("setupPlayerBroadcastReceiver()")
        val intentFilter = IntentFilter().also {
            it.addAction("notification_dismissed")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                notificationReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(notificationReceiver, intentFilter)
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are swallowed so
     * that onDestroy can continue.
     */
    private fun removePlayerBroadcastReceiver() {
        log("removePlayerBroadcastReceiver()")
        try {
            unregisterReceiver(notificationReceiver)
        } catch (ignored: Exception) {
        }
    }



    /**
     * Keeps the session's current state code, or 0 (STATE_NONE) when none is known, and publishes
     * the given position with speed 1 and the current time. The actions are reset to stateCode.
     */
    private fun updatePlaybackPosition(position: Long) {
        stateBuilder?.let {
            it.setActions(stateCode)
            val state = mediaSession?.controller?.playbackState?.state ?: 0
            val updateTime = SystemClock.elapsedRealtime()
            it.setState(state, position, 1.0f, updateTime)
        }
        // This throws if the session has already been released.
        mediaSession!!.setPlaybackState(stateBuilder?.build())
    }

    /**
     * Media button intents are routed into the session callback. START_NOT_STICKY means the system
     * does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand() | Intent: $intent Flags: $flags StartID: $startId")
        mediaSession?.apply {
            MediaButtonReceiver.handleIntent(this, intent)
        }
        return START_NOT_STICKY
    }

    /**
     * Removing the app's task stops the service unless ConsentFlags.androidAutoBuild is set.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        log("onTaskRemoved()")
        if (!AppXApp.ConsentFlags.androidAutoBuild) {
            log("onTaskRemoved() stopping service")
                ServiceController.stopService(this@AppXPlayerService)
        }
    }

    /**
     * serviceActive is process-wide state; it is cleared only by onDestroy or by a failed start.
     */
    companion object ServiceController {

        var serviceActive: Boolean = false

        fun startService(context: Context) {
            // The flag blocks duplicate starts. It is set before the start succeeds, and it is
            // reset when an exception is caught.
            if (serviceActive) {
                Timber.d("AppXPlayerService: startService() | Service already active.")
                return
            }
            Timber.d("AppXPlayerService: startService()")
            serviceActive = true
            try {
                // From Android 8, the start goes through startForegroundService, which obliges the
                // service to call startForeground soon; onCreate does so.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The start is posted to the main thread, so it runs after this call returns.
                    // Exceptions from the start itself are therefore caught inside the runnable.
                    Handler(Looper.getMainLooper()).post {
                        try {
                            context.startForegroundService(
                                Intent(
                                    context,
                                    AppXPlayerService::class.java
                                )
                            )
                        } catch (exception: Exception) {
                            serviceActive = false
                            Timber.d("AppXPlayerService: startService() exception: ${exception.message}")
                        }
                    }
                } else {
                    context.startService(Intent(context, AppXPlayerService::class.java))
                }
            } catch (exception: Exception) {
                serviceActive = false
                Timber.d("AppXPlayerService: startService() exception: ${exception.message}")
            }
        }

        /**
         * Cancels all of the app's notifications, not only the player's, before asking the system
         * to stop the service; onDestroy then runs.
         */
        fun stopService(context: Context) {
            Timber.d("AppXPlayerService: stopService()")
            context.run {
                NotificationManagerCompat.from(this).cancelAll()
                stopService(Intent(context, AppXPlayerService::class.java))
            }
        }

    }

}
