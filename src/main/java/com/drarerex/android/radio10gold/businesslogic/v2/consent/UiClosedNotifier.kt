/*
 * Tells every registered ConsentListener that the consent UI closed.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

internal object UiClosedNotifier : () -> Unit {
    override fun invoke() {
        ConsentManager2.listeners.forEach { it.onConsentUiClosed() }
    }
}
