package com.drarerex.android.radio10gold.view.adapters.player.interfaces

import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel

interface PlayerItemListener {

    fun onStationClick(station: StationModel)

    fun onShowClick(show: ShowModel)

    fun onClipClick(clip: ClipModel)

    /**
     * Podcasts are identified by id and slug rather than a model, unlike the other callbacks.
     */
    fun onPodcastClick(itemId: String, slug: String, title: String)
}
