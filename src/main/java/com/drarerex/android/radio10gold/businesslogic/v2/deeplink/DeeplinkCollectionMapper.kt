/*
 * Turns a fetched collection into a one-shot stream for the station deeplink. A non-empty
 * collection yields one Unit mapped through StationDeeplinkMapper. An empty one hides and
 * refreshes the view and yields nothing.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.repositories.models.collections.CollectionModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.FlowPreview

@FlowPreview
class DeeplinkCollectionMapper(
    private val host: DeeplinkManager,
    private val expandPlayer: Boolean,
    private val playFirstItem: Boolean,
    private val collectionId: String,
    private val reversed: Boolean,
): Function<CollectionModel, Observable<Unit>> {

    override fun apply(t: CollectionModel): Observable<Unit> {
        return if ( t.items.isNotEmpty() ) {
            // Arguments go by position: expandPlayer fills expandOnSelect, playFirstItem fills
            // expandPlayer, collectionId is the slug to match and reversed is
            // showUnavailableMessage.
            Observable.just(Unit)
                .map(
                    StationDeeplinkMapper(
                        t,
                        host,
                        expandPlayer,
                        playFirstItem,
                        collectionId,
                        reversed,
                    )
                )
                .doOnComplete(DisposeAction(host, 0))
                .doOnError(DeeplinkErrorLogger(host))
        } else {
            // direct link to the collection has 0 items inside, so deeplink can't do anything
            host.mainViewModel.visibilityChanges.onNext(false)
            // These events fire when apply runs, not when the returned stream is subscribed.
            host.mainViewModel.refreshClicks.onNext(Unit)
            Observable.empty()
        }
    }

}
