/*
 * Turns the result of loading an episode into episode page states and starts the follow-up work.
 * On error it publishes an ErrorState carrying an AppXError. On success it publishes the received
 * episode and stores it, with its podcast, on the view model. It then passes the episode to the
 * play button use case, whose result EpisodeStateForwarder relays. Last, it derives the play
 * button state directly from the player.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode

class EpisodeStateHandler(
    private val viewModel: PodcastEpisodeViewModel,
    private val slugPair: Pair<String, String>
) :
    (UseCaseResult<EpisodeState, Throwable>) -> Any {
    override fun invoke(result: UseCaseResult<EpisodeState, Throwable>): Any {
        return when (result.status) {
            UseCaseResult.Status.ERROR -> {
                // Only an AppXError is passed through unchanged; any other throwable, including a
                // null error, is replaced by a GENERAL_ERROR AppXError.
                when (val t = (result.error as Throwable?)) {
                    is AppXError -> viewModel.updateState(EpisodeState.ErrorState(t))
                    else -> viewModel.updateState(
                        EpisodeState.ErrorState(
                            AppXError(
                                AppXErrorCode.GENERAL_ERROR,
                                null
                            )
                        )
                    )
                }
                Unit
            }

            UseCaseResult.Status.SUCCESS -> {
                // Any other success payload, including null, ends the handler here with a fresh
                // Any and no state change.
                val data = (result.data as? EpisodeState.EpisodeReceived) ?: return Any()
                viewModel.updateState(EpisodeState.EpisodeReceived(data.episode))
                viewModel.apply {
                    currentEpisode = data.episode
                    if (currentPodcast == null)
                        // The podcast is looked up in the cache only while still unset, keyed by
                        // the second slug, so it may remain null if the cache lacks it.
                        currentPodcast = podcastProvider.podcasts[slugPair.second]
                    execute(
                        playUseCase,
                        currentEpisode,
                        EpisodeStateForwarder(this@EpisodeStateHandler.viewModel)
                    )

                    // Runs straight after the use case is started, so the button reflects the
                    // player as it is now. The forwarder applies the use case's own state whenever
                    // that arrives.
                    updateButtonState(this)
                }
                Unit
            }
        }
    }

    // Derives the play button from the episode's progress and what the player currently holds
    private fun updateButtonState(viewModel: PodcastEpisodeViewModel) {
        val newEpisode = viewModel.currentEpisode
        val player = viewModel.playerUseCase.appXPlayerManager
        val isCurrentEpisode = player.currentItem?.slug == newEpisode?.slug
        // A null episode or null progress counts as 0, and the value is truncated to Int first, so
        // only progress of at least 1 counts.
        val hasProgress = (newEpisode?.currentProgress()?.toInt() ?: 0) > 0
        viewModel.stateLiveData.setValue(
            when {
                !hasProgress && !isCurrentEpisode -> EpisodeState.PlayButtonStateReceived(
                    PlayButtonState.PLAY
                )

                hasProgress && !isCurrentEpisode -> EpisodeState.PlayButtonStateReceived(
                    PlayButtonState.CONTINUE_LISTENING
                )

                else -> {
                    // For the episode the player already holds, the first part of the connection
                    // state decides. Playing shows pause; paused or stopped depends on progress;
                    // any other or null state gives EmptyState.
                    val st = player.connectionStateSubject.value
                    when (st?.first) {
                        AppXConnectPlayState.PLAYING -> {
                            EpisodeState.PlayButtonStateReceived(
                                PlayButtonState.PAUSE
                            )
                        }

                        AppXConnectPlayState.PAUSED, AppXConnectPlayState.STOPPED -> if (hasProgress) {
                            EpisodeState.PlayButtonStateReceived(
                                PlayButtonState.CONTINUE_LISTENING
                            )
                        } else {
                            EpisodeState.PlayButtonStateReceived(
                                PlayButtonState.PLAY
                            )
                        }

                        else -> EpisodeState.EmptyState
                    }
                }
            }
        )
    }
}
