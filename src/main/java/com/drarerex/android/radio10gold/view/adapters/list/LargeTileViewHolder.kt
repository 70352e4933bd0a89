/*
 * Fills a player card row with a station's data: accessibility descriptions, an optional rank, an
 * alternating background, the title, the current track or scheduled show, and a cover image. Only
 * StationModel items are bound. TileAdapter creates this holder in its non-flat mode and makes the
 * icon square before binding.
 */
package com.drarerex.android.radio10gold.view.adapters.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.radio10gold.databinding.PlayerCardBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.properties.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R

class LargeTileViewHolder(
    val binding: PlayerCardBinding,
    val showNumbers: Boolean
) : SectionViewHolder(binding.root) {

    override fun bindSectionTile(
        sectionItem: SectionItemModel,
        position: Int,
        isOdd: Boolean,
        title: String?,
        analyticsLabel: String?
    ) {
        val genericItem = sectionItem.genericItem
        // Any other item type returns without touching the views, so a recycled holder keeps
        // whatever it showed before.
        if (genericItem is StationModel) {
            val root = binding.root
            binding.apply {
                // The root description takes no format argument; every child view is described
                // with the station title.
                ContentDescriptions.set(root, R.string.stationInListComponent, null)
                ContentDescriptions.set(iconView, R.string.imgStationInListCover, genericItem.title)
                ContentDescriptions.set(titleText, R.string.tvStationInListTitle, genericItem.title)
                ContentDescriptions.set(subtitleText, R.string.tvStationInListCurrentTrack, genericItem.title)
                ContentDescriptions.set(artworkImage, R.string.tvStationInListArtist, genericItem.title)
                ContentDescriptions.set(actionButton, R.string.tvStationInListOrderNumber, genericItem.title)
            }

            binding.apply {
                // Visibility changes are posted to the main dispatcher
                if (showNumbers) {
                    // The rank is 1-based, so position 0 shows "1".
                    actionButton.text = (position + 1).toString()
                    // The visibility change is posted to the main dispatcher, so it applies after
                    // this method returns, while the text above is set at once.
                    GlobalScope.launch(Dispatchers.Main) { actionButton.visibility = View.VISIBLE }
                } else {
                    GlobalScope.launch(Dispatchers.Main) { actionButton.visibility = View.GONE }
                }
                // isOdd comes from the adapter, so positions 1, 3, 5 are transparent and 0, 2, 4
                // get secondary_background.
                if (isOdd) {
                    contentLayout.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    contentLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.secondary_background
                        )
                    )
                }

                // Falls back to shortTitle when the title is null.
                titleText.text = genericItem.title ?: genericItem.shortTitle
            }

            // Only the first playout entry is used. Its track title goes to the subtitle and the
            // artist name to artworkImage, which is cast to TextView.
            val track = genericItem.playout?.firstOrNull()?.track
            if (track != null) {
                binding.subtitleText.text = track.title
                (binding.artworkImage as TextView).text = track.artistName
            } else {
                (binding.artworkImage as TextView).text = null
                // With no track, the artist text is cleared. The subtitle then uses the first
                // scheduled show's title, or the "not available" string if there is none.
                val showTitle = genericItem.schedule?.firstOrNull()?.show?.title
                if (showTitle != null) {
                    binding.subtitleText.text = showTitle
                } else {
                    binding.subtitleText.text = root.context.getString(R.string.miniPlayerTracklistNotAvailable)
                }
            }

            binding.apply {
                // Both text colours are set on every bind, so colours left by an earlier bind are
                // overwritten.
                subtitleText.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.secondary_text_1
                    )
                )
                (artworkImage as TextView).setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.secondary_text_1
                    )
                )
            }

            // Clips the cover to the view's outline before the IMAGE-type url found in the station
            // images is loaded.
            binding.iconView.clipToOutline = true
            (binding.iconView as ImageView).loadImage(
                findImageUrl(genericItem.images, ImageType.IMAGE),
                ImageType.IMAGE,
                true
            )
        }
    }
}
