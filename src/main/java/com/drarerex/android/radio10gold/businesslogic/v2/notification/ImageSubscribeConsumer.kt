package com.drarerex.android.radio10gold.businesslogic.v2.notification

import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs when an image load subscription starts; nothing else happens here.
 */
class ImageSubscribeConsumer<T>(val manager: PlayerNotificationManager) : Consumer<T> {
    override fun accept(p0: T) {
        manager.logDebugInternal("fetchNotificationImage() | Notification image subscribed.")
    }
}
