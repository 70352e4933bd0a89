/*
 * Only wraps a PlayerControls reference exposed as appXPlayerManager, with no methods.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls

class PlaybackUseCase(
    val appXPlayerManager: PlayerControls
)
