/*
 * Drives playback through AppXConnectManager and keeps the active collection, active index, play
 * state, device connection state and player capabilities in Rx subjects, which PlayerControls
 * exposes to the rest of the app. initialize() must run before any other call. reset() completes
 * those subjects and clears the setup flag, so initialize() has to run again afterwards. Control
 * calls such as skipTo, next, previous, play, pause, seekTo and sendControl read the latest play
 * state and capabilities and then command the connect manager. The manager calls back into
 * onPlayStateChanged, onProgressChanged and the device callbacks, which publish the new state.
 * Live items also fetch their playout and subscribe to playout and schedule pushes, while
 * on-demand items report START, STOP and HEARTBEAT progress to the progress tracker.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.Log
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectLog
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectMetadata
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.DeviceListener
import com.drarerex.android.appx_connect.PlayerListener
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.DisposeActionRunnable
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXPlayerCapabilities
import com.drarerex.android.radio10gold.businesslogic.repository.player.ExceptionReporter
import com.drarerex.android.radio10gold.businesslogic.repository.player.LongToIntMapper
import com.drarerex.android.radio10gold.businesslogic.repository.player.MilestoneFilter
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackMinuteHandler
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackRepository
import com.drarerex.android.radio10gold.businesslogic.repository.player.StartLastMilestoneAction
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressTracker
import com.drarerex.android.radio10gold.businesslogic.v2.service.AppXPlayerService
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.Loggable.Logger2.setBooleanKey
import com.drarerex.android.repositories.AppXProgressEventType
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.SubscriptionFactory
import com.drarerex.android.repositories.fragment.StationCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.findWithKey
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.models.properties.MediaSource
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.util.SubscriptionType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import com.drarerex.android.radio10gold.R

/**
 * PlayerListener and DeviceListener let the connect manager push play state, progress and device
 * events back into this object. initialize() registers it for both, and reset() detaches only the
 * current device's playerListener.
 */
