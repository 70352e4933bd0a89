/*
 * Receives UI callbacks from the consent SDK and passes two of them on to ConsentManager2's
 * listeners as notifier objects queued on the main thread. When every SDK view is dismissed, it
 * queues the UI-closed and views-dismissed notifications and, the first time, a consent-changed
 * notification. When the banner is shown, it queues a banner-shown notification. The remaining
 * callbacks have empty bodies.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

class ConsentEventListener : OTEventListener() {

    /**
     * The notifiers are queued in this order. The first-time check mirrors BannerDisplayAction:
     * whichever path first finds isConsentInitialized false sets it and queues
     * ConsentChangedNotifier.
     */
    override fun allSDKViewsDismissed(interactionType: String?) {
        ConsentManager2.runOnMainThread(UiClosedNotifier)
        ConsentManager2.runOnMainThread(ViewsDismissedNotifier)
        if (!ConsentManager2.isConsentInitialized) {
            ConsentManager2.isConsentInitialized = true
            ConsentManager2.runOnMainThread(ConsentChangedNotifier)
        }
    }

    override fun onBannerClickedAcceptAll() {
    }

    override fun onBannerClickedRejectAll() {
    }

    override fun onHideBanner() {
    }

    override fun onHidePreferenceCenter() {
    }

    override fun onHideVendorList() {
    }

    override fun onPreferenceCenterAcceptAll() {
    }

    override fun onPreferenceCenterConfirmChoices() {
    }

    override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, status: Int) {
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, status: Int) {
    }

    override fun onPreferenceCenterRejectAll() {
    }

    /**
     * The display reason is ignored; listeners only learn that a banner appeared.
     */
    override fun onShowBanner(reason: OTUIDisplayReason?) {
        ConsentManager2.runOnMainThread(BannerShownNotifier)
    }

    override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
    }

    override fun onShowVendorList() {
    }

    override fun onVendorConfirmChoices() {
    }

    override fun onVendorListVendorConsentChanged(vendorId: String?, status: Int) {
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, status: Int) {
    }
}
