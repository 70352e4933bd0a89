/*
 * Binds one collection item into a flat list row and branches on whether it is a station, a
 * podcast or a clip. Shared steps set the optional order number, the background, the title's line
 * count and text, and the show-more button. The type branch then sets accessibility descriptions,
 * the subtitle or date header, colors, the progress bar and the image. Station and podcast binds
 * never hide the header or progress bar, so only reset returns those to hidden on a recycled row.
 * Nothing is bound when the tile has no generic item.
 */
package com.drarerex.android.radio10gold.view.adapters.list

import android.view.View
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.DateFormatUtil
import com.drarerex.android.radio10gold.databinding.FlatTileBinding
import com.drarerex.android.radio10gold.utils.extensions.getImageLowestQuality
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

/**
 * showIndex defaults to false. The listener may be null, and then show-more taps do nothing.
 */
class ListTileViewHolder(
    val binding: FlatTileBinding,
    val showIndex: Boolean = false,
    val listener: CollectionItemListener?
) : SectionViewHolder(
    binding.root
) {

    override fun bindSectionTile(
        tile: SectionItemModel,
        position: Int,
        noBackground: Boolean,
        source: String?,
        sourceLabel: String?
    ) {
        // Items that are none of the three types still get the number, background, title and
        // show-more set, but no type-specific part.
        tile.genericItem?.let {
            if (showIndex) {
                // Position 0 shows "1" and position 4 shows "5".
                binding.listTileNumber.text = (position+1).toString() // Order number starts from 1
                UiViewHelper.show(binding.listTileNumber)
            } else {
                UiViewHelper.hide(binding.listTileNumber)
            }

            // Background
            if (noBackground) {
                // Color 0 is fully transparent, so the parent's background shows through.
                binding.listTileContainer.setBackgroundColor(0)
            } else {
                binding.listTileContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.secondary_background
                    )
                )
            }

            // --------------------------------------------------------------------------------
            // Common
            // --------------------------------------------------------------------------------

            if (it is PodcastModel) {
                // maxLines is set for every type because the value stays on a recycled view.
                binding.listTileTitle.maxLines = 2
            } else {
                binding.listTileTitle.maxLines = 1
            }

            // Title
            if (it is StationModel) {
                binding.listTileTitle.text = it.shortTitle
            } else {
                binding.listTileTitle.text = it.title
            }

            // Show More
            if (it is ClipModel && it.hasShowMore()) {
                binding.listTileShowMore.visibility = View.VISIBLE
                val showMoreClickListener = ShowMoreClickListener(it, this@ListTileViewHolder, source, position, sourceLabel)
                binding.listTileShowMore.setOnClickListener(showMoreClickListener)
            } else {
                binding.listTileShowMore.visibility = View.GONE
            }

            // --------------------------------------------------------------------------------
            // STATION
            // --------------------------------------------------------------------------------
            if (it is StationModel) {
                // Station in List Accessibility
                ContentDescriptions.set(binding.root, R.string.stationInListComponent, null)
                ContentDescriptions.set(binding.listTileImage, R.string.imgStationInListCover, it.title)
                ContentDescriptions.set(binding.listTileTitle, R.string.tvStationInListTitle, it.title)
                ContentDescriptions.set(binding.listTileSubtitle, R.string.tvStationInListCurrentTrack, it.title)
                ContentDescriptions.set(binding.listTileNumber, R.string.tvStationInListOrderNumber, it.title)
                ContentDescriptions.set(binding.listTileShowMore, R.string.btnStationInListShowMore, it.title)

                // Description
                val latestTrackList = it.playout?.firstOrNull()?.track
                var isTrackSet = false
                latestTrackList?.let { track ->
                    binding.listTileSubtitle.text = "${track.artistName} - ${track.title}"
                    UiViewHelper.show(binding.listTileSubtitle)
                    isTrackSet = true
                }

                // The subtitle falls back to the last schedule entry's show title, and then to the
                // not-available string, so a station row always shows a subtitle.
                if (!isTrackSet) {
                    // This fallback runs only when there is no first playout entry or it has no
                    // track.
                    val scheduleTitle = it.schedule?.lastOrNull()?.show?.title
                    scheduleTitle?.let { title ->
                        binding.listTileSubtitle.text = title
                    } ?: run {
                        binding.listTileSubtitle.text =
                            binding.root.context.getString(R.string.miniPlayerTracklistNotAvailable)
                    }
                    UiViewHelper.show(binding.listTileSubtitle)
                }

                // Image Square Title
                it.shortTitle?.let { shortTitle ->
                    binding.squareTileName.text = shortTitle
                } ?: run {
                    it.title?.let { title ->
                        binding.squareTileName.text = title
                    }
                }
                ContentDescriptions.set(binding.squareTileName, R.string.tvStationInListCoverTitle, it.title)

                // Colors
                binding.listTileSubtitle.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.secondary_text_1
                    )
                )

                // Image
                binding.listTileImage.setClipToOutline(true)
                // Each type loads the lowest-quality variant of type IMAGE from the item's images.
                binding.listTileImage.loadImage(
                    it.images.getImageLowestQuality(ImageType.IMAGE),
                    ImageType.IMAGE,
                    true
                )
            }

            // --------------------------------------------------------------------------------
            // PODCAST
            // --------------------------------------------------------------------------------
            else if (it is PodcastModel) {
                // Podcast in List Accessibility
                ContentDescriptions.set(binding.root, R.string.podcastInListComponent, null)
                ContentDescriptions.set(binding.listTileImage, R.string.imgPodcastInListCover, it.title)
                ContentDescriptions.set(binding.listTileTitle, R.string.tvPodcastInListTitle, it.title)
                ContentDescriptions.set(binding.listTileNumber, R.string.tvPodcastInListOrderNumber, it.title)
                ContentDescriptions.set(binding.listTileShowMore, R.string.btnPodcastInListShowMore, it.title)

                // Description
                if (!it.author.isNullOrEmpty()) {
                    binding.listTileSubtitle.text = it.author
                    UiViewHelper.show(binding.listTileSubtitle)
                } else if (it.episodes.isEmpty()) {
                    UiViewHelper.hide(binding.listTileSubtitle)
                } else {
                    binding.listTileSubtitle.text = it.episodes.size.toString() + " afleveringen"
                    UiViewHelper.show(binding.listTileSubtitle)
                }

                // Colors
                binding.listTileSubtitle.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.primary_text_1
                    )
                )

                // Image
                binding.listTileImage.setClipToOutline(true)
                binding.listTileImage.loadImage(
                    it.images.getImageLowestQuality(ImageType.IMAGE),
                    ImageType.IMAGE,
                    true
                )
            }

            // --------------------------------------------------------------------------------
            // CLIP
            // --------------------------------------------------------------------------------
            else if (it is ClipModel) {
                // Clip in List Accessibility
                ContentDescriptions.set(binding.root, R.string.clipInListComponent, null)
                ContentDescriptions.set(binding.listTileImage, R.string.imgClipInListCover, it.title)
                ContentDescriptions.set(binding.listTileTitle, R.string.tvClipInListTitle, it.title)
                ContentDescriptions.set(binding.listTileNumber, R.string.tvClipInListOrderNumber, it.title)
                ContentDescriptions.set(binding.listTileShowMore, R.string.btnClipInListShowMore, it.title)
                ContentDescriptions.set(binding.listTileHeader, R.string.tvClipInListPublishDate, it.title)

                // The header shows the publish date in long form when one is set and is hidden
                // when it is absent.
                it.publishDate?.let { date ->
                    // Long form date
                    binding.listTileHeader.text = DateFormatUtil.formatDateTime(
                        date, "dd MMM YYYY"
                    )
                    UiViewHelper.show(binding.listTileHeader)
                } ?: run {
                    UiViewHelper.hide(binding.listTileHeader)
                }
                // Clips never show the subtitle; the date header takes its place.
                UiViewHelper.hide(binding.listTileSubtitle)

                // Progress
                UiViewHelper.show(binding.progressBar)
                // The bar is given the clip first, then its progress is set from the same clip.
                binding.progressBar.bindClip(it)
                binding.progressBar.setProgressBar(it)

                // Image
                binding.listTileImage.setClipToOutline(true)
                binding.listTileImage.loadImage(
                    it.images.getImageLowestQuality(ImageType.IMAGE),
                    ImageType.IMAGE,
                    true
                )
            }
        }
    }

    /**
     * Hides the header, subtitle and progress bar, which station and podcast binds don't hide
     * themselves.
     */
    override fun reset() {
        UiViewHelper.hide(
            binding.listTileHeader,
            binding.listTileSubtitle,
            binding.progressBar
        )
    }
}
