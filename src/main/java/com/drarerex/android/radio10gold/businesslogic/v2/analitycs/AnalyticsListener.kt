/*
 * Callbacks for analytics on player readiness, player state changes, and a reset.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.view.player.PlayerState

interface AnalyticsListener {
    fun onPlayerReady()
    fun onPlayerStateChanged(playerState: PlayerState)
    fun reset()
}
