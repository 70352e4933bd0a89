/*
 * Checks under Robolectric how AppXConnectManager moves playback between devices. A FakeDevice
 * records every call the manager makes and reports connect and release through its listener, while
 * a listener registered in setUp records each device reported connected. Main-looper work is run
 * with idle(), and the timeout paths are waited for with awaitMain after the shared poll interval
 * is lowered to one second. Each test then compares the recorded calls and connections, in order.
 */
package com.drarerex.android.appx_connect

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppXConnectManagerTest {

    /**
     * A speaker that connects on initialize only when told to, and reports its release (after the
     * given number of releases that it leaves unanswered).
     */
    private class FakeDevice(private val connects: Boolean, private val silentReleases: Int = 0, deviceId: String = "fake") : AppXConnectDevice() {
        /**
         * The call log is kept in order, and tests compare it exactly, so an extra or missing
         * manager call fails them.
         */
        val calls = ArrayList<String>()
        init {
            id = deviceId
            name = "Fake speaker"
        }
        override val maxVolume = 100
        override val deviceType = AppXConnectDeviceType.HEOS
        override fun initialize() {
            calls.add("initialize")
            if (connects) deviceListener?.onDeviceConnected(this)
        }
        override fun release() {
            calls.add("release")
            // The count includes this release. With silentReleases = 1, the first release says
            // nothing and the second reports a state change.
            if (calls.count { it == "release" } > silentReleases) deviceListener?.onDeviceStateChanged(this)
        }
        override fun getPosition(): Int? = 0
        override fun getDuration(): Int? = 0
        override fun getVolume(): Int? = 0
        override fun loadMedia(appXConnectTrack: AppXConnectTrack) { calls.add("load ${appXConnectTrack.itemSlug}") }
        override fun play() { calls.add("play") }
        override fun setVolume(volume: Int) {}
        override fun seekTo(from: Int) {}
        override fun start() { calls.add("start") }
        override fun stop() { calls.add("stop") }
    }

    /**
     * Devices in the order the manager reported them connected.
     */
    private val connected = ArrayList<AppXConnectDevice>()
    private lateinit var manager: AppXConnectManager

    @Before
    fun setUp() {
        // These are set on the class rather than the instance, so they are cleared before each
        // test to keep one test's track or state out of the next.
        AppXConnectManager.preparedSession = null
        AppXConnectManager.playState = null
        manager = AppXConnectManager(RuntimeEnvironment.getApplication())
        // The phone device is created against the manager's own mainScope, and it is the device
        // the manager falls back to in the timeout tests.
        manager.phoneDevice = PhoneDevice(RuntimeEnvironment.getApplication(), manager.mainScope)
        manager.addDeviceListener(object : DeviceListener {
            override fun onDeviceFound(device: AppXConnectDevice) {}
            override fun onDeviceLost(device: AppXConnectDevice) {}
            override fun onDeviceConnected(device: AppXConnectDevice) { connected.add(device) }
            override fun onDeviceStateChanged(device: AppXConnectDevice) {}
        })
    }

    @After
    fun tearDown() {
        // The interval is shared across tests, so the 1 s value used by the timeout tests is put
        // back to 15 s.
        AppXConnectManager.pollIntervalSeconds = 15L
    }


    @Test
    fun fallsBackToThePhoneWhenADeviceDoesNotConnectInTime() {
        // The connect timeout is the manager's poll interval (15 s in the app).
        AppXConnectManager.pollIntervalSeconds = 1L
        val speaker = FakeDevice(connects = false)
        manager.connectDevice(speaker)
        // Runs the main-thread work that connectDevice queued. Before the timeout, the speaker is
        // current but not yet connected.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(speaker, manager.currentDevice)
        assertTrue(connected.isEmpty())

        assertTrue(awaitMain(5000) { manager.currentDevice === manager.phoneDevice && connected.isNotEmpty() })
        // The manager released the silent speaker once and never loaded media on it.
        assertEquals(listOf("initialize", "release"), speaker.calls)
        assertEquals(listOf<AppXConnectDevice>(manager.phoneDevice), connected)
    }

    @Test
    fun switchingDevicesReleasesTheCurrentOneAndReplaysThePreparedTrack() {
        manager.connectDevice(manager.phoneDevice)
        shadowOf(Looper.getMainLooper()).idle()
        val track = AppXConnectTrack("radio-10", "http://127.0.0.1:9/radio10.mp3", null, false, false, null, null)
        manager.prepareDevice(track)

        val speaker = FakeDevice(connects = true)
        manager.connectDevice(speaker)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(speaker, manager.currentDevice)
        assertEquals(listOf(manager.phoneDevice, speaker), connected)
        // Nothing was playing, so the track is loaded and started, then toggled with play().
        assertEquals(listOf("initialize", "load radio-10", "start", "play"), speaker.calls)
    }

    @Test
    fun aDisconnectThatTimesOutFallsBackToThePhoneNotToThePickedDevice() {
        // The disconnect timeout is the poll interval too; the speaker answers only its second release.
        AppXConnectManager.pollIntervalSeconds = 1L
        val speaker = FakeDevice(connects = true, silentReleases = 1)
        manager.connectDevice(speaker)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(speaker, manager.currentDevice)

        val next = FakeDevice(connects = true, deviceId = "next")
        manager.connectDevice(next)
        shadowOf(Looper.getMainLooper()).idle()
        // The release of the first speaker went unanswered, so the manager keeps it current and
        // does not touch the picked device yet.
        assertSame(speaker, manager.currentDevice)

        // After the timeout the speaker is released again and the phone, not the picked one, connects.
        assertTrue(awaitMain(5000) { manager.currentDevice === manager.phoneDevice })
        // The second release is the one the fake answers.
        assertEquals(listOf("initialize", "release", "release"), speaker.calls)
        assertTrue(next.calls.isEmpty())
        assertEquals(listOf<AppXConnectDevice>(speaker, manager.phoneDevice), connected)
    }
}
