/*
 * Hands a loaded notification image to the manager: it stores the bitmap as the large icon and
 * redraws the active notification if there is a current item and playout.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs on the main thread after the image loader emits; the value must be a Bitmap at runtime, or
 * the cast throws.
 */
class BitmapLoadedConsumer<T : Any>(val manager: PlayerNotificationManager) : Consumer<T> {
    override fun accept(image: T) {
        val bitmap = image as Bitmap

        manager.log("fetchNotificationImage() | Notification image retrieved.")

        manager.notificationIcon = bitmap

        manager.player.currentItem?.let { item ->
            manager.player.playoutSubject.value?.let { playout ->
                manager.showActiveNotification(item, playout.title)
            }
        }
    }
}
