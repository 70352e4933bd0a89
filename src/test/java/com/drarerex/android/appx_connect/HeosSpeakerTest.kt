package com.drarerex.android.appx_connect

import android.os.Looper
import com.drarerex.android.appx_connect.destinations.chromecast.ChromecastDevice
import com.drarerex.android.appx_connect.destinations.heos.HeosDevice
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import com.drarerex.android.stubs.server.HeosSpeaker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Discovery and control of a HEOS speaker, against the stand-in speaker on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class HeosSpeakerTest {

    private lateinit var speaker: HeosSpeaker
    private lateinit var manager: AppXConnectManager
    /**
     * Set only by the test that keeps the discovered device, so tearDown releases just that one.
     */
    private var heos: HeosDevice? = null

    @Before
    fun setUp() {
        // The setting (heos.* system properties) stays pointed at loopback after the test.
        speaker = HeosSpeaker(0, 0, 0, null)
        speaker.start()
        speaker.pointSettingHere()
        // Class-level state is cleared so that a track or play state from another test does not
        // carry over.
        AppXConnectManager.preparedSession = null
        AppXConnectManager.playState = null
        manager = AppXConnectManager(RuntimeEnvironment.getApplication())
        manager.phoneDevice = PhoneDevice(RuntimeEnvironment.getApplication(), manager.mainScope)
    }

    @After
    fun tearDown() {
        manager.stopDeviceDiscovery()
        // Releasing ends the device's event loop at the reply to its stop.
        heos?.let { device ->
            device.release()
            // Waits for the stub to report stop before the stub is shut down.
            awaitMain(2000) { speaker.state() == "stop" }
        }
        speaker.stop()
        AppXConnectManager.playState = null
        AppXConnectManager.preparedSession = null
    }


    @Test
    fun discoversTheSpeakerByNameAndSendsItTheStreamPauseAndVolume() {
        val reported = ArrayList<AppXConnectDevice>()
        manager.startDeviceDiscovery(listOf(AppXConnectDeviceType.HEOS), object : DiscoveryCallback {
            override fun onDeviceDiscovered(device: AppXConnectDevice) {
                reported.add(device)
            }
        })
        // The speaker is found asynchronously, so the test waits until a HeosDevice has been
        // reported.
        assertTrue(awaitMain(5000) { reported.any { it is HeosDevice } })
        manager.stopDeviceDiscovery()
        // The phone is listed first, then the speaker.
        assertSame(manager.phoneDevice, manager.discoveredDevices.first())
        val device = manager.discoveredDevices.filterIsInstance<HeosDevice>().single()
        heos = device
        // The name comes from the stub, and the device id is the speaker's address.
        assertEquals("Woonkamer", device.name)
        assertEquals("127.0.0.1", device.id)

        // A station is playing, so connecting carries it over to the speaker.
        val url = "http://127.0.0.1:9/radio10.mp3?dist=app"
        AppXConnectManager.playState = AppXConnectPlayState.PLAYING
        manager.prepareDevice(AppXConnectTrack("radio-10", url, null, false, false, null, null))
        manager.connectDevice(device)
        assertTrue(awaitMain(5000) { speaker.streamUrl() != null })
        assertSame(device, manager.currentDevice)
        assertTrue(device.connected)
        assertEquals(url, speaker.streamUrl())
        // The stream URL is sent as given, including its own query string, after the pid.
        assertTrue(speaker.commands().contains("heos://browse/play_stream?pid=${HeosSpeaker.PID}&url=$url"))

        // Pausing through the manager reaches the speaker as set_play_state with state=pause.
        manager.pause()
        val pause = "heos://player/set_play_state?pid=${HeosSpeaker.PID}&state=pause"
        assertTrue(awaitMain(3000) { speaker.commands().contains(pause) })

        device.setVolume(35)
        // The volume goes straight to the device, and the stub's level must follow it.
        assertTrue(awaitMain(3000) { speaker.volume() == 35 })
        assertTrue(speaker.commands().contains("heos://player/set_volume?pid=${HeosSpeaker.PID}&level=35"))
    }

    @Test
    fun listsThePhoneTheCastRouteAndTheSpeakerOnce() {
        val reported = ArrayList<AppXConnectDevice>()
        manager.startDeviceDiscovery(listOf(AppXConnectDeviceType.HEOS, AppXConnectDeviceType.CHROMECAST), object : DiscoveryCallback {
            override fun onDeviceDiscovered(device: AppXConnectDevice) {
                reported.add(device)
            }
        })
        // SSDP searches repeat while discovery runs: the speaker is reported again but listed once.
        assertTrue(awaitMain(8000) { reported.count { it is HeosDevice } >= 2 && reported.any { it is ChromecastDevice } })
        manager.stopDeviceDiscovery()
        val listed = manager.discoveredDevices
        assertSame(manager.phoneDevice, listed.first())
        assertEquals(setOf("Deze telefoon", "Cast stand-in", "Woonkamer"), listed.map { it.name }.toSet())
        // Three entries for three distinct names shows that the speaker's repeated reports were
        // merged into one.
        assertEquals(3, listed.size)
    }

    @Test
    fun pickingThePhoneStopsTheSpeakerAndConnectsThePhone() {
        // The phone is connected first, so the speaker later replaces it, and the phone then
        // replaces the speaker.
        manager.connectDevice(manager.phoneDevice)
        manager.startDeviceDiscovery(listOf(AppXConnectDeviceType.HEOS), object : DiscoveryCallback {
            override fun onDeviceDiscovered(device: AppXConnectDevice) {}
        })
        assertTrue(awaitMain(5000) { manager.discoveredDevices.any { it is HeosDevice } })
        manager.stopDeviceDiscovery()
        val device = manager.discoveredDevices.filterIsInstance<HeosDevice>().single()
        AppXConnectManager.playState = AppXConnectPlayState.PLAYING
        manager.prepareDevice(AppXConnectTrack("radio-10", "http://127.0.0.1:9/radio10.mp3", null, false, false, null, null))
        manager.connectDevice(device)
        val play = "heos://player/set_play_state?pid=${HeosSpeaker.PID}&state=play"
        // The play command shows that the prepared track was carried over before the switch back.
        assertTrue(awaitMain(5000) { speaker.commands().contains(play) && manager.currentDevice === device })

        manager.connectDevice(manager.phoneDevice)
        assertTrue(awaitMain(5000) { manager.currentDevice === manager.phoneDevice })
        // Switching to the phone must leave the speaker stopped, through an explicit stop command.
        assertTrue(awaitMain(2000) { speaker.state() == "stop" })
        assertTrue(speaker.commands().contains("heos://player/set_play_state?pid=${HeosSpeaker.PID}&state=stop"))
    }
}
