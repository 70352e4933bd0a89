/*
 * Tags each loaded PodcastModel with the slug it was requested for. This lets podcastSubject
 * subscribers tell the results of concurrent loads apart.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.service

import com.drarerex.android.repositories.models.collection_items.PodcastModel

import io.reactivex.rxjava3.functions.Consumer

internal class PodcastConsumer(private val contentService: ContentService, private val slug: String) : Consumer<PodcastModel> {
    override fun accept(model: PodcastModel) {
        contentService.podcastSubject.onNext(Pair(slug, model))
    }
}
