package com.drarerex.android.radio10gold

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.view.podcast.episode.PodcastEpisodePageFragment
import com.drarerex.android.radio10gold.view.settings.SettingsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.DeveloperOptionsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.LogsFragment
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerActionSheet
import com.drarerex.android.repositories.models.collection_items.SortType
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.drarerex.android.radio10gold.R

/**
 * clickAction chooses the handler and the required target type; unknown values fall through to the
 * vendor toggle branch.
 */
class ViewClickListener(val clickAction: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                val activity = target as MainActivity

                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as PodcastEpisodePageFragment

                // An empty podcast id leaves the click without effect.
                if (fragment.podcastId.isNotEmpty()) {
                    with(fragment.viewModel) {
                        val streamingMediaPlayer = this
                        val slug = fragment.podcastId

                        // The current podcast is loaded lazily from the provider by slug the first
                        // time it is needed.
                        if (currentPodcast == null) {
                            podcastProvider.run {
                                currentPodcast = podcasts[slug]
                            }
                        }

                        val podcast = currentPodcast
                        val episode = currentEpisode

                        // Playback is only touched when both a podcast and an episode are known.
                        if (podcast != null && episode != null) {
                            with(streamingMediaPlayer.playerStateUseCase) {
                                podcastStreamingMediaPlayerWrapper.run {
                                    var podcastInFocusIndex =
                                        podcast.episodes.indexOfFirst { it.slug == episode.slug }

                                    // Non-serial podcasts list their episodes in reverse order
                                    if (podcastInFocusIndex != -1 && podcast.sortType != SortType.SERIAL)
                                        podcastInFocusIndex =
                                            podcast.episodes.size - podcastInFocusIndex - 1

                                    // An episode not found in the podcast's list aborts the whole
                                    // click handler.
                                    if (podcastInFocusIndex == -1) return
                                    var play = false

                                    collection?.also {
                                        // A different collection in the player is replaced by this
                                        // podcast, starting at the computed index.
                                        if (it.slug != podcast.slug) {
                                            this@with.playPodcast(episode, podcast, podcastInFocusIndex)

                                        } else {
                                            // Same podcast but another episode: jump to it within
                                            // the loaded queue rather than reloading.
                                            if (currentItem?.slug != episode.slug) {
                                                skipToIndex(podcastInFocusIndex)
                                                this.play()
                                            } else {
                                                // Same episode already loaded: toggle playback
                                                val connectionState = connectionStateSubject.value
                                                // Any state other than the four listed, including a
                                                // missing value, leaves playback unchanged.
                                                when (connectionState?.first) {
                                                    AppXConnectPlayState.Buffering -> this.play()
                                                    AppXConnectPlayState.Ready -> this.play()
                                                    AppXConnectPlayState.Playing -> pause()
                                                    AppXConnectPlayState.Completed -> this.play()
                                                    else -> {}
                                                }
                                            }
                                        }
                                        // Marks that an existing collection was handled, so the
                                        // fallback below does not start playback a second time.
                                        play = true
                                    }
                                    // With no collection loaded at all, the podcast is started
                                    // from scratch.
                                    if (!play) { this@with.playPodcast(episode, podcast, podcastInFocusIndex) }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as SettingsFragment

                fragment.navigationUtils.navigate(
                    R.id.action_settingsFragment_to_autoplaySettingsFragment, null
                )
            }
            3 -> {
                val fragment = target as DeveloperOptionsFragment

                with(fragment.navigationUtils) { navigate(R.id.action_developerOptionsFragment_to_logsFragment, null) }
            }
            4 -> {
                val fragment = target as LogsFragment

                fragment.navigationManager.closeClicks.onNext(Unit)
            }
            5 -> {
                val actionSheet = target as SleepTimerActionSheet

                actionSheet.listener.onDismissRequested()
            }
            else -> {
                val vendorFragment = target as com.lansano.otpublishers.headless.UI.fragment.n

                // Consent is stored from the switch's current state before its colours are updated
                // to match.
                vendorFragment.l.updateVendorConsent("general", vendorFragment.r, vendorFragment.n.isChecked)

                if (!vendorFragment.n.isChecked) {
                    vendorFragment.n.run {
                        // Tint colours come from the configured hex strings when set;
                        // Color.parseColor throws on a malformed value.
                        trackDrawable.setTint(
                            if (vendorFragment.x != null) {
                                Color.parseColor(vendorFragment.x)
                            } else {
                                ContextCompat.getColor(
                                    vendorFragment.k_2,
                                    R.color.light_greyOT
                                )
                            }
                        )
                        thumbDrawable.setTint(
                            if (vendorFragment.w != null) {
                                Color.parseColor(vendorFragment.w)
                            } else {
                                ContextCompat.getColor(
                                    vendorFragment.k_2,
                                    R.color.contentTextColorOT
                                )
                            }
                        )
                    }
                } else {
                    vendorFragment.x(vendorFragment.n)
                }
                val otEvent = com.lansano.otpublishers.headless.Internal.Event.b(15)
                val vendorCustomId = vendorFragment.m.optString("VendorCustomId")
                otEvent.b = vendorCustomId
                // The event encodes consent as 1 when the switch is checked and 0 otherwise.
                otEvent.c =
                    if (vendorFragment.n.isChecked) 1 else 0
                otEvent.e = "general"
                // Without a listener the event is not delivered and only an error log is written.
                if (vendorFragment.E != null) {
                    vendorFragment.E!!.a(otEvent)
                } else {
                    OTLogger.b(
                        Log.ERROR,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null." +
                                "This could be because the activity has been recreated. \n " +
                                "Please set listener to get UI event callbacks."
                    )
                }
            }
        }
    }
}
