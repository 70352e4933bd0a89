/*
 * Opens a station collection from a deeplink by finding the item to select and sending overview,
 * toast and player-sheet events to host.mainViewModel. It runs as a map step returning Unit, so
 * all its work is side effects.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.overview.OpenGenericModelRequest
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.models.collections.CollectionModel
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.FlowPreview
import com.drarerex.android.radio10gold.R

@FlowPreview
class StationDeeplinkMapper(
    private val collection: CollectionModel,
    private val host: DeeplinkManager,
    private val expandOnSelect: Boolean,
    private val expandPlayer: Boolean,
    private val slug: String,
    private val showUnavailableMessage: Boolean,
) : Function<Unit, Unit> {

    override fun apply(t: Unit) {
        val podcastsToDisplay = collection.items

        // Matching is by substring and the first hit wins, so slug "fm" selects an item with slug
        // "radio-fm" before a later exact "fm". Items with a null slug never match.
        val indexOfSelectedPodcast = podcastsToDisplay.indexOfFirst { it.slug?.contains(slug) ?: false }

        if (indexOfSelectedPodcast != -1) {
            host.mainViewModel.overviewClicks.onNext(
                OpenGenericModelRequest(
                    collection,
                    collection.title,
                    indexOfSelectedPodcast,
                    autoPlay = expandOnSelect
                )
            )
            // autoPlay follows expandOnSelect while sheet expansion follows expandPlayer, so the
            // two flags act independently.
            if ( expandPlayer ) {
                host.mainViewModel.bottomSheetStates.onNext(
                    PlayerBottomSheetBehaviour.EXPANDED
                )
            }
        } else if ( collection.items.isEmpty() ) {
            // An empty collection only hides the view; no overview is opened.
            host.log("playStationDeeplink() navigationManager.stopPausePlayerOnDeeplinkIntent")

            // direct link to the collection has 0 items inside, so deeplink can't do anything
            host.mainViewModel.visibilityChanges.onNext(false)
        } else {
            // Items exist but none matched, so the collection opens at its first item, optionally
            // after an unavailable-station toast.
            if ( showUnavailableMessage ) {
                host.mainViewModel.stationChanges.onNext(
                    ToastMessage(
                        host.context.resources.getString(R.string.radioStationIsCurrentlyUnavailable),
                        MessageType.ERROR
                    )
                )
            }
            host.mainViewModel.overviewClicks.onNext(
                OpenGenericModelRequest(
                    collection,
                    collection.title,
                    0,
                    autoPlay = expandOnSelect
                )
            )
            if ( expandPlayer ) {
                host.mainViewModel.bottomSheetStates.onNext(
                    PlayerBottomSheetBehaviour.EXPANDED
                )
            }
        }
    }
}
