/*
 * Builds a PromotionArticleViewHolder around a newly inflated IconLabelBinding that is not
 * attached to the parent, and ignores the third Boolean argument.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarerex.android.radio10gold.databinding.IconLabelBinding
import com.drarerex.android.radio10gold.view.adapters.promotion.PromotionArticleViewHolder

val ArticlePromotionTileFactory = { inflater: LayoutInflater, viewGroup: ViewGroup?, _ :Boolean ->
    PromotionArticleViewHolder(
        IconLabelBinding.inflate(inflater, viewGroup, false)
    )
}
