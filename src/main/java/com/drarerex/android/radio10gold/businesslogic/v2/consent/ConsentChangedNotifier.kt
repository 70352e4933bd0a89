/*
 * Passes the current consentChanged flag to every listener, then clears it.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

internal object ConsentChangedNotifier : () -> Unit {
    override fun invoke() {
        ConsentManager2.listeners.forEach { it.onConsentChanged(ConsentManager2.consentChanged) }
        // Cleared after delivery, so the next notification reports false unless something sets the
        // flag again.
        ConsentManager2.consentChanged = false
    }
}
