package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.view.MainEventBus

/**
 * Holds the player's screen tracking: the tracker, the event bus and the screen under the expanded
 * player.
 */
class AnalyticsNavigationUseCase (
    val appXAnalyticsManager: ScreenTracker,
    val navigationManager: MainEventBus
) {

    var tracker: Screen? = null

}
