/*
 * On tap, logs the chosen length in minutes to analytics, but only for positive durations (1800 s
 * is logged as "30"), then passes the raw seconds, -1 included, to onDurationSelected.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

import android.view.View

class SleepTimerItemClickListener(
    private val sleepTimerItem: SleepTimerItem,
    private val viewHolder: SleepTimerViewHolder,
    private val sleepTimerSelectedInterface: SleepTimerListener
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val duration = sleepTimerItem.durationSec

        if (duration > 0) {
            viewHolder.sleepTimerAnalytics.trackEvent((duration / 60).toString())
        }

        sleepTimerSelectedInterface.onDurationSelected(duration)
    }
}
