/*
 * Inflates the station player item layout under the app theme and checks that its video player
 * view is an ExoPlayer PlayerView that starts hidden.
 */
package com.drarerex.android.radio10gold.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.drarerex.android.radio10gold.R
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The expanded player's station page layout. */
@RunWith(RobolectricTestRunner::class)
class StationPlayerItemBindingTest {

    @Test
    fun theStationPageInflatesWithItsHiddenVideoPlayer() {
        // The app's Material theme, which its AppXButton (a MaterialButton) requires.
        val context = ContextThemeWrapper(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), R.style.Theme_AppX)
        // Passing the FrameLayout as parent with attachToParent false gives the root layout params
        // from that parent without adding the view to it.
        val binding = StationPlayerItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        assertTrue(binding.videoPlayerView is PlayerView)
        // GONE rather than INVISIBLE, so the hidden player takes no room on the page.
        assertEquals(View.GONE, binding.videoPlayerView.visibility)
    }
}
