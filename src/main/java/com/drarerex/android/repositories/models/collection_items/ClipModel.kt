/*
 * Turns clip fragments (ClipModelV2 or ClipModelOverviewV2) into one flat clip item. Each
 * secondary constructor maps fragment fields onto the primary constructor: nested image, media and
 * progress fragments are wrapped in their model types, null entries and null lists become empty
 * lists, only the first external embed is kept, and the type string is parsed into GraphModelType.
 * The progress methods combine progress and duration to choose a resume position. The live,
 * schedule and playout members return fixed values.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep
import com.drarerex.android.repositories.AppXLogger
import com.drarerex.android.repositories.fragment.ClipModelV2
import com.drarerex.android.repositories.fragment.ClipModelOverviewV2
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.ProgressModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel
import java.util.Locale

/**
 * equals, hashCode and copy cover only the primary constructor parameters, so the body properties
 * below take no part in them. type, slug, userPreference, progress and parentUserPreference can be
 * reassigned after construction.
 */
@Keep
data class ClipModel(
    override val id: String,
    override var type: GraphModelType?,
    override val title: String?,
    override var slug: String?,
    override val images: List<ImageModel>,
    override val media: List<MediaModel>,
    override val configs: List<ConfigModel> = emptyList(),
    override var userPreference: UserPreferenceModel? = null,

    val durationSeconds: Int?,
    val publishDate: String?,
    var progress: ProgressModel?,

    val description: String?,
    val descriptionMarkdown: String?,

    val parentTitle: String?,
    val parentSlug: String?,
    val parentConfigs: List<ConfigModel>,
    var parentUserPreference: UserPreferenceModel?,

    val externalEmbeds: ExternalEmbedModel?,

    ) : GenericModel {

    /**
     * These three are always null and are not part of equality or copy.
     */
    override val showMoreSlug: String? = null
    override val showMoreTitle: String? = null
    override val externalEmbedReference: ExternalEmbedModel? = null

    /**
     * With no parent show, configs and parentConfigs are empty, and userPreference and every
     * parent field are null.
     */
    constructor(fragment: ClipModelV2) : this(
        fragment.id,
        parseGraphModelType(fragment.type),
        fragment.title,
        fragment.slug,
        fragment.images?.mapNotNull { img -> img?.imageModelV2?.let { ImageModel(it) } } ?: emptyList(),
        fragment.media?.mapNotNull { media -> media?.mediaModelV2?.let { MediaModel(it) } } ?: emptyList(),
        emptyList(),
        null,
        fragment.durationSeconds,
        fragment.publishDate,
        fragment.progress?.progressModelV2?.let { ProgressModel(it) },
        fragment.description,
        fragment.descriptionMarkdown,
        null,
        null,
        emptyList(),
        null,
        fragment.externalEmbeds?.firstOrNull()?.externalEmbedModel?.let { ExternalEmbedModel(it.embedId, it.embedType) }
    )

    /**
     * Parent title, slug, configs and preference come from show. A null show gives the same result
     * as the single-argument constructor.
     */
    constructor(fragment: ClipModelV2, show: GenericModel?) : this(
        fragment.id,
        parseGraphModelType(fragment.type),
        fragment.title,
        fragment.slug,
        fragment.images?.mapNotNull { img -> img?.imageModelV2?.let { ImageModel(it) } } ?: emptyList(),
        fragment.media?.mapNotNull { media -> media?.mediaModelV2?.let { MediaModel(it) } } ?: emptyList(),
        emptyList(),
        null,
        fragment.durationSeconds,
        fragment.publishDate,
        fragment.progress?.progressModelV2?.let { ProgressModel(it) },
        fragment.description,
        fragment.descriptionMarkdown,
        show?.title,
        show?.slug,
        show?.configs ?: emptyList(),
        show?.userPreference,
        fragment.externalEmbeds?.firstOrNull()?.externalEmbedModel?.let { ExternalEmbedModel(it.embedId, it.embedType) }
    )

    /**
     * The overview fragment carries no description. parentSlug is set only when the reference
     * resolves through onPodcast, and parentTitle is always null.
     */
    constructor(fragment: ClipModelOverviewV2) : this(
        fragment.id,
        parseGraphModelType(fragment.type),
        fragment.title,
        fragment.slug,
        fragment.images?.mapNotNull { img -> img?.imageModelV2?.let { ImageModel(it) } } ?: emptyList(),
        fragment.media?.mapNotNull { media -> media?.mediaModelV2?.let { MediaModel(it) } } ?: emptyList(),
        emptyList(),
        null,
        fragment.durationSeconds,
        fragment.publishDate,
        fragment.progress?.progressModelV2?.let { ProgressModel(it) },
        null,
        null,
        null,
        fragment.reference?.onPodcast?.slug,
        emptyList(),
        null,
        fragment.externalEmbeds?.firstOrNull()?.externalEmbedModel?.let { ExternalEmbedModel(it.embedId, it.embedType) }
    )


    /**
     * Progress wins when it has a total. For example, totalDuration 300 and durationSeconds 290
     * give 300. With no progress, or a null total, durationSeconds is returned.
     */
    override fun clipDuration() = if (progress?.totalDuration != null) progress?.totalDuration else durationSeconds

    override fun clipProgress() = progress?.currentProgress
    override fun clipPublishDate() = publishDate
    override fun currentProgress(): Int? {

        val position = clipProgress()?.toInt()
        val duration = clipDuration()?.toInt()
        if (position != null && duration != null) {
            // Positions past the end or within the last 10 seconds restart from the beginning
            if (position <= duration && ((duration - 10) > position || position > duration)) {
                return position
            }
            return 0
        }

        // Returned when either the position or the duration is unknown.
        return null
    }

    override fun isLiveContent() = false

    override fun isPodcastEpisode() = false

    override fun hasShowMore() = false

    /**
     * All three fragment constructors pass empty configs, so a value can only come from configs
     * given to the primary constructor or to copy.
     */
    override fun monetization(): String? = configs.findWithKey(ConfigEntryKey.MONETIZATION)

    override fun isMainStation(stationId: String?) = false
    override fun schedule(): ScheduleModel? = null
    override fun playout(): List<PlayoutModel> = emptyList()
    /**
     * Schedule and playout updates are accepted and discarded.
     */
    override fun updateSchedule(newSchedule: ScheduleModel) = Unit
    override fun updatePlayout(newPlayout: List<PlayoutModel>) = Unit

    companion object {
        /**
         * Uppercasing with Locale.ROOT keeps the lookup independent of the device locale, so
         * "clip" becomes "CLIP" before valueOf. A null input returns null without logging. A name
         * with no matching entry makes valueOf throw, which is logged and turned into null, so
         * construction never fails on an unknown type.
         */
        private fun parseGraphModelType(modelType: String?): GraphModelType? = modelType?.let {
            try {
                GraphModelType.valueOf(it.uppercase(Locale.ROOT))
            } catch (ex: Exception) {
                AppXLogger.e("AppXRepository", "An unsupported ENUM found: $it for type of: ${GraphModelType::class.java}")
                null
            }
        }
    }
}
