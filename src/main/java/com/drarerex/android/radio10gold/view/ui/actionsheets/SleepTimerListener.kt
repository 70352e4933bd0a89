/*
 * Receives the sheet's cancel tap and the chosen duration in seconds.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

interface SleepTimerListener {
    fun onSleepTimerCancelled()

    fun onDurationSelected(duration: Int)
}
