/*
 * Holds podcast models in a public, mutable HashMap keyed by a string.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode

import com.drarerex.android.repositories.models.collection_items.PodcastModel

import java.util.HashMap

class PodcastCache {
    val podcasts = HashMap<String, PodcastModel>()
}
