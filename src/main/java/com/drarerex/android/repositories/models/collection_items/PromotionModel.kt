/*
 * Turns a PromotionModelOverviewV2 fragment into a GenericModel and keeps the fragment itself
 * alongside values read from it. The constructor copies the id, title and uri, converts images and
 * strips null options. It derives autoPlay from the options and builds campaign, podcast and
 * overview collection models from the matching branches of the reference. Type, slug, media and
 * configs are fixed null or empty values, and the remaining GenericModel members return constants.
 * Hand-written equals, hashCode and toString cover every field, including the stored fragment.
 */
package com.drarerex.android.repositories.models.collection_items

import com.drarerex.android.repositories.fragment.PromotionModelOverviewV2
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel

class PromotionModel : GenericModel {
    /**
     * Stores the source fragment as received, and equals and hashCode compare it in addition to
     * the values derived from it.
     */
    val fragment: PromotionModelOverviewV2
    val itemId: String
    override val type: GraphModelType?
    override val title: String?
    override val slug: String?
    override val media: List<MediaModel>
    override val images: List<ImageModel>
    override val configs: List<ConfigModel>
    /**
     * Can be changed after construction, and equals and hashCode both include it, so changing it
     * changes both.
     */
    override var userPreference: UserPreferenceModel? = null
    /**
     * Holds the raw reference from the fragment, and the three nested models below are read from
     * its onCampaign, onPodcast and onOverviewCollection branches.
     */
    val reference: PromotionModelOverviewV2.Reference?
    val options: List<String>?
    val uri: String?
    val autoPlay: Boolean
    val campaignModel: CampaignModel?
    val podcastModel: PodcastModel?
    val overviewCollectionModel: OverviewCollectionModel?

    // Always throws, so this constructor never yields an instance.
    constructor() : this((null as PromotionModelOverviewV2?)!!)

    constructor(source: PromotionModelOverviewV2) {
        fragment = source
        itemId = source.id
        type = null
        title = source.title
        slug = null
        media = emptyList()
        // A null images list becomes empty, and null entries and entries without an imageModelV2
        // are dropped.
        images = source.images?.mapNotNull { it?.imageModelV2?.let { image -> ImageModel(image) } } ?: emptyList()
        configs = emptyList()
        reference = source.reference
        // Null stays null rather than becoming an empty list, and hashCode gives null 0, which
        // differs from an empty list's hash.
        options = source.options?.filterNotNull()
        uri = source.uri
        // Reads the options assigned just above, so it must stay after that line. It is true only
        // for an exact "play" entry: options ["play", null] filter to ["play"] and give true,
        // while null options give false.
        autoPlay = options?.contains("play") ?: false
        // Each nested model is built on its own, and a missing reference, branch or inner fragment
        // leaves that model null.
        campaignModel = reference?.onCampaign?.campaignModelV2?.let { CampaignModel(it) }
        podcastModel = reference?.onPodcast?.podcastModelV2?.let { PodcastModel(it) }
        overviewCollectionModel = reference?.onOverviewCollection?.overviewCollectionModelV2?.let { OverviewCollectionModel(it) }
    }

    /**
     * Exposes itemId, which was copied from the fragment id, as the GenericModel id.
     */
    override val id: String
        get() = itemId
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

    override fun isLiveContent(): Boolean {
        return false
    }

    override fun isMainStation(station: String?): Boolean {
        return false
    }

    override fun isPodcastEpisode(): Boolean {
        return false
    }

    /**
     * Always returns empty, and updatePlayout and updateSchedule ignore their arguments, so a
     * promotion never carries playout or schedule data.
     */
    override fun playout(): List<PlayoutModel> {
        return emptyList()
    }

    override fun updatePlayout(newPlayout: List<PlayoutModel>) {
    }

    override fun schedule(): ScheduleModel? {
        return null
    }

    /**
     * Looks up the monetization key in configs, which this class always sets to an empty list.
     */
    override fun monetization(): String? = configs.findWithKey(ConfigEntryKey.MONETIZATION)

    override fun updateSchedule(newSchedule: ScheduleModel) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionModel) return false

        // Compares the fragment first and then every derived field, so two instances built from
        // equal fragments can still differ by userPreference.
        if (fragment != other.fragment) return false
        if (itemId != other.itemId) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (slug != other.slug) return false
        if (media != other.media) return false
        if (images != other.images) return false
        if (configs != other.configs) return false
        if (userPreference != other.userPreference) return false
        if (reference != other.reference) return false
        if (options != other.options) return false
        if (uri != other.uri) return false
        if (autoPlay != other.autoPlay) return false
        if (campaignModel != other.campaignModel) return false
        if (podcastModel != other.podcastModel) return false
        if (overviewCollectionModel != other.overviewCollectionModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fragment.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + media.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + configs.hashCode()
        result = 31 * result + (userPreference?.hashCode() ?: 0)
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        // Adds 1 for true and 0 for false, just as each null field adds 0, within the
        // multiply-by-31 combination.
        result = 31 * result + (if (autoPlay) 1 else 0)
        result = 31 * result + (campaignModel?.hashCode() ?: 0)
        result = 31 * result + (podcastModel?.hashCode() ?: 0)
        result = 31 * result + (overviewCollectionModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromotionModel(fragment=$fragment, id=$itemId, type=$type, title=$title, slug=$slug, media=$media, images=$images, configs=$configs, userPreference=$userPreference, reference=$reference, options=$options, uri=$uri, autoPlay=$autoPlay, campaignModel=$campaignModel, podcastModel=$podcastModel, overviewCollectionModel=$overviewCollectionModel)"
    }
}
