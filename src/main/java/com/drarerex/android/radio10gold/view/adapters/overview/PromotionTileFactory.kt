/*
 * Builds a PromotionBannerViewHolder around a newly inflated ImageItemBinding that is not attached
 * to the parent, and ignores the Boolean argument; promotion swimlanes use it.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarerex.android.radio10gold.databinding.ImageItemBinding
import com.drarerex.android.radio10gold.view.adapters.promotion.PromotionBannerViewHolder

val PromotionTileFactory = { inflater: LayoutInflater, viewGroup: ViewGroup?, _ :Boolean ->
    PromotionBannerViewHolder(
        ImageItemBinding.inflate(inflater, viewGroup, false)
    )
}
