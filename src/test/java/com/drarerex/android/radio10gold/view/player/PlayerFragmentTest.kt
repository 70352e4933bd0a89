/*
 * Hosts PlayerFragment in an activity backed by the app's player manager and drives that manager
 * directly to check what the screen shows. The first test pushes player errors and reads the
 * resulting messages from the fragment navigation manager's stationChanges stream. The second test
 * recreates the activity while the sleep timer sheet is open, then checks that the sheet comes
 * back with the new fragment and still closes. Each test sets AppXApp.remoteConfig and initialises
 * the player before adding the fragment; tearDown clears the config instance.
 */
package com.drarerex.android.radio10gold.view.player

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.model.AppXConnectErrorContext
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player screen on the app's player manager: what a player error shows. */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {

    @After
    fun tearDown() {
        AppXApp.remoteConfigInstance = null
    }

    @Test
    fun eachPlayerErrorShowsItsToastAndHidesThePlayButtons() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        // The component's player is cast to AppXPlayerManager so the test can call
        // onConnectionStateChanged itself.
        val player = (AppXApp.appComponent as AppComponentImpl).playerProvider.get() as AppXPlayerManager
        player.initialize()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PlayerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Each message the fragment emits on stationChanges is recorded in order.
        val toasts = fragment.navigationManager.stationChanges.test()

        // A known code has its own text, a missing error the generic one, any other code its code and text.
        for (error in listOf(404, null, 999)) {
            // LOADING comes before every ERROR, so each error follows a non-error state rather
            // than the previous error. Idling the main looper afterwards runs the work the change
            // posted.
            player.onConnectionStateChanged(AppXConnectPlayState.LOADING, null)
            player.onConnectionStateChanged(
                AppXConnectPlayState.ERROR,
                error?.let { AppXConnectError(it, "Not found", AppXConnectErrorContext.PLAYER_TRITON) }
            )
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 404 maps to playerError404, a null error maps to somethingWentWrong, and 999 shows its
        // code in parentheses followed by its message.
        assertEquals(
            listOf(activity.getString(R.string.playerError404), activity.getString(R.string.somethingWentWrong), "(999) Not found"),
            toasts.values().map { it.message }
        )
        // After the last error the play button is hidden.
        assertEquals(View.GONE, fragment.binding!!.expandedAppxPlayButton.visibility)
    }

    /** A sleep timer sheet that is open while the screen is made again comes back with it, and its cancel closes it. */
    @Test
    fun anOpenSleepTimerSheetComesBackWithTheScreenAndStillCloses() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        (AppXApp.appComponent as AppComponentImpl).playerProvider.get().initialize()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The fragment is looked up by tag on every call because recreate() replaces it with a new
        // instance.
        fun player() = controller.get().supportFragmentManager.findFragmentByTag("player") as PlayerFragment
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(), "player").commitNow()
        player().binding!!.sleeptimer.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = player().sleepTimerActionSheet
        assertTrue(sheet.isAdded)
        // The cancel view lives in the sheet's dialog. After clicking it and idling, no child
        // fragment remains under the moreMenuSheet tag.
        sheet.dialog!!.findViewById<View>(R.id.tvSleepTimerCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(player().childFragmentManager.findFragmentByTag("moreMenuSheet"))
    }
}
