/*
 * Scroll listener for the episode page that switches the toolbar between showing the current
 * clip's title and showing no title, depending on how far the content has scrolled.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import android.view.View
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.PodcastEpisodePageBinding

class ScrollToolbarListener(
    private val binding: PodcastEpisodePageBinding,
    private val fragment: PodcastEpisodePageFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Show the episode title in the toolbar once the header has mostly scrolled past
        val value =
            100 + 5 * binding.contentLayout.top / 6
        // The threshold uses integer math: with contentLayout.top at 600 it is 100 + 3000 / 6 =
        // 600, and with top at 0 it is 100. A null fragment listener means nothing changes either
        // way.
        if (scrollY >= value) {
            fragment.listener?.setToolbar(ToolbarType.PODCAST, fragment.currentClip?.title)
        } else {
            fragment.listener?.setToolbar(ToolbarType.PODCAST, null)
        }
    }
}
