/*
 * Measures the header description's line count just before it draws, stores it on the holder,
 * applies the expanded or collapsed layout, and reports the count to the listener.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import android.view.ViewTreeObserver

import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding

class LineCountPreDrawListener(
    val binding: PodcastPageHeaderItemBinding,
    val holder: PodcastHeaderViewHolder,
    val expanded: Boolean,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Unregistering first makes this run once per registration, so the layout changes below do
        // not retrigger it on the next pre-draw.
        binding.descriptionView.viewTreeObserver.removeOnPreDrawListener(this)
        val lineCount = binding.descriptionView.lineCount
        holder.lineCount = lineCount
        if (expanded) holder.layoutExpanded() else holder.layoutCollapsed()
        holder.listener?.onEpisodeSelected(binding.descriptionView.lineCount)
        return true
    }
}
