/*
 * Holds the player controls publicly and the navigation utilities and context privately; the class
 * defines no methods.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import android.content.Context
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.NavigationUtils

class PlayerNavigationUtilsUseCase(
    val playerManager: PlayerControls,
    private val navigationUtils: NavigationUtils,
    private val context: Context
) {
}
