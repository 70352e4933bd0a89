/*
 * Holds the Android Auto browse tree and answers child queries for it. The root "/" returns the
 * tab items, a known slug returns its cached children, and an unknown slug starts a collection
 * load through ContentService and returns an empty list for now. Loaded data arrives on the
 * repository's subjects, which setUp wires to this package's consumers. Those consumers fill
 * tabItems, childrenByRoot and modelsByRoot, which this class then reads. The class also tracks
 * tab and listing views on the first entry to a root, and builds playable and browsable media
 * items.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.auto

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.RemoteConfigCompleteListener
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.service.ContentService
import com.drarerex.android.radio10gold.businesslogic.repository.service.RemoteConfigCallback
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.group.GenericCollectionAnalytics
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap

class AutoMediaManager constructor(
    context: Context,
    val prefs: ProfileStore,
    val navigationAnalytics: NavigationAnalytics,
    val podcastAnalytics: PodcastAnalytics,
    val genericAnalytics: GenericCollectionAnalytics,
) : Loggable {

    /**
     * These are the top-level tabs returned for the root. NavigationTabsConsumer fills them once,
     * and nothing here clears them.
     */
    val tabItems = ArrayList<MediaBrowserCompat.MediaItem>()
    /**
     * Emits a slug, or "/" for the tab list, after a consumer stores new children. As a
     * PublishSubject it does not replay, so only subscribers present at the time of emission see
     * it.
     */
    val tabSubject = PublishSubject.create<String>()
    /**
     * Maps each parent id (a tab slug or podcast slug) to its child media items. getChildren
     * requests a parent again when its list is empty.
     */
    val childrenByRoot = HashMap<String, List<MediaBrowserCompat.MediaItem>>()
    /**
     * Holds the models behind childrenByRoot under the same keys. getChildren reads a root's first
     * model for listing analytics.
     */
    val modelsByRoot = HashMap<String, List<GenericModel>>()
    val disposables = CompositeDisposable()
    /**
     * Holds the latest navigation list, where requestNavigation looks up a slug's type name.
     */
    var navigationModels: List<NavigationModel> = ArrayList()

    init {
        AppXApp.Companion
    }

    val repository = ContentService(context, prefs)
    /**
     * Holds the children of the last tab entered. findGroupTitle searches this list to label a
     * listing opened from that tab.
     */
    var currentChildren: List<MediaBrowserCompat.MediaItem>? = null
    /**
     * Records the root last reported to analytics, so browsing the same root again tracks nothing.
     */
    var lastRoot: String? = null

    var isReady = false

    override val logTag: String
        get() = "AutoMediaManager"

    /**
     * Returns what the browser shows under root, possibly empty while a load is pending. For
     * example, an unknown slug "news" triggers a collection request and returns an empty list.
     * After AutoCollectionLoader stores items under "news", the next call returns them. If "news"
     * differs from lastRoot, it also tracks a tab click when a tab has that slug, or a content
     * listing view otherwise.
     */
    fun getChildren(root: String): List<MediaBrowserCompat.MediaItem> {
        return when {
            root == "/" -> {
                // Tabs load only after onboarding. Until then the root stays empty, and
                // onOnboardingCompleted starts the load instead.
                if (tabItems.isEmpty() && prefs.sharedPreferences.getBoolean("on_boarding_complete", false)) {
                    loadRemoteConfig()
                }
                tabItems
            }
            childrenByRoot.containsKey(root) -> {
                // An empty cached list triggers a reload but is still returned now.
                if (childrenByRoot[root]!!.isEmpty()) {
                    requestNavigation(root)
                }
                if (lastRoot != root) {
                    // A root matching a tab's "slug" extra counts as a tab. Any other cached root
                    // counts as a listing inside the current tab, such as a podcast.
                    val tabItem = tabItems.firstOrNull { it.description.extras?.getString("slug") == root }
                    if (tabItem != null) {
                        val title = tabItem.description.title.toString()
                        navigationAnalytics.setState(DataStateKey.ANDROID_AUTO_NAVIGATION_TAB, title)
                        navigationAnalytics.putDataLayer(DataLayerKey.PLAYER_CASTING,EventCategory.HEADER, "true")
                        navigationAnalytics.trackEvent(NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_TAB_IN_NAVIGATION_ANDROID_AUTO)
                        // Only tab visits update currentChildren, so listings resolve their group
                        // title against the tab they were opened from.
                        currentChildren = childrenByRoot[root]
                    } else {
                        val generic = modelsByRoot[root]?.firstOrNull()
                        val title = findGroupTitle(root)
                        val imageUrl = findImageUrl(generic?.images, ImageType.IMAGE)
                        // A missing model gives null progress, which is reported as offset "0".
                        val currentProgress = generic?.currentProgress()
                        podcastAnalytics.setState(DataStateKey.SECTION_TITLE, title)
                        podcastAnalytics.putDataLayers(
                            mutableListOf(
                                DataLayerEntry(DataLayerKey.MEDIA_ID, EventCategory.CONTENT_LISTING, root),
                                DataLayerEntry(DataLayerKey.MEDIA_NAME, EventCategory.CONTENT_LISTING, title),
                                DataLayerEntry(DataLayerKey.MEDIA_OFFSET, EventCategory.CONTENT_LISTING, currentProgress?.toString() ?: "0"),
                                DataLayerEntry(DataLayerKey.MEDIA_THUMBNAIL, EventCategory.CONTENT_LISTING, imageUrl)
                            )
                        )
                        podcastAnalytics.trackEvent(PodcastAnalytics.PodcastAnalyticsTrigger.CONTENT_LISTING_CLICKED_ANDROID_AUTO)
                    }
                    // lastRoot is set in both branches, so analytics fire once per change of root
                    // rather than on every browse call.
                    lastRoot = root
                }
                childrenByRoot[root]!!
            }
            else -> {
                requestNavigation(root)
                ArrayList()
            }
        }
    }

    /**
     * Returns the group-title extra of the current tab's child whose media id equals s, or null
     * when there is no current tab or no such child. Podcast items use their bare slug as media
     * id, so a podcast slug matches here. Station ids have the form "id|parent" and match only in
     * that exact form.
     */
    fun findGroupTitle(s: String): String? {
        return (currentChildren?.firstOrNull { it.description.mediaId == s }?.description?: return null)
            .extras?.getString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT")
    }

    @SuppressLint("CheckResult")
    fun requestNavigation(slug: String) {

        // An unknown slug gets an empty type name, and the load still runs with it.
        val type = with(navigationModels.firstOrNull { it.reference?.slug == slug }) {
            this?.reference?.typeName ?: ""
        }

        repository.loadCollection(slug, type)
    }

    @SuppressLint("CheckResult")
    fun loadRemoteConfig() {
        repository.run {
            // This is skipped once the repository reports navigations loaded, so repeated root
            // requests do not fetch the config again.
            if (!navigationsLoaded) {
                with(FirebaseRemoteConfig.getInstance()) {
                    // On success, the config instance and the repository go to
                    // RemoteConfigCallback. On completion, configSubject receives
                    // AppXApp.remoteConfig, which SlugNavigationLoader turns into a navigation
                    // request.
                    fetch()
                        .addOnSuccessListener(RemoteConfigCallback(this, repository)::invoke)
                        .addOnCompleteListener(RemoteConfigCompleteListener(this) { repository.configSubject.onNext(AppXApp.remoteConfig) })
                }
            }
        }
    }

    /**
     * Subscribes this package's consumers to the content service: remote config requests the car's
     * navigation, navigations build the tabs, collections and podcasts fill the children.
     */
    fun setUp() {
        disposables.add(repository.configSubject.subscribe(SlugNavigationLoader(this)))
        disposables.add(repository.navigationsSubject.subscribe(NavigationTabsConsumer(this)))
        disposables.add(repository.overviewSubject.subscribe(AutoCollectionLoader(this)))
        disposables.add(repository.podcastSubject.subscribe(PodcastEpisodesConsumer(this)))
    }

    /**
     * Ends the subscriptions of setUp; the manager outlives the service, so a new service can set
     * it up again.
     */
    fun dispose() {
        // clear disposes the current subscriptions but leaves the container open. Calling setUp
        // twice without dispose in between would subscribe each consumer twice.
        disposables.clear()
    }

    fun onOnboardingCompleted() {
        loadRemoteConfig()
    }

    /**
     * Tracks a click on an item played from the car, with its group title and position.
     */
    fun sendEvent(groupTitle: String?, index: Int, model: GenericModel, progress: Int?) {
        // A null group title is tracked as an empty string.
        genericAnalytics.trackItemClicked(groupTitle ?: "", index, model, progress)
    }

    companion object {

        /**
         * Builds a playable item whose media id is "<model id>|<parentId>". For example, id 42
         * under slug "news" gives "42|news", so the same model under two parents gets two ids. The
         * stream uri comes from the first media entry. media.first() throws on an empty list, and
         * both shown callers catch that. A null uri still yields an item, just without a media
         * uri. The group title hint is set only when groupTitle is non-empty.
         */
        fun createMediaItem(genericModel: GenericModel, parentId: String, groupTitle: String): MediaBrowserCompat.MediaItem {
            val descriptionBuilder = MediaDescriptionCompat.Builder()
                .apply {
                    setMediaId("${genericModel.id}|$parentId")
                    setTitle(genericModel.title)
                    setIconUri(imageUri(genericModel.images))
                    if (groupTitle.isNotEmpty()) {
                        val extras = Bundle()
                        extras.putString(
                            "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                            groupTitle
                        )
                        setExtras(extras)
                    }
                }
            val streamUrl = genericModel.media.first().uri
            streamUrl?.let { descriptionBuilder.setMediaUri(Uri.parse(it)) }
            return MediaBrowserCompat.MediaItem(
                if (streamUrl != null) {
                            descriptionBuilder.build()
                        } else {
                            println("genericModel.media.first().uri? is null")
                            descriptionBuilder.build()
                        },
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }

        /**
         * With no image url the icon becomes an empty Uri rather than null.
         */
        fun imageUri(images: List<ImageModel>?): Uri {
            val url = findImageUrl(images, ImageType.IMAGE)
            return Uri.parse(url ?: "")
        }
    }

    /**
     * Builds a browsable podcast entry whose media id is the bare slug, matching the key
     * PodcastEpisodesConsumer stores episodes under. If the episodes have not arrived when the
     * user opens it, getChildren requests that slug as a collection instead.
     */
    fun createPodcastItem(podcast: GenericModel, groupTitle: String): MediaBrowserCompat.MediaItem {
        val descriptionBuilder = MediaDescriptionCompat.Builder()
            .apply {
                setMediaId(podcast.slug ?: "")
                setTitle(podcast.title)
                setIconUri(imageUri(podcast.images))
                if (groupTitle.isNotEmpty()) {
                    val extras = Bundle()
                    extras.putString(
                        "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                        groupTitle
                    )
                    setExtras(extras)
                }
            }

        // Items of type PODCAST that are not PodcastModel instances get an entry but no episode
        // load.
        if (podcast is PodcastModel) {
            podcast.slug?.let {
                repository.loadPodcast(it, "")
            }
        }
        return MediaBrowserCompat.MediaItem(
            descriptionBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

}
