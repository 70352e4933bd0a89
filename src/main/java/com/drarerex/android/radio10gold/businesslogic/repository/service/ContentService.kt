/*
 * Starts background loads of overview collections, navigation tabs and podcasts, and republishes
 * each result on a PublishSubject. Every load fetches on the io scheduler and delivers on the main
 * thread. A success reaches its subject directly or through NavigationsConsumer and
 * PodcastConsumer. A failure only reaches an error logger, so a failed load emits nothing. Because
 * these are PublishSubjects, a subscriber attached after a load finishes misses that result.
 * selectEnvironment, called from RemoteConfigCallback, picks the active environment from remote
 * config using a stored index.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.service

import android.content.Context

import androidx.activity.OnBackPressedDispatcher

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.repositories.NavigationRepository
import com.drarerex.android.repositories.OverviewCollectionFetcher
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.OverviewCollectionRepository
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import com.drarerex.android.repositories.models.collections_item.NavigationModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Locale

class ContentService(private val context: Context, private val settings: ProfileStore) {
    /**
     * Set to true by NavigationsConsumer after a successful navigation load. Nothing in this class
     * resets it.
     */
    var navigationsLoaded = false
    var environmentConfig: AppXEnvironment? = null
    val configSubject = PublishSubject.create<NavigationEvent?>()
    val navigationsSubject = PublishSubject.create<List<NavigationModel>>()
    val overviewSubject = PublishSubject.create<Pair<String, OverviewCollectionModel?>>()
    val podcastSubject = PublishSubject.create<Pair<String, PodcastModel?>>()
    val backPressedDispatcher = OnBackPressedDispatcher()
    val collectionRepository = OverviewCollectionFetcher()
    private val overviewRepository = OverviewCollectionRepository()
    val contentRepository = PodcastRepository()


    /**
     * Chooses the repository by comparing type case-insensitively with the overview collection
     * type, so "overviewcollection" and "OverviewCollection" both take the first branch. Any other
     * type, including an empty one, uses collectionRepository. Both branches publish Pair(slug,
     * model) to overviewSubject.
     */
    fun loadCollection(slug: String, type: String) {
        if (type.uppercase(Locale.ROOT) == CollectionType.OVERVIEWCOLLECTION.value.uppercase(
                Locale.ROOT
            )
        ) {
            overviewRepository.fetchOverviewCollection(slug, "", true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<OverviewCollectionModel> { model: OverviewCollectionModel -> overviewSubject.onNext(Pair(slug, model)) },
                            OverviewErrorLogger)

        } else {
            // Failures in this branch go to PodcastErrorLogger, not OverviewErrorLogger.
            collectionRepository.fetchOverview(slug, "", true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<OverviewCollectionModel> { model: OverviewCollectionModel -> overviewSubject.onNext(Pair(slug, model)) },
                    PodcastErrorLogger)
        }
    }

    /**
     * Loads the navigation tabs of a navigation collection slug; NavigationsConsumer publishes them
     * to navigationsSubject.
     */
    fun requestNavigations(slug: String) {
        NavigationRepository().fetchTabNavigation(slug)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NavigationsConsumer(this), NavigationErrorLogger)
    }

    /**
     * Loads a podcast with its episodes; PodcastConsumer publishes it to podcastSubject tagged with
     * the requested slug.
     */
    fun loadPodcast(slug: String, mediaProvider: String) {
        contentRepository.fetchPodcast(slug, mediaProvider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PodcastConsumer(this, slug), PodcastErrorLogger)
    }
    fun selectEnvironment(navigationEvent: NavigationEvent) {
        // Reads the saved environment index, falling back to 0 when the key was never stored. The
        // index is also kept globally in AppXApp.themeVersion.
        AppXApp.themeVersion = if (settings.sharedPreferences.contains("environment_index_key")) {
            settings.sharedPreferences.getInt("environment_index_key", 0)
        } else {
            0
        }
        // environmentConfig is taken at the stored index of navigationEvent.environments, so the
        // stored index and the remote list have to stay in step.
        environmentConfig = navigationEvent.environments[AppXApp.themeVersion]
    }

}
