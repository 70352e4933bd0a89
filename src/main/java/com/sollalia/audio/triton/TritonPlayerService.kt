/*
 * Keeps a network audio stream playing as an Android service that the app binds to, and reports
 * its progress and state to a PlayerCallbacks listener set on the binder. Clients set up a station
 * or URL through PlayerBinder, which builds a StreamRequest. swapStreamRequest registers the
 * service as that request's status, event and cue listener, so player codes flow back into
 * onStatus, onEvent and onCue. onEvent turns each event into a media session state, listener
 * calls, audio focus handling and a notification state. A 250 ms progress loop, a minute-based
 * sleep timer, headset unplug and focus loss all end in pause or play, and they share pauseReason,
 * playing and previousState.
 */
package com.sollalia.audio.triton

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle

import com.bumptech.glide.Glide
import com.facebook.react.bridge.Promise
import com.selmemex.rnlib.RNSelmemexModule
import com.sollalia.MainActivity
import com.sollalia.R

import java.util.Date

import streaming.StreamPlayer
import streaming.StreamRequest

import notifications.NotificationIconTarget

import playback.PlayerCallbacks
import playback.toServiceNotificationState

import constants.ConstantsProvider

class TritonPlayerService : Service(), StreamPlayer.StatusListener, StreamPlayer.EventListener, StreamPlayer.CueListener {

    /**
     * Remembers why the last pause() happened and stays set until the next pause() call. The
     * paused and fallback branches of onEvent abandon audio focus only when it is EXPLICIT_PAUSE,
     * so a focus-loss pause keeps the focus listener registered.
     */
    private var pauseReason: PauseReason = PauseReason.EXPLICIT_PAUSE

    /**
     * Records the reason before pausing, stops the progress loop and tells the listener at once;
     * if the player then emits the paused event, onEvent calls onPaused again.
     */
    fun pause(reason: PauseReason) {
        pauseReason = reason
        streamRequest?.pause()

        progressHandler.removeCallbacks(progressChecker)
        binder.listener?.onPaused()
    }

    /**
     * Restarts the progress loop after resuming. Old callbacks are removed first so two loops
     * never run together, then the loop runs once at once and reposts itself every 250 ms.
     */
    fun play() {
        streamRequest?.resume()

        progressHandler.removeCallbacks(progressChecker)
        progressChecker = Runnable {
            progressChecker()
        }
        progressChecker.run()
    }

    /**
     * Used before switching to a new URL: releases the current request and stops progress polling,
     * but leaves the field set until swapStreamRequest replaces it.
     */
    fun suspendProgress() {
        streamRequest?.release()
        progressHandler.removeCallbacks(progressChecker)
    }

    fun stopStream() {
        streamRequest?.stop()
        progressHandler.removeCallbacks(progressChecker)
    }

    /**
     * Set true only by the playing event (203) and false by every other event. progressChecker
     * skips reports while it is false, and it also drives mediaSession.isActive.
     */
    private var playing = false
    /**
     * previousState holds the last event code handled by onEvent and is assigned at its end.
     * lastState holds the last buffering status handled by onStatus. Neither callback writes the
     * other's field.
     */
    private var previousState: Int? = null
    private var lastState: Int? = null

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var activityManager: ActivityManager
    private lateinit var audioManager: AudioManager
    private lateinit var musicIntentReceiver: HeadsetPlugReceiver
    private lateinit var wifiLock: WifiManager.WifiLock
    private lateinit var notificationManager: NotificationManager
    private lateinit var largeIconTarget: NotificationIconTarget
    /**
     * Created at field init, so it posts to the looper of the thread that constructs the service.
     */
    private var progressHandler = Handler()
    private var progressChecker: Runnable = Runnable { }
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var streamRequest: StreamRequest? = null

