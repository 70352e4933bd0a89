/*
 * One click listener class is shared between two controls, chosen by kind. Kind 0 records the
 * current player position as a media-offset entry in the analytics data layer, tracks the
 * sleep-timer option click, and then shows the sleep timer action sheet. Every other kind sends
 * SKIP_BACKWARDS through the player manager.
 */
package com.drarerex.android.radio10gold.view.player

import android.view.View
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerControls
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics

class SleepTimerClickListener(
    private val fragment: PlayerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val sleepTimerAnalytics = fragment.sleepTimerAnalytics
                // The current media offset is pushed to the data layer before the click is tracked
                val mediaOffset = sleepTimerAnalytics.playerState.getPosition()
                // The position is stored as its toString text under the player event category.
                sleepTimerAnalytics.tracker.putDataLayer(
                    DataLayerEntry(DataLayerKey.MEDIA_OFFSET, EventCategory.PLAYER, mediaOffset.toString())
                )
                sleepTimerAnalytics.trackEvent(
                    SleepTimerAnalytics.SleepTimerAnalyticsEventTrigger.SLEEP_TIMER_OPTION_CLICKED
                )
                // The sheet is shown on the fragment's child fragment manager with the tag
                // "moreMenuSheet", so it is tied to this fragment rather than to the activity.
                fragment.sleepTimerActionSheet.show(fragment.childFragmentManager, "moreMenuSheet")
            }
            else -> {
                fragment.viewModel
                    .playerInteractionUseCases.playerManager.sendControl(AppXPlayerControls.SKIP_BACKWARDS)
            }
        }
    }
}
