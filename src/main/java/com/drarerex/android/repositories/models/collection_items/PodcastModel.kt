/*
 * Turns podcast fragment objects into a GenericModel. The overview and full fragment constructors
 * differ in depth. The overview form carries only id, title, slug, images, preference and author.
 * The full form also parses type and sort order from strings, converts configs and builds the
 * episode list as ClipModels that point back at this podcast. Members meant for clips, episodes
 * and live stations answer with null, false or empty values, and the schedule and playout updaters
 * change nothing.
 */
package com.drarerex.android.repositories.models.collection_items

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.PodcastFragment
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.PodcastModelOverviewV2
import com.drarerex.android.repositories.fragment.PodcastModelV2
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel
import java.util.Locale

@Keep
data class PodcastModel(
    override val id: String,
    override val type: GraphModelType?,
    override val title: String?,
    override val slug: String?,
    override val media: List<MediaModel>,
    override val images: List<ImageModel>,
    override val configs: List<ConfigModel>,
    override var userPreference: UserPreferenceModel?,
    val author: String?,
    val description: String?,
    var episodes: List<ClipModel>,
    var sortType: SortType?
) : GenericModel {

    // Stub
    constructor(fragment: PodcastFragment) : this(
        id = throw NullPointerException(),
        type = null,
        title = null,
        slug = null,
        media = listOf(),
        images = listOf(),
        configs = listOf(),
        userPreference = null,
        author = null,
        description = null,
        episodes = listOf(),
        sortType = null
    )

    /**
     * Lighter mapping: type is fixed to PODCAST, while media, configs, description, episodes and
     * sortType are left empty or null.
     */
    constructor(fragment: PodcastModelOverviewV2) : this(
        id = fragment.id,
        type = GraphModelType.PODCAST,
        title = fragment.title,
        slug = fragment.slug,
        media = listOf(),
        images = fragment.images.orEmpty().mapNotNull { it?.imageModelV2 }
            .map { ImageModel(model = it) },
        configs = listOf(),
        userPreference = fragment.userPreference?.userPreferenceModelV2?.let { UserPreferenceModel(it) },
        author = fragment.author,
        description = null,
        episodes = listOf(),
        sortType = null
    )

    constructor(fragment: PodcastModelV2) : this(
        id = fragment.id,
        type = fragment.type?.let { value ->
            try {
                // Upper-casing with Locale.ROOT keeps the mapping independent of the device
                // locale, so "podcast" becomes PODCAST. A name with no matching constant makes
                // valueOf throw. That is caught here, so the type becomes null instead of failing
                // the whole mapping.
                GraphModelType.valueOf(value.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                val message = "An unsupported ENUM found: $value for type of: ${GraphModelType::class.java}"
                // The error is logged only when debug logging is enabled; otherwise the unknown
                // value is dropped silently.
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.println(Log.ERROR, "AppXRepository", message)
                }
                null
            }
        },
        title = fragment.title,
        slug = fragment.slug,
        media = listOf(),
        images = fragment.images.orEmpty().mapNotNull { it?.imageModelV2 }
            .map { ImageModel(model = it) },
        configs = fragment.config.orEmpty().mapNotNull { it?.configModelV2 }
            .map { ConfigModel(fragment = it) },
        userPreference = fragment.userPreference?.userPreferenceModelV2?.let { UserPreferenceModel(it) },
        author = fragment.author,
        description = fragment.description,
        episodes = listOf(),
        sortType = fragment.sortType?.let { value ->
            try {
                // Same parsing rule as type: an unknown sort name gives a null sortType.
                SortType.valueOf(value.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                val message = "An unsupported ENUM found: $value for type of: ${SortType::class.java}"
                if (DebugFlags.LoggingFlags.enabled) {
                    Log.println(Log.ERROR, "AppXRepository", message)
                }
                null
            }
        }
    ) {
        // Episodes are built in the constructor body, after the primary constructor has run, so
        // this podcast can be passed as each clip's show. Null clip entries are skipped, and a
        // missing clip list gives an empty one.
        this.episodes = fragment.getClips?.clips.orEmpty().mapNotNull { it?.clipModelV2 }
            .map { ClipModel(fragment = it, show = this) }
    }

    // Clip Model
    override fun clipDuration(): Int? = null
    override fun clipPublishDate(): String? = null
    override fun clipProgress(): Int? = null

    // Episode Model
    override fun monetization(): String? =
        configs.findWithKey(key = ConfigEntryKey.MONETIZATION)

    override fun schedule(): ScheduleModel? = null

    /**
     * No-op: the new schedule is discarded and schedule() stays null.
     */
    override fun updateSchedule(newSchedule: ScheduleModel) {}

    override fun playout(): List<PlayoutModel> = listOf()

    override fun isMainStation(titleSlug: String?): Boolean = false

    /**
     * Ignored like updateSchedule; playout() always returns an empty list.
     */
    override fun updatePlayout(newPlayout: List<PlayoutModel>) {}

    override fun isPodcastEpisode(): Boolean = false

    // Streams
    override fun hdStreamURI(): String? = with(GenericModel.MediaUrls) { this@PodcastModel.getHdUrl() }

    /**
     * These overrides repeat the interface defaults with an explicit receiver. The fragment
     * constructors always set media to empty, so instances built there report no stream URI, no HD
     * and no video.
     */
    override fun streamURI(): String? = with(GenericModel.MediaUrls) { this@PodcastModel.getBestUrl() }

    override fun hasHD(): Boolean = with(GenericModel.MediaUrls) { this@PodcastModel.hasHdMedia() }

    override fun hasVideo(): Boolean = with(GenericModel.MediaUrls) { this@PodcastModel.hasVideoMedia() }

    // Live Stations stats
    override fun isLiveContent(): Boolean = false

    /**
     * Podcasts never offer a show-more link, so the slug and title below are always null.
     */
    override fun hasShowMore(): Boolean = false

    override val showMoreSlug: String?
        get() = null

    override val showMoreTitle: String?
        get() = null

    override fun currentProgress(): Int? = null

    override val externalEmbedReference: ExternalEmbedModel?
        get() = null
}
