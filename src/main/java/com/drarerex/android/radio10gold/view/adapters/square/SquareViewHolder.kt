package com.drarerex.android.radio10gold.view.adapters.square

import android.graphics.Color
import androidx.activity.e0
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.radio10gold.databinding.CardContentBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

class SquareViewHolder(val binding: CardContentBinding) : SectionViewHolder(binding.root) {

    override fun bindSectionItem(sectionItemModel: SectionItemModel) {
        val genericModel = sectionItemModel.genericItem

        // Each known type removes the divider; only the fallback branch also hides the tile
        // itself.
        if (genericModel is StationModel) {
            UiViewHelper.removeViews(binding.divider)

            binding.run {
                e0.D(squareTile, R.string.descStationTileComponent, null)
                e0.D(squareTileImage, R.string.descImgStationTileCover, genericModel.title)
                e0.D(squareTileName, R.string.descTvStationTileTitle, genericModel.title)

                // shortTitle wins over title; if both are null the name keeps its previous text,
                // which reset() clears to empty.
                if (genericModel.shortTitle != null) {
                    squareTileName.text = genericModel.shortTitle
                } else if (genericModel.title != null) {
                    squareTileName.text = genericModel.title
                }

                squareTileImage.loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
            }
        } else if (genericModel is PodcastModel) {
            UiViewHelper.removeViews(binding.divider)

            binding.run {
                val context = root.context

                // Podcast tiles write their name into title rather than squareTileName.
                e0.E(squareTile, context.getString(R.string.descPodcastTileComponent), null)
                e0.E(squareTileImage, context.getString(R.string.descImgPodcastTileCover), genericModel.title)
                e0.E(title, context.getString(R.string.descPodcastTitle), genericModel.title)

                squareTileImage.loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
                title.text = genericModel.title
            }
        } else if (genericModel is ClipModel) {
            UiViewHelper.removeViews(binding.divider)

            binding.run {
                val context = root.context

                e0.E(squareTile, context.getString(R.string.descClipTileComponent), null)
                e0.E(squareTileImage, context.getString(R.string.descImgClipTileCover), genericModel.title)

                squareTileImage.loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
            }
        } else {
            // set defaults to special squares
            binding.squareTile.setBackgroundColor(Color.TRANSPARENT)

            UiViewHelper.hideView(binding.squareTile)
            UiViewHelper.removeViews(binding.divider)
        }
    }

    /**
     * Clears the click listener, name and image so a recycled tile shows nothing stale; title and
     * visibility are not touched.
     */
    override fun reset() {
        binding.squareTile.setOnClickListener(null)
        binding.squareTileName.text = ""
        binding.squareTileImage.setImageBitmap(null)
    }
}
