/*
 * Holds a MainEventBus together with an OverviewCache, with no methods or logic of its own.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache
import com.drarerex.android.radio10gold.view.MainEventBus

class NavigationOverviewUseCase(
    val navigationManager: MainEventBus,
    val overviewRepository: OverviewCache
)
