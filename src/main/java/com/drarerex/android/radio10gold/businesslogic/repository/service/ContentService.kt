package com.drarerex.android.radio10gold.businesslogic.repository.service

import android.content.Context

import androidx.activity.d0

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.repositories.OverviewCollectionFetcher
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.OverviewCollectionRepository
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import com.drarerex.android.repositories.models.collections_item.NavigationModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.b

import java.util.Locale

/**
 * Holds the subjects that share loaded navigation, overview and podcast content with subscribers,
 * plus the selected environment.
 */
class ContentService(private val context: Context, private val settings: ProfileStore) {
    var navigationsLoaded = false
    var environmentConfig: AppXEnvironment? = null
    val configSubject = b<NavigationEvent?>()
    val navigationsSubject = b<List<NavigationModel>>()
    val overviewSubject = b<Pair<String, OverviewCollectionModel?>>()
    val podcastSubject = b<Pair<String, PodcastModel?>>()
    val backPressedDispatcher = d0()
    val collectionRepository = OverviewCollectionFetcher()
    private val overviewRepository = OverviewCollectionRepository()
    val contentRepository = PodcastRepository()


    /**
     * Chooses the repository by collection type, compared case-insensitively with Locale.ROOT so
     * device locale cannot change the match.
     */
    fun loadCollection(slug: String, type: String) {
        if (type.uppercase(Locale.ROOT) == CollectionType.OVERVIEWCOLLECTION.value.uppercase(
                Locale.ROOT
            )
        ) {
            // Results are delivered on the main thread and published tagged with the requested
            // slug; errors are logged, not emitted, so the subject stays open.
            overviewRepository.fetchOverviewCollection(slug, "", true)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.a.b)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<OverviewCollectionModel> { model: OverviewCollectionModel -> overviewSubject.onNext(Pair(slug, model)) },
                            OverviewErrorLogger)

        } else {
            // Any type other than the overview collection type takes this path.
            collectionRepository.fetchOverview(slug, "", true)
                .subscribeOn(io.reactivex.rxjava3.schedulers.a.b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<OverviewCollectionModel> { model: OverviewCollectionModel -> overviewSubject.onNext(Pair(slug, model)) },
                    PodcastErrorLogger)
        }
    }
    /**
     * Picks the environment by the stored index, falling back to 0 when none is saved. The index
     * is also kept in AppXApp.themeVersion.
     */
    fun selectEnvironment(navigationEvent: NavigationEvent) {
        AppXApp.themeVersion = if (settings.sharedPreferences.contains("environment_index_key")) {
            settings.sharedPreferences.getInt("environment_index_key", 0)
        } else {
            0
        }
        // The stored index must be within the event's environments list, or this lookup throws.
        environmentConfig = navigationEvent.environments[AppXApp.themeVersion]
    }

}
