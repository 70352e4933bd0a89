package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.e0
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.q0
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.parseClipDate
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.DeviceClickListener
import com.drarerex.android.radio10gold.view.adapters.player.PlayerClickListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.ItemClickListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.LineCountPreDrawListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderModel
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastItemViewHolder
import com.drarerex.android.radio10gold.view.podcast.viewholders.BindingViewHolder
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.properties.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R
import org.joda.time.DateTime

/**
 * Podcast page list: a header row, an "episodes" title row, then one row per episode. It also
 * receives callbacks from its own view holders and forwards section actions to the fragment.
 */
class PodcastAdapter(
    private val header: PodcastHeaderModel,
    private val playButtonListener: PodcastPageFragment,
    private val episodes: ArrayList<ClipModel>,
    private val sectionTileClickListener: PodcastPageFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PodcastPageCallbacks {

    /**
     * Every holder this adapter creates is kept here; nothing in this class removes them.
     */
    private val createdHolders = mutableListOf<RecyclerView.ViewHolder>()
    private var isExpanded = false

    /**
     * Null until an episode is selected. Once set, the header takes it as its line count and skips
     * measuring the description again.
     */
    private var expandedPosition: Int? = null

    override fun openPodcastEpisodes(slug: String, isNew: Boolean, position: Int?) {
        sectionTileClickListener.onSectionAction(slug, isNew, position)
    }

    override fun setHeaderExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    override fun onEpisodeSelected(position: Int) {
        expandedPosition = position
    }

    override fun getItemCount(): Int {
        // The two fixed rows come before the episodes; three episodes give five rows.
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
                clipListener = this
            )
        }
        createdHolders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                if (holder is PodcastHeaderViewHolder) {
                    holder.buttonState = header.playButtonState
                    // Only applied after a selection, so the header's own line count is left alone
                    // on the first bind.
                    expandedPosition?.let { holder.lineCount = it }

                    with(holder.binding) {
                        header.title?.let {
                            itemTitle.text = it
                            // Visibility changes are posted to the main dispatcher, so they take
                            // effect after this bind returns, while the text is set at once.
                            GlobalScope.launch(Dispatchers.Main) { itemTitle.visibility = View.VISIBLE }
                        } ?: run {
                            GlobalScope.launch(Dispatchers.Main) { itemTitle.visibility = View.GONE }
                        }

                        header.author?.let {
                            author.text = it
                            GlobalScope.launch(Dispatchers.Main) { author.visibility = View.VISIBLE }
                        } ?: run {
                            GlobalScope.launch(Dispatchers.Main) { author.visibility = View.GONE }
                        }

                        podcastCover.loadImage(
                            imageUrl = header.image,
                            imageType = ImageType.IMAGE
                        )

                        with(itemDescription) {
                            header.description?.let { desc ->
                                GlobalScope.launch(Dispatchers.Main) { itemDescription.visibility = View.VISIBLE }
                                text = desc
                                // Measure the description only while nothing is selected;
                                // afterwards the stored line count is used.
                                if (expandedPosition == null) {
                                    // Lift the line cap before measuring so the pre-draw listener
                                    // sees the full line count of the new text.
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
                                GlobalScope.launch(Dispatchers.Main) { itemDescription.visibility = View.GONE }
                            }
                        }

                        holder.updatePlayButton(header.playButtonState)
                        val readMore = rootView.context.getString(R.string.readMore)
                        with(readMoreButton) {
                            text = readMore
                            // The layout follows the expansion state reported through
                            // setHeaderExpanded, so a rebind keeps the header open or closed.
                            if (isExpanded) {
                                holder.layoutExpanded()
                            } else {
                                holder.layoutCollapsed()
                            }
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

                        btnPlay.setOnClickListener(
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
                // Episode index is the adapter position minus the two fixed rows; position 2 is
                // episode 0.
                val episodeItem = position - 2
                val clipModel = episodes[episodeItem]
                // Only the first episode can be "new". It must also be published within the last
                // 30 days and have no progress. A missing or unparsable date gives false.
                val isNew = clipModel.publishDate?.let { date ->
                    episodeItem == 0 &&
                            date.parseClipDate()
                                ?.let {
                                    DateTime().minusDays(30).isBefore(it)
                                } == true &&
                            clipModel.progress == null
                } ?: false

                if (holder is PodcastItemViewHolder) {
                    with(holder.binding) {
                        val listener =
                            DeviceClickListener(
                                episodeItem,
                                1,
                                this@PodcastAdapter.sectionTileClickListener,
                                clipModel
                            )
                        root.setOnClickListener(listener)

                        // Rows alternate background by episode index: even indexes use the
                        // secondary colour, odd ones the primary.
                        if (episodeItem % 2 == 0) {
                            container.setBackgroundColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.secondary_background
                                )
                            )
                        } else {
                            container.setBackgroundColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.primary_background
                                )
                            )
                        }

                        with(episodeInfo) {
                            tvEpisodeTitle.text = clipModel.title ?: ""
                            // This date text is replaced further down when the publish date
                            // parses.
                            tvEpisodePublishDate.text = clipModel.clipPublishDate()
                        }

                        with(tvItemDescription) {
                            clipModel.description?.let { desc ->
                                GlobalScope.launch(Dispatchers.Main) {
                                    tvItemDescription.visibility = View.VISIBLE
                                    tvReadMoreButton.visibility = View.VISIBLE
                                }
                                text = desc
                            } ?: run {
                                GlobalScope.launch(Dispatchers.Main) {
                                    tvItemDescription.visibility = View.GONE
                                    tvReadMoreButton.visibility = View.GONE
                                }
                            }
                        }

                        with(episodeInfo) {
                            progressComponent.setProgressBar(clipModel)
                            ivEpisodeCover.loadImage(
                                imageUrl = findImageUrl(clipModel.images, ImageType.IMAGE),
                                imageType = ImageType.IMAGE,
                                placeHolder = ContextCompat.getDrawable(
                                    root.context,
                                    R.drawable.ic_radio
                                )
                            )
                        }
                        // Without a slug, this binding attaches no click listener to the
                        // description area.
                        clipModel.slug?.let { slug ->
                            descriptionArea.setOnClickListener(
                                ItemClickListener(
                                    holder, slug, isNew, episodeItem
                                )
                            )
                        }

                        if (isNew) {
                            GlobalScope.launch(Dispatchers.Main) { episodeInfo.tvNewLabel.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { episodeInfo.tvNewLabel.visibility = View.GONE }
                        }

                        clipModel.publishDate?.let {
                            val date = it.parseClipDate()
                            date?.let {
                                val start = it.withTimeAtStartOfDay()
                                // Covers the whole calendar day of publication, from midnight to 1
                                // ms before the next midnight. A clip published today therefore
                                // shows the "today" label.
                                val todayEnd = it.withTimeAtStartOfDay().plusHours(24).minusMillis(1)
                                if (DateTime() in start..todayEnd) {
                                    episodeInfo.tvEpisodePublishDate.text = root.context.getString(R.string.today)
                                } else {
                                    episodeInfo.tvEpisodePublishDate.text = q0.s0(it)
                                }
                            }
                        }

                        with(episodeInfo) {
                            tvEpisodeTitle.let {
                                e0.D(it, R.string.tvEpisodeTitle, clipModel.title)
                            }
                            tvItemDescription.let {
                                e0.D(it, R.string.tvEpisodeDescription, clipModel.title)
                            }
                            ivEpisodeCover.let {
                                e0.D(it, R.string.imgEpisodeCover, clipModel.title)
                            }
                            tvNewLabel.let {
                                e0.D(it, R.string.tvEpisodeNewLabel, clipModel.title)
                            }
                            tvEpisodePublishDate.let {
                                e0.D(it, R.string.tvEpisodePublishDate, clipModel.title)
                            }
                        }
                    }
                }
            }

            else -> {
                if (holder is BindingViewHolder) {
                    with(holder.binding) {
                        // The title row has no data of its own; only its text is set here.
                        val text = rootView.context.getString(R.string.episodes)
                        tvEpisodeListTitle.text = text
                    }
                }
            }
        }
    }
}
