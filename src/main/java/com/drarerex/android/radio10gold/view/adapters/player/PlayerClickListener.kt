/*
 * Dispatches a click to one of four actions picked by an integer code, casting the two captured
 * objects to what that action expects. The actions open a clip through the pager interface, jump
 * from a clip to its parent podcast page, forward a podcast header's play state, and choose a
 * theme option.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.radio10gold.view.podcast.PlayButtonStateListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.settings.themesettings.ThemeSettingsFragment
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel

// Shared click handler: clickIdentifier selects the action run on the two captured objects
class PlayerClickListener(
    clickIdentifier: Int,
    first: Any,
    second: Any
) : View.OnClickListener {

    val first = first
    val second = second

    val clickIdentifier = clickIdentifier

    override fun onClick(v: View?) {
        // Unknown codes do nothing; a captured object of the wrong type throws ClassCastException
        // when clicked.
        when (clickIdentifier) {
            0 -> {
                first as PlayerAdapter2
                second as ClipModel
                first.playerViewPagerInterface.onClipClick(second)
            }
            1 -> {
                // first is cast twice, so it must be a ClipModel; the first cast only narrows it
                // to GenericModel.
                first as GenericModel
                second as PlayerFragment
                first as ClipModel
                val showSlug = first.parentSlug
                val showTitle = first.parentTitle
                // Navigation and collapsing the bottom sheet happen only with a parent slug, and
                // analytics run only with a parent title, so either can happen without the other.
                if (showSlug != null) {
                    second.navigationUtils.navigateToPodcastPage(showSlug, false)
                    second.navigationManager.bottomSheetStates.onNext(PlayerBottomSheetBehaviour.COLLAPSED)
                }
                if (showTitle != null) {
                    // The title is stored as state before the click event is tracked.
                    second.appXPlayerAnalytics.setState(DataStateKey.TITLE_CLICK, showTitle)
                    second.appXPlayerAnalytics.trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.PLAYER_TITLE_CLICK)
                }
            }
            2 -> {
                first as PlayButtonStateListener
                second as PodcastHeaderViewHolder
                // Nothing is forwarded while the header has no play button state.
                second.playButtonState?.let { first.onPlayButtonStateChanged(it) }
            }
            3 -> {
                first as ThemeSettingsFragment
                second as ConstraintLayout
                first.onOptionSelected(second.id)
            }
        }
    }
}
