/*
 * Holds the player controls for other code to use and defines no behaviour.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls

class PlayerControlUseCase (
    val playerManager: PlayerControls
) {
}
