package com.drarerex.android.radio10gold.businesslogic.v2.auto

import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import io.reactivex.rxjava3.functions.Consumer

class SlugNavigationLoader(private val manager: AutoMediaManager) : Consumer<NavigationEvent> {

    /**
     * Requests the navigation list for the collection slug held in the event's slugs.
     */
    override fun accept(event: NavigationEvent) {
        val profile = event.slugs
        val slug = profile.carplayTabCollectionSlug

        with(manager) {
            repository.requestNavigations(slug)
        }
    }
}
