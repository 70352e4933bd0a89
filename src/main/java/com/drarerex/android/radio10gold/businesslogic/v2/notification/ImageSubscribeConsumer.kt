/*
 * Logs that an image load was subscribed to; the received disposable itself is ignored.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.notification

import io.reactivex.rxjava3.functions.Consumer

class ImageSubscribeConsumer<T : Any>(val manager: PlayerNotificationManager) : Consumer<T> {
    override fun accept(disposable: T) {
        manager.log("fetchNotificationImage() | Notification image subscribed.")
    }
}
