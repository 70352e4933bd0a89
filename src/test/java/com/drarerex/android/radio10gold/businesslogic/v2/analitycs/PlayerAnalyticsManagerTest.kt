/*
 * Runs PlayerAnalyticsManager against a PlayerControls proxy and real analytics objects, then
 * checks the names and parameters of the Firebase events recorded. Play states of the current item
 * become stream events. Device connection and state changes become casting events carrying the
 * device's volume. Tealium consent is set to consented while the event list is taken, before any
 * test body runs.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.FixedDevice
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.businesslogic.v2.volume.VolumeLevelReceiver
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.library.Tealium
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerAnalyticsManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val station = StationModel("st-1", null, "Gold", null, "gold", emptyList(), emptyList(), emptyList(), null, externalEmbedReference = null)
    /**
     * Caches one subject per method name, so repeated calls to the same getter return the same
     * subject, not a new one.
     */
    private val subjects = HashMap<String, Any>()

    /** The player seen by analytics: a live station is the current item, every subject is empty. */
    private val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, _ ->
        when {
            method.name == "getCurrentItem" -> station
            // The subject is made by the static no-argument create() of the getter's declared
            // return type, so that type must have one.
            method.name.endsWith("Subject") -> subjects.getOrPut(method.name) { method.returnType.getMethod("create").invoke(null) }
            // Boolean getters must answer false: returning null for a primitive return type makes
            // the proxy call throw.
            method.returnType == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    } as PlayerControls

    private val connect = AppXConnectManager(context)
    private val tracker = AnalyticsTracker(context, ProfileStore(context.getSharedPreferences("analytics-test", Context.MODE_PRIVATE)),
        AudioManager2(context), connect)
    /**
     * The tracker and connect instance are shared with the manager, and the same proxy also goes
     * to VolumeLevelReceiver.
     */
    private val manager = PlayerAnalyticsManager(player, connect, tracker, AppXPlayerAnalytics(tracker), VolumeLevelReceiver(context, player))
    private val events = FirebaseAnalytics.getInstance(context).events.also {
        Tealium.getInstance("JukeFmApp").consentManager.userConsentStatus = "consented"
    }

    @Test
    fun playStatesOfTheCurrentItemAreTrackedAsStreamEvents() {
        // Events from onPlayerReady are cleared so only the state changes are compared.
        manager.onPlayerReady()
        events.clear()

        // LOADING gives player_load_media, the first PLAYING gives both player_start and
        // player_play, and the matching STOPPED gives player_stop: four events from three matching
        // states.
        manager.onPlayStateChanged(AppXConnectPlayState.LOADING, "gold", null)
        manager.onPlayStateChanged(AppXConnectPlayState.PLAYING, "gold", null)
        // A state for a track other than the current item is not the player's.
        manager.onPlayStateChanged(AppXConnectPlayState.STOPPED, "other", null)
        manager.onPlayStateChanged(AppXConnectPlayState.STOPPED, "gold", null)

        assertEquals(listOf("player_load_media", "player_start", "player_play", "player_stop"), events.map { it.name })
    }

    @Test
    fun castConnectAndDisconnectCarryTheDevicesVolume() {
        events.clear()
        // A Cast device at volume 40 playing media of 300 s.
        val cast = FixedDevice(AppXConnectDeviceType.CHROMECAST)

        // The connect and the later state change each report the device's volume, so the same
        // value is expected twice.
        manager.onDeviceConnected(cast)
        manager.onDeviceStateChanged(cast)

        // event_value is read as a string, so the volume is sent as text.
        assertEquals(listOf("40", "40"), events.filter { it.name == "player_casting" }.map { it.params.getString("event_value") })
    }
}
