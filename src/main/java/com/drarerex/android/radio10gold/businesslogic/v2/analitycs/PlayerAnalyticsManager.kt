/*
 * Turns player and casting events into analytics state and event tracking. onPlayerReady registers
 * this object as both an AppXConnect player listener and a device listener, sets up the volume
 * manager, and subscribes to the player's Rx subjects. Most of those subscriptions only log; the
 * active-collection one also records the collection slug. The AppXConnect callbacks then push
 * state, volume, position and event triggers into playerAnalytics, while the player form and
 * casting name go to dataLayer. reset undoes the setup, but only when the player does not report
 * isConnected, and it clears isSetupDone so that onPlayerReady can run again.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.DeviceListener
import com.drarerex.android.appx_connect.PlayerListener
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics.PlayerAnalyticsEventTrigger
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.volume.VolumeLevelReceiver
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.player.PlayerState
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.properties.MediaSource

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Tracks the player and casting events and forwards them to [AppXPlayerAnalytics] and [AnalyticsTracker].
 *
 * Rx subscriptions are created in [onPlayerReady] and cleared in [reset].
 */
class PlayerAnalyticsManager(
    private val player: PlayerControls,
    private val appXConnect: AppXConnectManager,
    private val dataLayer: AnalyticsTracker,
    val playerAnalytics: AppXPlayerAnalytics,
    private val volumeManager: VolumeLevelReceiver
) : AnalyticsListener, Loggable, PlayerListener, DeviceListener {

    override val logTag: String = "AppXPlayerAnalyticsManagerImpl"

    /**
     * Slug of the item most recently paused. It is set only in the PAUSED branch and compared in
     * PLAYING to tell a resume from a new play; reset does not clear it.
     */
    private var lastSlug: String? = null

    /**
     * True from the end of a completed onPlayerReady until a reset that gets past its isConnected
     * check.
     */
    private var isSetupDone: Boolean = false
    /**
     * Holds the subscriptions to the player events.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    //region AnalyticsListener implementation

    override fun onPlayerReady() {

        // Only reset clears this flag, so after the first setup every call returns here and no
        // listener or subscription is added twice.
        if (this.isSetupDone) {
            logMessage(message = "setup() | Previously completed, ignoring this request.")
            return
        }

        logMessage(message = "setup()")

        // Register AppXConnect listeners.
        this.appXConnect.apply {
            // These two registrations route onPlayStateChanged and the device callbacks below into
            // this object; reset removes the same two.
            addPlayerListener(this@PlayerAnalyticsManager)
            addDeviceListener(this@PlayerAnalyticsManager)
        }

        // volumeManager.setup runs before volumeDirectionSubject is subscribed below, and reset
        // pairs it with volumeManager.dispose.
        this.volumeManager.setup()

        /*
         * Listens for changes to the active collection.
         */
        this.disposables.add(
            // RxJava never emits null, so the playout stream is read with its non-null type.
            (this.player.playoutSubject as BehaviorSubject<AppXActiveCollection>)
                .doOnSubscribe(ActiveCollectionSubscriber(this))
                .doOnNext(ActiveCollectionItemConsumer(this))
                .doOnError(ActiveCollectionErrorConsumer(this))
                .doOnDispose {
                    // Runs when reset clears disposables, because CompositeDisposable.clear
                    // disposes every subscription it holds.
                    logMessage(message = "setupActiveCollectionChanged() | Disposed")
                }
                .subscribe()
        )

        /*
         * Listens for changes to the active item.
         */
        this.disposables.add(
            this.player.loadSubject
                .map { player.currentItem?.slug ?: "" }
                .doOnSubscribe {
                    // The map step ignores the load value and reads the slug of
                    // player.currentItem, falling back to an empty string. The logged slug is
                    // therefore the item that is current when the emission arrives.
                    logMessage(message = "setupActiveItemChanged() | Subscribed")
                }
                .doOnNext { slug ->
                    logMessage(message = "setupActiveItemChanged() | New item received. Slug: $slug")
                }
                .doOnError {
                    // The error is logged here. Because subscribe() has no error consumer, RxJava
                    // then passes the error to RxJavaPlugins.onError, and the stream is not
                    // subscribed again until setup runs again.
                    logMessage(message = "setupActiveItemChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupActiveItemChanged() | Disposed")
                }
                .subscribe()
        )

        /*
         * Listens for volume level changes.
         */
        this.disposables.add(
            this.volumeManager.volumeDirectionSubject
                .doOnSubscribe {
                    logMessage(message = "setupVolumeChanged() | Subscribed")
                }
                .doOnNext { volume ->
                    logMessage(message = "setupVolumeChanged() | New item received: $volume")
                }
                .doOnError {
                    logMessage(message = "setupVolumeChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupVolumeChanged() | Disposed")
                }
                .subscribe()
        )

        this.disposables.add(
            this.player.seekSubject
                .doOnSubscribe {
                    logMessage(message = "setupSeekChanged() | Subscribed")
                }
                .doOnNext { event ->
                    logMessage(message = "setupSeekChanged() | New item received: $event")
                }
                .doOnError {
                    logMessage(message = "setupSeekChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupSeekChanged() | Disposed")
                }
                .subscribe()
        )

        this.disposables.add(
            this.player.skipSubject
                .doOnSubscribe {
                    logMessage(message = "setupSkipChanged() | Subscribed")
                }
                .doOnNext { event ->
                    logMessage(message = "setupSkipChanged() | New item received: $event")
                }
                .doOnError {
                    logMessage(message = "setupSkipChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupSkipChanged() | Disposed")
                }
                .subscribe()
        )

        this.disposables.add(
            this.player.nextSubject
                .doOnSubscribe {
                    // Log lines labelled setupSpeedChanged come from player.nextSubject.
                    logMessage(message = "setupSpeedChanged() | Subscribed")
                }
                .doOnNext { event ->
                    logMessage(message = "setupSpeedChanged() | New item received: $event")
                }
                .doOnError {
                    logMessage(message = "setupSpeedChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupSpeedChanged() | Disposed")
                }
                .subscribe()
        )

        this.disposables.add(
            this.player.previousSubject
                .doOnSubscribe {
                    // Log lines labelled setupSleepTimerChanged come from player.previousSubject.
                    logMessage(message = "setupSleepTimerChanged() | Subscribed")
                }
                .doOnNext { event ->
                    logMessage(message = "setupSleepTimerChanged() | New item received: $event")
                }
                .doOnError {
                    logMessage(message = "setupSleepTimerChanged() | There was an error: $it")
                }
                .doOnDispose {
                    logMessage(message = "setupSleepTimerChanged() | Disposed")
                }
                .subscribe()
        )

        // Set only after every subscription is added. If an earlier step throws, the flag stays
        // false and a later call repeats the whole setup, including listener registration.
        this.isSetupDone = true

        logMessage(message = "setup() ================================================")
    }

    override fun onPlayerStateChanged(state: PlayerState) {
        // Only EXPANDED and MINIMIZED map to a PLAYER_FORM value. Any other state returns before
        // dataLayer is touched, so this call changes nothing for it.
        val (videoStateKey: DataStateKey, videoState: String) = when (state) {
            PlayerState.EXPANDED -> DataStateKey.PLAYER_FORM to "expanded-player"
            PlayerState.MINIMIZED -> DataStateKey.PLAYER_FORM to "mini-player"
            else -> return
        }

        this.dataLayer.setState(key = videoStateKey, state = videoState)
    }

    //endregion

    private fun isOnDemandContent(): Boolean {
        val activeItem: GenericModel? = this.player.currentItem

        // True only when there is a current item and it is not live. With no current item the
        // result is false, so the play-state branches treat that case like live content, reporting
        // 0 seconds or returning early.
        return activeItem != null && !activeItem.isLiveContent()
    }

    //region AppXConnect callbacks

    override fun onReady() { }

    override fun onProgressChanged(seconds: Int, slug: String?) { }

    override fun onDeviceVolumeChanged() { }

    private fun updateCastingName() {
        val castDevice = this.appXConnect.currentDevice

        // Chromecast takes priority over the Android Auto flag: a Chromecast device gives
        // "chromecast" even in an androidAutoBuild. Otherwise the flag gives "true", and anything
        // else, including having no current device, sends null to setCasting.
        val ccData: String? = when {

            castDevice?.deviceType == AppXConnectDeviceType.CHROMECAST -> {
                "chromecast"
            }

            AppXApp.ConsentFlags.androidAutoBuild -> "true"

            else -> null
        }

        logMessage(message = "updateCastingName() | Name: $ccData")

        this.dataLayer.setCasting(ccData)
    }

    override fun onDeviceFound(device: AppXConnectDevice) {
        // Device discovery, not connection, refreshes the casting name, and the name comes from
        // appXConnect.currentDevice rather than from the found device.
        updateCastingName()
    }

    override fun onDeviceLost(device: AppXConnectDevice) { }

    override fun onDeviceConnected(device: AppXConnectDevice) {

        // Connecting a PHONE device clears the casting value and returns without any cast state,
        // volume or CAST_CONNECTED event.
        if (device.deviceType == AppXConnectDeviceType.PHONE) {
            this.dataLayer.setCasting(null)
            return
        }

        // The connected device's own volume, 0 when it reports none.
        val playerVolume = device.getVolume() ?: 0

        // Chromecast gets its own state string; every other non-phone type falls back to "start".
        val ccState = when (device.deviceType) {
            AppXConnectDeviceType.CHROMECAST -> "start_chromecast"

            else -> "start"
        }

        this.playerAnalytics.setState(key = DataStateKey.PLAYER_CAST, state = ccState)
        this.playerAnalytics.setVolume(volume = playerVolume)
        this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.CAST_CONNECTED)
    }

    override fun onDeviceStateChanged(device: AppXConnectDevice) {

        // Any state change of a non-phone device is reported as a cast stop with
        // CAST_DISCONNECTED, whatever the new state is. A phone clears the casting value, as in
        // onDeviceConnected.
        if (device.deviceType == AppXConnectDeviceType.PHONE) {
            this.dataLayer.setCasting(null)
            return
        }

        val playerVolume = device.getVolume() ?: 0

        val ccState = when (device.deviceType) {
            AppXConnectDeviceType.CHROMECAST -> "stop_chromecast"

            else -> "stop"
        }

        this.playerAnalytics.setState(key = DataStateKey.PLAYER_CAST, state = ccState)
        this.playerAnalytics.setVolume(volume = playerVolume)
        this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.CAST_DISCONNECTED)
    }

    override fun onPlayStateChanged(playState: AppXConnectPlayState, slug: String?, error: AppXConnectError?) {

        /*
         * Ignores play state updates for an item other than the current one.
         */
        if (slug != this.player.currentItem?.slug) {
            // Reached only when the slugs differ. A null slug passes the check when there is no
            // current item or its slug is null, since both sides are then null.
            logMessage(message = "Slugs are not the same, ignoring the request.")
            return
        }

        when (playState) {

            AppXConnectPlayState.PLAYING -> {

                // Live content counts as a fresh play every time. On-demand content counts as a
                // fresh play whenever its slug differs from the last paused one, so only an
                // on-demand item that was paused and plays again falls through to resume.
                if (!this.isOnDemandContent() || slug != this.lastSlug) {

                    val activeItem: GenericModel? = this.player.currentItem

                    val xValue: Int? = activeItem?.currentProgress()

                    val seconds: Int = this.appXConnect.getDuration()

                    // For on-demand content, the item's own progress is used only when AppXConnect
                    // reports a duration of 0. Progress 42 with duration 0 gives 42; duration 180
                    // gives 180 whatever the progress; live content always gives 0.
                    val finalSeconds = if (this.isOnDemandContent()) {
                        if (xValue != null && seconds == 0) {
                            xValue
                        } else {
                            seconds
                        }
                    } else {
                        0
                    }

                    this.playerAnalytics.setVolume(volume = finalSeconds)
                    this.playerAnalytics.setState(DataStateKey.PLAYER_PLAYBACK_STATE, "play")
                    this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.STREAM_PLAYS)
                    return
                }

                /*
                 * Tracking the resume event. This is only tracked for on-demand content.
                 */

                val seconds: Int = this.appXConnect.getDuration()

                // Resume takes the raw duration with no progress fallback, so a duration of 0 is
                // sent as 0.
                this.playerAnalytics.setVolume(volume = seconds)
                this.playerAnalytics.setState(DataStateKey.PLAYER_PLAYBACK_STATE, "resume")
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.ON_DEMAND_RESUME)
            }

            AppXConnectPlayState.STOPPED -> {
                // Stop reports the duration for on-demand content and 0 for live content or no
                // current item, with no progress fallback, and leaves lastSlug untouched.
                val finalSeconds = if (this.isOnDemandContent()) {
                    this.appXConnect.getDuration()
                } else {
                    0
                }

                this.playerAnalytics.setVolume(finalSeconds)
                this.playerAnalytics.setState(DataStateKey.PLAYER_PLAYBACK_STATE, "stop")
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.STREAM_STOPS)
            }

            AppXConnectPlayState.LOADING -> {

                // Loading computes seconds the same way as a fresh play. It also sends a loading
                // record with the collection title and the player's volume, which is 0 while
                // volumeSubject holds no value.
                val activeItem: GenericModel? = this.player.currentItem

                val xValue: Int? = activeItem?.currentProgress()

                val seconds: Int = this.appXConnect.getDuration()

                val finalSeconds = if (this.isOnDemandContent()) {
                    if (xValue != null && seconds == 0) {
                        xValue
                    } else {
                        seconds
                    }
                } else {
                    0
                }

                val activeCollection = this.player.collection

                val collectionName: String? = activeCollection?.title

                val finalVolume = this.player.volumeSubject.value ?: 0

                activeItem?.media.findUri(MediaSource.MOUNT_POINT)

                // isLive is what gets passed as isExpanded to logPlayerLoading.
                val isVideoReady = this.player.isLive

                this.playerAnalytics.logPlayerLoading(
                    activeItem = activeItem,
                    duration = finalSeconds,
                    volume = finalVolume,
                    name = collectionName,
                    isExpanded = isVideoReady
                )

                // PLAYER_LOAD_MEDIA is tracked straight after the loading record; STREAM_STARTS is
                // tracked only after the volume and the "start" state are set.
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.PLAYER_LOAD_MEDIA)
                this.playerAnalytics.setVolume(volume = finalSeconds)
                this.playerAnalytics.setState(key = DataStateKey.PLAYER_PLAYBACK_STATE, state = "start")
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.STREAM_STARTS)
            }

            AppXConnectPlayState.PAUSED -> {

                // lastSlug is recorded before the on-demand check, so pausing live content also
                // updates it. That has no effect on live content, whose next PLAYING always counts
                // as a fresh play.
                this.lastSlug = slug

                if (!this.isOnDemandContent()) {
                    return
                }

                val duration: Int = this.appXConnect.getDuration()

                this.playerAnalytics.setVolume(volume = duration)
                this.playerAnalytics.setState(key = DataStateKey.PLAYER_PLAYBACK_STATE, state = "pause")
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.ON_DEMAND_PAUSE)
            }

            AppXConnectPlayState.COMPLETED -> {
                // Completion reports the playback position rather than the duration, and only for
                // on-demand content; every other play state is ignored.
                if (!this.isOnDemandContent()) {
                    return
                }

                val position: Int = this.appXConnect.getPosition()

                this.playerAnalytics.setPosition(position = position)
                this.playerAnalytics.trackEvent(PlayerAnalyticsEventTrigger.ON_DEMAND_FINISH)
            }
            else -> {

            }
        }
    }

    //endregion

    override fun reset() {
        // While the player reports isConnected, nothing is torn down: listeners and subscriptions
        // stay in place and isSetupDone stays true, so a later onPlayerReady is still ignored.
        if (this.player.isConnected) {
            logMessage(message = "reset() | Not resetting the Player Analytics since the UI is still active.")
            return
        }

        logMessage(message = "reset()")

        this.volumeManager.dispose()

        // clear, unlike dispose, leaves the composite usable, so the next onPlayerReady can add
        // new subscriptions to the same instance.
        this.disposables.clear()

        // Unregister AppXConnect listeners.
        this.appXConnect.apply {
            removePlayerListener(this@PlayerAnalyticsManager)
            removeDeviceListener(this@PlayerAnalyticsManager)
        }

        // Cleared last, so the next onPlayerReady registers listeners and subscribes afresh.
        this.isSetupDone = false
    }
}
