/*
 * Callbacks that ConsentManager2 delivers to registered listeners, each through a notifier run on
 * the main thread.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import com.lansano.otpublishers.headless.Public.Response.OTResponse

interface ConsentListener {
    fun onConsentChanged(changed: Boolean)
    fun onViewsDismissed()
    fun onConsentUiClosed()
    fun onError(eventType: Int, response: OTResponse)
    fun onBannerShown()

}
