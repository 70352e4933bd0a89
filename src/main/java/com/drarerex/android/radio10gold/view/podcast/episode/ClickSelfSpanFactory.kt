package com.drarerex.android.radio10gold.view.podcast.episode

import androidx.appcompat.app.h0
import io.noties.markwon.core.CoreProps
import io.noties.markwon.l

class ClickSelfSpanFactory(private val fragment: PodcastEpisodePageFragment) : l {
    /**
     * Builds a ClickSelfSpan for each node of the registered class, so those links are handled by
     * the fragment.
     */
    override fun a(configuration: io.noties.markwon.e, props: h0): Any {
        return fragment.ClickSelfSpan(configuration.a, CoreProps.e.a(props), configuration.c)
    }
}
