package com.drarerex.android.radio10gold.di

import android.content.Context
import android.content.SharedPreferences
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.repository.player.MilestoneRepository
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastProvider
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressManager
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainNavigationManager
import com.drarerex.android.repositories.CollectionItemRepository
import com.drarerex.android.repositories.CollectionRepository
import com.drarerex.android.repositories.SubscriptionRepository
import javax.inject.Provider

/**
 * One factory serves two graphs selected by id, so each provider's role changes with id. For 0 the
 * seven providers give the player manager's inputs; for any other id they give the deeplink
 * manager's inputs.
 */
class PlayerDeeplinkFactory(
    @JvmField val module: ContextModule,
    contextProvider: dagger.internal.d<*>,
    connectProvider: dagger.internal.d<*>,
    appXUtilsProvider: dagger.internal.d<*>,
    podcastRepositoryProvider: dagger.internal.d<*>,
    subscriptionRepositoryProvider: dagger.internal.d<*>,
    repositoryProvider: dagger.internal.d<*>,
    managerProvider: dagger.internal.d<*>,
    @JvmField val id: Int
) : dagger.internal.b<Any> {

    @JvmField
    val contextProvider: Provider<*> = contextProvider

    @JvmField
    val connectProvider: Provider<*> = connectProvider

    @JvmField
    val appXUtilsProvider: Provider<*> = appXUtilsProvider

    @JvmField
    val podcastRepositoryProvider: Provider<*> = podcastRepositoryProvider

    @JvmField
    val subscriptionRepositoryProvider: Provider<*> = subscriptionRepositoryProvider

    @JvmField
    val repositoryProvider: Provider<*> = repositoryProvider

    @JvmField
    val managerProvider: Provider<*> = managerProvider

    /**
     * Every branch casts provider output directly, so wiring a provider of the wrong type fails
     * with ClassCastException here, not at construction.
     */
    override fun get(): Any {
        when (id) {
            0 -> {
                val context = contextProvider.get() as Context
                val appXConnect = connectProvider.get() as AppXConnectManager
                // For id 0, appXUtilsProvider must supply a CollectionItemRepository despite its
                // name.
                val collectionItemRepository = appXUtilsProvider.get() as CollectionItemRepository
                // podcastRepositoryProvider must supply the SubscriptionRepository here.
                val subscriptionRepository = podcastRepositoryProvider.get() as SubscriptionRepository
                // subscriptionRepositoryProvider must supply SharedPreferences for the player
                // branch.
                val sharedPreferences = subscriptionRepositoryProvider.get() as SharedPreferences
                val milestoneRepository = repositoryProvider.get() as MilestoneRepository
                val progressManager = managerProvider.get() as ProgressManager
                return AppXPlayerManager(
                    context, appXConnect, collectionItemRepository, subscriptionRepository, sharedPreferences,
                    milestoneRepository, progressManager
                )
            }
            else -> {
                val context = contextProvider.get() as Context
                // In the deeplink branch connectProvider must supply the MainNavigationManager,
                // not the connect manager.
                val navigationManager = connectProvider.get() as MainNavigationManager
                val navigationUtils = appXUtilsProvider.get() as NavigationUtils
                val collectionRepository = podcastRepositoryProvider.get() as CollectionRepository
                // subscriptionRepositoryProvider supplies a CollectionItemRepository in this
                // branch.
                val collectionItemRepository = subscriptionRepositoryProvider.get() as CollectionItemRepository
                val podcastProvider = repositoryProvider.get() as PodcastProvider
                // managerProvider must supply PlayerControls here, where id 0 expects a
                // ProgressManager.
                val playerControls = managerProvider.get() as PlayerControls
                return DeeplinkManager(
                    context, navigationManager, navigationUtils, collectionRepository, collectionItemRepository,
                    podcastProvider, playerControls
                )
            }
        }
    }
}
