/*
 * Tells every registered ConsentListener that the SDK banner was shown.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

internal object BannerShownNotifier : () -> Unit {
    override fun invoke() {
        ConsentManager2.listeners.forEach { it.onBannerShown() }
    }
}
