/*
 * Drives the podcast page list: row 0 is a header built from a PodcastHeaderModel, row 1 is a
 * fixed "episodes" title, and each later row shows one ClipModel from the episodes list. The
 * header and episode holders receive this adapter as PodcastPageCallbacks. Their events come back
 * here and are either forwarded to the PodcastPageFragment or stored as expand state, which the
 * next header bind reads. Binding sets text directly, but most visibility changes are posted to
 * the main dispatcher, so they take effect after the bind call returns. Play, row and section
 * clicks all end up at the fragment passed in.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.parseClipDate
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeItemBinding
import com.drarerex.android.radio10gold.view.adapters.player.PlayerClickListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.ItemClickListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.LineCountPreDrawListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderModel
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastItemViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.BindingViewHolder
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.ui.customviews.ProgressBarComponent
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.properties.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R
import org.joda.time.DateTime

/**
 * Both listener parameters are typed as the page fragment. playButtonListener is used only for the
 * header play button, and sectionTileClickListener serves episode row clicks and forwarded section
 * actions. The episodes list is read by index on every bind and is never changed here.
 */
class PodcastAdapter(
    val header: PodcastHeaderModel,
    private val playButtonListener: PodcastPageFragment,
    private val episodes: ArrayList<ClipModel>,
    private val sectionTileClickListener: PodcastPageFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PodcastPageCallbacks {

    /**
     * Every holder created in onCreateViewHolder is appended here, and this class only appends, so
     * entries remain after their holder is recycled.
     */
    val viewHolders = mutableListOf<RecyclerView.ViewHolder>()
    /**
     * Set through setHeaderExpanded and read on the next header bind, both to choose the expanded
     * or collapsed layout and to pass to the line-count pre-draw listener. Changing it does not
     * notify the list, so it only takes effect when the header is bound again.
     */
    private var isExpanded = false

    /**
     * Null until onEpisodeSelected runs. Once it is set, header binds copy it into the holder's
     * lineCount and skip installing the line-count pre-draw listener.
     */
    private var expandedPosition: Int? = null

    /**
     * Forwards unchanged to the fragment, so holders reach the page only through this adapter.
     */
    override fun openPodcastEpisodes(slug: String, isNew: Boolean, position: Int?) {
        sectionTileClickListener.onSectionAction(slug, isNew, position)
    }

    override fun setHeaderExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    override fun onEpisodeSelected(position: Int) {
        expandedPosition = position
    }

    /**
     * Two fixed rows come before the episodes, so an empty list still gives 2 rows and 5 episodes
     * give 7.
     */
    override fun getItemCount(): Int {
        return 2 + episodes.size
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
     * The view type chooses the binding. Types 0 and 2 get this adapter as their callback; the
     * title row gets none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            0 -> PodcastHeaderViewHolder(
                PodcastPageHeaderItemBinding.inflate(inflater, parent),
                this
            )

            1 -> BindingViewHolder(PodcastEpisodeTitleItemBinding.inflate(inflater, parent))

            else -> PodcastItemViewHolder(
                PodcastPageEpisodeItemBinding.inflate(inflater, parent),
                this
            )
        }
        viewHolders.add(holder)
        return holder
    }

    /**
     * Branches on the view type from getItemViewType, then checks the holder class before touching
     * its binding, so a holder of another class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                if (holder is PodcastHeaderViewHolder) {
                    holder.playButtonState = header.playButtonState
                    expandedPosition?.let { holder.lineCount = it }

                    with(holder.binding) {
                        header.title?.let {
                            titleView.text = it
                            // Text is set immediately, but the visibility change is posted to the
                            // main dispatcher and applied after this bind returns. A null title
                            // hides the view instead.
                            GlobalScope.launch(Dispatchers.Main) { titleView.visibility = View.VISIBLE }
                        } ?: run {
                            GlobalScope.launch(Dispatchers.Main) { titleView.visibility = View.GONE }
                        }

                        header.author?.let {
                            authorView.text = it
                            GlobalScope.launch(Dispatchers.Main) { authorView.visibility = View.VISIBLE }
                        } ?: run {
                            GlobalScope.launch(Dispatchers.Main) { authorView.visibility = View.GONE }
                        }

                        coverImage.loadImage(
                            imageUrl = header.image,
                            type = ImageType.IMAGE
                        )

                        with(descriptionView) {
                            header.description?.let { desc ->
                                GlobalScope.launch(Dispatchers.Main) { descriptionView.visibility = View.VISIBLE }
                                text = desc
                                // The pre-draw listener is installed only while no episode has
                                // been selected. maxLines is lifted first so the description lays
                                // out at full length before the listener runs.
                                if (expandedPosition == null) {
                                    maxLines = Integer.MAX_VALUE
                                    LineCountPreDrawListener(
                                        holder.binding,
                                        holder,
                                        isExpanded
                                    ).also { listener ->
                                        viewTreeObserver.addOnPreDrawListener(listener)
                                    }
                                }
                            } ?: run {
                                GlobalScope.launch(Dispatchers.Main) { descriptionView.visibility = View.GONE }
                            }
                        }

                        // Play state reaches the holder twice: through the playButtonState
                        // property set above and through this call.
                        holder.bindPlayButtonState(header.playButtonState)
                        val readMore = rootView.context.getString(R.string.readMore)
                        with(readMoreView) {
                            text = readMore
                            // The stored isExpanded flag picks the layout on every bind, so a
                            // rebind keeps whatever state was last reported through
                            // setHeaderExpanded.
                            if (isExpanded) {
                                holder.layoutExpanded()
                            } else {
                                holder.layoutCollapsed()
                            }
                            // Read-more clicks go to the holder through a ViewClickDispatcher,
                            // while the collapse button below calls layoutCollapsed directly.
                            setOnClickListener(
                                ViewClickDispatcher(
                                    2,
                                    holder
                                )
                            )
                        }
                        collapseDescriptionButton.setOnClickListener {
                            holder.layoutCollapsed()
                        }

                        // Play clicks go to the fragment passed as playButtonListener, and the
                        // header holder is handed to the same listener.
                        playButton.setOnClickListener(
                            PlayerClickListener(
                                2,
                                playButtonListener,
                                holder
                            )
                        )
                    }
                }
            }

            2 -> {
                // Episodes start after the two fixed rows, so adapter position 2 maps to
                // episodes[0] and position 3 to episodes[1].
                val episodeItem = position - 2
                val clipModel = episodes[episodeItem]
                // An episode counts as new only if all of these hold: it is first in the list, its
                // publishDate parses, it is younger than 30 days, and its progress is null. A null
                // publishDate or a failed parse gives false. Example: a first episode published 10
                // days ago with null progress is new, but the same episode with any progress, or
                // in the second slot, is not.
                val isNew = clipModel.publishDate?.let { date ->
                    episodeItem == 0 &&
                            date.parseClipDate()
                                ?.let {
                                    // True when the cutoff, now minus 30 days, lies before the
                                    // publish time.
                                    DateTime().minusDays(30).isBefore(it)
                                } == true &&
                            clipModel.progress == null
                } ?: false

                if (holder is PodcastItemViewHolder) {
                    with(holder.binding) {
                        val episodeInfo = episodeInfo as PodcastEpisodeItemBinding
                        // A click anywhere on the row reports the clip with its index in episodes,
                        // not its adapter position.
                        root.setOnClickListener { sectionTileClickListener.onClipClicked(clipModel, episodeItem) }

                        // Rows alternate backgrounds by episode index: episodes[0], [2] and so on
                        // use secondary_background, and odd indexes use primary_background.
                        if (episodeItem % 2 == 0) {
                            itemLayout.setBackgroundColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.secondary_background
                                )
                            )
                        } else {
                            itemLayout.setBackgroundColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.primary_background
                                )
                            )
                        }

                        with(episodeInfo) {
                            titleView.text = clipModel.title ?: ""
                            // This text is overwritten further down whenever publishDate parses.
                            publishDateView.text = clipModel.clipPublishDate()
                        }

                        with(itemDescription) {
                            // The description and its read-more button are shown or hidden
                            // together through a post to the main dispatcher, while the text is
                            // set at once.
                            clipModel.description?.let { desc ->
                                GlobalScope.launch(Dispatchers.Main) {
                                    itemDescription.visibility = View.VISIBLE
                                    readMoreButton.visibility = View.VISIBLE
                                }
                                text = desc
                            } ?: run {
                                GlobalScope.launch(Dispatchers.Main) {
                                    itemDescription.visibility = View.GONE
                                    readMoreButton.visibility = View.GONE
                                }
                            }
                        }

                        with(episodeInfo) {
                            (progressComponent as ProgressBarComponent).setProgressBar(clipModel)
                            (coverImage as ImageView).loadImage(
                                imageUrl = findImageUrl(clipModel.images, ImageType.IMAGE),
                                type = ImageType.IMAGE,
                                placeholder = ContextCompat.getDrawable(
                                    root.context,
                                    R.drawable.ic_radio
                                )
                            )
                        }
                        // A clip without a slug gets no click listener on its description area
                        // from this bind.
                        clipModel.slug?.let { slug ->
                            descriptionArea.setOnClickListener(
                                ItemClickListener(
                                    holder, slug, isNew, episodeItem
                                )
                            )
                        }

                        if (isNew) {
                            GlobalScope.launch(Dispatchers.Main) { episodeInfo.newLabelView.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { episodeInfo.newLabelView.visibility = View.GONE }
                        }

                        // When publishDate parses, the text from clipPublishDate is replaced. If
                        // now falls inside the publish day (from its start of day to 24 hours
                        // minus 1 ms later), the "today" string is shown; otherwise the date is
                        // formatted with dd MMM YYYY. Example: published at 09:00 and viewed at
                        // 18:00 the same day shows "today", while a clip from the day before shows
                        // its date.
                        clipModel.publishDate?.let {
                            val date = it.parseClipDate()
                            date?.let {
                                val start = it.withTimeAtStartOfDay()
                                val todayEnd = it.withTimeAtStartOfDay().plusHours(24).minusMillis(1)
                                if (DateTime() in start..todayEnd) {
                                    episodeInfo.publishDateView.text = root.context.getString(R.string.today)
                                } else {
                                    episodeInfo.publishDateView.text = it.toString("dd MMM YYYY")
                                }
                            }
                        }

                        with(episodeInfo) {
                            titleView.let {
                                // Each content description is built from its own string resource
                                // and the clip title.
                                ContentDescriptions.set(it, R.string.tvEpisodeTitle, clipModel.title)
                            }
                            itemDescription.let {
                                ContentDescriptions.set(it, R.string.tvEpisodeDescription, clipModel.title)
                            }
                            coverImage.let {
                                ContentDescriptions.set(it, R.string.imgEpisodeCover, clipModel.title)
                            }
                            newLabelView.let {
                                ContentDescriptions.set(it, R.string.tvEpisodeNewLabel, clipModel.title)
                            }
                            publishDateView.let {
                                ContentDescriptions.set(it, R.string.tvEpisodePublishDate, clipModel.title)
                            }
                        }
                    }
                }
            }

            else -> {
                // The remaining view type is 1, the title row, which only receives the episodes
                // string.
                if (holder is BindingViewHolder) {
                    with(holder.binding) {
                        val text = rootView.context.getString(R.string.episodes)
                        episodeTitleView.text = text
                    }
                }
            }
        }
    }
}
