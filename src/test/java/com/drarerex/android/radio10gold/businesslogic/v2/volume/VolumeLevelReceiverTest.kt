package com.drarerex.android.radio10gold.businesslogic.v2.volume

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VolumeLevelReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val playState = BehaviorSubject.create<Pair<AppXConnectPlayState, Any?>>()

    /** The player as analytics sees it: only its play state moves, its other subjects stay empty. */
    private val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, _ ->
        when {
            method.name == "getConnectionStateSubject" -> playState
            // Each call returns a fresh subject from the return type's static create(), so nothing
            // emitted on one is seen through another.
            method.name.endsWith("Subject") -> method.returnType.getMethod("create").invoke(null)
            // A proxy that returns null for a primitive boolean result throws on unboxing, so
            // false is given instead.
            method.returnType == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    } as PlayerControls

    /** The user presses a volume key: the system sets the level and broadcasts the change. */
    private fun volumeKey(level: Int) {
        // Flag 0 changes the level without showing volume UI or playing a sound.
        context.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
        // The broadcast is sent by hand, so the receiver registered for this action hears the
        // change.
        context.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        // The receiver reads the level a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
    }

    @Test
    fun volumeChangesWhilePlayingReachTheAnalytics() {
        val receiver = VolumeLevelReceiver(context, player)
        val connect = AppXConnectManager(context)
        val tracker = AnalyticsTracker(context, ProfileStore(context.getSharedPreferences("volume-test", Context.MODE_PRIVATE)), AudioManager2(context), connect)
        // onPlayerReady() is what subscribes the analytics to the receiver.
        PlayerAnalyticsManager(player, connect, tracker, AppXPlayerAnalytics(tracker), receiver).onPlayerReady()
        // The analytics follow the receiver's directions.
        assertTrue(receiver.volumeDirectionSubject.hasObservers())
        // The TestObserver records only directions emitted from now on.
        val directions = receiver.volumeDirectionSubject.test()

        // The level rising to 5 is expected to read as up.
        playState.onNext(AppXConnectPlayState.PLAYING to null)
        volumeKey(5)
        // A broadcast with the level unchanged is skipped, and the observation goes on.
        volumeKey(5)
        // Changes while stopped are not reported, but the level is kept: 3 then 2 reads as down.
        playState.onNext(AppXConnectPlayState.STOPPED to null)
        volumeKey(3)
        playState.onNext(AppXConnectPlayState.LOADING to null)
        volumeKey(2)
        // Only two directions: up for 5, and down for 2 against the 3 kept while stopped.
        assertEquals(listOf("up", "down"), directions.values())

        // After dispose the receiver reports nothing more, so the change to 7 adds no direction.
        receiver.dispose()
        volumeKey(7)
        assertEquals(listOf("up", "down"), directions.values())
    }
}
