/*
 * RecyclerView row holder for a podcast episode item, carrying its binding and the optional page
 * callbacks that ItemClickListener calls on click.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.view.podcast.PodcastPageCallbacks

class PodcastItemViewHolder(val binding: PodcastPageEpisodeItemBinding, val listener: PodcastPageCallbacks?) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
