/*
 * Markwon span factory that renders each link as the fragment's ClickSelfSpan, built from the
 * current theme, the link's destination and the configured link resolver.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps

class ClickSelfSpanFactory(private val fragment: PodcastEpisodePageFragment) : SpanFactory {
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        return fragment.ClickSelfSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver())
    }
}
