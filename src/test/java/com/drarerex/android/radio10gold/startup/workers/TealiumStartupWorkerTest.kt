package com.drarerex.android.radio10gold.startup.workers

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.RemoteConfigSuccessAction
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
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
            writeText("""{"tcf_vendors": {"version": "1", "vendors": {"TEALIUM_APP": $vendor}}}""")
            deleteOnExit()
        }
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetch()
        RemoteConfigSuccessAction(remoteConfig)(null)
    }

    private fun answerConsentBanner(button: Int) {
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
        AppXApp.currentActivity = null
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetch()
    }

    @Test
    fun tealiumConsentFollowsTheUsersConsentForItsGroup() {
        configureTealiumVendor("""{"category_id": "C0002"}""")

        answerConsentBanner(DialogInterface.BUTTON_POSITIVE)
        assertEquals("consented", tealiumConsent())

        answerConsentBanner(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("notConsented", tealiumConsent())
    }

    @Test
    fun alwaysOnVendorIsConsentedWithoutConsent() {
        configureTealiumVendor("""{"category_id": "C0002", "always_on": true}""")

        answerConsentBanner(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("consented", tealiumConsent())
    }
}
