/*
 * Binds one vertical tile. A show model fills in the title, time range, image, background colour
 * and accessibility labels, while any other item hides the tile's parts and drops its click
 * handler. Only an on-air show gets a click listener, and that listener carries a copy of the
 * section's collection narrowed to on-air shows, built by filterOnAir. reset clears the text and
 * images so that a recycled holder starts blank.
 */
package com.drarerex.android.radio10gold.view.adapters.vertical

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.graphics.Color
import android.view.View

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions

import com.drarerex.android.radio10gold.databinding.ItemVerticalTileBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.parseHexColor
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.BaseViewHolderParams
import com.drarerex.android.radio10gold.view.ui.hideWith
import com.drarerex.android.radio10gold.view.ui.invisible
import com.drarerex.android.radio10gold.view.ui.updateVisibility
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.findWithKey
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ImageType

import com.drarerex.android.radio10gold.R

internal class ShowTileViewHolder(
    private val binding: ItemVerticalTileBinding
) : SectionViewHolder(binding.root) {

    override fun bindParams(params: BaseViewHolderParams) {
        val m = params.sectionItemModel.genericItem

        binding.apply {
            if (m is ShowModel) {
                // These parts are turned back on because an earlier bind of a non-show item on
                // this recycled holder may have hidden them.
                showTile.visibility = View.VISIBLE
                showTilePersonImage.visibility = View.VISIBLE
                showTileDuration.visibility = View.VISIBLE
                showTileBackground.visibility = View.VISIBLE

                ContentDescriptions.set(showTile, R.string.descShowOnAirComponent, m.title)

                ContentDescriptions.set(showTilePersonImage, R.string.descImgShowOnAirTileCover, m.title)
                ContentDescriptions.set(showTileIndicator, R.string.descTvShowOnAirTileOnAirIndicator, m.title)
                ContentDescriptions.set(showTileName, R.string.descTvShowOnAirTileTitle, m.title)
                ContentDescriptions.set(showTileDuration, R.string.descTvShowOnAirTileTime, m.title)

                showTileName.text = m.title

                // With either time missing, the duration text is left untouched; reset empties it
                // between binds.
                if (m.startTime != null && m.endTime != null) {
                    showTileDuration.text = root.context
                        .getString(R.string.stringFormatWithDashInBetween, m.startTime, m.endTime)
                }

                if (m.isOnAir) {
                    updateVisibility(showTileIndicator, visibility = View.VISIBLE)
                    // The cast throws ClassCastException unless the section's collection is a
                    // ShowCollectionModel.
                    itemView.setOnClickListener(
                        ShowTileClickListener(
                            params, (params.collection as ShowCollectionModel).filterOnAir(), m
                        )
                    )
                } else {
                    updateVisibility(showTileIndicator, visibility = View.GONE)
                    itemView.setOnClickListener(null)
                }

                showTilePersonImage.loadImage(findImageUrl(m.images, ImageType.IMAGE), ImageType.IMAGE)
                // The background colour comes from the show's BACKGROUNDCOLOR config entry, parsed
                // as a hex string.
                val color = m.configs.findWithKey(ConfigEntryKey.BACKGROUNDCOLOR).parseHexColor()
                showTileBackground.setBackgroundColor(color)
            } else {
                // Non-show items get a transparent, invisible tile with no click handler, and the
                // listed parts are hidden through hideWith.
                showTile.setBackgroundColor(Color.TRANSPARENT)
                showTile.invisible()
                itemView.setOnClickListener(null)
                hideWith(
                    showTilePersonImage, showTileDuration, showTileWhiteLogo,
                    showTileBackground, showTileIndicator
                )
            }
        }
    }

    /**
     * Called from the adapter when the holder is recycled. It clears the text and images and hides
     * the white logo, so content from a previous show does not appear on the next bind.
     */
    override fun reset() {
        binding.apply {
            showTileName.text = ""
            showTileDuration.text = ""
            showTilePersonImage.setImageBitmap(null)
            showTileWhiteLogo.setImageBitmap(null)
            updateVisibility(showTileWhiteLogo, visibility = View.GONE)
        }
    }
}

/**
 * The same collection holding only its shows that are on air now.
 */
internal fun ShowCollectionModel.filterOnAir(): ShowCollectionModel =
    copy(items = items.filter { it.isOnAir }.toMutableList())
