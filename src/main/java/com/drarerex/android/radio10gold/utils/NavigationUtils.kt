/*
 * Turns screen-specific arguments into Bundles and hands them, with an action id, to navigate,
 * which uses the NavController held in navControllerLiveData. The owner of the navigation host
 * must set that LiveData before any call. Until then every request is only logged as a failure.
 */
package com.drarerex.android.radio10gold.utils

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.R

/**
 * All navigation goes through navigate, which never throws to the caller.
 */
class NavigationUtils(mainEventBus: MainEventBus, val playerControls: PlayerControls, val preferences: ProfileStore) : Loggable {

    override val logTag: String = "NavigationUtils"

    /**
     * navigate reads this through value on each call, so a controller posted with postValue is
     * seen only once the main thread applies it.
     */
    var navControllerLiveData = MutableLiveData<NavController>()
    // The main station opens once per main screen; a click on a tile consumes it.
    var shouldPlayMainStation = true
    var isReady = true

    fun openWebView(title: String?, url: String, showToolbarOnExit: Boolean = false, analyticsTitle: String? = null, showInWindow: Boolean) {
        val navigationLink = url
        val navigationTitle = title
        val bundle = Bundle()
        // The title and the analytics title are added only when non-null, so the destination sees
        // an absent key rather than a null; both booleans are always set.
        bundle.putString("WebViewActivityDestinationURL", navigationLink)
        if (navigationTitle != null) {
            bundle.putString("WebViewActivityTitle", navigationTitle)
        }
        if (analyticsTitle != null) {
            bundle.putString("WebViewAnalyticsActivityTitle", analyticsTitle)
        }
        bundle.putBoolean("showToolbarOnExit", showToolbarOnExit)
        bundle.putBoolean("WebViewShowInWindow", showInWindow)
        navigate(R.id.action_navigate_to_webview_navigation, bundle)
    }

    fun navigate(navigationId: Int, bundle: Bundle? = null) {
        try {
            navControllerLiveData.value?.let { navigation ->
                navigation.navigate(navigationId, bundle)
                logMessage("navigateTo() | Successful.")
            } ?: logMessage("navigateTo() | Failed because LiveData was not set.", Log.ERROR)
        } catch (error: Exception) {
            logMessage("navigateTo() | Failed. | Reason: $error", Log.ERROR)
        }
    }

    fun navigateToPodcastPage(podcastSlug: String, autoplay: Boolean? = true) {
        logMessage("navigateToPodcastPage() | Slug: $podcastSlug")
        val bundle = Bundle()
        bundle.putString("slug", podcastSlug)
        // Passing null for autoplay throws NullPointerException here, before navigate's try block.
        bundle.putBoolean("autoplay", autoplay!!)
        navigate(R.id.action_overviewFragment_to_podcast_page_navigation, bundle)
    }

    fun navigateToPodcastEpisodePage(episodeSlug: String, showNewLabel: Boolean, podcastSlug: String) {
        logMessage("navigateToPodcastEpisodePage() | Slug: $episodeSlug")
        val bundle = Bundle()
        bundle.putString("slug", episodeSlug)
        bundle.putBoolean("show_new_label", showNewLabel)
        bundle.putString("podcast", podcastSlug)
        // This action only resolves when the current destination defines it; otherwise navigate
        // logs the failure.
        navigate(R.id.action_podcastPageFragment_to_podcastEpisodePageFragment, bundle)
    }

    fun navigateToNoInternetScreen(fromMainActivity: Boolean) {
        log("navigateToNoInternetScreen()")
        val bundle = Bundle()
        bundle.putBoolean("fromMainActivity", fromMainActivity)
        navigate(R.id.action_splashScreenFragment_to_no_internet_navigation, bundle)
    }
}
