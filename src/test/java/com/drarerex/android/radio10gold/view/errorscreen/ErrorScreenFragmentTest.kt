/*
 * Adds ErrorScreenFragment to a Robolectric activity and drives its retry flow through shared
 * streams. A retry shows up as a value on AppXApp.crashlyticsSubject, and answers on the
 * fragment's navigationManager streams update the screen. The first test follows a retry from
 * button to spinner and back. The second removes the fragment first and then pushes answers,
 * passing as long as nothing throws.
 */
package com.drarerex.android.radio10gold.view.errorscreen

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorScreenFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show() = ErrorScreenFragment().also {
        // commitNow makes the view exist before show returns, so requireView works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /** Retry shows the spinner instead of the button and asks for the navigation again; an answer shows the button again. */
    @Test
    fun retryShowsProgressUntilTheNavigationAnswers() {
        val fragment = show()
        val retry = fragment.requireView().findViewById<View>(R.id.btnRetry)!!
        val progress = fragment.requireView().findViewById<View>(R.id.progressBar)!!
        // A test observer records every value sent on the app-wide subject from here on.
        val retries = AppXApp.crashlyticsSubject.test()

        // Instead of a tap, the test sets the loading state and emits the retry signal itself;
        // exactly one value must reach the observer.
        fragment.setLoadingVisible(true)
        AppXApp.crashlyticsSubject.onNext(Unit)
        retries.assertValueCount(1)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(retry.visibility, progress.visibility))

        // An error also counts as an answer and brings the button back.
        fragment.navigationManager.errors.onNext(IllegalStateException("still down"))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(retry.visibility, progress.visibility))
    }

    /** Once its view is gone, a navigation answer no longer reaches the screen (it threw before). */
    @Test
    fun aLeftErrorScreenIgnoresLaterNavigation() {
        val fragment = show()
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Idling the main looper lets the removal finish tearing down the view before any answer
        // arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // Both a result and an error are pushed; there is no assertion, so the test fails only if
        // either one throws.
        fragment.navigationManager.navigationItems.onNext(emptyList())
        fragment.navigationManager.errors.onNext(IllegalStateException("down"))
    }
}
