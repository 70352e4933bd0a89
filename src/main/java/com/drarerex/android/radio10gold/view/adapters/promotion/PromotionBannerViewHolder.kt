/*
 * Shows a promotion banner as one image sized to the full screen width. Each bind loads the item's
 * IMAGE-type url and labels the image for accessibility.
 */
package com.drarerex.android.radio10gold.view.adapters.promotion

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.drarerex.android.radio10gold.databinding.ImageItemBinding
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

class PromotionBannerViewHolder(private val binding: ImageItemBinding) : SectionViewHolder(binding.root) {

    init {
        // set banner to full width and limited height (responsive view)
        binding.imageView.layoutParams.apply {
            width = itemView.context.resources.displayMetrics.widthPixels
            // The size is fixed once per holder in init. On a 1080-pixel-wide screen the banner is
            // 1080 by 825 pixels: 1080 × 0.764 = 825.12, and toInt truncates it.
            height = (width * 0.764).toInt()
        }
    }

    override fun bindSectionItem(sectionItemModel: SectionItemModel) {
        ContentDescriptions.set(binding.imageView, binding.imageView.context.getString(R.string.descAppBannerImg), null)
        binding.imageView.loadImage(sectionItemModel.genericItem?.images?.let { findImageUrl(it, ImageType.IMAGE) }, ImageType.IMAGE, true, 90)
    }
}
