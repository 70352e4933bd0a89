/*
 * Opens a clicked item of a collection in the player. If the player view exists and the network is
 * connected, it turns off sheet swiping and scrolling and replaces the queue's playout when the
 * collection slug differs. It then skips to the clicked index when that item differs from the
 * current one, and finally plays, pauses or stops. State is shared through MainActivity: its
 * static player-view flag, its navigation utilities' one-shot main-station flag and the stored
 * preferences. With no connection it only shows an error toast; with no player view it does
 * nothing.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.view.overview.OpenGenericModelRequest
import io.reactivex.rxjava3.functions.Function

/**
 * A [Function] that consumes [OpenGenericModelRequest] events and loads the selected item into
 * the player.
 */

class GenericModelSelectionHandler<T : Any, R : Any>(private val activity: MainActivity) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {

        // Any input other than an OpenGenericModelRequest throws ClassCastException here.
        val event = t as OpenGenericModelRequest
        if (MainActivity.isPlayerViewCreated) {
            when {
                !activity.networkChangeRepository.isConnected ->
                    activity.toastUtils.show(
                        com.drarerex.android.radio10gold.R.string.noInternetTryAgain,
                        MessageType.ERROR
                    )
                else -> {
                    activity.log("openGenericModelSubject")
                    activity.appXPlayerManager
                    val lastPlayedOverviewName = event.lastPlayedOverviewName

                    activity.playerBottomSheetBehavior?.swipeEnabled = false
                    activity.viewBinding.playerNestedScrollView.scrollingEnabled = false
                    val navigationUtils = activity.navigationUtils

                    val gameContentCollection = event.collection
                    val layoutType = event.sectionTitle
                    navigationUtils.logMessage(
                        "navigateGenericModel() | Section title: $layoutType | Collection slug: "
                                + "${gameContentCollection.slug} | Item index: ${event.clickedItemPosition}")
                    val clickedItemPosition = event.clickedItemPosition
                    // An index outside the collection's items throws here. Any item that is not
                    // live content counts as sure to play, which later picks PAUSED over STOPPED.
                    val willPlayForSure = !gameContentCollection.items[clickedItemPosition].isLiveContent()

                    // Get next item to be played based on clicked item position.
                    val nextPlayerItem = gameContentCollection.items[clickedItemPosition]
                    val playerQueue = navigationUtils.playerControls

                    val currentPlayout = playerQueue.currentItem

                    // If current collection is different than clicked one, push clicked collection
                    // to the player queue.
                    if (playerQueue.collection?.slug != gameContentCollection.slug) {
                        playerQueue.setPlayout(AppXActiveCollection(gameContentCollection, layoutType))
                    }

                    // Force a re-init of the player with clicked station item only if
                    // current item is different.
                    if (nextPlayerItem.slug != currentPlayout?.slug ||
                        nextPlayerItem.type != currentPlayout?.type
                    ) {
                        playerQueue.skipTo(clickedItemPosition)
                    }

                    // Autoplay if needed.
                    if (navigationUtils.shouldPlayMainStation) {
                        val autoPlayMainStation = navigationUtils.preferences.sharedPreferences
                            .getBoolean(
                                "autoplay_main_station",
                                true
                            )
                        // The preference defaults to true when unset. Example: with autoplay off,
                        // a live item ends STOPPED and a non-live item ends PAUSED.
                        when {
                            autoPlayMainStation -> playerQueue.play()
                            willPlayForSure -> playerQueue.onConnectionStateChanged(
                                AppXConnectPlayState.PAUSED, null
                            )
                            else -> playerQueue.onConnectionStateChanged(
                                AppXConnectPlayState.STOPPED, null
                            )
                        }
                        // The flag is cleared so this path runs once; later selections start
                        // playback only when event.autoPlay is set.
                        navigationUtils.shouldPlayMainStation = false
                    } else {
                        if (event.autoPlay) playerQueue.play()
                    }
                    // The queue has changed: the sheet is unlocked again, as when a collection arrives.
                    PlayerAccessHandler(activity).accept(Unit)
                }
            }
        }
        // Because R is erased, this unchecked cast does not fail here for any R.
        return Unit as R
    }
}
