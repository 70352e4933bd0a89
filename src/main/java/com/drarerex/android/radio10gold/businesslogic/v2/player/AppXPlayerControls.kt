/*
 * Maps each skip control to a signed step: 30 forward, -15 back.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

enum class AppXPlayerControls(val value: Int) {
    SKIP_FORWARD(30),
    SKIP_BACKWARDS(-15)
}
