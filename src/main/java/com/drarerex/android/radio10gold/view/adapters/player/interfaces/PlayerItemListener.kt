package com.drarerex.android.radio10gold.view.adapters.player.interfaces

import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.ShowModel

/**
 * What the expanded player's pages report to their host: taps on a clip, a show, a podcast link,
 * the live video button and the cover image.
 */
interface PlayerItemListener {
    fun onClipClick(clipModel: ClipModel)

    fun onShowClick(showModel: ShowModel)

    fun onPodcastClick(page: String?, slug: String?, id: String?)

    fun onKijkClicked(model: GenericModel)

    fun onCoverClicked(model: GenericModel)
}
