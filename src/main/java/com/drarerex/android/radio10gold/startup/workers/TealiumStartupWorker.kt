package com.drarerex.android.radio10gold.startup.workers

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentListener
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.tealium.library.Tealium

/**
 * Sets Tealium consent, and Marketing Cloud's (salesforce_consent, which gates its pushes in
 * FCMMessagingService), from the TCF vendor config and the consent state held by ConsentManager2.
 */
class TealiumStartupWorker : StartupWorker(), ConsentListener {
    override val name = "TealiumStartupWorker"

    override val dependencies = listOf<String>()

    override fun start() {
        super.start()
        // On a fresh install the banner is still open: the user's answer, and a later change in
        // the preference centre, is applied when the consent views are dismissed.
        ConsentManager2.runOnMainThread { ConsentManager2.addListener(this) }
        applyConsent()
        complete(AppXStartupWorkerStatus.DONE)
    }

    private fun applyConsent() {
        AppXApp.appComponent.playerManagerProvider.get().sharedPreferences.edit().putBoolean("salesforce_consent",
            ConsentManager2.hasConsentForGroup(AppXApp.remoteConfig.tcfVendors?.vendors?.salesforce)).apply()
        val consentManager = Tealium.getInstance("JukeFmApp").consentManager
        // An alwaysOn vendor entry forces "consented" whatever the user chose.
        if (AppXApp.remoteConfig.tcfVendors?.vendors?.tealium?.alwaysOn == true) {
            consentManager.setUserConsentStatus("consented")
        } else {
            val hasChangedConsent = ConsentManager2.consentChanged
            val consentState =
                AppXApp.remoteConfig.tcfVendors
                    ?.vendors?.tealium
            // Any result other than true, including a null vendor config, maps to "notConsented".
            val hasConsent = ConsentManager2.hasConsentForGroup(consentState)
            consentManager.setUserConsentStatus(
                when (hasConsent) {
                    true -> "consented"
                    else -> "notConsented"
                }
            )
        }
    }

    override fun onViewsDismissed() = applyConsent()
    override fun onConsentChanged(changed: Boolean) {}
    override fun onConsentUiClosed() {}
    override fun onError(eventType: Int, response: OTResponse) {}
    override fun onBannerShown() {}
}
