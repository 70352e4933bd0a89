/*
 * Forwards a row click to the holder's listener as an episode-opening request, passing position
 * plus one; does nothing without a listener.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import android.view.View

class ItemClickListener(val holder: PodcastItemViewHolder, val slug: String, val isFeatured: Boolean, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener?.openPodcastEpisodes(slug, isFeatured, position + 1)
    }
}
