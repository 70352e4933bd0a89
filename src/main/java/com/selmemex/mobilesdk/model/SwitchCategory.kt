/*
 * Holds one switchable category's display data; only isTurned is var, so it changes in place.
 */
package com.selmemex.mobilesdk.model

data class SwitchCategory(
    val id: Int,
    val name: String?,
    val iconResource: Int,
    var isTurned: Boolean,
    val showSwitch: Boolean,
    val type: Int,
    val isCustom: Boolean = false,
    val isLocked: Boolean = false
)
