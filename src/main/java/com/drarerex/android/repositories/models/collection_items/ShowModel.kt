/*
 * Builds a flat show item that implements GenericModel from a ShowModelV2 fragment. Lists of
 * media, images and configs are flattened, and null entries are dropped. The station slug and
 * title come from the first reference. Show-more values and monetization are looked up in configs
 * each time they are read. Playout and schedule are mutable lists owned by the instance: the
 * update methods replace their contents in place, and playout() and schedule() read them back.
 * isOnAir parses the broadcast dates and compares them with the current time.
 */
package com.drarerex.android.repositories.models.collection_items

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.FragmentNamespace
import com.drarerex.android.repositories.fragment.ShowModelV2
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel
import com.drarerex.android.repositories.util.DateStringNormalizer
import java.util.Locale

/**
 * As a data class, equality covers every constructor property, including the mutable playout and
 * schedule lists. copy() passes the same list objects along, so updating a copy also changes the
 * original.
 */
@Keep
data class ShowModel(
    override val id: String,
    override val type: GraphModelType?,
    override val title: String?,
    override val slug: String?,
    override val media: List<MediaModel>,
    override val images: List<ImageModel>,
    override val configs: List<ConfigModel>,
    override var userPreference: UserPreferenceModel?,
    val startTime: String?,
    val endTime: String?,
    val broadcastStartDate: String?,
    val broadcastEndDate: String?,
    val playout: MutableList<PlayoutModel> = mutableListOf(),
    val schedule: MutableList<ScheduleModel> = mutableListOf(),
    val stationSlug: String?,
    val stationTitle: String?,
    val externalEmbed: ExternalEmbedModel?
) : GenericModel {
    constructor(fragment: FragmentNamespace) : this(
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException()
    )

    /**
     * userPreference and externalEmbed start as null. playout and schedule fall back to their
     * defaults, which give each instance its own new empty list.
     */
    constructor(fragment: ShowModelV2) : this(
        id = fragment.id,
        type = parseType(fragment.type),
        title = fragment.title,
        slug = fragment.slug,
        media = mediaOf(fragment.media),
        images = imagesOf(fragment.images),
        configs = configsOf(fragment.config),
        userPreference = null,
        startTime = fragment.startTime,
        endTime = fragment.endTime,
        broadcastStartDate = fragment.broadcastStartDate,
        broadcastEndDate = fragment.broadcastEndDate,
        stationSlug = slugOf(fragment.references),
        stationTitle = titleOf(fragment.references),
        externalEmbed = null
    )

    /**
     * externalEmbed is stored here, but externalEmbedReference below still returns null.
     */
    constructor(fragment: ShowModelV2, externalEmbed: ExternalEmbedModel?) : this(
        id = fragment.id,
        type = parseType(fragment.type),
        title = fragment.title,
        slug = fragment.slug,
        media = mediaOf(fragment.media),
        images = imagesOf(fragment.images),
        configs = configsOf(fragment.config),
        userPreference = null,
        startTime = fragment.startTime,
        endTime = fragment.endTime,
        broadcastStartDate = fragment.broadcastStartDate,
        broadcastEndDate = fragment.broadcastEndDate,
        stationSlug = slugOf(fragment.references),
        stationTitle = titleOf(fragment.references),
        externalEmbed = externalEmbed
    )

    override fun clipPublishDate(): String? = null

    override fun clipDuration(): Int? = null

    override fun isMainStation(stationId: String?): Boolean = false

    override fun isLiveContent(): Boolean = true

    override fun hasShowMore(): Boolean = true

    /**
     * Custom getter, so the value is recomputed from the current configs on every read and nothing
     * is cached.
     */
    override val showMoreSlug: String?
        get() = configs.findWithKey(ConfigEntryKey.BRANDSLUG)

    override val showMoreTitle: String?
        get() = configs.findWithKey(ConfigEntryKey.BRANDNAME)

    override val externalEmbedReference: ExternalEmbedModel?
        get() = null


    // True when the current time lies within the broadcast start and end dates.
    val isOnAir: Boolean
        get() {
            // Both dates must be present, or the result is false and nothing is parsed.
            if (broadcastStartDate != null && broadcastEndDate != null) {
                // The normalized string must match the millisecond pattern exactly, read as UTC.
                // Any parse exception turns into null, which makes isOnAir false.
                val startTime: org.joda.time.DateTime? = DateStringNormalizer.normalized(broadcastStartDate)?.let {
                    try {
                        org.joda.time.DateTime.parse(
                            it,
                            org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
                val endTime: org.joda.time.DateTime? = DateStringNormalizer.normalized(broadcastEndDate)?.let {
                    try {
                        org.joda.time.DateTime.parse(
                            it,
                            org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
                        )
                    } catch (e: Exception) {
                        null
                    }
                }

                if (startTime != null && endTime != null) {
                    // Joda compares instants, so the default zone of nowTime doesn't affect the
                    // comparison against the UTC bounds.
                    val nowTime = org.joda.time.DateTime()
                    // Both bounds are inclusive, so a show whose end equals now still counts. If
                    // start is after end, the result is never true.
                    if (startTime <= nowTime && nowTime <= endTime) {
                        return true
                    }
                }
            }

            return false
        }

    override fun isPodcastEpisode(): Boolean {
        return false
    }

    /**
     * Returns the backing list itself, so callers see later updatePlayout changes.
     */
    override fun playout(): List<PlayoutModel> = playout

    override fun schedule(): ScheduleModel? {
       // After updateSchedule this holds exactly one entry; it is null until a schedule has been
       // set.
       return schedule.firstOrNull()
    }

    override fun monetization(): String? {
        return configs.findWithKey(ConfigEntryKey.MONETIZATION)
    }

    override fun updatePlayout(newPlayout: List<PlayoutModel>) {
        // Clearing and refilling keeps the same list object, so references handed out earlier stay
        // current. If newPlayout is this same list, clear empties it first and nothing gets added.
        playout.clear()
        playout.addAll(newPlayout)
    }

    override fun updateSchedule(newSchedule: ScheduleModel) {
        // Replaces rather than appends, so schedule() returns the newest value.
        schedule.clear()
        schedule.add(newSchedule)
    }

    override fun currentProgress(): Int? {
        return null
    }

    override fun clipProgress(): Int? {
        return null
    }

    companion object {
        // Map raw string to GraphModelType; null if unsupported.
        private fun parseType(raw: String?): GraphModelType? {
            if (raw == null) return null

            return try {
                // Uppercasing with Locale.ROOT matches constant names the same way on every device
                // locale. Unknown names make valueOf throw, which is caught below.
                GraphModelType.valueOf(raw.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                val msg = "An unsupported ENUM found: $raw for type of: ${GraphModelType::class.java}"
                // Without the logging flag the failure is silent and only null comes back.
                if (DebugFlags.LoggingFlags.enabled) Log.println(Log.ERROR, "AppXRepository", msg)
                null
            }
        }

        private fun mediaOf(items: List<ShowModelV2.Medium?>?): List<MediaModel> =
            items?.mapNotNull { it?.mediaModelV2?.let { MediaModel(it) } } ?: emptyList()

        private fun imagesOf(items: List<ShowModelV2.Image?>?): List<ImageModel> =
            items?.mapNotNull { it?.imageModelV2?.let(::ImageModel) } ?: emptyList()

        private fun configsOf(items: List<ShowModelV2.Config?>?): List<ConfigModel> =
            items?.mapNotNull { it?.configModelV2?.let(::ConfigModel) } ?: emptyList()

        private fun slugOf(refs: List<ShowModelV2.Reference?>?): String? =
            refs?.firstOrNull()?.onStation?.slug

        private fun titleOf(refs: List<ShowModelV2.Reference?>?): String? =
            refs?.firstOrNull()?.onStation?.title
    }
}
