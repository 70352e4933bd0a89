/*
 * Bridges JavaScript playback commands to a bound TritonPlayerService and forwards its player
 * callbacks back to JavaScript as events. Construction starts binding, and onServiceConnected
 * stores the binder. Commands reach the service through that binder, most of them posted to the
 * main looper, and they do nothing while it is null. Across calls, the module keeps the stream
 * type, a pending on-demand seek and a progress throttle flag.
 */
package com.sollalia.audio.triton

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableNativeMap
import player.PlayerCallbacks
import player.sendEvent
import events.ConstantsProvider
import events.EventEmitter
import java.util.Date

class TRAPTritonPlayer(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), ServiceConnection, PlayerCallbacks {

  companion object {
    private const val ARTIST = "artist"
    private const val CUE_START_TIME = "cueTimeStart"
    private const val CUE_TIME_DURATION = "cueTimeDuration"
    private const val CUE_TYPE = "cueType"
    private const val ITEM_CODE = "itemCode"
    private const val TITLE = "title"
    private const val PLAYER_PROGRESS_DELAY = 1000L
    private const val PLAYER_START_DELAY = 100L
  }

  private var binder: TritonPlayerService.TritonPlayerBinder? = null
  private var isEnabled: Boolean = false
  private var isServiceBound = false
  private lateinit var emitter: EventEmitter
  /**
   * Gate for onProgress: it is cleared after each emitted event and set again after
   * PLAYER_PROGRESS_DELAY.
   */
  private var sendProgress: Boolean = true
  /**
   * Set to "live" or "onDemand" by the start methods and empty before either runs. Live streams
   * emit no progress.
   */
  private var playingType = ""
  /**
   * Seek position that startOnDemandPlayer stores for the next PLAYING event. Any value not above
   * zero means no seek is pending.
   */
  private var seekToValue: Int = -1
  private var servicePromise: Promise? = null

  init {
    startService()
  }

