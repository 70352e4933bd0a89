/*
 * Exercises ConsentManager2 under Robolectric by starting it against the application, driving the
 * main looper until its banner dialog shows, and answering that dialog. The listener logs each
 * callback into calls. setUp gives the manager a resumed activity, resets isConsentInitialized and
 * registers the listener. tearDown removes the listener and clears the activity, so each test
 * starts uninitialized with an empty log. The tests check consent per group after accepting or
 * rejecting, and which stored preferences survive initialize.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXTCFVendor
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConsentManager2Test {

    /**
     * Callback names in the order they arrive. Each test instance gets a new list, so the
     * exact-order assertion sees only its own test's events.
     */
    private val calls = ArrayList<String>()

    private val listener = object : ConsentListener {
        override fun onConsentChanged(changed: Boolean) { calls.add("changed") }
        override fun onViewsDismissed() { calls.add("dismissed") }
        override fun onConsentUiClosed() { calls.add("closed") }
        override fun onError(eventType: Int, response: OTResponse) { calls.add("error") }
        override fun onBannerShown() { calls.add("banner") }
    }

    @Before
    fun setUp() {
        // Built through create, start and resume, and set before any test calls initialize.
        AppXApp.currentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The flag lives on the ConsentManager2 object, so an earlier test may have left it true.
        ConsentManager2.isConsentInitialized = false
        ConsentManager2.addListener(listener)
    }

    @After
    fun tearDown() {
        ConsentManager2.removeListener(listener)
        AppXApp.currentActivity = null
    }

    /**
     * Calls initialize, then idles the main looper so the work it posts runs and the newest
     * AlertDialog is showing. It clicks the given button, then idles again so the resulting
     * callbacks have fired before the caller asserts.
     */
    private fun startAndAnswerBanner(button: Int) {
        ConsentManager2.initialize(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        val banner = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(banner.isShowing)
        banner.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startsSdkShowsBannerAndAcceptingGivesConsent() {
        // Before initialize, group C0002 has no consent.
        assertFalse(ConsentManager2.hasConsentForGroup(AppXTCFVendor(categoryId = "C0002")))
        startAndAnswerBanner(DialogInterface.BUTTON_POSITIVE)

        // Accepting gives exactly these four callbacks in this order, with no error among them.
        assertEquals(listOf("banner", "closed", "dismissed", "changed"), calls)
        assertTrue(ConsentManager2.isConsentInitialized)
        assertTrue(ConsentManager2.hasConsentForGroup(AppXTCFVendor(categoryId = "C0002")))
    }

    @Test
    fun consentOnlyForStatusOne() {
        startAndAnswerBanner(DialogInterface.BUTTON_NEGATIVE)

        // status 0 after rejecting
        assertEquals(0, ConsentManager2.sdk!!.getConsentStatusForGroupId("C0002"))
        // A group status of 0 gives no consent, and a null vendor gives none either.
        assertFalse(ConsentManager2.hasConsentForGroup(AppXTCFVendor(categoryId = "C0002")))
        assertFalse(ConsentManager2.hasConsentForGroup(null))
        assertTrue(calls.contains("dismissed"))
    }

    @Test
    fun anOlderConsentToolsPreferencesAreDroppedOnlyWhenItWasTool3() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // With CmpSdkID 2, initialize leaves the existing TC string in place.
        preferences.edit().putInt("IABTCF_CmpSdkID", 2).putString("IABTCF_TCString", "old").commit()
        ConsentManager2.initialize(RuntimeEnvironment.getApplication())
        assertEquals("old", preferences.getString("IABTCF_TCString", null))

        // With CmpSdkID 3, initialize removes every key except app_theme_settings. That includes
        // the CmpSdkID itself, the earlier TC string and LR_consent.
        preferences.edit().putInt("IABTCF_CmpSdkID", 3).putString("LR_consent", "x").putString("app_theme_settings", "dark").commit()
        ConsentManager2.initialize(RuntimeEnvironment.getApplication())
        assertEquals(setOf("app_theme_settings"), preferences.all.keys)
    }
}
