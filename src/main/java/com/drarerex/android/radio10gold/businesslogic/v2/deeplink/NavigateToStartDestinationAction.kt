/*
 * Pops the back stack down to the graph's start destination, then opens the podcast page for the
 * slug, passing isFromCurrentStation through.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import androidx.navigation.NavController

class NavigateToStartDestinationAction(private val manager: DeeplinkManager,
                                       private val currentStationSlug: String,
                                       private val isFromCurrentStation: Boolean) : () -> Unit {
    override fun invoke() {
        manager.navigationHelper.let { navHelper ->
            navHelper.log("navigateToStartDestination() ")
            val controller = manager.navigationHelper.navControllerLiveData.value as? NavController
                if (controller != null) {
                    // With inclusive false the start destination stays on the stack. With no
                    // controller the pop is skipped, but the podcast page call still runs.
                    controller.popBackStack(controller.graph.startDestination, false)
                }
            navHelper.navigateToPodcastPage(currentStationSlug, isFromCurrentStation)
        }
    }
}
