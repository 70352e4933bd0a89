package com.drarerex.android.radio10gold.businesslogic.manager

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

/**
 * [PushModuleReadyListener] that registers the FCM token with the push message manager and
 * enables push.
 */

class PushTokenReadyListener(private val token: String, private val service: FCMMessagingService)
    : PushModuleReadyListener {
    override fun ready(pmi: PushModuleInterface) {
        with(pmi.pushMessageManager) {
            // The token is set before enabling push so the module never enables without a token.
            setPushToken(token)
            enablePush()
        }

        // The profile ID is logged through the service's tag for tracing token registration.
        service.logMessage("contact key: ${pmi.moduleIdentity.profileId}")
    }
}
