/*
 * Carries an SDK failure response and hands it to every listener's onError.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import com.lansano.otpublishers.headless.Public.Response.OTResponse

internal class ErrorNotifier(private val response: OTResponse) : () -> Unit {

    /**
     * Every error delivered through this class uses event type 1.
     */
    private val eventType = 1

    override fun invoke() {
        ConsentManager2.listeners.forEach { it.onError(eventType, response) }
    }
}
