/*
 * Holds a promotion collection: its slug and type, plus an optional GetPromotions wrapper around a
 * nullable list of promotions.
 */
package com.drarerex.android.repositories.fragment

data class PromotionCollectionModelV2(
  val slug: String,
  val type: String,
  val getPromotions: GetPromotions?
) {
  data class Promotion(
    val __typename: String,
    val promotionModelOverviewV2: PromotionModelOverviewV2
  )

  data class GetPromotions(
    val promotions: List<Promotion?>?
  )
}