    private fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Applies the remove-notification state on the main thread: clears the artwork target,
     * releases the Wi-Fi lock, leaves the foreground and stops the service.
     */
    private val notificationRemover = Runnable {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            updateForegroundState(ServiceNotificationState.BACKGROUND_REMOVE_NOTIFICATION)
        }
    }

    /**
     * One tick of the progress loop. It keeps rescheduling itself through paused or stopped events
     * and ends only when a caller removes progressChecker from progressHandler.
     */
    private fun progressChecker() {
        if (playing) {
            handleProgress()
        }

        progressHandler.postDelayed(progressChecker, 250)
    }

    /**
     * Builds the single notification action. While playing it shows the pause icon with the stop
     * label and sends NOTIFICATION_ACTION_PAUSE to onStartCommand; otherwise it shows the play
     * icon and label and sends NOTIFICATION_ACTION_PLAY.
     */
    private fun buildPlayPauseAction(isPlaying: Boolean): NotificationCompat.Action {
        val playPauseNotification = Intent(this, TritonPlayerService::class.java)
        val state = if (isPlaying) ConstantsProvider.PlayerState.Playing else ConstantsProvider.PlayerState.Stopped
        when (state) {
            ConstantsProvider.PlayerState.Stopped -> playPauseNotification.action = NOTIFICATION_ACTION_PLAY
            ConstantsProvider.PlayerState.Playing -> playPauseNotification.action = NOTIFICATION_ACTION_PAUSE
        }

        val pendingPlayPauseNotification = PendingIntent.getService(applicationContext, 1, playPauseNotification, PendingIntent.FLAG_UPDATE_CURRENT)

        return when (state) {
            ConstantsProvider.PlayerState.Playing -> NotificationCompat.Action(R.drawable.ic_pause, resources.getString(R.string.player_notification_btn_label_stop), pendingPlayPauseNotification)
            ConstantsProvider.PlayerState.Stopped -> NotificationCompat.Action(R.drawable.ic_play, resources.getString(R.string.player_notification_btn_label_play), pendingPlayPauseNotification)
        }
    }

    /**
     * Sends one progress snapshot to the listener with duration, position and the current time;
     * does nothing when no request exists.
     */
    private fun handleProgress() {
        if (streamRequest == null) {
            return
        }

        // 1 while the stream is playing, 0 otherwise
        val type = if (streamRequest!!.state == 203) 1 else 0

        binder.listener?.onProgress(type, streamRequest!!.duration().toLong(), streamRequest!!.position().toLong(), Date())
    }

    /**
     * Minutes left before the sleep timer pauses playback, or null when no timer is running.
     */
    private var sleepTimer: Int? = null
    private val sleepHandler = Handler()
    private var sleepRunnable = Runnable { }

    /**
     * Cancels any pending countdown before applying the new value, so calling it twice never runs
     * two countdowns. Null, zero or negative minutes just clear the timer.
     */
    private fun setSleepTimer(minutes: Int?) {
        sleepHandler.removeCallbacks(sleepRunnable)

        sleepTimer = minutes
        if (sleepTimer != null && sleepTimer!! > 0) {
            startSleepTimer()
        } else {
            sleepTimer = null
        }
    }

    /**
     * Either fires the timer or waits one more minute. Example: setSleepTimer(2) posts a tick
     * after 60 s. That tick lowers the value to 1 and posts again, and the next lowers it to 0, so
     * this branch pauses about two minutes after the call.
     */
    private fun startSleepTimer() {
        if (sleepTimer!! <= 0) {
            sleepHandler.removeCallbacks(sleepRunnable)
            sleepTimer = null
            // Pauses the request directly rather than through pause(), so pauseReason keeps its
            // previous value.
            streamRequest?.pause()

            // Switches the notification action back to play on the main thread.
            setPlayState(false)
            updateForegroundState(
                streamRequest?.toServiceNotificationState() ?: ServiceNotificationState.BACKGROUND_KEEP_NOTIFICATION
            )
        } else {
            sleepRunnable = Runnable { countDownSleepTimer() }
            sleepHandler.postDelayed(sleepRunnable, 60_000)
        }
    }

    /**
     * Posted only while sleepTimer is positive, and setSleepTimer removes it before clearing the
     * value, so the non-null assertion holds.
     */
    private fun countDownSleepTimer() {
        sleepTimer = sleepTimer!!.minus(1)
        startSleepTimer()
    }

    private val binder = PlayerBinder()

    override fun onCue(mediaPlayer: StreamPlayer?, extras: Bundle?) {
        // Null extras, or extras that CueItem.fromBundle turns into null, are dropped without a
        // listener call.
        val cuePoint = extras?.let { CueItem.fromBundle(it) } ?: return
        binder.listener?.onCuePoint(cuePoint)
    }

    override fun onStatus(mediaPlayer: StreamPlayer?, status: Int, extra: Int) {
        when (status) {
            // buffering started
            275 -> {
                // Skips the buffering callback right after a connecting event, because the
                // connecting branch of onEvent has already called onBuffering.
                if (previousState == null || previousState != 201) {
                    binder.listener?.onBuffering()
                }
                lastState = 275
            }
            // buffering ended
            276 -> {
                // Acts only when lastState is 201 or 275, then sets it to 276, so a repeated end
                // status is ignored until buffering starts again. Example: 275 then 276 with
                // previousState 206 reports onPaused; with any other previousState it reports
                // onPlaying.
                if (lastState != null && (lastState == 201 || lastState == 275)) {
                    if (previousState != null && previousState == 206) {
                        binder.listener?.onPaused()
                    } else {
                        binder.listener?.onPlaying()
                    }
                    lastState = 276
                }
            }
        }
    }

    override fun onEvent(mediaPlayer: StreamPlayer?, event: Int) {
        // Built fresh on each call. Every branch sets a state and an allowed action, and the
        // result is published to the media session after the when.
        var stateBuilder = PlaybackStateCompat.Builder()

        when (event) {
            // stopped
            205 -> {
                binder.listener?.onPlayerEvent("STOPPED")
                playing = false
                binder.listener?.onStopped()
                stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PLAY)
            }
            // playing
            203 -> {
                playing = true

                // Listener calls fire only when previousState is 201, 275 or 276. A playing event
                // after a pause, after completion or with no earlier event updates the session
                // without them.
                if (previousState == 201 || previousState == 275 || previousState == 276) {
                    binder.listener?.onPlayerEvent("PLAYING")
                    binder.listener?.onPlaying()
                }
                stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PAUSE)

                // Request audio focus for playback
                val result = audioManager.requestAudioFocus(
                    audioFocusChanged, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
                // If focus is denied, the stream is paused as an explicit pause, so the later
                // paused event also abandons the focus request.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    pause(PauseReason.EXPLICIT_PAUSE)
                }
            }
            // connecting
            201 -> {
                binder.listener?.onPlayerEvent("CONNECTING")
                playing = false
                stateBuilder.setState(PlaybackStateCompat.STATE_CONNECTING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PAUSE)
                // Skips onBuffering when the previous event was 275, so this branch and onStatus
                // do not both report the same buffering start.
                if (previousState == null || previousState != 275) {
                    binder.listener?.onBuffering()
                }

            }
            // completed
            200 -> {
                binder.listener?.onPlayerEvent("COMPLETED")
                playing = false
                stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PLAY)
                binder.listener?.onEnd()
                // After completion the stream is paused and seekRelative(0) is sent to the
                // request.
                streamRequest?.pause()
                streamRequest?.seekRelative(0)
            }
            // paused
            206 -> {
                binder.listener?.onPlayerEvent("PAUSED")
                binder.listener?.onPaused()
                playing = false
                stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PLAY)
                // Only an explicit pause gives focus back; a pause for LOST_AUDIO_FOCUS keeps the
                // focus listener registered.
                if (pauseReason == PauseReason.EXPLICIT_PAUSE) {
                    audioManager.abandonAudioFocus(audioFocusChanged)
                }
            }
            else -> {
                // Any event not listed above is shown to the media session as paused.
                playing = false
                stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                        .setActions(PlaybackStateCompat.ACTION_PLAY)

                if (pauseReason == PauseReason.EXPLICIT_PAUSE) {
                    audioManager.abandonAudioFocus(audioFocusChanged)
                }
            }
        }

        val compatState = stateBuilder.build()
        mediaSession.setPlaybackState(compatState)
        mediaSession.isActive = playing

        // When no request exists, the notification is kept but the service leaves the foreground.
        updateForegroundState(
            streamRequest?.toServiceNotificationState() ?: ServiceNotificationState.BACKGROUND_KEEP_NOTIFICATION
        )

        // Pushes one progress report at once on playing, unless the previous event was 201 or 275.
        // previousState is updated only after this check, so here it still holds the prior event.
        if (compatState.state == PlaybackStateCompat.STATE_PLAYING && (previousState == null || (previousState != 201 && previousState != 275))) {
            handleProgress()
        }
        previousState = event
    }

    /**
     * Rebuilds the notification with the matching play or pause action and reapplies the
     * foreground state. The work is posted to the main looper, so callers may be on any thread.
     */
    private fun setPlayState(isPlaying: Boolean) {
        val mainHandler = Handler(Looper.getMainLooper())

        val updater = Runnable {
            updateNotification(buildPlayPauseAction(isPlaying))
            updateForegroundState(
                streamRequest?.toServiceNotificationState() ?: ServiceNotificationState.BACKGROUND_KEEP_NOTIFICATION
            )
        }

        mainHandler.post(updater)
    }

    /**
     * Reposts the last built notification under the same id.
     */
    fun refreshNotification() {
        notificationManager.notify(R.string.audio_player_service_notification_id, notificationBuilder?.build())
    }

    /**
     * Returned to bound clients by onBind. Clients set its fields, which are read when building
     * targeting params, starting stations and drawing the notification.
     */
    inner class PlayerBinder : Binder() {
        var listener: PlayerCallbacks? = null

        var station_name: String = ""
        var broadcaster: String = ""
        var mount: String = ""

        var title: String = ""
        var artist: String = ""
        var artworkUrl: String? = null
        var consentPurposes: List<Int> = listOf()

        /**
         * Separate from the service's own playing flag; only applyPlayingState reads it.
         */
        var playing: Boolean = false
        val sleepTimerValue: Int? get() = sleepTimer

        /**
         * Targeting values sent with every new request. ttag ends in 1 only when every id in
         * consentPurposes is among the active ids; an empty consentPurposes list gives 1, since
         * containsAll of an empty list is true. gdpr_consent falls back to an empty string when
         * the module returns null.
         */
        private fun buildTargetingParams(): HashMap<String, String> {
            val activeConsentPurposes = RNSelmemexModule.c().toArrayList()

            return hashMapOf(
                "dist" to getString(R.string.trap_triton_dist_key),
                "gdpr" to "1",
                "gdpr_consent" to (RNSelmemexModule.a() ?: ""),
                "ttag" to "talpa_consent:" + if (activeConsentPurposes.containsAll(consentPurposes)) "1" else "0"
            )
        }

        /**
         * Stops progress and releases the current request, then swaps in a new request built from
         * the URL and the targeting params.
         */
        fun playStream(url: String) {
            val taffyData = Bundle()

            taffyData.putString("stream_url", url)
            taffyData.putSerializable("targeting_params", buildTargetingParams())

            suspendProgress()
            swapStreamRequest(StreamRequest(this@TritonPlayerService, taffyData))
        }

        fun applyPlayingState() {
            setPlayState(playing)
        }

        fun setSleepTimerFromBinder(minutes: Int?) {
            setSleepTimer(minutes)
        }

        /**
         * Rejects the promise when station_name, broadcaster or mount is blank, and leaves the
         * current stream untouched. Otherwise it stops the current stream, swaps in the new
         * request and resolves at once, before the player reports any event.
         */
        fun startStation(promise: Promise) {
            if (station_name.isBlank() || broadcaster.isBlank() || mount.isBlank()) {
                promise.reject("ERROR_MISSING_ARGUMENTS", "Station name, broadcaster and mount have to be defined.")

                return
            }

            val taffyData = Bundle()

            taffyData.putString("station_name", station_name)
            taffyData.putString("station_broadcaster", broadcaster)
            taffyData.putString("station_mount", mount)
            taffyData.putSerializable("targeting_params", buildTargetingParams())

            stopStream()
            swapStreamRequest(StreamRequest(this@TritonPlayerService, taffyData))

            promise.resolve(null)
        }

        fun stopFromBinder() {
            stopStream()
        }

        /**
         * Runs notificationRemover, which leaves the foreground, removes the notification and
         * stops the service.
         */
        fun pauseFromBinder() {
            notificationRemover.run()
        }

        fun pauseStream() {
            pause(PauseReason.EXPLICIT_PAUSE)
        }

        fun resumeStream() {
            play()
        }

        /**
         * Releases the request, media session and Wi-Fi lock; onTaskRemoved calls this before
         * stopping the service.
         */
        fun release() {
            streamRequest?.release()
            mediaSession.release()
            wifiLock.release()
        }

        /**
         * Seconds arrive as Long and are narrowed with toInt(), which wraps values outside the Int
         * range. The progress refresh is posted 100 ms later on a Handler for the calling thread's
         * Looper, so the caller needs one.
         */
        fun seekTo(seconds: Long) {
            streamRequest?.seekTo(seconds.toInt())

            // Refresh progress after stop buffering event has occurred
            val progressHandler = Handler()
            progressHandler.postDelayed({
                handleProgress()
            }, 100)
        }

        /**
         * Uses the same narrowing and the same 100 ms delayed progress refresh as seekTo.
         */
        fun seekRelative(seconds: Long) {
            streamRequest?.seekRelative(seconds.toInt())

            // Refresh progress after stop buffering event has occurred
            val progressHandler = Handler()
            progressHandler.postDelayed({
                handleProgress()
            }, 100)
        }
    }

    /**
     * Releases the old request before replacing it, then registers this service for status, event
     * and cue callbacks on the new one. Passing null turns every later streamRequest?. call into a
     * no-op.
     */
    private fun swapStreamRequest(request: StreamRequest?) {
        streamRequest?.release()
        streamRequest = request

        streamRequest?.addStatusListener(this@TritonPlayerService)
        streamRequest?.addEventListener(this@TritonPlayerService)
        streamRequest?.addCueListener(this@TritonPlayerService)
    }

    /**
     * Both permanent and transient focus loss pause. Other focus changes, including regaining
     * focus, are ignored here.
     */
    private val audioFocusChanged = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                pauseOnFocusLoss()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pauseOnFocusLoss()
            }
        }
    }

    /**
     * Pauses only while the request is in the playing state (203), and records LOST_AUDIO_FOCUS so
     * the paused event keeps the focus request.
     */
    private fun pauseOnFocusLoss() {
        if (streamRequest != null && streamRequest!!.state == 203) {
            pause(PauseReason.LOST_AUDIO_FOCUS)
        }
    }

    /**
     * Every bind returns the same PlayerBinder, so all clients share one listener and one set of
     * station fields.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        activityManager = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On Android 8 and later the channel must exist before any notification is posted, because
        // updateNotification uses the same id string as the channel id.
        if (isOreoOrLater()) {
            createNotificationChannel()
        }

        wifiLock = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).createWifiLock(WifiManager.WIFI_MODE_FULL, WIFI_LOG_TAG)
        // The lock is not reference counted, so a single release() frees it however many times
        // FOREGROUND acquired it.
        wifiLock.setReferenceCounted(false)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        largeIconTarget = NotificationIconTarget(this)

        mediaSession = MediaSessionCompat(this, MEDIA_SESSION_TAG)
        // Media button presses reach the callback below, which maps them to pause() and play().
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPause() {
                pause(PauseReason.EXPLICIT_PAUSE)
            }

            override fun onPlay() {
                play()
            }
        })

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        musicIntentReceiver = HeadsetPlugReceiver()
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(musicIntentReceiver, filter)

        binder.title = ""
        binder.artist = ""
        // An empty artwork URL counts as blank, so the notification uses the bundled image until a
        // client sets one.
        binder.artworkUrl = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(musicIntentReceiver)
    }

    /**
     * Notification taps are only forwarded to the listener as events; no pause or play happens
     * here. The stop action also cancels the notification and reports TAPPED_PAUSE. START_STICKY
     * asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            NOTIFICATION_ACTION_PLAY -> {
                binder.listener?.onPlayerEvent("TAPPED_PLAY")
            }
            NOTIFICATION_ACTION_PAUSE -> {
                binder.listener?.onPlayerEvent("TAPPED_PAUSE")
            }
            NOTIFICATION_ACTION_STOP -> {
                notificationManager.cancel(R.string.audio_player_service_notification_id)
                binder.listener?.onPlayerEvent("TAPPED_PAUSE")
            }
        }

        return START_STICKY
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val name = resources.getString(R.string.player_notification_channel_name)
        val descriptionText = resources.getString(R.string.player_notification_channel_description)
        // Low importance applies on Android 8 and later; older versions get PRIORITY_HIGH in
        // updateNotification instead.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channelId = getString(R.string.audio_player_service_notification_id)
        val channel = NotificationChannel(channelId, name, importance).apply {
            description = descriptionText
            setShowBadge(false)
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Rebuilds the notification from scratch on each call, using the binder's current title,
     * artist and artwork.
     */
    private fun updateNotification(playPauseAction: NotificationCompat.Action) {
        val builder = NotificationCompat.Builder(this, getString(R.string.audio_player_service_notification_id))
        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(this, R.string.audio_player_service_notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The notification is ongoing only when the action carries the stop label, which means it
        // was built for the playing state. The compact view shows action index 0, the only action
        // added.
        notificationBuilder = builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_audio)
                .addAction(playPauseAction)
                .setStyle(MediaStyle()
                        .setMediaSession(mediaSession.sessionToken)
                        .setShowActionsInCompactView(0))
                .setContentTitle(if (!binder.title.isBlank()) binder.title else "")
                .setContentText(if (!binder.artist.isBlank()) binder.artist else "")
                .setShowWhen(false)
                .setOngoing(playPauseAction.title == resources.getString(R.string.player_notification_btn_label_stop))

        if (!isOreoOrLater()) {
            notificationBuilder?.priority = NotificationCompat.PRIORITY_HIGH
        }

        // The icon target receives the new builder before Glide loads an image into it.
        val iconTarget = this.largeIconTarget
        iconTarget.setBuilder(notificationBuilder)

        if (binder.artworkUrl != null && !binder.artworkUrl!!.isBlank()) {
            Glide.with(this)
                    .asBitmap()
                    .load(binder.artworkUrl)
                    .into(largeIconTarget)
            // Both branches switch to FOREGROUND right away, without waiting for the image load to
            // finish.
            updateForegroundState(ServiceNotificationState.FOREGROUND)
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.notification_image)
                    .into(largeIconTarget)
            updateForegroundState(ServiceNotificationState.FOREGROUND)
        }
    }

    /**
     * When the app's task is removed, this stops and releases everything, leaves the foreground,
     * stops the service and ends the whole process.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        binder.stopFromBinder()
        binder.release()
        stopForeground(true)
        stopSelf()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * FOREGROUND acts only when the activity manager lists a process with foreground importance,
     * and it posts the start-foreground work to the main thread. Both background states release
     * the Wi-Fi lock. REMOVE also clears the artwork, drops the notification and stops the
     * service.
     */
    private fun updateForegroundState(state: ServiceNotificationState) {
        when (state) {
            ServiceNotificationState.FOREGROUND -> {
                val runningAppProcesses = activityManager.runningAppProcesses

                if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
                    for (processInfo in runningAppProcesses) {
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.post(object : Runnable {
                                override fun run() {
                                    // If no notification has been built yet, one is built with the
                                    // pause action first, so the first startForeground call has
                                    // one to show.
                                    if (notificationBuilder == null) {
                                        updateNotification(buildPlayPauseAction(true))
                                    }
                                    startForeground(R.string.audio_player_service_notification_id, notificationBuilder?.build())
                                    ContextCompat.startForegroundService(this@TritonPlayerService, Intent(this@TritonPlayerService, TritonPlayerService::class.java))

                                    wifiLock.acquire()
                                }
                            })
                        }
                    }
                }
            }
            ServiceNotificationState.BACKGROUND_KEEP_NOTIFICATION -> {
                wifiLock.release()

                // Passing false keeps the notification on screen while the service leaves the
                // foreground.
                stopForeground(false)
            }
            ServiceNotificationState.BACKGROUND_REMOVE_NOTIFICATION -> {
                Glide.with(this).clear(largeIconTarget)

                wifiLock.release()

                stopForeground(true)
                stopSelf()
            }
            else -> {
            }
        }
    }

    inner class HeadsetPlugReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && Intent.ACTION_HEADSET_PLUG == intent.action) {
                // Headset plug broadcasts carry state 0 on unplug, which pauses as an explicit
                // pause; any other value does nothing.
                when (intent.getIntExtra("state", -1)) {
                    0 -> pause(PauseReason.EXPLICIT_PAUSE)
                }
            }
        }
    }

    companion object {
        private const val NOTIFICATION_ACTION_PLAY = "AudioVideoPlayerService_ACTION_PLAY"
        private const val NOTIFICATION_ACTION_PAUSE = "AudioVideoPlayerService_ACTION_PAUSE"
        private const val NOTIFICATION_ACTION_STOP = "AudioVideoPlayerService_ACTION_STOP"
        private const val WIFI_LOG_TAG = "TritonPlayerService_WIFI_LOG_TAG"
        private const val MEDIA_SESSION_TAG = "TritonPlayerService_MEDIA_SESSION_TAG"

        /**
         * Starts the service before binding, so it stays started after the connection is unbound;
         * BIND_AUTO_CREATE also creates it if needed.
         */
        fun bindTo(context: Context, serviceConnection: ServiceConnection) {
            context.startService(Intent(context, TritonPlayerService::class.java))
            context.bindService(Intent(context, TritonPlayerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }
}
