/*
 * Builds a live station from its StationModelV2 fragment and answers the GenericModel questions
 * from that data. While building, it drops null list entries and turns missing lists into empty
 * ones. Config-driven answers (monetization, main station, show more) go through findWithKey, so a
 * missing key reads as an empty string. playout and schedule are mutable lists that the update
 * methods change in place, and clip-related questions have no answer for a station.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.StationModelV2
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.StationReferencesModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel

/**
 * A live station built from a StationModelV2 fragment; playout and schedule are replaced in place
 * by the realtime updates.
 */
@Keep
data class StationModel(
    override val id: String,
    override val type: GraphModelType?,
    override val title: String?,
    val shortTitle: String?,
    override val slug: String?,
    override val media: List<MediaModel>,
    override val images: List<ImageModel>,
    override val configs: List<ConfigModel>,
    override var userPreference: UserPreferenceModel?,
    val playout: MutableList<PlayoutModel> = mutableListOf(),
    val schedule: MutableList<ScheduleModel> = mutableListOf(),
    override val externalEmbedReference: ExternalEmbedModel?
) : GenericModel {

    /**
     * type is matched against GraphModelType by upper-cased name, so an unknown string gives null.
     */
    constructor(fragment: StationModelV2) : this(
        id = fragment.id,
        type = fragment.type.valueOf<GraphModelType>(),
        title = fragment.title,
        shortTitle = fragment.shortTitle,
        slug = fragment.slug,
        media = fragment.media?.mapNotNull { it?.mediaModelV2?.let(::MediaModel) } ?: emptyList(),
        images = fragment.images?.mapNotNull { it?.imageModelV2?.let(::ImageModel) } ?: emptyList(),
        configs = fragment.config?.mapNotNull { it?.configModelV2?.let(::ConfigModel) } ?: emptyList(),
        userPreference = fragment.userPreference?.let { UserPreferenceModel(it.userPreferenceModelV2) },
        playout = fragment.playouts.playouts?.mapNotNull { it?.playoutModelV2?.let { p -> PlayoutModel(p) } }
            ?.toMutableList() ?: mutableListOf(),
        schedule = fragment.schedules.mapNotNull { it?.scheduleModelV2?.let(::ScheduleModel) }.toMutableList(),
        // Only the first reference that is an external embed counts.
        externalEmbedReference = fragment.references?.firstOrNull { it?.onExternalEmbed != null }
            ?.let { StationReferencesModel(it).externalEmbed }
    )

    override fun clipDuration(): Int? = null
    override fun clipPublishDate(): String? = null
    override fun clipProgress(): Int? = null
    override fun currentProgress(): Int? = null
    /**
     * This is never null: a station without a MONETIZATION entry returns an empty string.
     */
    override fun monetization(): String? = configs.findWithKey(ConfigEntryKey.MONETIZATION)

    // The station is the main one when its config names the given slug as main station slug.
    override fun isMainStation(titleSlug: String?): Boolean =
        titleSlug != null && configs.findWithKey(ConfigEntryKey.MAINSTATIONSLUG) == titleSlug

    override fun isPodcastEpisode(): Boolean = false
    override fun isLiveContent(): Boolean = true
    /**
     * findWithKey gives "" for a missing BRANDSLUG, so hasShowMore is false both when the entry is
     * missing and when it is empty.
     */
    override fun hasShowMore(): Boolean = !showMoreSlug.isNullOrEmpty()
    override val showMoreSlug: String?
        get() = configs.findWithKey(ConfigEntryKey.BRANDSLUG)
    override val showMoreTitle: String?
        get() = configs.findWithKey(ConfigEntryKey.BRANDNAME)

    /**
     * Returns the backing list itself, so later updatePlayout calls show through any reference
     * taken here.
     */
    override fun playout(): List<PlayoutModel> = playout
    /**
     * Only the first schedule counts, and updateSchedule keeps exactly one.
     */
    override fun schedule(): ScheduleModel? = schedule.firstOrNull()

    /**
     * Clearing and refilling keeps the same list instance. Because the lists are constructor
     * properties of a data class, equals and hashCode change along with them.
     */
    override fun updatePlayout(newPlayout: List<PlayoutModel>) {
        playout.clear()
        playout.addAll(newPlayout)
    }

    /**
     * Replaces every schedule with the one given, so the list holds a single entry afterwards.
     */
    override fun updateSchedule(newSchedule: ScheduleModel) {
        schedule.clear()
        schedule.add(newSchedule)
    }
}
