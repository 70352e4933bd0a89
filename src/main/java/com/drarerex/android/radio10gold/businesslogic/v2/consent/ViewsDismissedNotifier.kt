/*
 * Calls onViewsDismissed on every registered ConsentListener.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

internal object ViewsDismissedNotifier : () -> Unit {
    override fun invoke() {
        ConsentManager2.listeners.forEach(ConsentListener::onViewsDismissed)
    }
}
