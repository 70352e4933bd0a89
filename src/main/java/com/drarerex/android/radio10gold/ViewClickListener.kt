/*
 * Sends clicks from the main activity, settings, developer options, logs and sleep-timer screens
 * to their handlers, using the code given at construction. Some branches act directly, while
 * others only emit a signal or call an interface and leave the visible result to their receivers.
 */
package com.drarerex.android.radio10gold

import android.view.View
import com.drarerex.android.radio10gold.view.settings.SettingsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.DeveloperOptionsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.LogsFragment
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerActionSheet
import com.drarerex.android.radio10gold.R

/**
 * clickAction chooses the handler and the required target type; unknown values do nothing.
 */
class ViewClickListener(val clickAction: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                val activity = target as MainActivity

                activity.onBackPressed()
            }
            2 -> {
                val fragment = target as SettingsFragment

                fragment.navigationUtils.navigate(
                    R.id.action_settingsFragment_to_autoplaySettingsFragment, null
                )
            }
            3 -> {
                val fragment = target as DeveloperOptionsFragment

                // with makes environmentStore the receiver, so navigate is called on it and not on
                // the fragment.
                with(fragment.environmentStore) { navigate(R.id.action_developerOptionsFragment_to_logsFragment, null) }
            }
            4 -> {
                val fragment = target as LogsFragment

                // Emits Unit on the closeClicks subject; closing the logs screen is left to
                // whatever subscribes to it.
                fragment.mainEventBus.closeClicks.onNext(Unit)
            }
            5 -> {
                val actionSheet = target as SleepTimerActionSheet

                // Cancelling goes through the sheet's interface, and this listener does not
                // dismiss the sheet itself.
                actionSheet.sleepTimerSelectedInterface.onSleepTimerCancelled()
            }
        }
    }
}
