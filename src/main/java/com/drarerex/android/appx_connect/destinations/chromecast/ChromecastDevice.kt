/*
 * Wraps one MediaRouter route as an AppXConnect device that drives playback on a Cast receiver.
 * The shared CastContext arrives asynchronously in init, and until then every session lookup
 * yields null, so controls do nothing and getters return defaults. initialize() registers a
 * ChromecastSessionListener and selects the route. loadTrack() sends media with custom data to the
 * RemoteMediaClient, and mediaCallback turns receiver status updates into play states, progress
 * forwarding and a deferred seek. The stopping and pendingSeek flags carry state between calls:
 * stop() makes the next start() reload the prepared track, and a pending seek runs on the next
 * PLAYING status.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import android.content.Context
import android.net.Uri

import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.model.AppXConnectErrorContext
import com.drarerex.android.appx_connect.utils.isTritonErrorCode

import java.util.concurrent.Executors

import org.json.JSONObject

class ChromecastDevice(val context: Context, val routeInfo: MediaRouter.RouteInfo): AppXConnectDevice() {

  /**
   * Set once by the success callback registered in init and null until then.
   */
  private var castContext: CastContext? = null
  private var sessionListener: ChromecastSessionListener? = null
  /**
   * Non-null only while a ProgressForwarder is attached to the remote client, which stops repeated
   * PLAYING updates from adding a second one.
   */
  private var progressListener: ProgressForwarder? = null
  private var stopping: Boolean = false
  /**
   * Set by initialize() and by loadTrack() for positive start positions, then consumed and cleared
   * by the first PLAYING status.
   */
  private var pendingSeek: Boolean = false

  init {
    // The device id is the part of the route id before the first ':'.
    id = routeInfo.id.split(':').first()
    name = routeInfo.name

    // Cast details come from the route extras; a route without them keeps only a model name taken
    // from its description, with "Chromecast" as the fallback.
    val castDevice = CastDevice.getFromBundle(routeInfo.extras)
    if (castDevice != null) {
      modelName = castDevice.modelName
      address = castDevice.friendlyName
      manufacturer = castDevice.modelName
      // connected reflects the video-out capability, not whether a session is live.
      connected = castDevice.hasCapabilities(intArrayOf(CastDevice.CAPABILITY_VIDEO_OUT))
    } else {
      modelName = routeInfo.description ?: "Chromecast"
    }

    // The shared instance is fetched on its own single-thread executor, and the result is stored
    // through SuccessDispatcher when the task succeeds.
    CastContext.getSharedInstance(context, Executors.newSingleThreadExecutor())
        .addOnSuccessListener(SuccessDispatcher(0) { castContext = it as CastContext })
  }

  override fun getPosition(): Int? {
    // Position is reported in whole seconds, e.g. 65432 ms gives 65; with no connected session it
    // is 0.
    val remoteMediaClient = getCastSession()?.remoteMediaClient ?: return 0
    return (remoteMediaClient.approximateStreamPosition / 1000).toInt()
  }

  /**
   * Cast volume is a 0.0 to 1.0 fraction scaled to 0..100, e.g. 0.37 gives 37; with no session it
   * is 0.
   */
  override fun getVolume(): Int? {
    val session = getCastSession()
    if (session == null) {
      return 0
    }
    return (session.volume * 100).toInt()
  }

  /**
   * Inverse of getVolume, so 50 becomes 0.5; ignored without a connected session.
   */
  override fun setVolume(volume: Int) {
    val session = getCastSession()
    if (session == null) {
      return
    }
    session.setVolume(volume.toDouble() / 100)
  }

  override val maxVolume: Int = 100

  /**
   * Duration in whole seconds, or null when there is no session, client or duration.
   */
  override fun getDuration(): Int? {
    return (getCastSession()?.remoteMediaClient?.streamDuration?.div(1000))?.toInt()
  }

  /**
   * Removes any earlier session listener before adding a new one so callbacks are not doubled.
   * Selecting the route makes the Cast framework start a session, which ChromecastSessionListener
   * reports, and pendingSeek makes the first PLAYING status seek to the prepared start position.
   * If castContext has not arrived yet, no listener is registered.
   */
  override fun initialize() {
    removeSessionListener()
    sessionListener = ChromecastSessionListener(this)
    getSessionManager()?.addSessionManagerListener(sessionListener!!, CastSession::class.java)
    pendingSeek = true
    MediaRouter.getInstance(context).selectRoute(routeInfo)
  }

  override val deviceType: AppXConnectDeviceType
    get() = AppXConnectDeviceType.CHROMECAST

  override fun play() {
    getCastSession()?.remoteMediaClient?.pause()
  }

  /**
   * Unregisters the status callback and ends the session with stopCasting true, which also stops
   * the receiver app.
   */
  override fun release() {
    getSessionManager()?.currentCastSession?.remoteMediaClient?.unregisterCallback(mediaCallback)
    getSessionManager()?.endCurrentSession(true)
  }

  override fun start() {
    // Unless playback was stopped, resume the current item; otherwise load the prepared track.
    if (!stopping) {
      getCastSession()?.remoteMediaClient?.currentItem?.let {
        getCastSession()?.remoteMediaClient?.play()
        return
      }
    }
    // Reached after a stop or when there is no current item; nothing happens if no track was
    // prepared.
    val track = AppXConnectManager.preparedSession
    if (track != null) {
      loadTrack(track)
    }
  }

  override fun loadMedia(track: AppXConnectTrack) {
    // ready is taken from isOnDemand here and gates progress forwarding in mediaCallback.
    ready = track.isOnDemand
    loadTrack(track)
  }

  fun loadTrack(track: AppXConnectTrack) {
    val extraData = mutableMapOf<String, Any>()
    extraData["isOnDemand"] = track.isOnDemand
    track.appXConnectMetadata?.title?.run { extraData["stationName"] = this }
    track.appXConnectMetadata?.stationSlug?.run { extraData["stationSlug"] = this }

    val playableURI = track.streamURI
    if (playableURI.startsWith("http://") || playableURI.startsWith("https://")) {
      extraData["isMountPoint"] = false
    } else {
      extraData["isMountPoint"] = true
      extraData["tritonDistKey"] = playableURI
    }

    val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
    metaData.putString(MediaMetadata.KEY_TITLE, track.appXConnectMetadata?.title ?: "")
    metaData.putString(MediaMetadata.KEY_SUBTITLE, track.appXConnectMetadata?.subtitle ?: "")
    track.appXConnectMetadata?.albumArtURI?.run { metaData.addImage(WebImage(Uri.parse(this))) }
    val mediaInfo = MediaInfo.Builder(playableURI)
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setMetadata(metaData)
        .setContentType(track.appXConnectMetadata?.contentType ?: "")
        .setCustomData(JSONObject(extraData))
        .build()
    // Playback starts on load at the track's start position, or at 0 when that is unset.
    val loadOptions = MediaLoadOptions.Builder()
        .setAutoplay(true)
        .setPlayPosition(track.appXConnectMetadata?.startPosition?.toLong() ?: 0L)
        .build()

    // The callback is registered before load so the status updates caused by this load are seen.
    getCastSession()?.remoteMediaClient?.registerCallback(mediaCallback)
    getCastSession()?.remoteMediaClient?.load(mediaInfo, loadOptions)
    // A positive start position also arms pendingSeek, so the PLAYING handler seeks to the
    // prepared session's start position.
    if ((track.appXConnectMetadata?.startPosition ?: 0) > 0) {
      pendingSeek = true
    }
    // Clearing stopping lets the next start() resume this item instead of reloading it.
    if (stopping) {
      stopping = false
    }
  }

  /**
   * position is in seconds, so 30 becomes 30000 ms.
   */
  override fun seekTo(position: Int) {
    getCastSession()?.remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition((position * 1000).toLong()).build())
  }

  /**
   * stopping makes the next start() load the prepared track rather than resume the stopped item.
   */
  override fun stop() {
    stopping = true
    getCastSession()?.remoteMediaClient?.stop()
  }

  fun getSessionManager(): SessionManager? {
    return castContext?.sessionManager
  }

  /**
   * Returns the current session only while it is connected, so callers treat a connecting or
   * disconnected session as absent.
   */
  fun getCastSession(): CastSession? {
    var session: CastSession? = null
    getSessionManager()?.currentCastSession?.let { current ->
      if (current.isConnected) {
        session = current
      }
    }
    return session
  }

  /**
   * Maps each receiver status update to an AppXConnect play state and notifies listeners. An
   * unrecognised state that is not a Triton error code produces no notification.
   */
  private val mediaCallback = object : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() {
      var error: AppXConnectError? = null
      var state: AppXConnectPlayState? = null
      val playerState = getCastSession()?.remoteMediaClient?.playerState
      if (playerState != null) {
        when (playerState) {
          MediaStatus.PLAYER_STATE_PLAYING -> {
            // Attaches at most one forwarder, reporting every 1000 ms, and only when ready is set.
            if (progressListener == null && ready) {
              progressListener = ProgressForwarder(this@ChromecastDevice)
              getCastSession()?.remoteMediaClient?.addProgressListener(progressListener!!, 1000)
            }
            // The seek target is read from AppXConnectManager.preparedSession, not from the track
            // that was loaded.
            if (pendingSeek) {
              seekTo(AppXConnectManager.preparedSession?.appXConnectMetadata?.startPosition ?: 0)
              pendingSeek = false
            }
            state = AppXConnectPlayState.PLAYING
          }
          MediaStatus.PLAYER_STATE_PAUSED -> state = AppXConnectPlayState.PAUSED
          MediaStatus.PLAYER_STATE_LOADING -> state = AppXConnectPlayState.LOADING
          MediaStatus.PLAYER_STATE_IDLE -> {
            // Detaching here lets the next PLAYING status attach a fresh forwarder.
            if (progressListener != null) {
              getCastSession()?.remoteMediaClient?.removeProgressListener(progressListener!!)
            }
            progressListener = null
            // Only a finished item counts as COMPLETED, and any other idle reason reports STOPPED.
            state = when (getCastSession()?.remoteMediaClient?.idleReason) {
              MediaStatus.IDLE_REASON_FINISHED -> AppXConnectPlayState.COMPLETED
              else -> AppXConnectPlayState.STOPPED
            }
          }
          MediaStatus.PLAYER_STATE_UNKNOWN -> state = AppXConnectPlayState.ERROR
          else -> {
            val remoteMediaClient = getCastSession()?.remoteMediaClient
            // Other player state values are checked as Triton error codes and reported with their
            // debug string.
            if (remoteMediaClient != null && isTritonErrorCode(remoteMediaClient.playerState)) {
              error = AppXConnectError(playerState, com.tritondigital.player.MediaPlayer.debugErrorToStr(playerState), AppXConnectErrorContext.PLAYER_CHROMECAST)
              state = AppXConnectPlayState.ERROR
            }
          }
        }
        if (state != null) {
          notifyPlayState(state, error)
        }
      } else {
        // A null state, as happens with no connected session, is reported as error -1.
        error = AppXConnectError(-1, "Chromecast state was null.", AppXConnectErrorContext.PLAYER_CHROMECAST)
        notifyPlayState(AppXConnectPlayState.ERROR, error)
      }
    }
  }

  /**
   * ChromecastSessionListener adds this to the session when it starts and removes it on end or
   * suspension; it forwards receiver volume changes to the player listener.
   */
  val castListener = object : Cast.Listener() {
    override fun onVolumeChanged() {
      playerListener?.onDeviceVolumeChanged()
    }
  }

  /**
   * Unregisters the listener but keeps the reference, which initialize() later replaces.
   */
  fun removeSessionListener() {
    if (sessionListener != null) {
      getSessionManager()?.removeSessionManagerListener(sessionListener!!, CastSession::class.java)
    }
  }

  /**
   * Gives every session callback an empty body so subclasses override only the events they handle.
   */
  open class NoOpSessionListener : SessionManagerListener<CastSession> {
    override fun onSessionEnded(castSession: CastSession, error: Int) { }
    override fun onSessionEnding(castSession: CastSession) { }
    override fun onSessionResumeFailed(castSession: CastSession, error: Int) { }
    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) { }
    override fun onSessionResuming(castSession: CastSession, sessionId: String) { }
    override fun onSessionStartFailed(castSession: CastSession, error: Int) { }
    override fun onSessionStarted(castSession: CastSession, sessionId: String) { }
    override fun onSessionStarting(castSession: CastSession) { }
    override fun onSessionSuspended(castSession: CastSession, reason: Int) { }
  }
}
