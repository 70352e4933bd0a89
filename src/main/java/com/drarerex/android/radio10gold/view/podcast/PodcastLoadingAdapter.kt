/*
 * Shows a fixed skeleton of the podcast page while real data loads. It has 50 rows laid out like
 * the real list (header, title row, then 48 episode rows), and their views get color animators
 * instead of content. Colors are read from resources when the adapter is attached to a
 * RecyclerView. Each bind first cancels the animators belonging to the holder being rebound, then
 * adds new ones to a single list shared by all rows and starts that whole list. Holders are built
 * with a null callback, so no adapter callbacks are wired.
 */
package com.drarerex.android.radio10gold.view.podcast

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding
import com.drarerex.android.radio10gold.view.podcast.viewholders.BindingViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastItemViewHolder
import com.drarerex.android.radio10gold.view.ui.loopingColorAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R

class PodcastLoadingAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds every animator added by any bind. cancelAnimatorsFor removes only those whose target
     * lies inside a holder being rebound.
     */
    private val animators = mutableListOf<ObjectAnimator>()
    /**
     * Only appended to; this class never reads it.
     */
    private val createdHolders = mutableListOf<RecyclerView.ViewHolder>()

    /**
     * These stay 0 until onAttachedToRecyclerView resolves the resource colors. Dark pairs drive
     * cover images, medium pairs drive text lines and the play button, and light pairs drive
     * description areas.
     */
    private var darkFromColor = 0
    private var darkToColor = 0

    private var mediumFromColor = 0
    private var mediumToColor = 0

    private var lightFromColor = 0
    private var lightToColor = 0

    /**
     * A fixed number of placeholder rows, independent of any data: one header, one title row and
     * 48 episode rows.
     */
    override fun getItemCount(): Int {
        return 50
    }

    // Position 0 is the header, 1 the episode list title, the rest are episodes.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }

    /**
     * Colors are resolved from the RecyclerView's context, so the later binds use the attached
     * list's resources.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context?.let { context ->
            lightFromColor = ContextCompat.getColor(
                context,
                R.color.loading_animation_lightFromColor
            )
            lightToColor = ContextCompat.getColor(context, R.color.loading_animation_lightToColor)

            mediumFromColor = ContextCompat.getColor(
                context,
                R.color.loading_animation_mediumFromColor
            )
            mediumToColor =
                ContextCompat.getColor(context, R.color.loading_animation_mediumToColor)

            darkFromColor = ContextCompat.getColor(
                context,
                R.color.loading_animation_darkFromColor
            )
            darkToColor = ContextCompat.getColor(context, R.color.loading_animation_darkToColor)
        }
    }

    /**
     * Uses the same view types and layouts as the real podcast adapter, passing null where that
     * adapter passes itself as the callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder =  when (viewType) {
            0 -> {
                val binding = PodcastPageHeaderItemBinding.inflate(inflater, parent)
                PodcastHeaderViewHolder(binding, null)
            }
            1 -> {
                val binding = PodcastEpisodeTitleItemBinding.inflate(inflater, parent)
                BindingViewHolder(binding)
            }
            else -> {
                val binding = PodcastPageEpisodeItemBinding.inflate(inflater, parent)
                PodcastItemViewHolder(binding, null)
            }
        }
        createdHolders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cancelling first keeps a recycled holder from running two animators on the same view
        // after a rebind.
        cancelAnimatorsFor(holder)
        if (holder.itemViewType == 0) {
            if (holder is PodcastHeaderViewHolder) {
                with(holder.binding) {
                    // The read-more label is emptied, and the author view is made visible through
                    // a post to the main dispatcher so it can carry its placeholder color.
                    readMoreView.text = ""
                    GlobalScope.launch(Dispatchers.Main) { authorView.visibility = View.VISIBLE }
                    animators.addAll(
                        listOf(
                            loopingColorAnimator(
                                coverImage,
                                darkFromColor,
                                darkToColor
                            ),
                            loopingColorAnimator(
                                titleView,
                                mediumFromColor,
                                mediumToColor
                            ),
                            loopingColorAnimator(
                                authorView,
                                mediumFromColor,
                                mediumToColor
                            ),
                            loopingColorAnimator(
                                playButton,
                                mediumFromColor,
                                mediumToColor
                            ),
                            loopingColorAnimator(
                                descriptionView,
                                lightFromColor,
                                lightToColor
                            ),
                            loopingColorAnimator(
                                readMoreView,
                                lightFromColor,
                                lightToColor
                            )
                        )
                    )
                }
            }
        } else if (holder.itemViewType == 2) {
            if (holder is PodcastItemViewHolder) {
                with(holder.binding) {
                    readMoreButton.text = ""
                    with(episodeInfo as PodcastEpisodeItemBinding) {
                        animators.addAll(
                            listOf(
                                loopingColorAnimator(coverImage, darkFromColor, darkToColor),
                                loopingColorAnimator(newLabelView, mediumFromColor, mediumToColor),
                                loopingColorAnimator(publishDateView, mediumFromColor, mediumToColor),
                                loopingColorAnimator(titleView, mediumFromColor, mediumToColor),
                                loopingColorAnimator(itemDescription, lightFromColor, lightToColor),
                                loopingColorAnimator(readMoreButton, lightFromColor, lightToColor)
                            )
                        )
                    }
                }
            }
        } else {
            if (holder is BindingViewHolder) {
                with(holder.binding) {
                    episodeTitleView.text = ""
                    animators.addAll(
                        listOf(
                            loopingColorAnimator(
                                episodeTitleView,
                                mediumFromColor,
                                mediumToColor
                            )
                        )
                    )
                }
            }
        }

        // Calls start on every tracked animator, including those of other rows that are already
        // running, not only the ones this bind added.
        animators.forEach {
            it.start()
        }
    }

    /**
     * Walks each animator's target up its parent chain, and reaching this holder's itemView means
     * the target lives in this row. Such animators are cancelled and removed through the iterator,
     * which allows removal during the loop. Targets in other rows, and null targets, end with a
     * null view and are kept. Example: rebinding the header removes the animator on its title view
     * but keeps the one on an episode cover.
     */
    private fun cancelAnimatorsFor(holder: RecyclerView.ViewHolder) {
        val iterator = animators.iterator()
        while (iterator.hasNext()) {
            val animator = iterator.next()
            var view = animator.target as? View
            while (view != null && view !== holder.itemView) view = view.parent as? View
            if (view != null) {
                animator.cancel()
                iterator.remove()
            }
        }
    }
}
