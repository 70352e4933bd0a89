/*
 * Watches the Android media router for live-audio routes and calls an optional callback when a
 * non-default route is unselected. addMediaRouterCallback registers the listener with a selector
 * for the live-audio category. removeMediaRouterCallback takes the same listener off again. The
 * router keeps its reference to the listener until that removal runs.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.service

import android.content.Context
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.drarerex.android.radio10gold.utils.Loggable

class AudioManager2(context: Context): Loggable {
    
    override val logTag = "AppXAudioManager"
    
    private val mediaRouter = MediaRouter.getInstance(context)
    var currentRoute = Pair("", "")
    /**
     * When this is null, unselect events are only logged.
     */
    var onRouteUnselectedCallback: (() -> Unit)? = null

    private val routeCallback = object : MediaRouter.Callback() {
        override fun onRouteUnselected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo,
            reason: Int
        ) {
            log("onRouteUnselected: ${route.name}")
            // Routes other than the built-in phone route notify the callback
            if (!route.isDefault) onRouteUnselectedCallback?.invoke()
            super.onRouteUnselected(router, route, reason)
        }
    }

    fun addMediaRouterCallback() {
        val selector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .build()
        // Adding the same callback object again updates its selector instead of registering it a
        // second time.
        mediaRouter.addCallback(selector, routeCallback)
    }

    fun removeMediaRouterCallback() {
        mediaRouter.removeCallback(routeCallback)
    }
}
