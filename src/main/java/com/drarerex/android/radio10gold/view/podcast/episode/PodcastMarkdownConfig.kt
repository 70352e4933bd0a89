package com.drarerex.android.radio10gold.view.podcast.episode

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.databinding.VendorListItemBinding
import io.noties.markwon.core.q
import com.drarerex.android.radio10gold.R
import org.commonmark.node.n

class PodcastMarkdownConfig(
    private val binding: VendorListItemBinding,
    private val fragment: PodcastEpisodePageFragment
) : io.noties.markwon.a() {
    override fun b(builder: q.a) {
        builder.a =
            ContextCompat.getColor((binding.root as ConstraintLayout).context, R.color.markdown_span_text)
        // The span color comes from the markdown_span_text resource of the root view's context.
        builder.b = false
    }

    override fun e(visitor: io.noties.markwon.h.a) {
        // Registers the span factory for node class n so those nodes render as clickable spans.
        visitor.a(n::class.java, ClickSelfSpanFactory(fragment))
    }
}
