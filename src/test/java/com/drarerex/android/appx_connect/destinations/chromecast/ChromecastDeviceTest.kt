/*
 * Checks, under Robolectric, two things about the Chromecast device that the manager discovers.
 * Connecting it loads the prepared track onto the current Cast session with its custom data, and
 * ending that session hands playback back to the phone device. setUp clears the manager's shared
 * statics, then builds a manager whose phone device is connected first, so every test starts on
 * the phone. tearDown stops discovery, ends any Cast session and clears the statics again.
 * connectCastRoute discovers and connects the Cast device and waits for its session, and loaded
 * reads the media that session's remote media client holds.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import android.os.Looper
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectMetadata
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.appx_connect.DiscoveryCallback
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking the Cast route the media router reports, against the Cast stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChromecastDeviceTest {

    private lateinit var manager: AppXConnectManager
    /**
     * A getter rather than a stored value, so each use asks the shared CastContext again and sees
     * whatever session is current at that moment.
     */
    private val sessionManager get() = CastContext.getSharedInstance().sessionManager

    @Before
    fun setUp() {
        // Both are set through the class, not the instance, so they outlive each manager and must
        // be cleared before a new one is built.
        AppXConnectManager.preparedSession = null
        AppXConnectManager.playState = null
        manager = AppXConnectManager(RuntimeEnvironment.getApplication())
        manager.phoneDevice = PhoneDevice(RuntimeEnvironment.getApplication(), manager.mainScope)
        // Connecting the phone first makes it the current device, which is what the session-end
        // test expects to fall back to and why it leads the device list checked in
        // connectCastRoute.
        manager.connectDevice(manager.phoneDevice)
        // Runs the main-thread work that connectDevice posted, before any test step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        manager.stopDeviceDiscovery()
        // Ending with true also stops the receiver, so the shared CastContext does not carry a
        // session into the next test.
        sessionManager.endCurrentSession(true)
        shadowOf(Looper.getMainLooper()).idle()
        AppXConnectManager.playState = null
        AppXConnectManager.preparedSession = null
    }

    /**
     * Positional arguments map as in PhoneDeviceTest: slug, streamURI, no HD URI, isOnDemand
     * false, isHD false, metadata, no monetization.
     */
    private fun track(streamURI: String) = AppXConnectTrack(
        "radio-10-gold", streamURI, null, false, false,
        AppXConnectMetadata("audio/mpeg", "radio-10-gold", 0, null, "Radio 10 Gold", "Radio 10 Gold", null), null
    )

    /** Discovers the Cast route (the phone's default route is not listed) and connects it. */
    private fun connectCastRoute(): ChromecastDevice {
        val reported = ArrayList<AppXConnectDevice>()
        manager.startDeviceDiscovery(listOf(AppXConnectDeviceType.CHROMECAST), object : DiscoveryCallback {
            override fun onDeviceDiscovered(device: AppXConnectDevice) {
                reported.add(device)
            }
        })
        // awaitMain keeps idling the main looper for up to 3 s until a ChromecastDevice has been
        // reported.
        assertTrue(awaitMain(3000) { reported.any { it is ChromecastDevice } })
        manager.stopDeviceDiscovery()
        // single() fails the test if discovery listed no Cast device or more than one.
        val cast = manager.discoveredDevices.filterIsInstance<ChromecastDevice>().single()
        assertEquals("Cast stand-in", cast.name)
        // The list keeps the connected phone first, followed by the discovered Cast device.
        assertEquals(listOf<AppXConnectDevice>(manager.phoneDevice, cast), manager.discoveredDevices)
        manager.connectDevice(cast)
        // Connecting is asynchronous, so the wait needs both the switch of currentDevice and a
        // live Cast session.
        assertTrue(awaitMain(3000) { manager.currentDevice === cast && cast.getCastSession() != null })
        return cast
    }

    /**
     * Null when there is no session, no remote media client, or nothing loaded yet.
     */
    private fun loaded(): MediaInfo? = sessionManager.currentCastSession?.remoteMediaClient?.mediaInfo

    @Test
    fun pickingTheCastRouteLoadsTheStationWithItsCustomData() {
        val url = "http://127.0.0.1:9/audio/radio-10-gold.mp3"
        // The play state and prepared track are in place before the route is connected, and the
        // test expects the connect alone to load the station.
        AppXConnectManager.playState = AppXConnectPlayState.PLAYING
        manager.prepareDevice(track(url))
        connectCastRoute()
        assertTrue(awaitMain(3000) { loaded() != null })

        val media = loaded()!!
        assertEquals(url, media.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.streamType)
        val custom = media.customData!!
        assertEquals(false, custom.getBoolean("isOnDemand"))
        assertEquals("Radio 10 Gold", custom.getString("stationName"))
        assertEquals("radio-10-gold", custom.getString("stationSlug"))
        assertEquals(false, custom.getBoolean("isMountPoint"))
        // An http URL is sent as contentId with isMountPoint false and no tritonDistKey.
        assertFalse(custom.has("tritonDistKey"))

        // A stream that is no http(s) URL is a mount point: the receiver gets it as tritonDistKey.
        manager.prepareDevice(track("RADIO10GOLD"))
        // Preparing again while the Cast device is connected reloads it; the wait is on the new
        // contentId, since the old media stays loaded until then.
        assertTrue(awaitMain(3000) { loaded()?.contentId == "RADIO10GOLD" })
        assertEquals(true, loaded()!!.customData!!.getBoolean("isMountPoint"))
        assertEquals("RADIO10GOLD", loaded()!!.customData!!.getString("tritonDistKey"))
    }

    @Test
    fun aCastSessionThatEndsFallsBackToThePhone() {
        val cast = connectCastRoute()
        // The session ends from the Cast side and not through the manager.
        sessionManager.endCurrentSession(true)
        assertTrue(awaitMain(3000) { manager.currentDevice === manager.phoneDevice })
        // After the fallback, the Cast device no longer holds a listener.
        assertNull(cast.deviceListener)
    }
}
