/*
 * Worker timeout settings: the 3000 ms limit applies only when enabled.
 */
package com.drarerex.android.radio10gold.startup

data class AppXStartupManagerConfiguration(
    val timeoutTimer: Long = 3000, // ms
    val timeoutEnabled: Boolean = false
)
