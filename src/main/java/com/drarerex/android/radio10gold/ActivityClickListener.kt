/*
 * Runs one of four actions for a click, chosen by the integer code given at construction, after
 * casting the stored target to the type that code expects. The listener keeps nothing but the code
 * and target, so every click repeats the same action, and a code outside 0 to 3 matches no branch.
 */
package com.drarerex.android.radio10gold

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetDirection
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsPopUpDialog
import com.drarerex.android.radio10gold.view.ui.ConnectedDevicesActivity
import com.drarerex.android.radio10gold.R

class ActivityClickListener(val clickAction: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target with as, so a target of the wrong type throws
        // ClassCastException when the click happens, not when the listener is built.
        when (clickAction) {
            0 -> {
                val activity = target as MainActivity

                activity.navigationUtils.navigate(R.id.action_navigate_to_settings_page, null)
                activity.navigationAnalytics.apply {
                    // The navigation item state is set before trackEvent runs, so any state the
                    // tracker reads while tracking already names the settings item.
                    tracker.setState(
                        key = DataStateKey.NAVIGATION_ITEM,
                        state = EventValue.SETTINGS.value
                    )
                    this.trackEvent(NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_ITEM_IN_NAVIGATION)
                }
            }
            1 -> {
                val fragment = target as PlayerFragment

                // If hostListener is null, the safe call skips the direction change without any
                // error.
                fragment.hostListener?.onDirectionChanged(PlayerBottomSheetDirection.BOTTOM)
            }
            2 -> {
                val dialog = target as PushNotificationsPopUpDialog

                dialog.dismissCallback.invoke()
            }
            3 -> {
                val activity = target as ConnectedDevicesActivity

                activity.finish()
            }
        }
    }
}
