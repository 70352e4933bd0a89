/*
 * Mutable set of player feature flags, all false by default, so a caller sets only the
 * capabilities that apply.
 */
package com.drarerex.android.radio10gold.businesslogic.model.v2

data class AppXPlayerCapabilities(
    var isLive: Boolean = false,
    var hasVideo: Boolean = false,
    var hasHD: Boolean = false,
    var hasPrevious: Boolean = false,
    var hasNext: Boolean = false,
    var hasSkipForward: Boolean = false,
    var hasSkipBackwards: Boolean = false,
    var hasShowMore: Boolean = false,
)
