/*
 * Runs after the consent SDK starts. With a current activity it either shows the SDK banner or,
 * when no banner is needed, tells listeners the views are dismissed and marks consent as
 * initialized.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import com.drarerex.android.radio10gold.AppXApp
import timber.log.Timber

internal object BannerDisplayAction : () -> Unit {
    override fun invoke() {
        AppXApp.currentActivity?.let {
            // A null sdk makes this check false, so the else branch runs instead.
            if (ConsentManager2.sdk?.shouldShowBanner() == true) {
                ConsentManager2.sdk?.showBannerUI(it)
            } else {
                ConsentManager2.runOnMainThread(ViewsDismissedNotifier)
                // Shares this first-time guard with ConsentEventListener.allSDKViewsDismissed, so
                // once the flag is set neither path queues ConsentChangedNotifier again.
                if (!ConsentManager2.isConsentInitialized) {
                    ConsentManager2.isConsentInitialized = true
                    ConsentManager2.runOnMainThread(ConsentChangedNotifier)
                }
            }

        } ?: Timber.e("Activity is null")
    }
}
