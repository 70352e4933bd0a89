/*
 * Logs a failed notification image load as an error through the manager; the value must be a
 * Throwable at runtime.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

class ImageErrorConsumer<T : Any>(val manager: PlayerNotificationManager) : Consumer<T> {
    override fun accept(error: T) {
        val throwable = error as Throwable

        manager.log("fetchNotificationImage() | " +
                "Notification image retrieval error. Error: $throwable", Log.ERROR)
    }
}
