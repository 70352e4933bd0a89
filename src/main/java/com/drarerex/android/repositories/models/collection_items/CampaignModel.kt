/*
 * Holds a campaign's id, title and uri. The secondary constructor copies them one to one from a
 * CampaignModelV2 fragment.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.CampaignModelV2

/**
 * The campaign a promotion points at.
 */
@Keep
data class CampaignModel(
    val id: String,
    val title: String,
    val uri: String
) {
    constructor(fragment: CampaignModelV2) : this(fragment.id, fragment.title, fragment.uri)
}
