/*
 * Turns one playout entry from a PlayoutModelV2 fragment into a GenericModel and PropertyModel.
 * The secondary constructor copies the id, broadcast date and playout type, and the companion
 * helpers convert the nested track and item. Every other GenericModel member returns a fixed null,
 * empty or false value, and the update methods ignore their input. An instance therefore carries
 * only its constructor values plus a settable userPreference.
 */
package com.drarerex.android.repositories.models.collection_items

import com.drarerex.android.repositories.fragment.PlayoutModelV2
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.PropertyModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.TrackModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel

/**
 * The primary constructor takes values that are already converted, and contentId also serves as
 * the GenericModel id.
 */
class PlayoutModel(
    val contentId: String,
    val track: TrackModel?,
    val broadcastDate: String,
    val item: PlayoutItem?,
    val playoutType: String
) : GenericModel, PropertyModel {
    override val id: String
        get() = contentId
    override val type: GraphModelType?
        get() = null
    override val title: String?
        get() = null
    override val slug: String?
        get() = null
    override val media: List<MediaModel>
        get() = emptyList()
    override val images: List<ImageModel>
        get() = emptyList()
    override val configs: List<ConfigModel>
        get() = emptyList()
    /**
     * This is the only mutable state, and equals and hashCode both include it, so setting it
     * changes the instance's equality and hash.
     */
    override var userPreference: UserPreferenceModel? = null

    companion object {
        /**
         * Returns null when the source has no track or the track lacks its trackModelV2 fragment.
         * A null images list becomes empty, and each image entry that is null or has no
         * imageModelV2 is dropped. For example, three entries where one is null and one has no
         * fragment give a one-element list.
         */
        private fun trackOf(source: PlayoutModelV2) =
            source.track?.trackModelV2?.let { trackModel ->
                TrackModel(
                    id = trackModel.id,
                    artistName = trackModel.artistName,
                    title = trackModel.title,
                    images = trackModel.images?.mapNotNull { image -> image?.imageModelV2?.let { imageModel -> ImageModel(imageModel) } } ?: emptyList()
                )
            }
        /**
         * Keeps only the item title, and a missing item gives null rather than an empty
         * PlayoutItem.
         */
        private fun itemOf(source: PlayoutModelV2) =
            source.item?.let { item -> PlayoutItem(title = item.title) }
    }

    /**
     * Copies id, broadcastDate and playoutType unchanged and delegates track and item conversion
     * to the companion helpers.
     */
    constructor(source: PlayoutModelV2) :
            this(
                contentId = source.id,
                track = trackOf(source),
                broadcastDate = source.broadcastDate,
                item = itemOf(source),
                playoutType = source.playoutType
            )

    override fun currentProgress(): Int? {
        return null
    }

    override fun clipDuration(): Int? {
        return null
    }

    override fun clipProgress(): Int? {
        return null
    }

    override fun clipPublishDate(): String? {
        return null
    }

    override val showMoreTitle: String?
        get() = null
    override val showMoreSlug: String?
        get() = null
    override val externalEmbedReference: ExternalEmbedModel?
        get() = null

    override fun hasShowMore(): Boolean {
        return false
    }

    override fun isMainStation(station: String?): Boolean {
        return false
    }

    override fun isLiveContent(): Boolean {
        return false
    }

    override fun isPodcastEpisode(): Boolean {
        return false
    }

    /**
     * Always returns empty, and updatePlayout discards its argument, so a playout entry never
     * holds nested playout.
     */
    override fun playout(): List<PlayoutModel> {
        return emptyList()
    }

    override fun updatePlayout(newPlayout: List<PlayoutModel>) {
    }

    override fun schedule(): ScheduleModel? {
        return null
    }

    override fun updateSchedule(newSchedule: ScheduleModel) {
    }

    /**
     * Looks up the monetization key in configs, which is always an empty list for this class.
     */
    override fun monetization(): String? = configs.findWithKey(ConfigEntryKey.MONETIZATION)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayoutModel) return false

        if (contentId != other.contentId) return false
        if (track != other.track) return false
        if (broadcastDate != other.broadcastDate) return false
        if (item != other.item) return false
        if (playoutType != other.playoutType) return false
        // The members compared from here on are fixed for every PlayoutModel except
        // userPreference, so only constructor values and userPreference can make two instances
        // differ.
        if (type != other.type) return false
        if (title != other.title) return false
        if (slug != other.slug) return false
        if (media != other.media) return false
        if (images != other.images) return false
        if (configs != other.configs) return false
        if (userPreference != other.userPreference) return false

        return true
    }

    /**
     * Combines field hashes by multiplying by 31 and uses 0 for each null field. It covers exactly
     * the members that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + (track?.hashCode() ?: 0)
        result = 31 * result + broadcastDate.hashCode()
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + playoutType.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + media.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + configs.hashCode()
        result = 31 * result + (userPreference?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayoutModel(id=$contentId, track=$track, broadcastDate=$broadcastDate, item=$item, playoutType=$playoutType, type=$type, title=$title, slug=$slug, media=$media, images=$images, configs=$configs, userPreference=$userPreference)"
    }
}
