package com.drarerex.android.radio10gold.businesslogic.manager

import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

/**
 * [PushModuleReadyListener] that hands the received [RemoteMessage] to the push message manager.
 */

class PushMessageReadyListener(private val message: RemoteMessage) : PushModuleReadyListener {
    override fun ready(pmi: PushModuleInterface) {
        // Runs when the push module is ready, which may be after onMessageReceived has returned,
        // so the message is captured.
        pmi.pushMessageManager.handleMessage(message)
    }
}
