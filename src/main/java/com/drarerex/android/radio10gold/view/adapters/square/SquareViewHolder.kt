/*
 * Binds a square tile for three item types and hides it for all others. Stations show their short
 * title, or else their full title, in titleText. Podcasts show their title in subtitleText, and
 * clips show only the cover. Each of the three hides the toggle, sets accessibility labels and
 * loads the IMAGE-type cover. reset clears the click listener, the title text and the icon image
 * left by an earlier bind.
 */
package com.drarerex.android.radio10gold.view.adapters.square

import android.graphics.Color
import android.widget.ImageView
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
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

        // The branch is chosen by the runtime type of genericItem; a null item falls through to
        // the last branch.
        if (genericModel is StationModel) {
            UiViewHelper.hide(binding.toggle)

            binding.run {
                ContentDescriptions.set(cardView, R.string.descStationTileComponent, null)
                ContentDescriptions.set(icon, R.string.descImgStationTileCover, genericModel.title)
                ContentDescriptions.set(titleText, R.string.descTvStationTileTitle, genericModel.title)

                // shortTitle wins when present. When both are null, titleText keeps its previous
                // text, which reset sets to an empty string.
                if (genericModel.shortTitle != null) {
                    titleText.text = genericModel.shortTitle
                } else if (genericModel.title != null) {
                    titleText.text = genericModel.title
                }

                (icon as ImageView).loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
            }
        } else if (genericModel is PodcastModel) {
            UiViewHelper.hide(binding.toggle)

            binding.run {
                val context = root.context

                // Podcast tiles write their name into the title under the image (subtitleText) rather than titleText.
                ContentDescriptions.set(cardView, context.getString(R.string.descPodcastTileComponent), null)
                ContentDescriptions.set(icon, context.getString(R.string.descImgPodcastTileCover), genericModel.title)
                ContentDescriptions.set(subtitleText, context.getString(R.string.descPodcastTitle), genericModel.title)

                (icon as ImageView).loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
                subtitleText.text = genericModel.title
            }
        } else if (genericModel is ClipModel) {
            UiViewHelper.hide(binding.toggle)

            binding.run {
                val context = root.context

                // Clip tiles set no title or subtitle text, only the card and image labels and the
                // cover.
                ContentDescriptions.set(cardView, context.getString(R.string.descClipTileComponent), null)
                ContentDescriptions.set(icon, context.getString(R.string.descImgClipTileCover), genericModel.title)

                (icon as ImageView).loadImage(findImageUrl(genericModel.images, ImageType.IMAGE), ImageType.IMAGE, true, 90)
            }
        } else {
            // set defaults to special squares
            binding.cardView.setBackgroundColor(Color.TRANSPARENT)

            // Here both the card and the toggle are hidden, so the tile shows nothing of its own.
            UiViewHelper.hide(binding.cardView)
            UiViewHelper.hide(binding.toggle)
        }
    }

    override fun reset() {
        // Removing the listener means a reused tile does not report taps for its previous item.
        binding.cardView.setOnClickListener(null)
        // Clearing the title means a reused holder does not show the previous station's name when
        // the next item sets none.
        binding.titleText.text = ""
        (binding.icon as ImageView).setImageBitmap(null)
    }
}
