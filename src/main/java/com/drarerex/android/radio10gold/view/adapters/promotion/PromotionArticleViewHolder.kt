/*
 * Binds an article promotion tile from a section item: the icon image from the item's IMAGE-type
 * url and the title text. It also sets accessibility labels on the tile, the image and the title,
 * each carrying the item's title. A missing genericItem leaves nulls for both the title and the
 * image url.
 */
package com.drarerex.android.radio10gold.view.adapters.promotion

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.radio10gold.databinding.IconLabelBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

class PromotionArticleViewHolder(private val binding: IconLabelBinding) : SectionViewHolder(binding.root) {

    override fun bindSectionItem(sectionItemModel: SectionItemModel) {
        val item = sectionItemModel.genericItem

        ContentDescriptions.set(binding.itemLayout, binding.itemLayout.context.getString(R.string.descArticleComponent), item?.title)

        ContentDescriptions.set(binding.iconImage, binding.iconImage.context.getString(R.string.descArticleImg), item?.title)
        // findImageUrl runs only when the item has images; otherwise null is passed to loadImage.
        binding.iconImage.loadImage(item?.images?.let { findImageUrl(it, ImageType.IMAGE) }, ImageType.IMAGE, true, 90)

        binding.labelText.text = item?.title
        ContentDescriptions.set(binding.labelText, binding.labelText.context.getString(R.string.descArticleTitle), item?.title)
        binding.labelText.text = item?.title
    }
}
