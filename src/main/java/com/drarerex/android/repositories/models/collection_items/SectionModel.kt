/*
 * Builds a display section from a SectionModelV2 fragment and reads its layout settings from the
 * config entries. The secondary constructor copies the plain fields, converts options and configs,
 * and then sets the mutable collection from the fragment's references. Every computed property
 * looks up its config entry with findWithKey on each access, so nothing is cached. A missing or
 * unusable config value falls back to a default: plain numbering, a presentation type picked from
 * the collection type, no row count, or regular tile size.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.SectionModelV2
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.PlayoutCollectionModel
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel
import com.drarerex.android.repositories.models.collections.PromotionCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel
import java.util.regex.Pattern

@Keep
data class SectionModel(
    val id: String,
    val title: String?,
    val description: String?,
    var collection: CollectionModel?,
    val options: List<String>?,
    val configs: List<ConfigModel>
) {
    /**
     * Gives Java callers the getter name getIsNumbered. The pattern must match the whole value and
     * is case-sensitive, so "yes" is numbered but "Yes" or "1 " is not.
     */
    @get:JvmName("getIsNumbered")
    val isNumbered: Boolean
        get() = Pattern.compile("1|yes|on|ja|true")
            .matcher(configs.findWithKey(ConfigEntryKey.LISTNUMBER))
            .matches()

    // Without a configured presentation type, podcast and station collections are shown as a list
    val presentationType: SectionPresentationType?
        get() {
            val configPresentationType =
                configs.findWithKey(ConfigEntryKey.PRESENTATIONTYPE)
                    .valueOf<SectionPresentationType>()
            return if (configPresentationType == null) {
                // Reached only when the config gives no presentation type. A null collection
                // reaches the else branch and gets SWIMLANE.
                when (collection?.type) {
                    CollectionType.PODCASTCOLLECTION,
                    CollectionType.STATIONCOLLECTION -> {
                        SectionPresentationType.LIST
                    }
                    else -> {
                        SectionPresentationType.SWIMLANE
                    }
                }
            } else {
                configPresentationType
            }
        }

    val rowCount: Int?
        get() {
            val rawRowsValue = configs.findWithKey(ConfigEntryKey.ROWS)
            // A value that is not an integer gives null. Zero and negative values are raised to 1,
            // so "-3" becomes 1 and "4" stays 4.
            val rows: Int? = rawRowsValue.toIntOrNull()?.let {
                if (it <= 0) 1 else it
            }
            return rows
        }

    val showMore: String
        get() = configs.findWithKey(ConfigEntryKey.SHOWMORE)

    val isRegularSize: Boolean
        get() {
            val tilesize = configs.findWithKey(ConfigEntryKey.TILESIZE)
            // Only the exact lowercase "large" counts as non-regular. "Large" or any other value
            // counts as regular size.
            return tilesize != "large"
        }


    constructor(fragment: SectionModelV2) : this(
        id = fragment.id,
        title = fragment.title,
        description = fragment.description,
        collection = null, //dummy, setting by reference below
        options = fragment.options?.filterNotNull() ?: emptyList(),
        configs = fragment.config?.map { ConfigModel(it?.configModelV2) } ?: emptyList()
    ) {
        // Only the first reference is read. The first variant present wins, in the order station,
        // show, clip, podcast, promotion, playout. If there are no references or no variant
        // matches, collection stays null.
        this.collection = fragment.references?.firstOrNull()?.let { reference ->
            reference.onStationCollection?.stationCollectionModelV2?.let {
                StationCollectionModel(it)
            } ?: reference.onShowCollection?.showCollectionModelV2?.let {
                ShowCollectionModel(it)
            } ?: reference.onClipCollection?.clipCollectionModelV2?.let {
                // Clip entries that are null or have no overview fragment are dropped.
                ClipCollectionModel(
                    title = it.title,
                    slug = it.slug,
                    type = it.type.valueOf<CollectionType>(),
                    clips = it.getClips?.clips?.mapNotNull { clipFragment ->
                        clipFragment?.clipModelOverviewV2?.let { clipModel ->
                            ClipModel(clipModel)
                        }
                    } ?: emptyList()
                )
            } ?: reference.onPodcastCollection?.podcastCollectionModelV2?.let {
                PodcastCollectionModel(it)
            } ?: reference.onPromotionCollection?.promotionCollectionModelV2?.let {
                PromotionCollectionModel(it)
            } ?: reference.onPlayoutCollection?.playoutCollectionModelV2?.let {
                PlayoutCollectionModel(it)
            }

        }
    }


}
