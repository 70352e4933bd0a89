/*
 * Builds either the player manager or the deeplink manager from seven providers, picking the
 * branch by the id fixed at construction. Each provider slot is cast to a different type in each
 * branch, so the parameter names say nothing reliable about what a slot supplies. The code wiring
 * this factory must pass providers in the order the chosen branch reads them. Both results are
 * created new on every get call, and whether the supplied dependencies are shared depends on the
 * providers themselves.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import android.content.SharedPreferences
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackRepository
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressManager
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.CollectionRepository
import com.drarerex.android.repositories.SubscriptionFactory
import dagger.internal.Factory
import javax.inject.Provider

/**
 * One instance serves one id, and either branch reads the same seven providers in constructor
 * order, so a provider list suited to id 0 does not fit the other branch.
 */
class PlayerDeeplinkFactory(
    @JvmField val module: ContextModule,
    contextProvider: Provider<*>,
    connectProvider: Provider<*>,
    appXUtilsProvider: Provider<*>,
    podcastRepositoryProvider: Provider<*>,
    subscriptionRepositoryProvider: Provider<*>,
    repositoryProvider: Provider<*>,
    managerProvider: Provider<*>,
    @JvmField val id: Int
) : Factory<Any> {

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

    override fun get(): Any {
        when (id) {
            0 -> {
                val context = contextProvider.get() as Context
                val appXConnect = connectProvider.get() as AppXConnectManager
                // For id 0 the slots map as follows: appXUtilsProvider gives a PodcastRepository,
                // podcastRepositoryProvider a SubscriptionFactory, subscriptionRepositoryProvider
                // the SharedPreferences, repositoryProvider a PlaybackRepository and
                // managerProvider a ProgressManager.
                val collectionItemRepository = appXUtilsProvider.get() as PodcastRepository
                val subscriptionRepository = podcastRepositoryProvider.get() as SubscriptionFactory
                val sharedPreferences = subscriptionRepositoryProvider.get() as SharedPreferences
                val milestoneRepository = repositoryProvider.get() as PlaybackRepository
                val progressManager = managerProvider.get() as ProgressManager
                return AppXPlayerManager(
                    context, appXConnect, collectionItemRepository, subscriptionRepository, sharedPreferences,
                    milestoneRepository, progressManager
                )
            }
            else -> {
                // Any id other than 0 lands here, for example 1 or -5. Here connectProvider gives
                // the MainEventBus, appXUtilsProvider the NavigationUtils,
                // podcastRepositoryProvider a CollectionRepository, subscriptionRepositoryProvider
                // a PodcastRepository, repositoryProvider the PodcastCache and managerProvider the
                // PlayerControls.
                val context = contextProvider.get() as Context
                val navigationManager = connectProvider.get() as MainEventBus
                val navigationUtils = appXUtilsProvider.get() as NavigationUtils
                val collectionRepository = podcastRepositoryProvider.get() as CollectionRepository
                val collectionItemRepository = subscriptionRepositoryProvider.get() as PodcastRepository
                val podcastProvider = repositoryProvider.get() as PodcastCache
                val playerControls = managerProvider.get() as PlayerControls
                return DeeplinkManager(
                    context, navigationManager, navigationUtils, collectionRepository, collectionItemRepository,
                    podcastProvider, playerControls
                )
            }
        }
    }
}
