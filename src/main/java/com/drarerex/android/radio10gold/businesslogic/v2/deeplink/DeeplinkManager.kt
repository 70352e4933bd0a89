/*
 * Turns deeplink URIs and strings into navigation and playback. getDeeplinkType classifies a Uri.
 * performDeeplink splits a link into path segments and, by how many there are, selects a menu
 * position, starts a collection or podcast fetch, or schedules one of the small action classes.
 * Repository fetches subscribe on the io scheduler and deliver on the main thread, where the
 * player, the bottom sheet and the nav controller are touched. The pending fields stay on the
 * manager for later reading, and several paths reset them through clearPendingDeeplink.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import _COROUTINE.ThreadUtils
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.constants.UriLinkType
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.extensions.parseUrl
import com.drarerex.android.radio10gold.utils.getUriLinkType
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.CollectionRepository
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.FlowPreview
import com.drarerex.android.radio10gold.R
import timber.log.Timber

/**
 * Responsible for handling deeplink navigation.
 */
@SuppressLint("CheckResult")
class DeeplinkManager(
        val context: Context,
        val mainViewModel: MainEventBus,
        val navigationHelper: NavigationUtils, // manages different nav fragments
        val collectionRepository: CollectionRepository,
        val podcastRepository: PodcastRepository,
        val episodeRepository: PodcastCache,
        val playerManager: PlayerControls
) : Loggable {
    /**
     * Holds the podcast-play subscription from performDeeplink; its dispose hook sets it back to
     * null.
     */
    var deeplinkDisposable: Disposable? = null
    /**
     * Cleared together with AppXApp.pendingDeeplink by clearPendingDeeplink.
     */
    var pendingDeeplink: String? = null
    /**
     * Holds the index last chosen by selectNavigationIndex; it is left untouched when navigation
     * items were not loaded yet.
     */
    var pendingMenuIndex: Int? = null
    /**
     * Set instead of pendingMenuIndex when navigation items are not loaded yet, so the slug
     * can be resolved later.
     */
    var pendingSlug: String? = null

    override val logTag: String = "DeeplinkManager"

    /**
     * Opens the station in the default collection as a tile click would, so the autoplay setting
     * decides whether it starts playing.
     */
    @OptIn(FlowPreview::class)
    fun openStation(stationSlug: String) {
        log("openStation() stationSlug = $stationSlug")
        collectionRepository.fetchCollection(AppXApp.remoteConfig.slugs.defaultCollection, null, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeeplinkCollectionMapper(this, true, false, stationSlug, false))
            .onErrorComplete { true }
            .subscribe()
    }

    /**
     * Fetches the collection, drops it if it is empty, and looks up the station by slug. It plays
     * the station only if it was found and playsAutomatically is set. The player is expanded
     * whenever expandPlayer is set, even if the slug was not found.
     */
    fun playStationDeeplink2(
            collectionSlug: String,
            stationSlug: String,
            playsAutomatically: Boolean = true,
            expandPlayer: Boolean = false
    ) {
        log("playStationDeeplink() collectionSlug = $collectionSlug , stationSlug = $stationSlug")
        // Loading is switched on at subscription; nothing in this chain switches it off again.
        val collectionSource = collectionRepository.fetchCollection(collectionSlug, null, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mainViewModel.loadingChanges.onNext(true) }
        // An empty collection emits nothing downstream, so it neither plays nor expands.
        val playback = collectionSource.filter { collection ->
            collection.items.isNotEmpty()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { collection ->
                val found = collection.items.firstOrNull {
                    it.slug == stationSlug
                }
                // Playback is called with the collection and station but false as the third
                // argument. A slug missing from the collection only skips playback.
                if (found != null && playsAutomatically) {
                    // Runs on the main thread because of the observeOn just above.
                    playerManager.play(collection, found, false)
                }
                // This step is independent of the lookup above, so a link for an unknown station
                // still expands the sheet.
                if (expandPlayer) {
                    mainViewModel.bottomSheetStates.onNext(PlayerBottomSheetBehaviour.EXPANDED)
                }
                Observable.just(collection)
            }
            .doOnError { error -> Timber.w(error.toString()) }
            .doOnDispose { clearPendingDeeplink() }
        // Errors are logged by doOnError and then turned into completion. The Disposable is not
        // kept, so this chain cannot be cancelled from outside; clearPendingDeeplink is tied to
        // its doOnDispose.
        playback.onErrorComplete { true }.subscribe()
    }

    fun getDeeplinkType(uri: Uri?): DeeplinkType = when {
        uri == null -> DeeplinkType.NONE
        uri.toString().startsWith(context.getString(R.string.deep_link_scheme), ignoreCase = true) -> {
            DeeplinkType.STANDARD
        }
        uri.toString().startsWith(context.getString(R.string.domain_url_with_host)) -> DeeplinkType.URL_DEEPLINK
        uri.toString().startsWith("https://") -> DeeplinkType.EXTERNAL_URL_DEEPLINK
        else -> DeeplinkType.NONE
    }

    /**
     * Splits [deeplink] into path segments and navigates depending on how many there are.
     */
    fun performDeeplink(
            deeplink: String
    ) {
        log("navigateDeeplink deeplink:${deeplink}")
        val deepLinkPathSegment = try {
            when(getUriLinkType(context, deeplink)){
                UriLinkType.STANDARD_DEEPLINK -> {
                    deeplink.split("://").let { splitPathList ->
                        splitPathList.takeIf { packagedUri -> packagedUri.size > 1 }?.let { block ->
                            var path = block[1]
                            // Only the "?adj_t" and "&adj_t" tails are cut off; any other query
                            // string stays attached to the last segment.
                            val splitPathQueryParam = path.split("?adj_t")
                            if (splitPathQueryParam.size > 1) {
                                path = splitPathQueryParam[0]
                            }
                            val splitPathQueryParam2: List<String?> = path.split("&adj_t")
                            if (splitPathQueryParam2.size > 1) {
                                path = splitPathQueryParam2[0].toString()
                            }
                            path.split("/").map {
                                it.trim()
                            }
                        } ?: listOf(deeplink)
                    }
                }
                else -> {
                    listOf(deeplink)
                }
            }
        } catch (e: Exception) {
               listOf<String>()
        }
        // The segment count chooses the route. One means query-parameter handling, two means the
        // podcast page, and three means a location inside a station. Zero, from a parse failure,
        // and counts above three are rejected.
        when (deepLinkPathSegment.size) {
            1 -> {
                val (slug, params) = deeplink.parseUrl()
                // Playback is attempted only when the station parameter exists. Selecting the
                // navigation index and clearing the pending deeplink happen in every case.
                params[DeeplinkQueryParameters.STATION.value]
                    ?.let { stationSlug ->
                        val play = params[DeeplinkQueryParameters.PLAY.value] == "true"
                        val expandedPlayer = params[DeeplinkQueryParameters.EXPANDED_PLAYER.value] == "true"
                        val currentStationSlug = playerManager.currentItem?.slug
                        // If the linked station is already the current item, its current
                        // collection is reused. Otherwise, or when that collection has no slug,
                        // the default collection from remote config is used.
                        val listenedCollection = if (stationSlug == currentStationSlug)
                            playerManager.collection
                        else
                            null
                        val collectionSlug =listenedCollection?.slug
                                ?: AppXApp.remoteConfig.slugs.defaultCollection
                        playStationDeeplink2(
                            collectionSlug,
                            stationSlug,
                            play,
                            expandedPlayer
                        )
                    }
                selectNavigationIndex(slug)
                clearPendingDeeplink()
            }
            2 -> {
                // Strips a leftover query from the last segment, so "b?play=true" compares as "b".
                val secondParam = deepLinkPathSegment.last().substringBefore("?")
                when (secondParam) {
                    DeeplinkLocation.PODCASTS.value -> {
                        // fetch and navigate to podcast overview; the podcast's slug is the first
                        // segment (parseUrl's slug is the last one, "podcast")
                        val (slug, params) = deepLinkPathSegment.first() to deeplink.parseUrl().second
                        val play = params[DeeplinkQueryParameters.PLAY.value] == "true"
                        if (play) {
                            // Only when play is requested is the podcast fetched, shown as loading
                            // and handed to PodcastDeeplinkConsumer. The subscription is kept in
                            // deeplinkDisposable, and the pending deeplink is cleared on
                            // completion.
                            val podcastSource = podcastRepository.fetchPodcast(slug)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(ShowLoadingConsumer(this))
                                .doOnNext(PodcastDeeplinkConsumer(this, false, slug, false, false))
                                .doOnError { error -> Timber.w(error.toString()) }
                                .doOnComplete { clearPendingDeeplink() }
                                .doOnDispose { deeplinkDisposable = null }
                            deeplinkDisposable = podcastSource.onErrorComplete { true }
                                .subscribe()
                        }
                        // Runs whether or not play was requested, passing play on as
                        // isFromCurrentStation; without play the pending deeplink is not cleared
                        // here.
                        ThreadUtils.runOnMainThread(NavigateToStartDestinationAction(this, slug, play))
                    }
                    else -> {
                        Timber.w("Deeplink path value not recognized: 2")
                        clearPendingDeeplink()
                    }
                }
            }
            // 'station-slug/location/item-index'
            3 -> {
                // pos1 picks the menu station, pos2 the location, and pos3 the sub-collection
                // slug.
                val pos1 = deepLinkPathSegment[0]
                val pos2 = deepLinkPathSegment[1]
                val pos3 = deepLinkPathSegment[2]

                when (pos2) {
                    DeeplinkLocation.PODCASTS.value -> {
                        selectNavigationIndex(pos1)
                        // The podcast page slug comes from parseUrl rather than pos1. It is opened
                        // through ThreadUtils.runDelayed with 100L, scheduled after the menu
                        // position has been pushed.
                        deeplink.parseUrl().first.let {
                            ThreadUtils.runDelayed(100L, CollapsePlayerAction(this, it))
                        }
                    }
                    DeeplinkLocation.OVERVIEW.value,
                    DeeplinkLocation.PAGE.value -> {
                        selectNavigationIndex(pos1)
                        // pos2 goes on as the type name; NavigateToCollectionAction turns any
                        // value containing "overview" into the overview type and every other value
                        // into the page type.
                        ThreadUtils.runDelayed(100L, NavigateToCollectionAction(this, pos2, pos3))
                    }
                    else -> {
                        Timber.w("Deeplink path value not recognized: 3")
                        clearPendingDeeplink()
                    }
                }
            }
            else -> {
                // Also reached with size 0 after a parse exception.
                Timber.w("navigateDeeplink() | Deeplink path value not recognized: ${deepLinkPathSegment.size}")
                clearPendingDeeplink()
            }
        }
    }

    /**
     * Picks the first menu item whose slugAliases contain the slug, and index 0 when none does.
     * For example, items with aliases [a] and [b, c] give 1 for "c" and 0 for "z". With no items
     * loaded yet, only pendingSlug is stored and no position is emitted.
     */
    fun selectNavigationIndex(currentStationSlug: String) {
        mainViewModel.navigationItems
                .value?.let { menuItems ->
                    val indexOfStation = menuItems.indexOfFirst { it.slugAliases.contains(currentStationSlug) }.takeIf { it != -1 }
                            ?: 0
                    mainViewModel.positions.onNext(indexOfStation)
                    pendingMenuIndex = indexOfStation
                } ?: run {
                        pendingSlug = currentStationSlug
        }
    }

    /**
     * Resets both the manager's copy and the application-wide copy, so neither one still reports
     * the old link.
     */
    fun clearPendingDeeplink() {
        pendingDeeplink = null
        AppXApp.pendingDeeplink = null
    }


}
