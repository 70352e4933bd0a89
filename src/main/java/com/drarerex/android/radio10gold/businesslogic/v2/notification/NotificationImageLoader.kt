package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.properties.ImageType
import java.util.concurrent.Callable

/**
 * Loads the item's image at the notification's large icon size; runs off the main thread, since
 * it waits for the download.
 */
class NotificationImageLoader(
    private val item: GenericModel,
    private val manager: PlayerNotificationManager,
) : Callable<Bitmap> {
    /**
     * The bitmap is a square, largeIconSize on each side. get() blocks, and it throws if the load
     * fails or the thread is interrupted.
     */
    override fun call(): Bitmap =
        Glide.with(manager.context)
            .asBitmap()
            .load(findImageUrl(item.images, ImageType.IMAGE))
            .submit(manager.largeIconSize, manager.largeIconSize)
            .get()
}
