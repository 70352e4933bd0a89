/*
 * Holds a MainEventBus for its callers and defines no behaviour.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.view.MainEventBus

class NavigationManagerUseCase(
    val navigationManager: MainEventBus
)
