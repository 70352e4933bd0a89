/*
 * Turns a loaded overview collection into browse children for Android Auto. For one slug it walks
 * every section, keeps only station and podcast items, builds a media item for each kept model,
 * and stores the models and items in the manager's shared maps under that slug. It then emits the
 * slug on tabSubject so listeners know those children changed. Stations become playable items
 * through the manager's companion factory. Podcasts become browsable items through
 * createPodcastItem, which also requests episodes for PodcastModel instances.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.auto

import android.support.v4.media.MediaBrowserCompat
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Fills the browse cache for one collection slug: pair.first carries the slug and pair.second the
 * OverviewCollectionModel; stations and podcasts of every section become child items under that
 * slug.
 */
class AutoCollectionLoader(private val manager: AutoMediaManager) : Consumer<Pair<*, *>> {

    override fun accept(pair: Pair<*, *>) {
        // These casts throw ClassCastException if the emitted pair does not hold an
        // OverviewCollectionModel and a String, and nothing here catches that.
        val model = pair.second as OverviewCollectionModel
        val sections = model.sections
        val slug = pair.first as String

        val items = mutableListOf<MediaBrowserCompat.MediaItem>()
        val allModels = mutableListOf<GenericModel>()
        val modelsByRoot = manager.modelsByRoot
        val childrenByRoot = manager.childrenByRoot
        // The skip needs both a model list and a non-empty child list, so an entry whose children
        // are empty is built again.
        if (modelsByRoot.containsKey(slug) && !childrenByRoot[slug].isNullOrEmpty()) {
            // This slug already has its children
            return
        }

        manager.log("createAutoMediaCollection |  {${sections?.size?.toString() ?: "null"}} {$slug}")
        val models = mutableListOf<GenericModel>()
        // A null sections list leaves models empty, so nothing is stored and tabSubject emits
        // nothing.
        sections?.forEach { section ->
            models.addAll(section.collection?.items
                ?.filter { it.type == GraphModelType.STATION }
                ?.mapNotNull { station ->
                    try {
                        val title = section.title ?: ""
                        val mediaItem = AutoMediaManager.createMediaItem(station, slug, title)
                        // Items are deduplicated by displayed title across all sections and both
                        // types. A second station with the same title as an earlier item is still
                        // added to models but gets no media item, so models and items can differ
                        // in length.
                        if (!items.any { it.description.title == mediaItem.description.title }) {
                            items.add(mediaItem)
                        }
                        station
                    } catch (e: Exception) {
                        println("AutoMediaManager createAutoMediaCollection $e")
                        null
                    }
                } ?: emptyList())

            // Podcasts are appended after the stations of the same section, so within a section
            // all stations come before podcasts whatever their original order.
            models += section.collection?.items
                ?.filter { it.type == GraphModelType.PODCAST }
                ?.mapNotNull { podcast ->
                    try {
                        val title = section.title ?: ""
                        // createPodcastItem may also start an episode load, so each podcast built
                        // here has a side effect.
                        val mediaItem = manager.createPodcastItem(podcast, title)
                        if (!items.any { it.description.title == mediaItem.description.title }) {
                            items.add(mediaItem)
                        }
                        podcast
                    } catch (e: Exception) {
                        println("AutoMediaManager createAutoMediaCollection $e")
                        null
                    }
                } ?: emptyList()
        }

        // Only a non-empty model list is stored. A collection with no stations or podcasts leaves
        // the slug absent from both maps, so getChildren keeps requesting it.
        if (models.isNotEmpty()) {
            if (allModels.isEmpty()) {
                allModels.addAll(models)
            }
            modelsByRoot[slug] = models
            childrenByRoot[slug] = items
            // This is emitted after both maps are written, so a listener reading childrenByRoot
            // for this slug sees the new items.
            manager.tabSubject.onNext(slug)
        }

        manager.log("createAutoMediaCollection |  {${items.size}} {$slug}")
        manager.log("dataLoaded | onNext")
    }
}
