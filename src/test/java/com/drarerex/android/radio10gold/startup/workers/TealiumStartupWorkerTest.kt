/*
 * Checks how the Tealium startup worker maps the user's consent answer onto the consent status of
 * the "JukeFmApp" Tealium instance. configureTealiumVendor writes a remote config naming Tealium's
 * vendor entry, fetches it and applies it through RemoteConfigSuccessAction. answerConsentBanner
 * puts up the consent dialog on a fresh activity and clicks one of its buttons, and tealiumConsent
 * runs the worker and reads the status it left. Vendor config comes first, then consent, then the
 * worker, except in the test where consent is answered after the worker ran. tearDown removes
 * listeners, the activity and the override, so no test leaks into the next.
 */
package com.drarerex.android.radio10gold.startup.workers

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.RemoteConfigSuccessAction
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tealium.library.Tealium
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TealiumStartupWorkerTest {

    private fun configureTealiumVendor(vendor: String) {
        val file = File.createTempFile("remote-config", ".json").apply {
            // The vendor JSON is spliced in as it stands, so each test chooses its category and
            // any always_on flag.
            writeText("""{"tcf_vendors": {"version": "1", "vendors": {"TEALIUM_APP": $vendor}}}""")
            deleteOnExit()
        }
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetch()
        // Invoked directly with a null argument right after the fetch, so the vendor table is in
        // place before any consent is answered.
        RemoteConfigSuccessAction(remoteConfig)(null)
    }

    private fun answerConsentBanner(button: Int) {
        // An activity is set first for the banner dialog that initialize puts up. Idling the
        // looper lets the dialog show before its button is clicked.
        AppXApp.currentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ConsentManager2.initialize(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tealiumConsent(): String? {
        TealiumStartupWorker().start()
        return Tealium.getInstance("JukeFmApp").consentManager.userConsentStatus
    }

    @After
    fun tearDown() {
        // The worker stays a consent listener, as it does until MainActivity is destroyed.
        ConsentManager2.listeners.clear()
        AppXApp.currentActivity = null
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        // Fetching after the property is cleared returns Firebase to its defaults for the next
        // test.
        FirebaseRemoteConfig.getInstance().fetch()
    }

    @Test
    fun tealiumConsentFollowsTheUsersConsentForItsGroup() {
        configureTealiumVendor("""{"category_id": "C0002"}""")

        answerConsentBanner(DialogInterface.BUTTON_POSITIVE)
        assertEquals("consented", tealiumConsent())

        // The same flow runs a second time, and a later negative answer turns a consented Tealium
        // back to notConsented, so the worker takes up the current answer each time it starts.
        answerConsentBanner(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("notConsented", tealiumConsent())
    }

    @Test
    fun aConsentAnsweredAfterTheWorkerRanIsAppliedAndGatesTealiumsEvents() {
        configureTealiumVendor("""{"category_id": "C0002"}""")
        val context: Context = RuntimeEnvironment.getApplication()
        val tracker = AnalyticsTracker(context, ProfileStore(context.getSharedPreferences("tracking-test", Context.MODE_PRIVATE)),
            AudioManager2(context), AppXConnectManager(context))
        val tealium = Tealium.getInstance("JukeFmApp")
        AppXApp.currentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ConsentManager2.initialize(context)
        shadowOf(Looper.getMainLooper()).idle()
        // A fresh install: the worker runs behind the splash while the banner is still open.
        assertEquals("notConsented", tealiumConsent())
        shadowOf(Looper.getMainLooper()).idle()
        // Calls made while setting up are dropped, so only the events tracked after the answer are
        // compared.
        tealium.calls.clear()

        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("consented", tealium.consentManager.userConsentStatus)
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, name = "player_play"))
        assertEquals(listOf("player_play"), tealium.calls.map { it.name })

        // A change in the preference centre is applied too: without consent Tealium keeps no event.
        ConsentManager2.sdk!!.showPreferenceCenterUI(AppXApp.currentActivity!!)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("notConsented", tealium.consentManager.userConsentStatus)
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, name = "player_pause"))
        assertEquals(listOf("player_play"), tealium.calls.map { it.name })
    }

    @Test
    fun alwaysOnVendorIsConsentedWithoutConsent() {
        // Same category as the other tests, so only always_on differs, and with it a refused
        // banner still leaves Tealium consented.
        configureTealiumVendor("""{"category_id": "C0002", "always_on": true}""")

        answerConsentBanner(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("consented", tealiumConsent())
    }
}
