/*
 * Binds the podcast page header: it switches the description between a three-line collapsed view
 * and an unlimited expanded view, and renders the play button for a playback state.
 * LineCountPreDrawListener measures the description, stores lineCount here and then calls
 * layoutCollapsed or layoutExpanded. bindPlayButtonState records the latest state in
 * playButtonState, which must run before that property is read.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding
import com.drarerex.android.radio10gold.view.podcast.PodcastPageCallbacks
import com.drarerex.android.radio10gold.view.ui.UiViewHelper

import com.drarerex.android.radio10gold.R

class PodcastHeaderViewHolder(
    val binding: PodcastPageHeaderItemBinding,
    val listener: PodcastPageCallbacks?,
) : RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        const val FLAG_NONE = 0
        // The description's maxLines in podcast_page_header_item while collapsed.
        const val COLLAPSED_LINES = 3
    }

    /**
     * Stays 0 until LineCountPreDrawListener stores the measured line count.
     */
    var lineCount = FLAG_NONE
    lateinit var playButtonState: PodcastPlayButtonState

    /**
     * The line limit and the listener call are posted, so they run after the current pass, while
     * the read-more and collapse-button visibility change at once.
     */
    fun layoutCollapsed() {
        val collapseTask = Runnable {
            binding.descriptionView.maxLines = COLLAPSED_LINES
            listener?.setHeaderExpanded(false)
        }
        binding.descriptionView.post(collapseTask)
        UiViewHelper.show(binding.readMoreView)
        UiViewHelper.hide(binding.collapseDescriptionButton)
    }

    fun layoutExpanded() {
        // Int.MAX_VALUE lifts the line limit so the whole description shows.
        val expandTask = Runnable { binding.descriptionView.maxLines = Int.MAX_VALUE }
        binding.descriptionView.post(expandTask)
        val readMoreTask = Runnable { UiViewHelper.hide(binding.readMoreView) }
        binding.readMoreView.post(readMoreTask)
        val collapseTask = Runnable { UiViewHelper.show(binding.collapseDescriptionButton) }
        binding.collapseDescriptionButton.post(collapseTask)
    }

    /**
     * Stores the state, then picks a label, accessibility description and start icon for it; only
     * PAUSE swaps in the pause icon, every other state keeps play.
     */
    fun bindPlayButtonState(buttonState: PodcastPlayButtonState) {
        playButtonState = buttonState
        val context = binding.rootView.context
        // Every branch below assigns both before they are read after the when.
        lateinit var label: String
        lateinit var description: String
        var icon = R.drawable.ic_play_filled
        when (buttonState) {
            PodcastPlayButtonState.PLAY -> {
                label = context.getString(R.string.latest_episode)
                description = context.getString(R.string.btnPlayEpisode)
            }
            PodcastPlayButtonState.CONTINUE_LISTENING -> {
                label = context.getString(R.string.continue_listening_podcast_page)
                description = context.getString(R.string.btnResumeEpisode)
            }
            PodcastPlayButtonState.PAUSE -> {
                label = context.getString(R.string.pause)
                description = context.getString(R.string.btnStopEpisode)
                icon = R.drawable.ic_pause_filled
            }
        }
        binding.playButton.contentDescription = description
        binding.playButton.text = label
        // The icon goes on the left; 0 leaves the top, right and bottom with no drawable.
        binding.playButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
