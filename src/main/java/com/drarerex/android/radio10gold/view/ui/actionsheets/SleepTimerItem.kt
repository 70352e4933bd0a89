/*
 * One sheet entry: its display label and timer length in seconds.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

data class SleepTimerItem(val label: String, val durationSec: Int)