  /**
   * Does nothing once isServiceBound is true. For each reported process, a foreground one posts a
   * bind to the main looper, and any other schedules another call of this method 200 ms later.
   */
  private fun startService() {
    if (isServiceBound) return
    val activityManager =
        reactContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses = activityManager.runningAppProcesses
    if (appProcesses != null && appProcesses.isNotEmpty()) {
      for (process in appProcesses) {
        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          Handler(Looper.getMainLooper())
              .post { TritonPlayerService.bind(reactContext, this) }
        } else {
          Handler(Looper.getMainLooper()).postDelayed({ startService() }, 200L)
        }
      }
    }
  }

  override fun getConstants(): MutableMap<String, String> {
    return ConstantsProvider().constants()
  }

  override fun getName(): String {
    return TRAPTritonPlayer::class.java.simpleName
  }

  @ReactMethod
  @Keep
  fun getSleepTimeRemaining(promise: Promise) {
    // Resolves null while no service is bound.
    promise.resolve(binder?.getSleepTimerValue())
  }

  @ReactMethod
  @Keep
  fun hideNotification(promise: Promise) {
    // The promise resolves before the posted pause runs.
    Handler(Looper.getMainLooper()).post { binder?.pauseFromBinder() }
    promise.resolve(null)
  }

  /**
   * Every callback uses the lateinit emitter, so no PlayerCallbacks method may run before this
   * one.
   */
  override fun initialize() {
    super.initialize()
    emitter = EventEmitter(reactContext)
  }

  override fun onBuffering() {
    emitter.onBuffering()
  }

  /**
   * Teardown runs only when bound. Playback is stopped through the binder, and the service is both
   * unbound and stopped.
   */
  override fun onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy()
    if (isServiceBound) {
      binder?.stopFromBinder()
      reactContext.unbindService(this)
      reactContext.stopService(Intent(reactContext, TritonPlayerService::class.java))
    }
  }

  /**
   * Copies each cue field except cuePointData into a map keyed by the companion constants.
   */
  override fun onCuePoint(cueItem: CueItem) {
    val map =
        WritableNativeMap().apply {
          putString(TITLE, cueItem.title)
          putString(ARTIST, cueItem.artist)
          putString(ITEM_CODE, cueItem.itemCode)
          putString(CUE_START_TIME, cueItem.cueTimeStart)
          putString(CUE_TIME_DURATION, cueItem.cueTimeDuration)
          putString(CUE_TYPE, cueItem.cueType)
          putString(CueItem.ISRC, cueItem.isrc)
        }
    emitter.onCuePoint(map)
  }

  override fun onEnd() {
    emitter.onEnd()
  }

  override fun onPaused() {
    emitter.onPaused()
  }

  /**
   * A pending seek is applied on the first PLAYING event and then reset to -1, so later PLAYING
   * events, such as those after a pause, do not seek again. For example, seekToValue 30 triggers
   * seekTo(30) once.
   */
  override fun onPlayerEvent(event: String) {
    if (event == "PLAYING" && seekToValue > 0) {
      seekTo(seekToValue)
      seekToValue = -1
    }
    sendEvent(reactContext, event)
  }

  override fun onPlaying() {
    emitter.onPlaying()
  }

  /**
   * With callbacks every 250 ms, one event is emitted and the next three are dropped until the
   * 1000 ms timer sets sendProgress again.
   */
  override fun onProgress(index: Int, position: Int, duration: Int, startTime: Date) {
    if (playingType == "live") return
    if (sendProgress) {
      emitter.onProgress(position, duration)
      sendProgress = false
      Handler().postDelayed({ sendProgress = true }, PLAYER_PROGRESS_DELAY)
    }
  }

  /**
   * Registering this module as the binder's listener is what routes the player callbacks here.
   */
  override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
    isServiceBound = true
    binder = service as TritonPlayerService.TritonPlayerBinder
    binder?.setListener(this)
    servicePromise?.resolve(null)
  }

  /**
   * Clearing the flag lets a later startService call bind again.
   */
  override fun onServiceDisconnected(name: ComponentName?) {
    isServiceBound = false
    binder?.stopFromBinder()
    binder = null
  }

  override fun onStopped() {
    emitter.onStopped()
  }

  @ReactMethod
  @Keep
  fun pause() {
    Handler(Looper.getMainLooper()).post { binder?.pauseStream() }
  }

  @ReactMethod
  @Keep
  fun play() {
    Handler(Looper.getMainLooper()).post { binder?.resumeStream() }
  }

  @ReactMethod
  @Keep
  fun seekFor(seconds: Int) {
    // seekFor passes its seconds to seekTo, as does seekTo below.
    Handler(Looper.getMainLooper()).post { binder?.seekTo(seconds.toLong()) }
  }

  @ReactMethod
  @Keep
  fun seekTo(value: Int) {
    Handler(Looper.getMainLooper()).post { binder?.seekTo(value.toLong()) }
  }

  @ReactMethod
  @Keep
  fun setGDRP(isEnabled: Boolean) {
    if (this.isEnabled == isEnabled) return
    this.isEnabled = isEnabled
  }

  @ReactMethod
  @Keep
  fun setHeadline(headline: String, promise: Promise) {
    // Unlike the playback commands, the metadata setters call the binder directly on the calling
    // thread.
    binder?.setTitle(headline)
    promise.resolve(null)
  }

  @ReactMethod
  @Keep
  fun setImageUrl(imageUrl: String?, promise: Promise) {
    binder?.setArtworkUrl(imageUrl)
    promise.resolve(null)
  }

  @ReactMethod
  @Keep
  fun setIsPlaying(isPlaying: Boolean, promise: Promise) {
    binder?.setPlaying(isPlaying)
    promise.resolve(null)
  }

  @ReactMethod
  @Keep
  fun setPurposes(purposes: ReadableArray) {
    binder?.setConsentPurposes(purposes.toArrayList() as MutableList<String>)
  }

  @ReactMethod
  @Keep
  fun setSleepTimer(integer: Int?, promise: Promise) {
    binder?.setSleepTimerFromBinder(integer)
    promise.resolve(true)
  }

  @ReactMethod
  @Keep
  fun setSubline(subline: String, promise: Promise) {
    binder?.setArtist(subline)

    promise.resolve(null)
  }

  @ReactMethod
  @Keep
  fun showNotification(promise: Promise) {
    Handler(Looper.getMainLooper()).post { binder?.applyPlayingState() }
    promise.resolve(null)
  }

  @ReactMethod
  @Keep
  fun startOnDemandPlayer(url: String, seekToValue: Int, startPlaying: Boolean, promise: Promise) {
    this.seekToValue = seekToValue
    playingType = "onDemand"
    sendProgress = true
    Handler(Looper.getMainLooper()).post {
      binder?.playStream(url)
      Handler().postDelayed({ if (startPlaying) binder?.resumeStream() }, PLAYER_START_DELAY)
      promise.resolve(null)
    }
  }

  @ReactMethod
  @Keep
  fun startStream(
      stationName: String,
      broadcaster: String,
      mount: String,
      startPlaying: Boolean,
      promise: Promise
  ) {
    // The station details reach the binder synchronously, before startStation is posted. The
    // promise is handed to startStation instead of being resolved here, and the "live" type
    // suppresses progress events.
    binder?.setStationName(stationName)
    binder?.setBroadcaster(broadcaster)
    binder?.setMount(mount)
    playingType = "live"
    Handler(Looper.getMainLooper()).post {
      binder?.startStation(promise)
      Handler().postDelayed({ if (startPlaying) binder?.resumeStream() }, PLAYER_START_DELAY)
    }
  }

  @ReactMethod
  @Keep
  fun stop() {
    // Stopping, like pause and play, is posted to the main looper, so it runs after any binder
    // calls already queued there.
    Handler(Looper.getMainLooper()).post { binder?.stopFromBinder() }
  }
}
