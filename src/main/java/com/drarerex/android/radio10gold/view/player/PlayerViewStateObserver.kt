/*
 * Receives PlayerChange values and pushes them onto the PlayerFragment's binding, page list and
 * pager adapter, reading fragment and view model state along the way. Collection, index, playout
 * and schedule changes all end in showActiveItem, which stores station schedules and refreshes
 * every player area. Playback, progress, duration, timer, capability and device changes each touch
 * only their own views. Change kinds that are not listed fall into the empty else branch.
 */
package com.drarerex.android.radio10gold.view.player

import android.view.View
import androidx.lifecycle.Observer
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButtonState
import com.drarerex.android.repositories.models.collection_items.StationModel
import java.util.concurrent.TimeUnit

/**
 * The player fragment's observer of its view model's state: each player change is drawn on the
 * fragment's views. Changes that arrive while the fragment has no view are dropped.
 */
class PlayerViewStateObserver(private val fragment: PlayerFragment) : Observer<PlayerChange> {

    override fun onChanged(change: PlayerChange) {
        val binding = fragment.binding ?: return
        when (change) {
            is PlayerChange.ActiveCollectionChange -> {
                // pageItems is cleared and refilled rather than reassigned. The collection type is
                // set on the pager adapter before showActiveItem calls notifyDataSetChanged.
                fragment.pageItems.clear()
                fragment.pageItems.addAll(change.collection.collection.items)
                fragment.pagerAdapter?.collectionType = change.collection.collection.type
                showActiveItem()
            }
            is PlayerChange.ActiveIndexChange -> {
                // Passing false jumps without a smooth scroll. showActiveItem then reads
                // activeIndex from the view model, not from this change.
                binding.expandedPlayerViewPager.setCurrentItem(change.index, false)
                showActiveItem()
            }
            is PlayerChange.ActivePlayoutChange, is PlayerChange.ActiveScheduleChange -> showActiveItem()
            is PlayerChange.AppXConnectStateChange -> when (change.state) {
                // While playing, live items show STOP instead of PAUSE; a null active item counts
                // as not live.
                AppXConnectPlayState.PLAYING -> fragment.updatePlayButtons(
                    if (fragment.viewModel.activeItem?.isLive == true) AppXPlayButtonState.STOP else AppXPlayButtonState.PAUSE
                )
                AppXConnectPlayState.LOADING -> fragment.updatePlayButtons(AppXPlayButtonState.LOADING)
                AppXConnectPlayState.ERROR -> fragment.showPlaybackError(change.error, true)
                else -> fragment.updatePlayButtons(AppXPlayButtonState.PLAY)
            }
            // While the user drags the bar, the player's progress does not move it.
            is PlayerChange.AppXConnectProgressChange -> if (!fragment.isSeeking) fragment.updateProgress(change.progress)
            is PlayerChange.AppXConnectDurationChange -> {
                // The duration is the bar's maximum, and formatSeconds treats it as seconds: 3725
                // shows as "01:02:05".
                binding.expandedProgressBar.max = change.duration
                binding.expandedProgressBarRightLabel.text = formatSeconds(change.duration)
            }
            // The timer ticks with the milliseconds left; the label shows them as mm:ss.
            is PlayerChange.TimerTick -> {
                // Milliseconds are truncated to whole seconds, so 90500 becomes 90 and shows as
                // "01:30". The seconds are kept on the fragment as timerState.
                fragment.timerState = TimeUnit.MILLISECONDS.toSeconds(change.value)
                binding.tvSleepTimerLabel.text = formatSeconds(fragment.timerState.toInt())
            }
            is PlayerChange.StopChange -> fragment.resetSleepTimerUi()
            is PlayerChange.CapabilitiesChange -> {
                val capabilities = change.capabilities
                // INVISIBLE rather than GONE keeps each button's space in the layout when its
                // capability is missing.
                binding.expandedSkipForwards.visibility = if (capabilities.hasSkipForward) View.VISIBLE else View.INVISIBLE
                binding.expandedSkipBackwards.visibility = if (capabilities.hasSkipBackwards) View.VISIBLE else View.INVISIBLE
                // The progress bar cannot be dragged for live content.
                binding.expandedProgressBar.isEnabled = !capabilities.isLive
            }
            is PlayerChange.AppXConnectDeviceConnectionStateChange -> {
                // The expanded player's device view and the mini player's button both get the same
                // state and device.
                binding.connectedDevicesPlayer.updateState(change.state, change.appXConnectDevice)
                binding.floatingMiniPlayerContainer.miniAppxConnectButton
                    .updateState(change.state, change.appXConnectDevice)
            }
            is PlayerChange.EmptyMiniPlayerState -> {
                // This only hides the floating mini player; nothing in this observer shows it
                // again.
                binding.floatingMiniPlayerContainer.root.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Shows the active collection's item at the active index in the pages, the mini player, the
     * expanded player and the playout list; stations get their current schedule on their page.
     */
    private fun showActiveItem() {
        val viewModel = fragment.viewModel
        val active = viewModel.activeCollection ?: return
        val adapter = fragment.pagerAdapter
        // Each station on the pages has its schedule stored by id in the adapter's map before the
        // refresh. Stations without an id or a schedule are skipped, and any earlier entry for
        // them stays.
        fragment.pageItems.filterIsInstance<StationModel>().forEach { station ->
            val schedule = station.schedule()
            if (station.id != null && schedule != null) adapter?.embedReferencesById?.put(station.id!!, schedule)
        }
        adapter?.notifyDataSetChanged()
        // Returns without updating the player views when activeIndex is null or past the end of
        // the items, such as index 5 in a 3-item collection. The page refresh above has already
        // run by then.
        val item = active.collection.items.getOrNull(viewModel.activeIndex ?: return) ?: return
        fragment.updateMiniPlayerInfo(item, active.title)
        fragment.updateExpandedPlayerInfo(item, active.title)
        fragment.updatePlayout(item)
    }

    /**
     * Splits a second count into parts: 3725 gives 1 h, 2 min and 5 s. The hours field appears
     * only when it is non-zero, so 125 gives "02:05".
     */
    private fun formatSeconds(total: Int): String {
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val seconds = total % 60
        return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else String.format("%02d:%02d", minutes, seconds)
    }
}