class AppXPlayerManager constructor(
    private val context: Context,
    private val appXConnect: AppXConnectManager,
    private val graphRepository: PodcastRepository,
    private val subscriptionRepository: SubscriptionFactory,
    private val preferences: SharedPreferences,
    private val playerRepository: PlaybackRepository,
    private val progressTracker: ProgressTracker,
) : PlayerControls, Loggable, PlayerListener, DeviceListener {

    /**
     * Exposed as seekPositionSubject and fed by changeConnectProgress with the device position.
     * Being a ReplaySubject created without a bound, it replays every value to late subscribers.
     * generateConnectMetadata uses its latest value as a fallback start position.
     */
    private lateinit var appXConnectProgress: ReplaySubject<Int>
    /**
     * Exposed as positionSubject and fed by changeConnectDuration with the clip or device
     * duration.
     */
    private lateinit var appXConnectDuration: BehaviorSubject<Int>
    /**
     * Exposed as errorSubject. The countdown timer from setRepeat emits here when it finishes.
     */
    private lateinit var timerFinished: PublishSubject<Unit?>
    /**
     * Exposed as durationSubject. Each countdown tick pushes the milliseconds left.
     */
    private lateinit var timerTick: PublishSubject<Long>
    /**
     * Exposed as playoutStatusSubject. Its latest value gates seekTo, sendControl, next, previous,
     * playStop and onReady, and a missing value counts as allowed in the next/previous checks.
     */
    private lateinit var playerCapabilities: BehaviorSubject<AppXPlayerCapabilities?>
    /**
     * Created by setRepeat, started by fetchPlayout2, cancelled by stopTimer, and cancelled and
     * dropped by reset.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Created in initialize and disposed in reset. A disposed CompositeDisposable cannot be
     * reused, so initialize() builds a new one each time.
     */
    private lateinit var appXPlayerManagerCompositeDisposable: CompositeDisposable
    /**
     * Each of these four handles is disposed before it is replaced and set to null in reset. They
     * hold the one-shot playout fetch, the playout push, the schedule push and the loading timeout
     * timer.
     */
    private var playoutFetchDisposable: Disposable? = null
    private var playoutSubscription: Disposable? = null
    private var scheduleSubscription: Disposable? = null
    private var errorSubscription: Disposable? = null
    /**
     * Makes initialize() a no-op until reset() clears it.
     */
    private var setupCompleted: Boolean = false
    /**
     * Cleared by release() and read through isConnected. While it is true, reset() returns without
     * tearing anything down.
     */
    private var uiActive: Boolean = false
    /**
     * Written by setPlayerExpanded and returned by isLive.
     */
    private var playerExpanded: Boolean = false
    /**
     * Holds the collection being played, also exposed as playoutSubject. currentItem resolves to
     * this collection's items at activeIndex.
     */
    lateinit var activeCollection: BehaviorSubject<AppXActiveCollection?>
    /**
     * Holds the index of the active item inside activeCollection, also exposed as volumeSubject.
     * skipTo sets it only after its bounds check passes.
     */
    lateinit var activeIndex: BehaviorSubject<Int>
    /**
     * Exposed as loadSubject and emitted at the end of skipTo once the new item is prepared.
     */
    private lateinit var activeItemUpdated: PublishSubject<Unit?>
    /**
     * Exposed as readySubject and emitted by changePlayout after the current item's playout is
     * replaced.
     */
    private lateinit var activePlayoutUpdated: PublishSubject<Unit?>
    /**
     * Exposed as playoutChangedSubject and emitted by changeSchedule after the current item's
     * schedule is replaced.
     */
    private lateinit var activeScheduleUpdated: PublishSubject<Unit?>
    /**
     * Seeded in initialize from the "previous_hd_state" preference, which defaults to false.
     */
    private lateinit var hdState: BehaviorSubject<Boolean>
    private lateinit var videoState: BehaviorSubject<Boolean>
    /**
     * Skip, next, previous and seek subjects only announce control actions to observers. They are
     * emitted by sendControl, next, previous and seekTo respectively and do not drive the device
     * themselves.
     */
    private lateinit var appXConnectSkip: PublishSubject<Pair<AppXPlayerControls, Int>>
    private lateinit var appXConnectNext: PublishSubject<Unit?>
    private lateinit var appXConnectPrevious: PublishSubject<Unit?>
    private lateinit var appXConnectSeekTo: PublishSubject<Int>
    /**
     * Holds the latest play state with an optional error and is also exposed as
     * connectionStateSubject. It stays empty until the first onConnectionStateChanged, so checks
     * on it see null before that.
     */
    lateinit var playState: BehaviorSubject<Pair<AppXConnectPlayState, AppXConnectError?>>
    /**
     * Exposed as deviceSubject. Only the CONNECTED state carries a device, and the other states
     * publish null.
     */
    private lateinit var appXConnectDeviceConnectionState: BehaviorSubject<Pair<AppXConnectDeviceConnection, AppXConnectDevice?>>

    /**
     * Returns the duration subject, so positionSubject observers receive the values passed to
     * changeConnectDuration.
     */
    override val positionSubject: BehaviorSubject<Int> get() {
        return appXConnectDuration
    }

    override val logTag: String get() {
        return "AppXPlayerManager"
    }

    /**
     * Called from onProgressChanged with the device position in seconds. It only publishes the
     * value and sends nothing to the device.
     */
    override fun changeConnectProgress(progress: Int) {
        log(
            message = "changeConnectProgress() | Progress: $progress"
        )
        seekPositionSubject.onNext(progress)
    }

    /**
     * Returns null when activeIndex has no value, no collection is set, or the index is outside
     * the items, because getOrNull is used. For example, index 3 in a three-item collection gives
     * null.
     */
    override val currentItem: GenericModel? get() {
        return activeIndex.value?.let { index ->
            playoutSubject.value?.collection?.items?.getOrNull(index)
        }
    }

    /**
     * Returns timerFinished, so the countdown's onFinish emission reaches errorSubject observers.
     */
    override val errorSubject: PublishSubject<Unit?> get() {
        return timerFinished
    }

    override fun setRepeat(seconds: Int) {
        // Ticks come once a second with the time left in milliseconds. For example, 90 seconds
        // makes a 90000 ms timer. The timer only runs after fetchPlayout2().
        countDownTimer?.cancel()
        // The previous timer is cancelled first because replacing the reference alone would leave
        // it ticking and finishing on its own.
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Publishes the time left in milliseconds through durationSubject, which is
                // timerTick.
                durationSubject.onNext(millisUntilFinished)
            }

            // Pauses playback first, then announces expiry through errorSubject.
            override fun onFinish() {
                pause()
                errorSubject.onNext(Unit)
            }
        }
    }

    /**
     * Reports STOP only while the state is PLAYING, using the device's live position.
     * reportProgress then drops the event for live items or when no item is active.
     */
    fun reportStopProgress() {
        val pair = connectionStateSubject.value
        if (pair?.first == AppXConnectPlayState.PLAYING) {
            reportProgress(AppXProgressEventType.STOP, appXConnect.getPosition())
        }
    }

    /**
     * Forwards the message to logMessage and uses reportRemote as its logToCrashlytics flag.
     */
    fun log(message: String, level: Int = 3, reportRemote: Boolean) {
        logMessage(
            message = message,
            logToCrashlytics = reportRemote
        )
    }

    /**
     * Ignored while the state is STOPPED or LOADING. When no state has been published yet, the
     * null check passes and appXConnect.stop() is still called.
     */
    override fun stop() {
        if (connectionStateSubject.value?.first == AppXConnectPlayState.STOPPED) {
            log(
                message = "stop() | Ignoring the request, since the AppXConnect Player is currently STOPPED."
            )

            return
        }

        if (connectionStateSubject.value?.first == AppXConnectPlayState.LOADING) {
            log(
                message = "stop() | Ignoring the request, since the AppXConnect Player is currently LOADING."
            )

            return
        }

        log(
            message = "stop()"
        )

        appXConnect.stop()
    }

    /**
     * Switches to another item of the active collection. It validates the index, pauses the old
     * item and records its STOP, publishes the new index and capabilities, and prepares the
     * device. It then applies the playout and schedule, fetches live data and resumes playback if
     * the player was active before.
     */
    override fun skipTo(index: Int, autoPlay: Boolean, forceReload: Boolean) {
        log(
            message = "----------------------------------------------------------------------------"
        )

        log(
            message = "changeActiveIndex() | Index: $index",
            reportRemote = true
        )

        // Without an active collection, only an error is logged and nothing changes.
        when (playoutSubject.value == null) {
            true -> {
                log(
                    message = "Changing of activeIndex failed because activeCollection is null",
                    level = Log.ERROR
                )
            }

            // Rejects indexes outside 0 until size. For example, with five items both 5 and -1 are
            // logged and ignored.
            false -> when (index >= playoutSubject.value?.collection?.items?.size!! || index < 0) {
                true -> {
                    log(
                        message = "Changing of activeIndex failed because requested index is out of bounds. Index: $index",
                        level = Log.ERROR
                    )
                }

                false -> {
                    val model = playoutSubject.value?.collection?.items?.get(index)
                    if (model == null) {
                        log(
                            message = "Changing of activeIndex failed because activeItem returned null.",
                            level = Log.ERROR
                        )
                        return
                    }

                    // Playback resumes on the new item when the player was playing, loading or had completed.
                    val resumePlayback = when (connectionStateSubject.value?.first) {
                        AppXConnectPlayState.PLAYING,
                        AppXConnectPlayState.COMPLETED,
                        AppXConnectPlayState.LOADING -> true

                        else -> false
                    }

                    // The old item is paused while PLAYING or LOADING before the index changes.
                    // resumePlayback was captured above, so this pause does not alter that
                    // decision.
                    when (connectionStateSubject.value?.first == AppXConnectPlayState.PLAYING) {
                        true -> appXConnect.pause()
                        false -> if (connectionStateSubject.value?.first == AppXConnectPlayState.LOADING) {
                            appXConnect.pause()
                        }
                    }
                    // Resets the published position to 0. generateConnectMetadata falls back to
                    // this value when the new item has no stored progress, so the new item does
                    // not inherit the old item's position.
                    seekPositionSubject.onNext(0)

                    if (autoPlay) {
                        // Runs before activeIndex changes, so currentItem still resolves to the
                        // outgoing item and its STOP is recorded.
                        reportStopProgress()
                    }

                    model.id

                    // From here on, currentItem, setupConnect and reportProgress resolve to the
                    // new model.
                    activeIndex.onNext(index)

                    // Sets the "slug" custom key to "n/a" when the new item has no slug and leaves
                    // it untouched otherwise.
                    when (currentItem == null || currentItem?.slug == null) {
                        true -> setCustomKey("slug", "n/a")
                        false -> Unit
                    }

                    val connectTypeHeos =
                        appXConnect.currentDevice?.deviceType == AppXConnectDeviceType.HEOS
                    // Skipping is offered only for on-demand content on a device other than HEOS.
                    // For example, an on-demand clip on the phone gives true, while a live station
                    // anywhere gives false.
                    val canSkip = !(connectTypeHeos || model.isLiveContent())
                    val isLive = model.isLiveContent()

                    // HD is offered only when the phone itself plays and the model reports HD.
                    val hdCapability = when (appXConnect.currentDevice?.deviceType) {
                        AppXConnectDeviceType.PHONE -> model.hasHD()
                        else -> false
                    }

                    // activeIndex was just set to index, so this amounts to index > 0. The null
                    // branch only guards the nullable read.
                    val hasPreviousItem = when (val currentIndex = activeIndex.value) {
                        null -> {
                            log(
                                message = "hasPreviousItem() | Previous item check failed, activeIndex was null.",
                                level = Log.ERROR
                            )
                            false
                        }

                        else -> currentIndex > 0
                    }

                    // The current item is compared with the collection's last index. With four
                    // items, index 3 equals lastIndex 3, so hasNext is false.
                    val hasNextItem = when (val currentIndex = activeIndex.value) {
                        null -> {
                            log(
                                message = "hasNextItem() | Next item check failed, activeIndex was null.",
                                level = Log.ERROR
                            )
                            false
                        }

                        else -> when (val lastIndex =
                            playoutSubject.value?.collection?.items?.lastIndex) {
                            null -> {
                                log(
                                    message = "hasNextItem() | Next item check failed, activeCollection lastIndex was null.",
                                    level = Log.ERROR
                                )
                                false
                            }

                            else -> currentIndex < lastIndex
                        }
                    }

                    val hasShowMore = model.hasShowMore()

                    // Published before play() is called, so the seek, skip and next/previous
                    // checks already see the new item's capabilities.
                    changeCapabilities(
                        capabilities = AppXPlayerCapabilities().apply {
                            this.isLive = isLive
                            hasVideo = false
                            hasHD = hdCapability
                            hasPrevious = hasPreviousItem
                            hasNext = hasNextItem
                            hasSkipForward = canSkip
                            hasSkipBackwards = canSkip
                            this.hasShowMore = hasShowMore
                        }
                    )

                    // setupConnect resolves currentItem, now the new model, and prepares the
                    // device with its stream.
                    setupConnect()

                    // A live item applies its own playout and schedule. An on-demand item
                    // publishes its clip duration, which becomes 0 when unknown, and clears the
                    // playout so the list shows its empty state.
                    when (model.isLiveContent()) {
                        true -> {
                            changePlayout(
                                playout = model.playout()
                            )

                            changeSchedule(
                                schedule = model.schedule()
                            )
                        }

                        false -> {
                            changeConnectDuration(
                                duration = model.clipDuration() ?: 0
                            )

                            changePlayout(
                                playout = emptyList()
                            )

                            log(
                                message = "changeActiveIndex() | Content is on demand. Sending empty playout list to render empty state, not triggering the schedule update."
                            )
                        }
                    }

                    setupConnectTrack(
                        item = model
                    )

                    log(
                        message = "changeActiveItem() | Title: ${model.title}"
                    )

                    // Tells loadSubject observers that the active item changed.
                    loadSubject.onNext(Unit)
                    log(
                        message = "saveLastPlayedItem() ${model.title} , ${model.type}"
                    )

                    when {
                        model.isLiveContent() -> {
                            // The pending fetch for the previous item is disposed first, so its
                            // result cannot be applied after the switch. The new item then gets a
                            // fresh fetch and a playout push subscription.
                            playoutFetchDisposable?.dispose()
                            fetchPlayout(
                                item = model
                            )
                            subscribeToPlayoutChanges(generic = model)
                        }

                        else -> {
                            log(
                                message = "changeActiveIndex() | Content is on demand. Won't fetch the playout and won't subscribe to playout changes."
                            )
                        }
                    }

                    // Resumes only when the old state was PLAYING, COMPLETED or LOADING. play()
                    // still rechecks the current state and skips the call while it reads PLAYING
                    // or LOADING.
                    when (resumePlayback) {
                        true -> {
                            log(
                                message = "changeActiveIndex() | Autoplay: $resumePlayback"
                            )

                            play()
                        }

                        false -> Unit
                    }

                    when (forceReload) {
                        // forceReload starts the player service even when playback is not resumed.
                        true -> AppXPlayerService.startService(context)
                        false -> Unit
                    }
                }
            }
        }
    }

    /**
     * Reconnecting to the device that is already current is skipped. Otherwise the current item is
     * prepared again before the connect manager switches devices.
     */
    override fun connectDevice(device: AppXConnectDevice) {
        when (appXConnect.currentDevice?.id == device.id) {
            true -> {
                log(
                    message = "connectToDevice() current device and selected device are the same. Returning..."
                )

                return
            }

            false -> setupConnect()
        }

        appXConnect.connectDevice(device)
    }

    /**
     * Every state change is recorded as the "player_state" custom key and published with its
     * error. onPlayStateChanged and the loading timeout both use this path.
     */
    override fun onConnectionStateChanged(state: AppXConnectPlayState, error: AppXConnectError?) {
        log(
            message = "changeConnectState() | State: $state"
        )

        setCustomKey("player_state", state.toString())
        connectionStateSubject.onNext(
            Pair(state, error)
        )
    }

    /**
     * Refused when the capabilities mark the item as live. When no capabilities exist yet, the
     * check is false and the seek goes ahead.
     */
    override fun seekTo(position: Int) {
        log(
            message = "seekTo() | Position: $position"
        )

        when (playoutStatusSubject.value?.isLive == true) {
            true -> {
                log(
                    message = "seekTo() | Not seekable, ignoring.",
                    level = Log.ERROR
                )

                return
            }

            false -> Unit
        }

        // Observers are notified first, then sendSeekCommand moves the device or completes the
        // item when the target passes the duration.
        seekSubject.onNext(position)
        sendSeekCommand(position)
    }

    /**
     * Only an explicit hasNext of false blocks the call, so missing capabilities allow it.
     * sendEvent controls only the nextSubject emission, and skipTo's bounds check still rejects an
     * index past the end.
     */
    override fun next(sendEvent: Boolean) {
        log(
            message = "next()"
        )

        when (playoutStatusSubject.value?.hasNext) {
            false -> {
                log(
                    message = "next() | Doesn't have next, ignoring.",
                    level = Log.ERROR
                )

                return
            }

            true, null -> Unit
        }

        if (sendEvent) {
            nextSubject.onNext(Unit)
        }

        activeIndex.value?.let { index ->
            skipTo(
                index = index + 1
            )
        }
    }

    /**
     * Blocked only by an explicit hasPrevious of false, and unlike next() it always emits on
     * previousSubject. Moving to index - 1 from 0 is rejected by skipTo.
     */
    override fun previous() {
        log(
            message = "previous()"
        )

        when (playoutStatusSubject.value?.hasPrevious) {
            false -> {
                log(
                    message = "previous() | Doesn't have previous, ignoring.",
                    level = Log.ERROR
                )

                return
            }

            true, null -> Unit
        }

        previousSubject.onNext(Unit)

        activeIndex.value?.let { index ->
            skipTo(
                index = index - 1
            )
        }
    }

    /**
     * Ignored while PLAYING or LOADING. Otherwise the player service is started before the device
     * is told to play.
     */
    override fun play() {
        val connectPlayingState = connectionStateSubject.value?.first
        if (connectPlayingState == AppXConnectPlayState.PLAYING) {
            log(
                message = "play() | Ignoring the request, since the AppXConnect Player is currently PLAYING."
            )

            return
        }

        if (connectionStateSubject.value?.first == AppXConnectPlayState.LOADING) {
            log(
                message = "play() | Ignoring the request, since the AppXConnect Player is currently LOADING."
            )

            return
        }

        log(
            message = "play()",
            reportRemote = true
        )

        AppXPlayerService.startService(context)
        appXConnect.play()
    }

    override fun pause() {
        log(
            message = "pause()"
        )

        appXConnect.pause()
    }

    /**
     * Acts as a toggle. While PLAYING, a live item is stopped and an on-demand item paused, and
     * nothing happens without an item. COMPLETED plays only when hasNext is true, LOADING is
     * ignored, and any other or missing state plays.
     */
    override fun playStop() {
        when (connectionStateSubject.value?.first) {
            AppXConnectPlayState.PLAYING -> {
                val item = currentItem
                if (item != null && item.isLiveContent()) {
                    log(
                        message = "playStop() | stop()"
                    )
                    stop()
                } else {
                    val currentItem = currentItem
                    if (currentItem != null && !currentItem.isLiveContent()) {
                        log(
                            message = "playStop() | pause()"
                        )
                        pause()
                    }
                }
            }

            AppXConnectPlayState.COMPLETED -> {
                if (playoutStatusSubject.value?.hasNext == true) {
                    log(
                        message = "playStop() | play()"
                    )
                    play()
                }
            }

            AppXConnectPlayState.LOADING -> Unit

            else -> {
                log(
                    message = "playStop() | play()"
                )
                play()
            }
        }
    }

    /**
     * Prepares the device straight from model and then wraps list in a new collection set through
     * setPlayout. activeIndex is not changed here. Without a stream URI, only an error is logged
     * and neither the device nor the collection changes.
     */
    override fun playFromMediaUri(model: GenericModel, list: List<GenericModel>) {
        model.streamURI()?.let { streamUri ->
            log(
                message = "playFromMediaUri() | Stream URI: $streamUri | Is on demand: ${!model.isLiveContent()} | Is HD: false"
            )

            val trackName = model.slug ?: "n/a"
            val remoteUriHd = model.hdStreamURI()
            val isOnDemand = !model.isLiveContent()
            // Read before setPlayout below, so the metadata description comes from the collection
            // that was active before this call.
            val collectionTitle = playoutSubject.value?.title

            // Unlike setupConnectTrack, this passes monetization as null and uses the collection
            // title instead of the item title as the metadata description.
            appXConnect.prepareDevice(
                appXConnectTrack = AppXConnectTrack(
                    itemSlug = trackName,
                    streamURI = streamUri,
                    hdStreamURI = remoteUriHd,
                    isOnDemand = isOnDemand,
                    isHD = false,
                    appXConnectMetadata = generateConnectMetadata(model, collectionTitle),
                    monetization = null
                )
            )

            if (model is ClipModel) {
                // A clip's collection takes the clip's parentTitle and slug and a copy of list.
                // Its AppXActiveCollection title is the clip title.
                val clipCollection = ClipCollectionModel(
                    model.parentTitle,
                    model.slug,
                    CollectionType.PODCASTCOLLECTION,
                    list.toMutableList(),
                    false
                )
                setPlayout(AppXActiveCollection(clipCollection, model.title))
            } else {
                val title = model.title
                val slug = model.slug
                val items = list.toMutableList()
                // Any other model gets a station fragment built from its title, slug and type with
                // an empty list, and the station collection is set with an empty title.
                val stationFragment = StationCollectionModelV2(
                    model.title.toString(),
                    model.slug.toString(),
                    model.type.toString(),
                    null,
                    emptyList()
                )
                val stationCollection = StationCollectionModel(
                    stationFragment,
                    title,
                    slug,
                    CollectionType.STATIONCOLLECTION,
                    items
                )
                setPlayout(AppXActiveCollection(stationCollection, ""))
            }
        } ?: log(
            message = "playFromMediaUri() | No stream URI was available.",
            level = Log.ERROR
        )
    }

    override val deviceSubject: BehaviorSubject<Pair<AppXConnectDeviceConnection, AppXConnectDevice?>> get() {
        return appXConnectDeviceConnectionState
    }

    override val seekSubject: PublishSubject<Int> get() {
        return appXConnectSeekTo
    }

    /**
     * Only cancels the timer. The object stays, so fetchPlayout2 can start it again.
     */
    override fun stopTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Does nothing until setRepeat has created a timer. CountDownTimer.start() counts from the
     * full duration again, even after a cancel.
     */
    override fun fetchPlayout2() {
        countDownTimer?.start()
    }

    override val seekPositionSubject: ReplaySubject<Int> get() {
        return appXConnectProgress
    }

    /**
     * Replaces the current item's playout when an item is active. readySubject is emitted either
     * way.
     */
    fun changePlayout(playout: List<PlayoutModel>) {
        log(
            message = "changePlayout() | Playout count: ${playout.size}"
        )

        currentItem?.updatePlayout(newPlayout = playout)
        readySubject.onNext(Unit)
    }

    override val loadSubject: PublishSubject<Unit?> get() {
        return activeItemUpdated
    }

    /**
     * Refused for live capabilities. Otherwise the control's value is added to the device
     * position, and a result below 0 seeks to 0. For example, a position of 5 with an offset of
     * -15 sends 0.
     */
    override fun sendControl(type: AppXPlayerControls) {
        log(
            message = "skip() | Type: $type"
        )

        when (playoutStatusSubject.value?.isLive == true) {
            true -> {
                log(
                    message = "skip() | Not skipable, ignoring.",
                    level = Log.ERROR
                )
                return
            }

            false -> Unit
        }

        val timeChange: Int = when (type) {
            AppXPlayerControls.SKIP_FORWARD -> {
                AppXPlayerControls.SKIP_FORWARD.value
            }

            AppXPlayerControls.SKIP_BACKWARDS -> {
                AppXPlayerControls.SKIP_BACKWARDS.value
            }
        }

        val connectPosition = appXConnect.getPosition()
        // There is no upper clamp here. sendSeekCommand turns a target at or past the duration
        // into a completion.
        val calculatedTime = connectPosition + timeChange
        when (calculatedTime < 0) {
            true -> {
                skipSubject.onNext(Pair(type, 0))
                sendSeekCommand(0)
            }

            false -> {
                skipSubject.onNext(Pair(type, calculatedTime))
                sendSeekCommand(calculatedTime)
            }
        }
    }

    /**
     * Returns playState, so onConnectionStateChanged and the control methods share the same latest
     * state.
     */
    override val connectionStateSubject: BehaviorSubject<Pair<AppXConnectPlayState, AppXConnectError?>> get() {
        return playState
    }

    override fun setPlayerExpanded(enabled: Boolean) {
        log(
            message = "isPlayerExpanded() | Value: $enabled"
        )

        // Records the value through savePreference, which only sets a custom key, and then stores
        // it for isLive.
        savePreference(
            key = "is_player_expanded",
            value = enabled.toString()
        )

        playerExpanded = enabled
    }

    override val volumeSubject: BehaviorSubject<Int> get() {
        return activeIndex
    }

    override val collection: CollectionModel? get() {
        return playoutSubject.value?.collection
    }

    override val skipSubject: PublishSubject<Pair<AppXPlayerControls, Int>> get() {
        return appXConnectSkip
    }

    override val nextSubject: PublishSubject<Unit?> get() {
        return appXConnectNext
    }

    override val previousSubject: PublishSubject<Unit?> get() {
        return appXConnectPrevious
    }

    /** Replaces the currently playing (or last playing) collection with the collection that's offered.
     *
     * @param collection: AppXActiveCollection a collection to set as the new playing collection.
     */
    override fun setPlayout(collection: AppXActiveCollection) {
        log(
            message = "============================================================================"
        )

        log(
            message = "changeActiveCollection() | Collection: ${collection.title}",
            reportRemote = true
        )
        // Records STOP for the outgoing item while currentItem still resolves against the old
        // collection.
        reportStopProgress()

        // While playing, the device is stopped only when the new collection's slug differs. The
        // same slug keeps the stream running.
        connectionStateSubject.value?.apply {
            if (this.first == AppXConnectPlayState.PLAYING) {
                val newSlug = collection.collection.slug
                val oldSlug = playoutSubject.value?.collection?.slug
                if (newSlug != oldSlug) {
                    appXConnect.stop()
                }
            }
        }
        // activeIndex is left as it is, so currentItem now indexes into the new collection with
        // the old index.
        playoutSubject.onNext(collection)
    }

    override val collectionType: CollectionType? get() =
        playoutSubject.value?.collection?.type

    override val playoutStatusSubject: BehaviorSubject<AppXPlayerCapabilities?> get() {
        return playerCapabilities
    }

    /**
     * Only passes the pair to setCustomKey. The injected SharedPreferences is not written.
     */
    fun savePreference(key: String, value: String) {
        setCustomKey(key, value)
    }

    /**
     * Returns playerExpanded, the value set by setPlayerExpanded.
     */
    override val isLive: Boolean get() {
        return playerExpanded
    }

    /**
     * Clears uiActive, which lets a later reset() tear the player down, and records the change as
     * a custom key.
     */
    override fun release() {
        log(
            message = "isUIActive() | Value: false"
        )

        savePreference(
            key = "is_ui_active",
            value = false.toString()
        )

        uiActive = false
    }

    override val isConnected: Boolean get() {
        return uiActive
    }

    /** Moves on to the next item when the player capabilities allow it. */
    override fun onReady() {
        when (playoutStatusSubject.value?.hasNext == true) {
            true -> next(true)
            false -> Unit
        }
    }

    /**
     * Capabilities are recomputed for the found device, and CONNECTING is published without a
     * device.
     */
    override fun onDeviceFound(device: AppXConnectDevice) {
        updateDeviceCapabilities(device)
        changeConnectDeviceState(
            state = AppXConnectDeviceConnection.CONNECTING,
            device = null
        )
    }

    /**
     * Sets the "is_casting" flag to false only for the phone. It publishes CONNECTED with the
     * device and then prepares the current item on it.
     */
    override fun onDeviceConnected(device: AppXConnectDevice) {
        updateDeviceCapabilities(device)

        when {
            device.deviceType == AppXConnectDeviceType.PHONE -> setBooleanKey("is_casting", false)

            else -> setBooleanKey("is_casting", true)
        }

        changeConnectDeviceState(
            state = AppXConnectDeviceConnection.CONNECTED,
            device = device
        )

        setupConnect()
    }

    /**
     * Published as DISCONNECTING without a device.
     */
    override fun onDeviceLost(device: AppXConnectDevice) {
        changeConnectDeviceState(
            state = AppXConnectDeviceConnection.DISCONNECTING,
            device = null
        )
    }

    /**
     * Any device state change is published as DISCONNECTED without a device, whatever the device
     * reports.
     */
    override fun onDeviceStateChanged(device: AppXConnectDevice) {
        changeConnectDeviceState(
            state = AppXConnectDeviceConnection.DISCONNECTED,
            device = null
        )
    }

    /**
     * Builds the metadata the connect device shows and starts from. The mime type comes from the
     * media sources, and title and subtitle depend on whether the item is live or a clip.
     */
    fun generateConnectMetadata(
        item: GenericModel,
        description: String?,
    ): AppXConnectMetadata {
        // associateBy keeps the last uri when two media entries share a source.
        val groupedMedia = item.media.associateBy({ it.source }, { it.uri })

        // Mount point or MP3 is checked before AAC, so an item with both MP3 and AAC sources gets
        // "audio/mpeg". An item with neither gets null.
        val mime: String? = when {
            groupedMedia.containsKey(MediaSource.MOUNT_POINT) ||
                    groupedMedia.containsKey(MediaSource.AUDIO_MP3) -> "audio/mpeg"

            groupedMedia.containsKey(MediaSource.AUDIO_AAC) -> "audio/aac"

            else -> null
        }

        val mainImage = findImageUrl(item.images, ImageType.IMAGE)

        // Live items use their own title. Clips use the parent title and fall back to description,
        // and any other on-demand item uses its own title.
        val title = when {
            item.isLiveContent() -> item.title
            item is ClipModel -> item.parentTitle ?: description
            else -> item.title
        }

        // Live items show the BRANDNAME config entry. On-demand clips show their own title, and
        // other on-demand items get null.
        val subTitle =
            when (item.isLiveContent()) {
                true -> item.configs.findWithKey(ConfigEntryKey.BRANDNAME)
                false -> (item as? ClipModel)?.title
            }

        // Stored progress wins, then the latest published position, then 0. For example, an item
        // without progress after a position of 42 starts at 42, and right after skipTo it starts
        // at 0.
        val startPosition = item.currentProgress() ?: seekPositionSubject.value ?: 0

        log(
            message = "generateAppXConnectMetadata() | Start position: $startPosition"
        )

        val metadata = AppXConnectMetadata(
            contentType = mime,
            stationSlug = item.slug,
            startPosition = startPosition,
            totalDuration = item.clipDuration(),
            title = title,
            subtitle = subTitle,
            albumArtURI = mainImage
        )

        return metadata
    }

    override val readySubject: PublishSubject<Unit?> get() {
        return activePlayoutUpdated
    }

    override val playoutChangedSubject: PublishSubject<Unit?> get() {
        return activeScheduleUpdated
    }

    /**
     * Volume changes from the device are ignored.
     */
    override fun onDeviceVolumeChanged() {}

    /**
     * Renews both push subscriptions for a live current item. Each subscribe call disposes its
     * previous subscription first, and nothing happens for a missing or on-demand item.
     */
    override fun clearState() {
        val item = currentItem
        when (item == null || !item.isLiveContent()) {
            false -> {
                subscribeToPlayoutChanges(
                    generic = item!!
                )

                subscribeToScheduleChanges(
                    generic = item
                )
            }

            true -> Unit
        }
    }

    override fun onPlayStateChanged(playState: AppXConnectPlayState, remoteUri: String?, error: AppXConnectError?) {
        log(
            message = "onPlayStateChange() playState = $playState , slug = $remoteUri"
        )

        // The state is published before any reporting, so handlers below that call stop() or
        // playStop() logic see the new state.
        onConnectionStateChanged(playState, error)

        // The milestone timer and the loading timeout are dropped on every state change. A PLAYING
        // that follows LOADING therefore cancels the timeout.
        playerRepository.milestoneDisposable?.dispose()

        errorSubscription?.dispose()

        when (playState) {
            AppXConnectPlayState.PLAYING -> {
                currentItem?.let { model ->
                    playerRepository.milestoneDisposable?.dispose()
                    // One tick per minute, up to the last progress milestone.
                    val minuteCount = playerRepository.milestoneMinutes.last().toLong()
                    // milestoneMinutes must not be empty, because last() throws otherwise.
                    // intervalRange emits 0 immediately and then once a minute. With a last
                    // milestone of 30, it emits 0 to 29 and completes right after 29, which runs
                    // StartLastMilestoneAction.
                    playerRepository.milestoneDisposable =
                        Observable.intervalRange(0L, minuteCount, 0L, 1L, TimeUnit.MINUTES)
                            .map(LongToIntMapper)
                            .filter(MilestoneFilter(playerRepository))
                            .subscribeBy(
                                onError = ExceptionReporter,
                                onComplete = StartLastMilestoneAction(playerRepository, model),
                                onNext = PlaybackMinuteHandler(playerRepository, model)
                            )

                    if (!model.isLiveContent()) {
                        // On-demand only: the device duration is published, and START is reported
                        // at the stored progress when the callback's remoteUri is missing or
                        // equals the item slug.
                        changeConnectDuration(duration = appXConnect.getDuration())
                        if (remoteUri == null || model.slug == remoteUri) {
                            reportProgress(
                                type = AppXProgressEventType.START,
                                position = model.clipProgress() ?: 0
                            )
                        }
                    }
                }
            }

            AppXConnectPlayState.PAUSED -> {
                // PAUSED reports STOP at the item's stored clip progress, not the device position.
                reportProgress(AppXProgressEventType.STOP, currentItem?.clipProgress() ?: 0)
            }

            AppXConnectPlayState.LOADING -> {
                // Treat a device that keeps loading past the configured delay as an error.
                val device = appXConnect.currentDevice
                // Not armed for HEOS devices. After loadingTimeout seconds, a station item is
                // stopped and any other item is told to play, and ERROR is then published with the
                // LOADING callback's error.
                if (device?.deviceType != AppXConnectDeviceType.HEOS) {
                    errorSubscription = Observable.timer(AppXApp.remoteConfig.loadingTimeout, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            when (currentItem?.type == GraphModelType.STATION) {
                                true -> appXConnect.currentDevice?.stop()
                                false -> appXConnect.currentDevice?.play()
                            }
                            onConnectionStateChanged(AppXConnectPlayState.ERROR, error)
                        }
                        .subscribe()
                }
            }

            AppXConnectPlayState.STOPPED -> {
                // Reports STOP only when the current item's id matches remoteUri, whereas the
                // PLAYING branch compares the slug.
                if (currentItem?.id == remoteUri) {
                    reportProgress(AppXProgressEventType.STOP, appXConnect.getPosition())
                }
            }

            AppXConnectPlayState.COMPLETED -> reportProgress(AppXProgressEventType.STOP, appXConnect.getPosition())

            else -> {
            }
        }
    }

    /**
     * Subscribes to live playout pushes for the station behind the item. Show models use their
     * stationSlug. The old subscription is disposed even when the method returns early, so a
     * disabled feature or on-demand item leaves no push active.
     */
    fun subscribeToPlayoutChanges(generic: GenericModel) {
        playoutSubscription?.dispose()

        log(
            message = "subscribeToPlayoutChanges() | Slug: ${generic.slug}"
        )

        if (!AppXApp.remoteConfig.applicationComponent.subscriptions.enabled) {
            return
        }

        if (!generic.isLiveContent()) {
            log(
                message = "subscribeToPlayoutChanges() | Only live content supports subscriptions, ignoring this request."
            )

            return
        }

        val mainStationSlug: String? = when (generic) {
            is ShowModel -> generic.stationSlug
            else -> generic.slug
        }

        if (mainStationSlug == null) {
            log(
                message = "subscribeToPlayoutChanges() | Generic model slug was null, can't subscribe to playout",
                level = Log.ERROR
            )

            return
        }

        playoutSubscription = subscriptionRepository.createSubscription(
            slug = mainStationSlug,
            type = SubscriptionType.PLAYOUT,
            profile = context.getString(R.string.profile)
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { newPlayout ->
                log(
                    message = "subscribeToPlayoutChanges() | New playout received for: $mainStationSlug"
                )

                // The pushed entry goes to the front and the last one is removed, so the list
                // keeps its length. For example, [A, B, C] plus N becomes [N, A, B], and an empty
                // list stays empty.
                currentItem
                    ?.playout()
                    ?.toMutableList()
                    ?.apply {
                        add(0, newPlayout as PlayoutModel)
                        removeLast()
                        changePlayout(playout = this)
                    }
            }
            .doOnError {
                log(
                    message = "subscribeToPlayoutChanges() | There was an error subscribing to: $mainStationSlug",
                    level = Log.ERROR
                )
            }
            .doOnDispose(PlayoutDisposeAction(this, mainStationSlug))
            .doOnSubscribe {
                log(
                    message = "subscribeToPlayoutChanges() | Successfully subscribed to: $mainStationSlug"
                )
            }
            .subscribeBy(onError = { })
    }

    /**
     * Publishes the state pair on deviceSubject. The device callbacks pass null for every state
     * except CONNECTED.
     */
    fun changeConnectDeviceState(
        state: AppXConnectDeviceConnection,
        device: AppXConnectDevice?,
    ) {
        log(
            message = "changeAppXConnectDeviceConnectionState() | State: $state | Device name: ${device?.name}"
        )

        deviceSubject.onNext(Pair(state, device))
    }

    /**
     * Prepares the device with the current item's stream and does nothing while no item is active.
     */
    override fun setupConnect() {
        currentItem?.apply {
            setupConnectTrack(item = this)
        }
    }

    /**
     * This runs only once until reset() runs. Every subject is created here, so calling any getter
     * before initialize() throws an uninitialized lateinit error.
     */
    override fun initialize() {
        if (setupCompleted) {
            log(
                message = "setup() | Previously completed, ignoring this request."
            )

            return
        }

        log(
            message = "setup()"
        )

        appXPlayerManagerCompositeDisposable = CompositeDisposable()
        activeCollection = BehaviorSubject.create()
        activeIndex = BehaviorSubject.create()
        activeItemUpdated = PublishSubject.create()
        activePlayoutUpdated = PublishSubject.create()
        activeScheduleUpdated = PublishSubject.create()
        // The HD flag is the only subject seeded from SharedPreferences.
        hdState = BehaviorSubject.createDefault(
            preferences.getBoolean("previous_hd_state", false)
        )
        videoState = BehaviorSubject.createDefault(false)
        appXConnectSkip = PublishSubject.create()
        appXConnectNext = PublishSubject.create()
        appXConnectPrevious = PublishSubject.create()
        appXConnectSeekTo = PublishSubject.create()
        playState = BehaviorSubject.create()
        appXConnectDeviceConnectionState = BehaviorSubject.create()
        appXConnectProgress = ReplaySubject.create()
        appXConnectDuration = BehaviorSubject.create()
        timerFinished = PublishSubject.create()
        timerTick = PublishSubject.create()
        playerCapabilities = BehaviorSubject.create()
        // Listeners are registered only after every subject exists, since the callbacks publish
        // into them right away.
        appXConnect.addPlayerListener(this)
        appXConnect.addDeviceListener(this)

        progressTracker.setup()

        log(
            message = "isSetupCompleted() | Value: true"
        )

        setupCompleted = true

        log(
            message = "setup() ================================================"
        )
    }

    override fun reset() {
        if (uiActive) {
            log(
                message = "reset() | Not resetting the Player since the UI is still active."
            )

            return
        }

        log(
            message = "reset()"
        )

        // Subjects are completed, not recreated. After reset, initialize() must run again before the
        // manager can be used.
        playoutSubject.onComplete()
        activeIndex.onComplete()
        loadSubject.onComplete()
        readySubject.onComplete()
        playoutChangedSubject.onComplete()
        hdState.onComplete()
        videoState.onComplete()
        skipSubject.onComplete()
        nextSubject.onComplete()
        previousSubject.onComplete()
        seekSubject.onComplete()
        connectionStateSubject.onComplete()
        deviceSubject.onComplete()
        seekPositionSubject.onComplete()
        positionSubject.onComplete()
        errorSubject.onComplete()
        durationSubject.onComplete()
        playoutStatusSubject.onComplete()
        // Disposing the composite and the four handles stops pending fetches, pushes and the
        // loading timeout. Nulling the handles makes later dispose calls no-ops.
        appXPlayerManagerCompositeDisposable.dispose()

        playoutFetchDisposable?.dispose()
        playoutFetchDisposable = null
        playoutSubscription?.dispose()
        playoutSubscription = null
        scheduleSubscription?.dispose()
        scheduleSubscription = null
        errorSubscription?.dispose()
        errorSubscription = null

        progressTracker.reset()

        val deviceManager = appXConnect
        // Discovery is stopped and the discovered list cleared while holding the manager's lock.
        // The current device's listener is detached.
        deviceManager.stopDeviceDiscovery()
        synchronized(deviceManager) {
            deviceManager.discoveredDevices.clear()
        }
        deviceManager.currentDevice?.playerListener = null

        log(
            message = "isSetupCompleted() | Value: false"
        )

        // The flag is cleared so the next initialize() rebuilds the subjects and listeners.
        setupCompleted = false

        // With the timer dropped, fetchPlayout2 does nothing until setRepeat runs again.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onProgressChanged(seconds: Int, connectUri: String?) {
        // The position is pushed into the progress subject and reported as a HEARTBEAT position.
        changeConnectProgress(progress = seconds)
        // reportProgress drops the HEARTBEAT for live items, so only on-demand positions reach the
        // tracker.
        reportProgress(AppXProgressEventType.HEARTBEAT, seconds)
    }

    /**
     * A target at or beyond the device duration completes the item instead of seeking. The device
     * notifies its position, stops and reports COMPLETED, which reaches onPlayStateChanged. For
     * example, a target of 310 with a duration of 300 completes.
     */
    fun sendSeekCommand(connectControlValue: Int) {
        when (connectControlValue >= appXConnect.getDuration()) {
            true -> {
                AppXConnectLog.i(
                    message = "seekTo() | New position would surpass the duration. Completing instead."
                )

                appXConnect.currentDevice?.apply {
                    notifyProgress(getPosition())
                    stop()
                    notifyPlayState(AppXConnectPlayState.COMPLETED, null)
                }
            }

            false -> {
                AppXConnectLog.i(
                    message = "Command: SeekTo = $connectControlValue"
                )

                appXConnect.currentDevice?.apply {
                    seekTo(connectControlValue)
                }
            }
        }
        // START is reported at the requested value even when the item was completed instead, and
        // reportProgress ignores it for live items.
        reportProgress(AppXProgressEventType.START, connectControlValue)
    }

    /**
     * Prepares the connected device with the stream of the given item.
     */
    fun setupConnectTrack(item: GenericModel) {
        // The item title serves as the metadata description, and the item's own monetization is
        // passed on. Without a stream URI, only an error is logged.
        item.streamURI()?.apply {
            log(
                message = "setupConnect() | Stream URI: $this | HD Stream URI: ${item.hdStreamURI()} | Is on demand: ${!item.isLiveContent()}"
            )

            val trackName = item.slug ?: "n/a"

            appXConnect.prepareDevice(
                appXConnectTrack = AppXConnectTrack(
                    itemSlug = trackName,
                    streamURI = this,
                    hdStreamURI = item.hdStreamURI(),
                    isOnDemand = !item.isLiveContent(),
                    isHD = false,
                    appXConnectMetadata = generateConnectMetadata(item, item.title),
                    monetization = item.monetization()
                )
            )
        } ?: log(
            message = "setupConnect() | No stream URI was available.",
            level = Log.ERROR
        )
    }

    override val durationSubject: PublishSubject<Long> get() {
        return timerTick
    }

    /**
     * Edits the published capabilities object in place and republishes it. Nothing happens until
     * both capabilities and a current item exist.
     */
    fun updateDeviceCapabilities(device: AppXConnectDevice) {
        playoutStatusSubject.value?.let { capabilities ->
            currentItem?.let { item ->
                capabilities.hasHD = when (device.deviceType) {
                    AppXConnectDeviceType.PHONE -> item.hasHD()
                    else -> false
                }

                // Both branches come to skip allowed only for on-demand content on a device other
                // than HEOS, the same rule skipTo applies.
                if (!item.isLiveContent() && device.deviceType == AppXConnectDeviceType.HEOS) {
                    capabilities.hasSkipBackwards = false
                    capabilities.hasSkipForward = false
                } else {
                    capabilities.hasSkipBackwards = !item.isLiveContent()
                    capabilities.hasSkipForward = !item.isLiveContent()
                }

                changeCapabilities(capabilities)
            }
        }
    }

    /**
     * The show title is read only for the log. The current item's schedule is replaced and
     * playoutChangedSubject notified, and a null schedule changes nothing.
     */
    fun changeSchedule(schedule: ScheduleModel?) {
        var title: String? = null
        schedule?.let {
            it.show?.apply {
                title = this.title
            }
            log(
                message = "changeSchedule() | Schedule title: $title"
            )

            currentItem?.updateSchedule(it)
            playoutChangedSubject.onNext(Unit)
        } ?: log(
            message = "changeSchedule() | Schedule was null, ignoring."
        )
    }

    /**
     * Publishes through positionSubject, which is the duration subject.
     */
    fun changeConnectDuration(duration: Int) {
        log(
            message = "changeConnectDuration() | Duration: $duration"
        )

        positionSubject.onNext(duration)
    }

    /**
     * Uses the same guards and slug choice as subscribeToPlayoutChanges, but the push, error,
     * dispose and subscribe handling lives in the schedule consumer classes.
     */
    private fun subscribeToScheduleChanges(generic: GenericModel) {
        scheduleSubscription?.dispose()

        log(
            message = "subscribeToScheduleChanges() | Slug: ${generic.slug}"
        )

        if (!AppXApp.remoteConfig.applicationComponent.subscriptions.enabled) {
            return
        }

        if (!generic.isLiveContent()) {
            log(
                message = "subscribeToScheduleChanges() | Only live content supports subscriptions, ignoring this request."
            )

            return
        }

        val mainStationSlug = when (generic is ShowModel) {
            true -> generic.stationSlug
            false -> generic.slug
        }

        if (mainStationSlug == null) {
            log(
                message = "subscribeToScheduleChanges() | Generic model slug was null, can't subscribe to schedule",
                level = Log.ERROR
            )

            return
        }

        scheduleSubscription = subscriptionRepository.createSubscription(
            slug = mainStationSlug,
            type = SubscriptionType.SCHEDULE,
            profile = context.getString(R.string.profile)
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ScheduleChangeConsumer(this))
            .doOnError(ScheduleErrorConsumer(this, mainStationSlug))
            .doOnDispose(ScheduleDisposeAction(this, mainStationSlug))
            .doOnSubscribe(ScheduleSubscribeConsumer(this, mainStationSlug))
            .subscribe()
    }

    override val playoutSubject: BehaviorSubject<AppXActiveCollection?> get() {
        return activeCollection
    }

    /**
     * Records whether the content is live as a custom key before publishing, so the stored key and
     * the subject change together.
     */
    fun changeCapabilities(
        capabilities: AppXPlayerCapabilities,
    ) {
        log(
            message = "changeCapabilities() | Capabilities: $capabilities"
        )

        savePreference(
            key = "is_live_content",
            value = capabilities.isLive.toString()
        )

        playoutStatusSubject.onNext(capabilities)
    }

    /**
     * Fetches the current playout and schedule, based on the main station slug
     * for shows or the model slug otherwise.
     *
     * @param item the item to fetch the playout for
     */
    private fun fetchPlayout(item: GenericModel) {
        log(
            message = "fetchPlayout()"
        )

        if (!item.isLiveContent()) {
            log(
                message = "fetchPlayout() | Not fetching the playout and schedule, content is on demand."
            )

            return
        }

        // Shows take the MAINSTATIONSLUG config entry here, while the push subscriptions use
        // ShowModel.stationSlug.
        val mainStationSlug: String? = when (item.type) {
            GraphModelType.SHOW -> item.configs.findWithKey(ConfigEntryKey.MAINSTATIONSLUG)
            else -> item.slug
        }

        if (mainStationSlug == null) {
            log(
                message = "fetchPlayout() | Generic model slug was when trying to fetch the playout and schedule.",
                level = Log.ERROR
            )

            return
        }

        // The result is applied by PlayoutFetchConsumer on the main thread. skipTo disposes this
        // handle before starting the next fetch, and the empty onError keeps failures from
        // reaching the global handler.
        playoutFetchDisposable = graphRepository.getPlayout(slug = mainStationSlug)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(PlayoutFetchConsumer(this))
            .doOnError(PlayoutErrorConsumer(this))
            .doOnSubscribe(PlayoutSubscribeConsumer(this))
            .doOnDispose(DisposeActionRunnable(this, 4))
            .subscribeBy(onError = { })
    }

    /**
     * Only an on-demand current item is tracked. Live items and a missing item drop the event.
     */
    fun reportProgress(type: AppXProgressEventType, position: Int) {
        currentItem?.also {
            if (!it.isLiveContent())
                progressTracker.updateProgress(it, type, position)
        }
    }
}
