/*
 * Markwon plugin for the episode page. Links are drawn in the markdown span colour without
 * underline, and each link node gets its span from ClickSelfSpanFactory.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.databinding.PodcastEpisodePageBinding
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.MarkwonTheme
import com.drarerex.android.radio10gold.R
import org.commonmark.node.Link

class PodcastMarkdownConfig(
    private val binding: PodcastEpisodePageBinding,
    private val fragment: PodcastEpisodePageFragment
) : AbstractMarkwonPlugin() {
    override fun configureTheme(builder: MarkwonTheme.Builder) {
        // The cast requires the page's root view to be a ConstraintLayout; its context resolves
        // the colour resource.
        builder.linkColor(
            ContextCompat.getColor((binding.root as ConstraintLayout).context, R.color.markdown_span_text))
        builder.isLinkUnderlined(false)
    }

    override fun configureSpansFactory(visitor: MarkwonSpansFactory.Builder) {
        // Registers the span factory for links so they render as clickable spans.
        visitor.setFactory(Link::class.java, ClickSelfSpanFactory(fragment))
    }
}
