package com.drarerex.android.radio10gold.businesslogic.v2.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The car (or the system's media session service) in front of a running media browser service:
 * it browses through a real MediaBrowserCompat bound to the service, and delivers transport
 * commands and media buttons to the service's session as the system would. Robolectric's session
 * service takes controller calls and drops them, so those go to the session's binder stub directly.
 */
class CarStandIn(private val service: MediaBrowserServiceCompat) {
    /**
     * Every browser, controller and bind here uses this one application context.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only fields declared on the service's own class are searched, so a service without a
     * MediaSessionCompat field there makes first() throw while this object is built.
     */
    private val session = service.javaClass.declaredFields.first { it.type == MediaSessionCompat::class.java }
        .apply { isAccessible = true }.get(service) as MediaSessionCompat
    /**
     * Calls on this callback stub reach the session's callback the way commands from other
     * processes do.
     */
    private val stub = android.media.session.MediaSession::class.java.getDeclaredField("mCbStub")
        .apply { isAccessible = true }.get(session.mediaSession)
    private var browser: MediaBrowserCompat? = null

    /** The session's last published playback state, as a controller reads it. */
    val playbackState: PlaybackStateCompat? get() = MediaControllerCompat(app, service.sessionToken!!).playbackState

    /** The children the service lists under [parentId], asked again until it lists some or the time is up. */
    fun children(parentId: String, timeoutMs: Long = 20_000): List<MediaBrowserCompat.MediaItem> {
        // A browser that is already connected is reused, so several calls share one connection
        // until disconnect().
        val browser = connect()
        var loaded: List<MediaBrowserCompat.MediaItem> = emptyList()
        val callback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                // Each answer replaces the last one, empty answers included.
                loaded = children
            }
        }
        val deadline = System.currentTimeMillis() + timeoutMs
        // An empty list is returned if nothing is listed before the deadline. Each round sleeps
        // 100 ms of real time, so the 20 s default allows roughly 200 rounds.
        while (loaded.isEmpty() && System.currentTimeMillis() < deadline) {
            // Each round subscribes and unsubscribes again, so every round is a request of its
            // own.
            browser.subscribe(parentId, callback)
            idle(500)
            browser.unsubscribe(parentId)
        }
        return loaded
    }

    /**
     * The stub takes the caller's package, pid and uid before the command's own arguments. Here
     * that is the media id, then null extras.
     */
    fun playFromMediaId(mediaId: String) = call("onPlayFromMediaId", mediaId, null)

    fun playFromSearch(query: String) = call("onPlayFromSearch", query, null)

    /** A media button intent (as MediaButtonReceiver hands it to the service) reaching the session. */
    fun mediaButton(intent: Intent) = call("onMediaButton", intent, 0, null)

    fun disconnect() {
        browser?.disconnect()
        // Clearing the field makes the next connect() bind again.
        browser = null
    }

    private fun connect(): MediaBrowserCompat {
        browser?.let { return it }
        val component = ComponentName(app, service.javaClass)
        // Robolectric hands this service instance's browser binder to bindService, so the browser
        // talks to this instance instead of creating a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        val connected = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        connected.connect()
        val deadline = System.currentTimeMillis() + 5_000
        // The connection is polled for up to 5 s. If it never connects, check() throws
        // IllegalStateException naming the service.
        while (!connected.isConnected && System.currentTimeMillis() < deadline) idle(50)
        check(connected.isConnected) { "the car could not connect to ${component.shortClassName}" }
        browser = connected
        return connected
    }

    private fun call(name: String, vararg args: Any?) {
        // single() needs exactly one public stub method with this name; no match or an overload
        // throws.
        stub.javaClass.methods.single { it.name == name }
            .invoke(stub, app.packageName, Process.myPid(), Process.myUid(), *args)
        // Idling lets the session's handler run the callback before the caller checks its effects.
        idle(50)
    }

    private fun idle(ms: Long) {
        // idleFor moves the main looper's clock by ms, and the sleep gives other threads real
        // time: idle(50) sleeps 10 ms, idle(500) sleeps 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(ms / 5)
    }

    /**
     * of() returns null for a service that is not a MediaBrowserServiceCompat or has no session
     * token yet.
     */
    companion object {
        /** The session the system would deliver a media button to: that of a running service that has one. */
        fun of(service: Service): CarStandIn? =
            (service as? MediaBrowserServiceCompat)?.takeIf { it.sessionToken != null }?.let { CarStandIn(it) }
    }
}
