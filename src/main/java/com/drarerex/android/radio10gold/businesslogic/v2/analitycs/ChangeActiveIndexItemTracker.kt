/*
 * Turns each new active player item into analytics data-layer entries. It ignores empty items,
 * clears and reselects the PLAYER category, and derives media fields that differ between live and
 * on-demand content. It then adds a media batch and a player batch, each after its own prepare
 * call. The playback offset and playback state are read back from the data layer's stored state,
 * and the item's title is saved as MEDIA_NAME state. session.playerDone() runs last, and only once
 * a non-empty item has been fully written.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.content.res.Resources
import androidx.work.impl.q0
import com.drarerex.android.radio10gold.businesslogic.model.Optional
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.utils.logging.Logger2
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.models.properties.MediaSource
import com.tealium.library.R
import io.reactivex.rxjava3.functions.Consumer

class ChangeActiveIndexItemTracker(
    val session: PlayerAnalyticsManager,
) : Consumer<Optional<*>> {

    @Throws(Throwable::class)
    override fun accept(newItem: Optional<*>) {
        // The cast throws if a non-empty value is not a GenericModel; an empty Optional still
        // logs, with a null title.
        val item = newItem.value as GenericModel?
        Logger2.d(session, "setupChangeActiveIndex() | New item received. Title: ${item?.title}")

        // Empty items stop here, so nothing is written and playerDone() is not called.
        val value = newItem.value ?: return
        val dataLayer = session.dataLayer
        val model = value as GenericModel
        // The nullable cast lets a missing index become a null MEDIA_ORDER_COUNT rather than a
        // string.
        val itemIndex = (session.player.activeIndex().m() as Int?)?.toString()
        val collectionId = session.player.currentCollection()?.slug
        val category = EventCategory.PLAYER
        // Removing the PLAYER category's held entries first and then making it current means every
        // entry built below is filed under PLAYER, because each entry reads
        // dataLayer.currentCategory.
        dataLayer.categoryEntries.remove(category)
        var title: String? = model.title
        dataLayer.currentCategory = category
        var publishDate: String? = null
        // These vals are assigned once in each branch; publishDate stays null for live items, so
        // MEDIA_DATEPUBLISHED is sent as null.
        val duration: String?
        val thumbnail: String?
        val videoType: String
        if (!model.isLiveContent()) {
            // On-demand clips report their parent title, duration and publish date in seconds
            duration = model.clipDuration()?.toString()
            publishDate = (org.joda.time.b.n(model.clipPublishDate()).d / 1000).toString()
            // Non-live items must be ClipModel, or this cast throws; the MEDIA_NAME entry then
            // carries the parent title.
            title = (model as ClipModel).parentTitle
            thumbnail = findImageUrl(model.images, ImageType.IMAGE)
            videoType = "vod"
        } else {
            thumbnail = findImageUrl(model.images, ImageType.IMAGE)
            videoType = "live"
            duration = null
        }
        // Each prepare call runs before its batch of entries is added; keep that pairing when
        // adding fields.
        dataLayer.prepareMediaEntries()
        dataLayer.addEntries(
            com.tealium.library.t.y(
                arrayOf(
                    DataLayerEntry(DataLayerKey.MEDIA_COLLECTION_ID, dataLayer.currentCategory, collectionId),
                    DataLayerEntry(DataLayerKey.MEDIA_DATEPUBLISHED, dataLayer.currentCategory, publishDate),
                    DataLayerEntry(DataLayerKey.MEDIA_DRM_TYPE, dataLayer.currentCategory, "none"),
                    DataLayerEntry(DataLayerKey.MEDIA_DURATION, dataLayer.currentCategory, duration),
                    DataLayerEntry(DataLayerKey.MEDIA_ID, dataLayer.currentCategory, model.slug),
                    DataLayerEntry(DataLayerKey.MEDIA_NAME, dataLayer.currentCategory, title),
                    DataLayerEntry(
                        DataLayerKey.MEDIA_OFFSET,
                        dataLayer.currentCategory,
                        dataLayer.getState(DataStateKey.PLAYER_OFFSET),
                    ),
                    DataLayerEntry(DataLayerKey.MEDIA_PLAYBACKPERCENTAGE, dataLayer.currentCategory, "100"),
                    DataLayerEntry(DataLayerKey.MEDIA_PLAYBACKRATE, dataLayer.currentCategory, "1.00"),
                    DataLayerEntry(DataLayerKey.MEDIA_THUMBNAIL, dataLayer.currentCategory, thumbnail),
                    DataLayerEntry(DataLayerKey.MEDIA_TYPE, dataLayer.currentCategory, "audio"),
                    DataLayerEntry(DataLayerKey.MEDIA_VIDEOTYPE, dataLayer.currentCategory, videoType),
                    DataLayerEntry(DataLayerKey.MEDIA_ORDER_COUNT, dataLayer.currentCategory, itemIndex),
                    DataLayerEntry(DataLayerKey.PLAYER_ENGINE, dataLayer.currentCategory, "native"),
                ),
            ),
        )
        // Stored state uses the item's own title, so a clip keeps its clip title here even though
        // the MEDIA_NAME entry above holds its parent title.
        dataLayer.setState(DataStateKey.MEDIA_NAME, model.title)
        dataLayer.preparePlayerEntries()
        val mountPoint = q0.c0(model.media, MediaSource.MOUNT_POINT)
        // PLAYER_CHANNEL_ID gets the literal string "null" when no mount point is found, unlike
        // the media batch, which passes real nulls.
        dataLayer.addEntries(
            com.tealium.library.t.y(
                arrayOf(
                    DataLayerEntry(DataLayerKey.PLAYER_CHANNEL, dataLayer.currentCategory, model.title),
                    DataLayerEntry(DataLayerKey.PLAYER_CHANNEL_ID, dataLayer.currentCategory, mountPoint ?: "null"),
                    DataLayerEntry(DataLayerKey.PLAYER_FULLSCREEN, dataLayer.currentCategory, "false"),
                    DataLayerEntry(
                        DataLayerKey.PLAYER_SOURCE,
                        dataLayer.currentCategory,
                        "${dataLayer.context.getString(R.string.app_name)} app",
                    ),
                    DataLayerEntry(
                        DataLayerKey.PLAYER_STATE,
                        dataLayer.currentCategory,
                        dataLayer.getState(DataStateKey.PLAYER_PLAYBACK_STATE),
                    ),
                    DataLayerEntry(DataLayerKey.PLAYER_TYPE, dataLayer.currentCategory, "native"),
                    DataLayerEntry(DataLayerKey.PLAYER_VERSION, dataLayer.currentCategory, "3.3.9"),
                    DataLayerEntry(
                        DataLayerKey.PLAYER_WIDTH,
                        dataLayer.currentCategory,
                        Resources.getSystem().displayMetrics.widthPixels.toString(),
                    ),
                ),
            ),
        )
        // Reached only after both batches are written for a non-empty item.
        session.playerDone()
    }
}
