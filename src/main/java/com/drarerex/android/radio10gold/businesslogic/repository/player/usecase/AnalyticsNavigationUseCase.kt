package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.view.MainEventBus

/**
 * Holds its collaborators and a nullable screen field, but defines no operations using them.
 */
class AnalyticsNavigationUseCase (
    private val appXAnalyticsManager: ScreenTracker,
    private val navigationManager: MainEventBus
) {

    private var tracker: Screen? = null

}
